package io.mitenix.legio.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.MogramRule;

public class CheckDuplicatedArguments implements MogramRule {
	/**
	 * Returns true for every node, so this rule never rejects one.
	 */
	@Override
	public boolean accept(Mogram node) {
		return true;
	}
}
