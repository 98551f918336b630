// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules.variable;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.Rule;

import java.util.List;

/**
 * Accepts a reference to a node of one of the given concepts.
 */
public class ReferenceRule implements Rule<Object> {
	private final List<String> types;

	public ReferenceRule(List<String> types) {
		this.types = types;
	}

	@Override
	public boolean accept(Object value) {
		return value instanceof Mogram node && types.contains(node.type());
	}

	@Override
	public String toString() {
		return "a node of " + types;
	}
}
