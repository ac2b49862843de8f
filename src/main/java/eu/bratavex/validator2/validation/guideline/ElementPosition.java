package eu.bratavex.validator2.validation.guideline;

/**
 * Which occurrences of an element are held to its attributes and allowed values.
 */
public enum ElementPosition {
    ALL, FIRST
}
