package eu.bratavex.validator2.engine;

/**
 * The outcome of a TestResultPredicate: SUCCESS with no message, or FAILURE with the reason.
 */
public record RuleValidationResult(Status status, String message) {

    public static RuleValidationResult success() {
        return new RuleValidationResult(Status.SUCCESS, null);
    }

    public static RuleValidationResult failure(String message) {
        return new RuleValidationResult(Status.FAILURE, message);
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }
}
