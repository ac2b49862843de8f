/*
 * Runs each value predicate through one helper that expects SUCCESS for a valid sample and FAILURE
 * for an invalid sample, an empty string and null, so every predicate must reject empty and null
 * input with FAILURE, not an exception.
 */
package eu.bratavex.validator2.validation.utils;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.engine.TestResultPredicate;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ValuePredicatesTest {

    private static void assertTests(TestResultPredicate<String> predicate, String valid, String invalid) {
        // The tested value doubles as the assertion message, so a failure names its input.
        assertEquals(Status.SUCCESS, predicate.test(valid).status(), valid);
        assertEquals(Status.FAILURE, predicate.test(invalid).status(), invalid);
        assertEquals(Status.FAILURE, predicate.test("").status());
        assertEquals(Status.FAILURE, predicate.test(null).status());
    }

    /** Each predicate on a valid, an invalid, an empty and a null value. */
    @Test
    void valuePredicates() {
        assertTests(new ISO639ValuePredicate(), "de", "german");
        // Three-letter codes pass as well as two-letter ones, while a spelled-out name or an
        // unknown two-letter code fails.
        assertTests(new ISO639ValuePredicate(), "deu", "xq");
        assertTests(new MediaTypesValuePredicate(), "text/csv", "text/not-a-type");
        // A parameter after a semicolon is accepted, but a bare token like pdf is not.
        assertTests(new MediaTypesValuePredicate(), "application/pdf; version=1.7", "pdf");
        // A month of 13 fails, so the month is range-checked.
        assertTests(new EmbargoedEndDateValuePredicate(), "info:eu-repo/date/embargoEnd/2025-01-31", "info:eu-repo/date/embargoEnd/2025-13-31");
        assertTests(new RegexValuePredicate(SupportedRegExs.COMPILED_DOI_REG_EX), "10.5281/zenodo.42", "doi:10.5281/zenodo.42");
        assertTests(new RegexValuePredicate(SupportedRegExs.COMPILED_ISO_8601_DATE_REG_EX), "2024-05-02T10:15:00Z", "02.05.2024");
    }
}
