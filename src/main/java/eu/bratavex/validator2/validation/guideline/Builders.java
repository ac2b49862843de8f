/*
 * Provides static entry points that fix an element's name, requirement level, cardinality and, for
 * mandatory-if-applicable elements, the document rule. Each returns an ElementSpecBuilder whose
 * fluent methods gather attributes, built sub-element specs, an allowed-value test, a parent
 * context chain and a position. build() passes the builder to the ElementSpec constructor, which
 * reads these package-visible fields. Allowed values given as strings become predicates through
 * oneOf, and an empty list becomes null, so ElementSpec skips the value check.
 */
package eu.bratavex.validator2.validation.guideline;

import eu.bratavex.validator2.engine.Rule;
import eu.bratavex.validator2.engine.RuleValidationResult;
import eu.bratavex.validator2.engine.TestResultPredicate;
import eu.bratavex.validator2.result_models.RequirementLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Starts the description of an XML element at one requirement level. The element builder then adds
 * attributes, sub-elements, allowed values and context, and build() gives the ElementSpec.
 */
public final class Builders {

    /**
     * Holds only static factories and is never instantiated.
     */
    private Builders() {
    }

    /**
     * Only this factory and the mandatory-if-applicable one take a cardinality from the caller.
     * The recommended and optional factories fix it at ZERO_TO_ONE or ZERO_TO_N.
     */
    public static ElementSpecBuilder forMandatoryElement(String name, Cardinality cardinality) {
        return new ElementSpecBuilder(name, RequirementLevel.MANDATORY, cardinality, null);
    }

    /**
     * An absent element fails only when the rule applies to the document.
     */
    public static ElementSpecBuilder forMandatoryIfApplicableElement(String name, Cardinality cardinality, Rule<Document> applicabilityRule) {
        // applicabilityRule must not be null: ElementSpec calls test on it whenever the element is
        // missing.
        return new ElementSpecBuilder(name, RequirementLevel.MANDATORY_IF_APPLICABLE, cardinality, applicabilityRule);
    }

    public static ElementSpecBuilder forRecommendedElement(String name) {
        return new ElementSpecBuilder(name, RequirementLevel.RECOMMENDED, Cardinality.ZERO_TO_ONE, null);
    }

    public static ElementSpecBuilder forRecommendedRepeatableElement(String name) {
        return new ElementSpecBuilder(name, RequirementLevel.RECOMMENDED, Cardinality.ZERO_TO_N, null);
    }

    public static ElementSpecBuilder forOptionalElement(String name) {
        return new ElementSpecBuilder(name, RequirementLevel.OPTIONAL, Cardinality.ZERO_TO_ONE, null);
    }

    public static ElementSpecBuilder forOptionalRepeatableElement(String name) {
        return new ElementSpecBuilder(name, RequirementLevel.OPTIONAL, Cardinality.ZERO_TO_N, null);
    }

    /**
     * Accepts exactly the listed values; null when none are listed, which accepts any value.
     */
    static TestResultPredicate<String> oneOf(String... allowed) {
        // A call with no varargs passes an empty array, as in withOptionalAttribute("lang"), so
        // the attribute accepts any value.
        if (allowed.length == 0) {
            return null;
        }
        // Matching uses String.equals, so it is exact and case-sensitive. With the values true and
        // false, "True" fails with a message listing [true, false].
        List<String> values = Arrays.asList(allowed);
        return value -> values.contains(value)
                ? RuleValidationResult.success()
                : RuleValidationResult.failure("value '" + value + "' is not one of " + values);
    }

    public static final class ElementSpecBuilder {

        final String name;
        final RequirementLevel level;
        final Cardinality cardinality;
        final Rule<Document> applicabilityRule;
        /**
         * These fields are package-visible so that ElementSpec can read them; ElementSpec copies
         * both lists with List.copyOf.
         */
        final List<ElementSpec.AttributeSpec> attributes = new ArrayList<>();
        final List<ElementSpec> subElements = new ArrayList<>();
        TestResultPredicate<String> allowedValues;
        List<String> context = List.of();
        /**
         * By default every occurrence is checked, and the empty context matches the element
         * anywhere in the document.
         */
        ElementPosition position = ElementPosition.ALL;

        private ElementSpecBuilder(String name, RequirementLevel level, Cardinality cardinality, Rule<Document> applicabilityRule) {
            this.name = name;
            this.level = level;
            this.cardinality = cardinality;
            this.applicabilityRule = applicabilityRule;
        }

        public ElementSpecBuilder withMandatoryAttribute(String name, String... allowedValues) {
            return withAttribute(name, RequirementLevel.MANDATORY, null, allowedValues);
        }

        public ElementSpecBuilder withMandatoryIfApplicableAttribute(String name, Rule<Document> applicabilityRule, String... allowedValues) {
            return withAttribute(name, RequirementLevel.MANDATORY_IF_APPLICABLE, applicabilityRule, allowedValues);
        }

        public ElementSpecBuilder withRecommendedAttribute(String name, String... allowedValues) {
            return withAttribute(name, RequirementLevel.RECOMMENDED, null, allowedValues);
        }

        public ElementSpecBuilder withOptionalAttribute(String name, String... allowedValues) {
            return withAttribute(name, RequirementLevel.OPTIONAL, null, allowedValues);
        }

        private ElementSpecBuilder withAttribute(String name, RequirementLevel level, Rule<Document> applicabilityRule, String... allowedValues) {
            // Each call appends, so naming the same attribute twice makes ElementSpec evaluate it
            // twice.
            attributes.add(new ElementSpec.AttributeSpec(name, level, applicabilityRule, oneOf(allowedValues)));
            return this;
        }

        /**
         * The sub-element is looked for among the direct children of each occurrence of this one.
         */
        public ElementSpecBuilder withSubElement(ElementSpecBuilder subElement) {
            // The sub-element is built at this call, so changes made to its builder afterwards do
            // not reach this spec.
            subElements.add(subElement.build());
            return this;
        }

        /**
         * A later call replaces an earlier one; only one allowed-value test is kept.
         */
        public ElementSpecBuilder allowedValues(TestResultPredicate<String> allowedValues) {
            this.allowedValues = allowedValues;
            return this;
        }

        public ElementSpecBuilder allowedValues(String[] allowedValues) {
            // An empty array sets allowedValues to null, which clears any test set earlier.
            return allowedValues(oneOf(allowedValues));
        }

        /**
         * The chain of parent element names, outermost first: only elements right under it count.
         */
        public ElementSpecBuilder inContext(String... parents) {
            // List.of rejects null entries, and a later call replaces the whole chain.
            this.context = List.of(parents);
            return this;
        }

        public ElementSpecBuilder atPosition(ElementPosition position) {
            this.position = position;
            return this;
        }

        public ElementSpec build() {
            // Each call makes a new spec from the builder's current state, and the builder stays
            // usable afterwards.
            return new ElementSpec(this);
        }
    }
}
