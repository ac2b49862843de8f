package eu.bratavex.validator2.engine;

/**
 * Tests one value and tells why it failed, where a plain boolean predicate could only say that it
 * did.
 */
@FunctionalInterface
public interface TestResultPredicate<T> {

    RuleValidationResult test(T t);
}
