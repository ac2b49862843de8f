/*
 * Exercises JsonCheck against one shared parsed record, checking how a rule's true, false or
 * thrown outcome becomes a CheckResult, and what the two built-in JSONPath rules count as present
 * or large enough.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.validation.CheckResult;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JsonCheckTest {

    /**
     * Parsed once and shared by both tests. It holds one field for each presence case: a real
     * string, a whitespace-only string, a boolean false, an empty list and a two-element list.
     */
    private static final DocumentContext RECORD = JsonPath.parse("""
            {"title": "Soil", "blank": "  ", "draft": false, "keywords": [], "authors": ["Novak", "Horvat"]}
            """);

    /** A rule's true, false and exception give SUCCESS, FAILURE with its message, and ERROR. */
    @Test
    void outcomes() {
        // The two empty arguments stay the same in every case; only the rule and its message vary.
        // A passing rule leaves both message lists empty.
        CheckResult success = JsonCheck.of("Title", "", "", dc -> true, "no title").validate(RECORD);
        assertEquals(new CheckResult(Status.SUCCESS, List.of(), List.of()), success);

        CheckResult failure = JsonCheck.of("Title", "", "", dc -> false, "no title").validate(RECORD);
        assertEquals(new CheckResult(Status.FAILURE, List.of("no title"), List.of()), failure);

        // Reading the string at $.title as an Integer makes the read throw, so the rule neither
        // passes nor fails. The check below only needs the first error text to mention an
        // exception, not any exact type.
        CheckResult error = JsonCheck.of("Title", "", "", dc -> dc.read("$.title", Integer.class) > 0, "no title").validate(RECORD);
        assertEquals(Status.ERROR, error.status());
        assertTrue(error.errors().get(0).contains("Exception"), error.errors().toString());
    }

    /** Blank strings and empty lists count as absent; false is present; only lists have a size. */
    @Test
    void builtInRules() {
        assertTrue(JsonCheck.jsonPathExists("$.title").test(RECORD));
        // $.draft holds false and still counts as present, so the rule tests that a value exists,
        // not whether it is truthy.
        assertTrue(JsonCheck.jsonPathExists("$.draft").test(RECORD));
        assertFalse(JsonCheck.jsonPathExists("$.blank").test(RECORD));
        assertFalse(JsonCheck.jsonPathExists("$.keywords").test(RECORD));
        // A path that is not in the record yields false rather than throwing.
        assertFalse(JsonCheck.jsonPathExists("$.missing").test(RECORD));

        // Two authors meet a minimum of 2 but not 3, so the bound is inclusive. A string at
        // $.title fails even a minimum of 1.
        assertTrue(JsonCheck.arrayMinSize("$.authors", 2).test(RECORD));
        assertFalse(JsonCheck.arrayMinSize("$.authors", 3).test(RECORD));
        assertFalse(JsonCheck.arrayMinSize("$.title", 1).test(RECORD));
    }
}
