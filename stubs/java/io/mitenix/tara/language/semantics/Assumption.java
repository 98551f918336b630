// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.semantics;

/**
 * Something a concept's nodes are assumed to be, such as a component, or the name its code is stashed under.
 */
public record Assumption(String name, String value) {
}
