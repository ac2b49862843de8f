/*
 * Tests the cardinality rule's inclusive and exclusive bounds by counting matches in one fixed
 * record against several ranges.
 */
package eu.bratavex.validator2.engine.builtins;

import eu.bratavex.validator2.XmlRecords;
import eu.bratavex.validator2.engine.Status;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import static org.junit.jupiter.api.Assertions.assertEquals;

class XMLCardinalityRuleTest {

    /**
     * The XPath below matches by name(), so both a elements count and b does not; every case
     * compares a count of two.
     */
    private static final Document RECORD = XmlRecords.parse("<r><a/><a/><b/></r>");

    private static Status test(boolean inclusive, long min, long max) {
        return XMLCardinalityRule.builder().setId("a-count").setXPathExpression("//*[name()='a']")
                .setIsInclusive(inclusive).setRange(min, max).build().test(RECORD).status();
    }

    /** Two nodes match: inclusive bounds take a count equal to either bound, exclusive ones do not. */
    @Test
    void countWithinBounds() {
        assertEquals(Status.SUCCESS, test(true, 2, 5));
        assertEquals(Status.SUCCESS, test(true, 0, 2));
        assertEquals(Status.FAILURE, test(true, 3, 5));
        assertEquals(Status.FAILURE, test(true, 0, 1));
        // Exclusive 1 to 3 holds since 1 < 2 < 3, while exclusive 2 to 5 fails on its lower bound.
        assertEquals(Status.SUCCESS, test(false, 1, 3));
        assertEquals(Status.FAILURE, test(false, 2, 5));
        assertEquals(Status.FAILURE, test(false, 0, 2));
    }
}
