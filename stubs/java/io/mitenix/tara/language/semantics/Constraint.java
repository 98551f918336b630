// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.semantics;

import io.mitenix.tara.language.model.Mogram;

public interface Constraint {
	/**
	 * Null when the node meets this constraint, else why it does not.
	 */
	Failure check(Mogram node);

	/**
	 * A failed check: the key of the concept that declares the broken rule, and what is wrong.
	 */
	record Failure(String concept, String reason) {
	}
}
