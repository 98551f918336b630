package io.mitenix.legio.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.MogramRule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckDuplicatedArguments implements MogramRule {
	/**
	 * Rejects a RunConfiguration that holds two Argument components with the same name.
	 */
	@Override
	public boolean accept(Mogram node) {
		Set<List<Object>> names = new HashSet<>();
		return node.components().stream().filter(c -> c.type().equals("Argument")).allMatch(c -> names.add(c.values("", "name")));
	}
}
