// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model;

public enum Primitive {
	BOOLEAN(Boolean.class), DOUBLE(Number.class), INTEGER(Integer.class), STRING(String.class), WORD(String.class);

	private final Class<?> type;

	Primitive(Class<?> type) {
		this.type = type;
	}

	public boolean accepts(Object value) {
		return type.isInstance(value);
	}
}
