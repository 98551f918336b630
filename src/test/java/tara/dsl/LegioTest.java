/*
 * Checks Legio's constraints through LegioHost on the sample model. Each test gets a fresh model,
 * breaks one thing and expects exactly that one failure. Its "file:line" belongs to the concept
 * whose rule breaks. A rule on a component is reported against the container that was checked, for
 * example "model: Server '' breaks rule Named". find returns the first node of a type in
 * depth-first order, starting with the node itself.
 */
package tara.dsl;

import io.mitenix.examples.LegioHost;
import io.mitenix.examples.LegioHost.Node;
import io.mitenix.tara.language.model.Mogram;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LegioTest {
	private final Legio legio = new Legio();
	private final Node model = LegioHost.sampleModel();

	@Test
	void sampleModelIsValid() {
		assertEquals("Legio (meta-language Proteo, locale en)\nThe model is valid.", LegioHost.report(legio, model));
	}

	@Test
	void missingRequiredParameter() {
		// A set with no values stores an empty list, which is what the zero values in the message
		// reflect.
		find(model, "Artifact").set("groupId");
		assertFailures("Main.tara:3 Artifact 'demo': parameter groupId has 0 values where 1..1 are allowed");
	}

	@Test
	void artifactCardinality() {
		assertEquals(List.of("Main.tara:3 model: 0 Artifact where 1..1 are allowed"), LegioHost.check(legio, new Node("", "")));
		// A second Artifact at the root gives a count of 2.
		model.add(new Node("Artifact", "second").set("groupId", "io.mitenix").set("version", "1.0.0"));
		assertFailures("Main.tara:3 model: 2 Artifact where 1..1 are allowed");
	}

	@Test
	void wordOutsideItsRule() {
		find(model, "Server").set("type", "Staging");
		assertFailures("Main.tara:142 Server 'production': parameter type: \"Staging\" is not one of [Dev, Pre, Pro, Demo]");
	}

	@Test
	void valueOfWrongPrimitiveType() {
		find(model, "Artifact.Package").set("createMavenPom", "yes");
		assertFailures("Main.tara:74 Artifact.Package: parameter createMavenPom: \"yes\" is not of type BOOLEAN");
	}

	@Test
	void referenceToWrongConcept() {
		find(model, "Artifact.Deployment").set("server", find(model, "RunConfiguration"));
		assertFailures("Main.tara:115 Artifact.Deployment: parameter server: RunConfiguration 'web' is not a node of [Server]");
	}

	@Test
	void carriedFacetMissesParameter() {
		// Calling facet with no values replaces mainClass with an empty list.
		find(model, "Artifact.Package").facet("Runnable", "mainClass");
		assertFailures("Main.tara:86 Artifact.Package: facet Runnable, parameter mainClass has 0 values where 1..1 are allowed");
	}

	@Test
	void namedRejectsUnnamedServer() {
		// The unnamed Server is added at the root, so the failure is raised while checking
		// "model".
		model.add(new Node("Server", "").set("type", "Dev"));
		assertFailures("Main.tara:142 model: Server '' breaks rule Named");
	}

	@Test
	void mustHaveDistributionRejectsDeploymentWithoutOne() {
		// components() returns the node's own list, so removeIf takes the Distribution out of the
		// Artifact.
		find(model, "Artifact").components().removeIf(node -> node.type().equals("Artifact.Distribution"));
		assertFailures("Main.tara:115 Artifact 'demo': Artifact.Deployment '' breaks rule MustHaveDistribution");
	}

	@Test
	void versionFollowerMustFollowArtifactVersion() {
		// The follower import keeps version 1.0.0, so the Artifact's 2.0.0 no longer matches it.
		find(model, "Artifact").set("version", "2.0.0");
		assertFailures("Main.tara:51 Artifact.Imports: Artifact.Imports.Compile '' breaks rule CheckVersionFollower");
	}

	@Test
	void duplicatedArgumentsAreRejected() {
		// A second Argument named port in the same RunConfiguration.
		find(model, "RunConfiguration").add(new Node("Argument", "").set("name", "port").set("value", "9090"));
		assertFailures("Main.tara:137 model: RunConfiguration 'web' breaks rule CheckDuplicatedArguments");
	}

	private void assertFailures(String... failures) {
		assertEquals(List.of(failures), LegioHost.check(legio, model));
	}

	private static Node find(Mogram node, String type) {
		// Every node in these models is a Node, so the cast holds; null comes back when no node
		// has the type.
		if (node.type().equals(type)) return (Node) node;
		return node.components().stream().map(component -> find(component, type)).filter(found -> found != null).findFirst().orElse(null);
	}
}
