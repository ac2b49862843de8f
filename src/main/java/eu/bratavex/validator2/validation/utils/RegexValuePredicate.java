/*
 * Tests one string against a precompiled pattern, giving success when the whole string matches and
 * a failure naming the value otherwise.
 */
package eu.bratavex.validator2.validation.utils;

import eu.bratavex.validator2.engine.RuleValidationResult;
import eu.bratavex.validator2.engine.TestResultPredicate;

import java.util.regex.Pattern;

public class RegexValuePredicate implements TestResultPredicate<String> {

    private final Pattern pattern;

    public RegexValuePredicate(final Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public RuleValidationResult test(final String value) {
        if ((value == null) || value.isEmpty()) {
            return RuleValidationResult.failure("input string is null or empty");
        }
        if (pattern.matcher(value).matches()) {
            return RuleValidationResult.success();
        } else {
            return RuleValidationResult.failure("value '" + value + "' does not match " + pattern.pattern());
        }
    }
}
