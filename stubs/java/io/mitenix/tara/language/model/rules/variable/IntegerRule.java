// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules.variable;

import io.mitenix.tara.language.model.rules.Rule;

public class IntegerRule implements Rule<Object> {
	private final int min;
	private final int max;
	private final String unit;

	public IntegerRule(int min, int max, String unit) {
		this.min = min;
		this.max = max;
		this.unit = unit;
	}

	@Override
	public boolean accept(Object value) {
		return value instanceof Number number && number.intValue() >= min && number.intValue() <= max;
	}

	@Override
	public String toString() {
		return "an integer from " + min + " to " + max + " " + unit;
	}
}
