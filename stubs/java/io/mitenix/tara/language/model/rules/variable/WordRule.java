// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules.variable;

import io.mitenix.tara.language.model.rules.Rule;

import java.util.List;

public class WordRule implements Rule<Object> {
	private final List<String> words;

	public WordRule(List<String> words) {
		this.words = words;
	}

	@Override
	public boolean accept(Object value) {
		return words.contains(value);
	}

	@Override
	public String toString() {
		return "one of " + words;
	}
}
