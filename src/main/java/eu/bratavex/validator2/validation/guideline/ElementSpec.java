/*
 * Holds one element description and checks a DOM record against it, adding messages to error and
 * warning lists that the caller owns. The public evaluate collects elements by tag name, keeps
 * those under the context chain, and passes them to a private evaluate. That method handles
 * absence, count, attributes and text values, then recurses into the sub-element specs on each
 * occurrence's direct children. Missing elements and attributes share reportMissing, and value
 * tests share check, so both are judged by the same requirement rules.
 */
package eu.bratavex.validator2.validation.guideline;

import eu.bratavex.validator2.engine.Rule;
import eu.bratavex.validator2.engine.RuleValidationResult;
import eu.bratavex.validator2.engine.TestResultPredicate;
import eu.bratavex.validator2.result_models.RequirementLevel;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The immutable description of an XML element, built by Builders, and its evaluation on a record.
 * Elements are matched by qualified tag name, as name() in XPath gives it.
 */
public final class ElementSpec {

    private final String name;
    private final RequirementLevel level;
    private final Cardinality cardinality;
    private final Rule<Document> applicabilityRule;
    private final List<AttributeSpec> attributes;
    private final List<ElementSpec> subElements;
    private final TestResultPredicate<String> allowedValues;
    private final List<String> context;
    private final ElementPosition position;

    ElementSpec(Builders.ElementSpecBuilder builder) {
        this.name = builder.name;
        this.level = builder.level;
        this.cardinality = builder.cardinality;
        this.applicabilityRule = builder.applicabilityRule;
        this.attributes = List.copyOf(builder.attributes);
        this.subElements = List.copyOf(builder.subElements);
        this.allowedValues = builder.allowedValues;
        // context is stored without a copy; Builders sets it with List.of, which is immutable.
        this.context = builder.context;
        this.position = builder.position;
    }

    /**
     * Evaluates the element anywhere in the document, or only right under its context chain when
     * one is set. Each fault adds a message naming the element or attribute.
     */
    public void evaluate(Document document, List<String> errors, List<String> warnings) {
        List<Element> found = new ArrayList<>();
        // getElementsByTagName searches the whole document in document order and compares node
        // names, so "datacite:title" matches only elements with that prefix.
        NodeList nodes = document.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (isInContext(element)) {
                found.add(element);
            }
        }
        evaluate(found, document, errors, warnings);
    }

    private boolean isInContext(Element element) {
        Node parent = element.getParentNode();
        // Walks up from the direct parent while reading the context from its last entry backwards.
        // For example, the context [resource, titles] accepts an element whose parent is titles
        // and whose grandparent is resource. An empty context accepts every element.
        for (int i = context.size() - 1; i >= 0; i--) {
            // Running out of ancestors before the chain ends rejects the element.
            if (parent == null || !context.get(i).equals(parent.getNodeName())) {
                return false;
            }
            parent = parent.getParentNode();
        }
        return true;
    }

    private void evaluate(List<Element> found, Document document, List<String> errors, List<String> warnings) {
        String element = "element '" + name + "'";
        if (found.isEmpty()) {
            // Absence ends the evaluation: no attribute, value or sub-element checks run, so a
            // missing parent never reports its children as missing.
            reportMissing(element, level, applicabilityRule, document, errors, warnings);
            return;
        }
        // found is non-empty here, and every Cardinality has a min of at most 1, so this fires
        // only when the count exceeds the max, such as 2 occurrences of a ONE element.
        if (!cardinality.allows(found.size())) {
            errors.add(element + " occurs " + found.size() + " times, more than " + cardinality + " allows");
        }
        // With ElementPosition.FIRST only the first occurrence is held to attributes and values.
        for (Element occurrence : position == ElementPosition.FIRST ? found.subList(0, 1) : found) {
            for (AttributeSpec attribute : attributes) {
                attribute.evaluate(occurrence, element, document, errors, warnings);
            }
            // getTextContent joins the text of all descendants, so an element with child elements
            // is compared on their combined, trimmed text.
            check(allowedValues, occurrence.getTextContent().trim(), element, errors);
        }
        // Sub-elements are checked under every occurrence, even when position is FIRST. A
        // sub-element absent from several occurrences is reported once for each of them.
        for (Element occurrence : found) {
            for (ElementSpec subElement : subElements) {
                // Sub-element specs ignore their own context and match only the direct children of
                // this occurrence.
                subElement.evaluate(childrenNamed(occurrence, subElement.name), document, errors, warnings);
            }
        }
    }

    private static List<Element> childrenNamed(Element parent, String name) {
        List<Element> children = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && name.equals(child.getNodeName())) {
                children.add((Element) child);
            }
        }
        return children;
    }

    /**
     * A missing MANDATORY element or attribute fails; a MANDATORY_IF_APPLICABLE one fails only
     * where its rule applies; a RECOMMENDED one gives a warning; an OPTIONAL one passes.
     */
    private static void reportMissing(String what, RequirementLevel level, Rule<Document> applicabilityRule,
                                      Document document, List<String> errors, List<String> warnings) {
        switch (level) {
            case MANDATORY -> errors.add("mandatory " + what + " is missing");
            case MANDATORY_IF_APPLICABLE -> {
                // The rule is tested on the whole document, not on the occurrence, so an
                // elementIsPresent rule applies whenever the named element exists anywhere.
                if (applicabilityRule.test(document).isSuccess()) {
                    errors.add(what + " is missing, and it applies to this record");
                }
            }
            case RECOMMENDED -> warnings.add("recommended " + what + " is missing");
            // OPTIONAL ends up here and adds nothing.
            default -> {
            }
        }
    }

    private static void check(TestResultPredicate<String> allowedValues, String value, String what, List<String> errors) {
        // Null means no value restriction, so any value passes.
        if (allowedValues == null) {
            return;
        }
        RuleValidationResult result = allowedValues.test(value);
        if (!result.isSuccess()) {
            errors.add(what + ": " + result.message());
        }
    }

    /**
     * An attribute of an element spec; allowedValues is null when any value is accepted.
     */
    record AttributeSpec(String name, RequirementLevel level, Rule<Document> applicabilityRule,
                         TestResultPredicate<String> allowedValues) {

        void evaluate(Element element, String elementName, Document document, List<String> errors, List<String> warnings) {
            String attribute = "attribute '" + name + "' of " + elementName;
            // A present attribute is only value-checked and never reported missing; its level
            // matters only when it is absent.
            if (element.hasAttribute(name)) {
                check(allowedValues, element.getAttribute(name), attribute, errors);
            } else {
                reportMissing(attribute, level, applicabilityRule, document, errors, warnings);
            }
        }
    }
}
