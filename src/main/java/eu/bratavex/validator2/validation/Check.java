package eu.bratavex.validator2.validation;

/**
 * One named check of a guideline set. Its name is the key under which assessors find its result.
 */
public interface Check<T> {

    String name();

    String description();

    String link();

    CheckResult validate(T record);
}
