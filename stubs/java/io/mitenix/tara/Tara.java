// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara;

import io.mitenix.tara.language.semantics.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A language: the contexts its definition registers, one per concept key, for the host to read back.
 */
public abstract class Tara {
	private final Map<String, Context> contexts = new HashMap<>();

	public Def def(String key) {
		return context -> contexts.put(key, context);
	}

	public Context context(String... types) {
		return new Context();
	}

	/**
	 * The context registered under the key, or null when the language has none.
	 */
	public Context contextOf(String key) {
		return contexts.get(key);
	}

	public abstract String languageName();

	public abstract Locale locale();

	public abstract boolean isTerminalLanguage();

	public abstract String metaLanguage();

	public interface Def {
		void with(Context context);
	}
}
