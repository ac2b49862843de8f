/*
 * Builds a small two-guideline profile for schema.org-style JSON. The constructor appends one
 * mandatory and one recommended guideline to the inherited guidelines collection. Each pairs
 * descriptive metadata and a message with a predicate over the parsed DocumentContext. Unlike the
 * DCAT profile, these keys have no prefix and are read with dot notation.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.result_models.RequirementLevel;

import java.util.List;

/**
 * Demo schema.org profile.
 */
public class SchemaOrgProfile extends AbstractJSONOpenAIREProfile {

    /**
     * Guidelines are evaluated from the collection filled here, name first and then author.
     */
    public SchemaOrgProfile() {
        super("Schema.org Demo Profile");

        guidelines.add(
                new SimpleJsonGuideline(
                        "name-present",
                        "F1",
                        "schema.org name is present and non-empty",
                        "https://schema.org/name",
                        "F",
                        3,
                        RequirementLevel.MANDATORY,
                        SimpleJsonGuideline.jsonPathExists("$.name"),
                        "Missing or empty $.name"
                )
        );

        // This is the only predicate in this profile that passes when its property is missing; it
        // checks the shape of author only when author is given.
        guidelines.add(
                new SimpleJsonGuideline(
                        "author-min-one",
                        "A1",
                        "schema.org author array has at least one entry when present",
                        "https://schema.org/author",
                        "A",
                        2,
                        RequirementLevel.RECOMMENDED,
                        dc -> {
                            Object v = safeRead(dc, "$.author");
                            if (v == null) return true; // absence is allowed
                            // A non-empty array passes, for example [{"name": "x"}], while []
                            // fails the size test.
                            if (v instanceof List) {
                                return ((List<?>) v).size() >= 1;
                            }
                            // A single author given as a plain string or object, not wrapped in an
                            // array, fails.
                            return false;
                        },
                        "$.author should be an array with at least one item"
                )
        );
    }
}
