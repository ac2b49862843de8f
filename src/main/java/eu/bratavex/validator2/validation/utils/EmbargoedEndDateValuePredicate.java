/*
 * Tests one string against the precompiled embargoed end date pattern, giving success on a match
 * and a failure naming the value otherwise.
 */
package eu.bratavex.validator2.validation.utils;

import eu.bratavex.validator2.engine.RuleValidationResult;
import eu.bratavex.validator2.engine.TestResultPredicate;

public class EmbargoedEndDateValuePredicate implements TestResultPredicate<String> {

    @Override
    public RuleValidationResult test(final String value) {
        // Null and empty input fail before matching, so the matcher never receives null.
        if ((value == null) || value.isEmpty()) {
            return RuleValidationResult.failure("input string is null or empty");
        }
        // matches() needs the whole string to fit the pattern, not just a substring.
        if (SupportedRegExs.COMPILED_EMBARGOED_END_DATE_REG_EX.matcher(value).matches()) {
            return RuleValidationResult.success();
        } else {
            return RuleValidationResult.failure("value '" + value + "' is not a valid embargoed end date");
        }
    }
}
