/*
 * Implements a Rule over a DOM document whose outcome depends only on how many nodes one XPath
 * expression selects. Instances come from the nested Builder, which collects the id, expression,
 * range and inclusiveness; build() copies them into final fields. test() evaluates the expression
 * afresh on each call, compares the count with the range and, on failure, returns a message giving
 * the count and the expected interval.
 */
package eu.bratavex.validator2.engine.builtins;

import eu.bratavex.validator2.engine.Rule;
import eu.bratavex.validator2.engine.RuleValidationResult;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Counts the nodes that an XPath expression selects in a document, and succeeds when the count
 * lies in the range: bounds included when inclusive, excluded otherwise.
 */
public final class XMLCardinalityRule implements Rule<Document> {

    private final String id;
    private final String xPathExpression;
    private final boolean inclusive;
    private final long min;
    private final long max;

    private XMLCardinalityRule(Builder builder) {
        this.id = builder.id;
        this.xPathExpression = builder.xPathExpression;
        this.inclusive = builder.inclusive;
        this.min = builder.min;
        this.max = builder.max;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RuleValidationResult test(Document document) {
        long count;
        try {
            // XPath objects are not thread-safe, so each test takes its own.
            count = ((NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate(xPathExpression, document, XPathConstants.NODESET)).getLength();
        } catch (XPathExpressionException e) {
            // A malformed expression surfaces as an unchecked exception instead of a failed
            // result, so the caller's validation stops; the message names the rule id so the rule
            // can be found.
            throw new IllegalArgumentException("invalid XPath expression '" + xPathExpression + "' in rule " + id, e);
        }
        // For the range 1 to 3, the counts 1, 2 and 3 pass when inclusive, but only 2 passes when
        // exclusive. With the builder defaults (exclusive, 0 and 0) no count passes.
        boolean inRange = inclusive ? (count >= min && count <= max) : (count > min && count < max);
        if (inRange) {
            return RuleValidationResult.success();
        }
        // The interval uses bracket notation: an inclusive 1 to 5 rule that finds no nodes reports
        // "…: 0 nodes match '…', expected [1, 5]".
        return RuleValidationResult.failure(id + ": " + count + " nodes match '" + xPathExpression + "', expected "
                + (inclusive ? "[" : "(") + min + ", " + max + (inclusive ? "]" : ")"));
    }

    public static final class Builder {

        private String id;
        private String xPathExpression;
        private boolean inclusive;
        private long min;
        private long max;

        private Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setXPathExpression(String xPathExpression) {
            this.xPathExpression = xPathExpression;
            return this;
        }

        public Builder setIsInclusive(boolean inclusive) {
            this.inclusive = inclusive;
            return this;
        }

        /**
         * Both bounds are set together. If min exceeds max, no count can fall in the range.
         */
        public Builder setRange(long min, long max) {
            this.min = min;
            this.max = max;
            return this;
        }

        public XMLCardinalityRule build() {
            return new XMLCardinalityRule(this);
        }
    }
}
