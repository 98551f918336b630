// Stand-in for the language framework that loads Legio (the model compiler is not rebuilt): only what Legio,
// its rules and the host example call.
package io.mitenix.tara.language.semantics.constraints;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.Primitive;
import io.mitenix.tara.language.model.Tag;
import io.mitenix.tara.language.model.rules.MogramRule;
import io.mitenix.tara.language.model.rules.Rule;
import io.mitenix.tara.language.model.rules.Size;
import io.mitenix.tara.language.semantics.Assumption;
import io.mitenix.tara.language.semantics.Constraint;
import io.mitenix.tara.language.semantics.Constraint.Failure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Makes the constraints and assumptions that a language registers for its concepts.
 */
public class RuleFactory {
	/**
	 * The node's components of the given concept: every Size must accept how many there are, and every
	 * MogramRule each of them.
	 */
	public static Constraint component(String type, List<? extends Rule<?>> rules, Tag... flags) {
		return node -> {
			List<Mogram> components = node.components().stream().filter(c -> c.type().equals(type)).toList();
			for (Rule<?> rule : rules) {
				if (rule instanceof Size size && !size.accept(components.size()))
					return new Failure(type, components.size() + " " + type + " where " + size + " are allowed");
				if (rule instanceof MogramRule mogramRule)
					for (Mogram component : components)
						if (!mogramRule.accept(component))
							return new Failure(type, show(component) + " breaks rule " + rule.getClass().getSimpleName());
			}
			return null;
		};
	}

	public static Constraint parameter(String name, Primitive type, String facet, Size size, int position, String scope, Rule<Object> rule, Tag... flags) {
		return parameter(name, facet, size, rule, type::accepts, type.name());
	}

	/**
	 * A parameter whose values refer to nodes; type names their concept.
	 */
	public static Constraint parameter(String name, String type, String facet, Size size, int position, String scope, Rule<Object> rule, Tag... flags) {
		return parameter(name, facet, size, rule, value -> value instanceof Mogram, type);
	}

	private static Constraint parameter(String name, String facet, Size size, Rule<Object> rule, Predicate<Object> typed, String typeName) {
		return node -> {
			List<Object> values = node.values(facet, name);
			if (!size.accept(values.size()))
				return new Failure(node.type(), "parameter " + name + " has " + values.size() + " values where " + size + " are allowed");
			for (Object value : values) {
				if (!typed.test(value))
					return new Failure(node.type(), "parameter " + name + ": " + show(value) + " is not of type " + typeName);
				if (rule != null && !rule.accept(value))
					return new Failure(node.type(), "parameter " + name + ": " + show(value) + " is not " + rule);
			}
			return null;
		};
	}

	public static FacetConstraint facet(String type, boolean terminal, boolean required, String[] with, String[] without) {
		return new FacetConstraint(type);
	}

	public static Assumption isComponent() {
		return new Assumption("isComponent", null);
	}

	public static Assumption isInstance() {
		return new Assumption("isInstance", null);
	}

	public static Assumption isTerminal() {
		return new Assumption("isTerminal", null);
	}

	public static Assumption stashNodeName(String name) {
		return new Assumption("stashNodeName", name);
	}

	private static String show(Object value) {
		if (value instanceof Mogram node) return node.type() + " '" + node.name() + "'";
		return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
	}

	/**
	 * The constraints on the parameters of a facet, checked when the node carries that facet.
	 */
	public static class FacetConstraint implements Constraint {
		private final String type;
		private final List<Constraint> constraints = new ArrayList<>();

		private FacetConstraint(String type) {
			this.type = type;
		}

		public FacetConstraint has(Constraint... constraints) {
			this.constraints.addAll(Arrays.asList(constraints));
			return this;
		}

		@Override
		public Failure check(Mogram node) {
			String facet = type.substring(type.lastIndexOf('.') + 1);
			if (!node.facets().contains(facet)) return null;
			for (Constraint constraint : constraints) {
				Failure failure = constraint.check(node);
				if (failure != null) return new Failure(type, "facet " + facet + ", " + failure.reason());
			}
			return null;
		}
	}
}
