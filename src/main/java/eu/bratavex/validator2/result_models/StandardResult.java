package eu.bratavex.validator2.result_models;

import eu.bratavex.validator2.engine.Status;

import java.util.List;

/**
 * The result of one criterion or FAIR principle: the weight it earned, its status, and the
 * messages of the checks behind it.
 */
public final class StandardResult {

    private final int score;
    private final Status status;
    private final List<String> warnings;
    private final List<String> errors;

    public StandardResult(int score, Status status, List<String> warnings, List<String> errors) {
        this.score = score;
        this.status = status;
        this.warnings = List.copyOf(warnings);
        this.errors = List.copyOf(errors);
    }

    public int getScore() {
        return score;
    }

    public Status getStatus() {
        return status;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<String> getErrors() {
        return errors;
    }
}
