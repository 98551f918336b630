package io.mitenix.legio.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.MogramRule;

public class CheckVersionFollower implements MogramRule {
	/**
	 * A node that carries the facet ArtifactVersionFollower must have the same version as the Artifact
	 * above it; a node without the facet is accepted.
	 */
	@Override
	public boolean accept(Mogram node) {
		if (!node.facets().contains("ArtifactVersionFollower")) return true;
		Mogram artifact = node.container();
		while (artifact != null && !artifact.type().equals("Artifact")) artifact = artifact.container();
		return artifact != null && node.values("", "version").equals(artifact.values("", "version"));
	}
}
