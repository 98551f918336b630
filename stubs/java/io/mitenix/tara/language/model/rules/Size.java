// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules;

/**
 * How many components or values are allowed, from min to max (Integer.MAX_VALUE standing for no bound).
 */
public class Size implements Rule<Integer> {
	private final int min;
	private final int max;

	public Size(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean accept(Integer count) {
		return count >= min && count <= max;
	}

	@Override
	public String toString() {
		return min + ".." + (max == Integer.MAX_VALUE ? "*" : max);
	}
}
