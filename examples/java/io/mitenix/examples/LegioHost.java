/*
 * Checks a model against the Legio language and renders the result as text. sampleModel builds a
 * tree of Node objects, each linked to its container and holding its components. check walks that
 * tree depth-first and runs each constraint that the language's context gives for the node's type.
 * report puts the language's name, meta-language and locale before the failures. A failure is
 * placed by the doc of the concept it names, which need not be the checked node's concept.
 */
package io.mitenix.examples;

import io.mitenix.tara.Tara;
import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.semantics.Constraint;
import io.mitenix.tara.language.semantics.Constraint.Failure;
import io.mitenix.tara.language.semantics.Context;
import io.mitenix.tara.language.semantics.Context.Doc;
import tara.dsl.Legio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part for Legio: it builds a model, checks every node against the constraints that the
 * language registers for the node's concept, and reports what fails where the source declares it.
 */
public class LegioHost {

	public static void main(String[] args) {
		System.out.println(report(new Legio(), sampleModel()));
	}

	/**
	 * An Artifact with Imports, Package, Distribution and a Deployment to a Server with a RunConfiguration.
	 */
	public static Node sampleModel() {
		// Server and RunConfiguration are built first so the Deployment can hold them as parameter
		// values; they hang from the root, not from the Artifact.
		Node server = new Node("Server", "production").set("type", "Pro");
		Node run = new Node("RunConfiguration", "web").set("mainClass", "io.mitenix.demo.Main")
				.add(new Node("Argument", "").set("name", "port").set("value", "8080"));
		// The second Compile import carries ArtifactVersionFollower with version 1.0.0, equal to
		// the Artifact's own version, so CheckVersionFollower accepts it.
		Node artifact = new Node("Artifact", "demo").set("groupId", "io.mitenix").set("version", "1.0.0")
				.add(new Node("Artifact.Imports", "").add(
						new Node("Artifact.Imports.Compile", "").set("groupId", "com.google.code.gson").set("artifactId", "gson").set("version", "2.11.0"),
						new Node("Artifact.Imports.Compile", "").set("groupId", "io.mitenix").set("artifactId", "demo-core").set("version", "1.0.0")
								.facet("ArtifactVersionFollower", "version")))
				.add(new Node("Artifact.Package", "").set("mode", "LibrariesLinkedByManifest").facet("Runnable", "mainClass", "io.mitenix.demo.Main"))
				.add(new Node("Artifact.Distribution", "").add(new Node("Artifact.Distribution.Artifactory", "").set("identifier", "mitenix")
						.add(new Node("Artifact.Distribution.Artifactory.Release", "").set("url", "https://repository.mitenix.io/releases"))))
				.add(new Node("Artifact.Deployment", "").set("server", server).set("runConfiguration", run));
		// The root has an empty type and name, which describe prints as "model"; add also makes
		// the root the container of the server and run.
		return new Node("", "").add(artifact, server, run);
	}

	public static String report(Tara language, Mogram model) {
		List<String> failures = check(language, model);
		return language.languageName() + " (meta-language " + language.metaLanguage() + ", locale " + language.locale() + ")\n"
				+ (failures.isEmpty() ? "The model is valid." : String.join("\n", failures));
	}

	/**
	 * Every failure of the node and of the nodes below it, each led by the file and line of the concept whose
	 * rule it breaks.
	 */
	public static List<String> check(Tara language, Mogram node) {
		List<String> failures = new ArrayList<>();
		// With no context for the type, the node's constraints are skipped, but its components are
		// still checked further down.
		Context context = language.contextOf(node.type());
		if (context == null) failures.add(describe(node) + ": no concept of " + language.languageName());
		else for (Constraint constraint : context.constraints()) {
			// A null failure means the constraint holds.
			Failure failure = constraint.check(node);
			if (failure == null) continue;
			// The location comes from the failure's concept. For example, a bare root that lacks
			// its Artifact is reported at Main.tara:3, the Artifact's line, while the node named
			// is "model".
			Doc doc = language.contextOf(failure.concept()).doc();
			failures.add(doc.file() + ":" + doc.line() + " " + describe(node) + ": " + failure.reason());
		}
		// Failures come in depth-first order: the node's own first, then each component's in the
		// order it was added.
		for (Mogram component : node.components()) failures.addAll(check(language, component));
		return failures;
	}

	private static String describe(Mogram node) {
		// The name is left out when it is empty, for example "Artifact.Package" next to "Server
		// 'production'".
		if (node.type().isEmpty()) return "model";
		return node.type() + (node.name().isEmpty() ? "" : " '" + node.name() + "'");
	}

	public static class Node implements Mogram {
		private final String type;
		private final String name;
		private Mogram container;
		private final List<Mogram> components = new ArrayList<>();
		/**
		 * The map goes from facet to parameter to values; the empty facet "" holds the node's own
		 * parameters. The LinkedHashMap keeps facets in the order they were first given.
		 */
		private final Map<String, Map<String, List<Object>>> values = new LinkedHashMap<>();

		public Node(String type, String name) {
			this.type = type;
			this.name = name;
		}

		public Node set(String parameter, Object... values) {
			// The node's own parameters live under the facet "".
			return facet("", parameter, values);
		}

		/**
		 * Makes the node carry the facet, and gives the facet's parameter these values.
		 */
		public Node facet(String facet, String parameter, Object... values) {
			// A later call replaces the earlier values. With no values given it stores an empty
			// list, which a rule reads as zero values.
			this.values.computeIfAbsent(facet, f -> new HashMap<>()).put(parameter, Arrays.asList(values));
			return this;
		}

		public Node add(Node... components) {
			for (Node component : components) {
				// Setting the container lets rules walk upward, as CheckVersionFollower does to
				// find the Artifact; a node added twice keeps only its last container.
				component.container = this;
				this.components.add(component);
			}
			return this;
		}

		@Override
		public String type() {
			return type;
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public Mogram container() {
			return container;
		}

		@Override
		public List<Mogram> components() {
			// The field itself is returned, so removing from this list removes components from the
			// node.
			return components;
		}

		@Override
		public List<String> facets() {
			// The "" key is left out, so a node with only plain parameters has no facets.
			return values.keySet().stream().filter(facet -> !facet.isEmpty()).toList();
		}

		@Override
		public List<Object> values(String facet, String parameter) {
			// A missing facet or parameter gives an empty list, never null.
			return values.getOrDefault(facet, Map.of()).getOrDefault(parameter, List.of());
		}
	}
}
