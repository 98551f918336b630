// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model;

public enum Tag {
	Component, Instance, Terminal
}
