package io.mitenix.legio.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.MogramRule;

public class MustHaveDistribution implements MogramRule {
	/**
	 * Accepts a Deployment only when the Artifact that holds it has a Distribution.
	 */
	@Override
	public boolean accept(Mogram node) {
		Mogram artifact = node.container();
		return artifact != null && artifact.components().stream().anyMatch(c -> c.type().equals("Artifact.Distribution"));
	}
}
