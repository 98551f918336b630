// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules;

/**
 * A rule on what a constraint checks: a count, a node or a value.
 */
public interface Rule<T> {
	boolean accept(T value);
}
