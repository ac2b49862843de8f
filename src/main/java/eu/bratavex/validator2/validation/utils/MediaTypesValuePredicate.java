/*
 * Tests one string by looking it up in MediaTypes, giving success when it is listed and a failure
 * naming the value otherwise.
 */
package eu.bratavex.validator2.validation.utils;

import eu.bratavex.validator2.engine.RuleValidationResult;
import eu.bratavex.validator2.engine.TestResultPredicate;

public class MediaTypesValuePredicate implements TestResultPredicate<String> {

    @Override
    public RuleValidationResult test(final String value) {
        // Null and empty input fail first, so MediaTypes.contains only ever sees a non-empty
        // string.
        if ((value == null) || value.isEmpty()) {
            return RuleValidationResult.failure("input string is null or empty");
        }
        if (MediaTypes.contains(value)) {
            return RuleValidationResult.success();
        } else {
            return RuleValidationResult.failure("value '" + value + "' is not a valid media type");
        }
    }
}
