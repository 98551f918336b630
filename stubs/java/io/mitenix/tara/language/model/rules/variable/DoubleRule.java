// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules.variable;

import io.mitenix.tara.language.model.rules.Rule;

public class DoubleRule implements Rule<Object> {
	private final double min;
	private final double max;
	private final String unit;

	public DoubleRule(double min, double max, String unit) {
		this.min = min;
		this.max = max;
		this.unit = unit;
	}

	@Override
	public boolean accept(Object value) {
		return value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max;
	}

	@Override
	public String toString() {
		return "a number from " + min + " to " + max + " " + unit;
	}
}
