package eu.bratavex.validator2.engine;

/**
 * A named test on a whole record, such as the applicability rule of a mandatory-if-applicable
 * element: the rule applies when its test succeeds.
 */
public interface Rule<T> extends TestResultPredicate<T> {

    String getId();
}
