package eu.bratavex.validator2.validation;

import eu.bratavex.validator2.engine.Status;

import java.util.List;

/**
 * The status of one check on one record, with the errors that failed it and the warnings that did
 * not.
 */
public record CheckResult(Status status, List<String> errors, List<String> warnings) {

    public CheckResult {
        errors = List.copyOf(errors);
        warnings = List.copyOf(warnings);
    }
}
