/*
 * Tests one string by looking it up in ISOLangCodes, giving success when it is found and a failure
 * naming the rejected value otherwise.
 */
package eu.bratavex.validator2.validation.utils;

import eu.bratavex.validator2.engine.RuleValidationResult;
import eu.bratavex.validator2.engine.TestResultPredicate;

public class ISO639ValuePredicate implements TestResultPredicate<String> {

    @Override
    public RuleValidationResult test(final String value) {
        // Null and empty input fail early, so the lookup only ever gets a non-empty string.
        if ((value == null) || value.isEmpty()) {
            return RuleValidationResult.failure("input string is null or empty");
        }
        if (ISOLangCodes.contains(value)) {
            return RuleValidationResult.success();
        } else {
            return RuleValidationResult.failure("value '" + value + "' is not a valid ISO 639 language code");
        }
    }
}
