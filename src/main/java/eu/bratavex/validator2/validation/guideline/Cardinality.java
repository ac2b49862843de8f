package eu.bratavex.validator2.validation.guideline;

/**
 * How many occurrences of an element a record may hold.
 */
public enum Cardinality {
    ONE(1, 1), ONE_TO_N(1, Integer.MAX_VALUE), ZERO_TO_ONE(0, 1), ZERO_TO_N(0, Integer.MAX_VALUE);

    private final int min;
    private final int max;

    Cardinality(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean allows(int count) {
        return count >= min && count <= max;
    }
}
