// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.model;

import java.util.List;

/**
 * A node of a model, as the host hands it to the checks and rules.
 */
public interface Mogram {
	/**
	 * The key of the node's concept, such as "Artifact.Deployment"; "" for the model's root.
	 */
	String type();

	String name();

	/**
	 * The node that holds this one; null for the model's root.
	 */
	Mogram container();

	List<Mogram> components();

	/**
	 * The names of the facets the node carries.
	 */
	List<String> facets();

	/**
	 * The values given to a parameter of one of the node's facets, or of the node itself when the facet is "".
	 */
	List<Object> values(String facet, String parameter);
}
