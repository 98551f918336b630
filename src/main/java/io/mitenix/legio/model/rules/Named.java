package io.mitenix.legio.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.MogramRule;

public class Named implements MogramRule {
	/**
	 * Accepts a node that has a non-empty name.
	 */
	@Override
	public boolean accept(Mogram node) {
		return node.name() != null && !node.name().isEmpty();
	}
}
