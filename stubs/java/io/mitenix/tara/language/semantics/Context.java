// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.semantics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a language says of one concept: the constraints a node of it must meet, the assumptions it carries
 * and where its source declares it.
 */
public class Context {
	private final List<Constraint> constraints = new ArrayList<>();
	private final List<Assumption> assumptions = new ArrayList<>();
	private Doc doc;

	public Context has(Constraint... constraints) {
		this.constraints.addAll(Arrays.asList(constraints));
		return this;
	}

	public Context assume(Assumption... assumptions) {
		this.assumptions.addAll(Arrays.asList(assumptions));
		return this;
	}

	public Context doc(String layer, String file, int line, String text) {
		this.doc = new Doc(layer, file, line, text);
		return this;
	}

	public List<Constraint> constraints() {
		return constraints;
	}

	public List<Assumption> assumptions() {
		return assumptions;
	}

	public Doc doc() {
		return doc;
	}

	public record Doc(String layer, String file, int line, String text) {
	}
}
