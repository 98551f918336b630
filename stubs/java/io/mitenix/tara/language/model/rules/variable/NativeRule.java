// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model.rules.variable;

import io.mitenix.tara.language.model.rules.Rule;

import java.util.List;

/**
 * A value written as code, which the host compiles; as a rule on the value it accepts any.
 */
public class NativeRule implements Rule<Object> {
	public NativeRule(String interfaceClass, String signature, List<String> imports) {
	}

	@Override
	public boolean accept(Object value) {
		return true;
	}
}
