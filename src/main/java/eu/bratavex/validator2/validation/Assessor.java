package eu.bratavex.validator2.validation;

import eu.bratavex.validator2.result_models.StandardValidationResult;

import java.util.Collection;
import java.util.Map;

/**
 * Scores the check results of one record, keyed by check name, against a list of criteria.
 */
public interface Assessor {

    String name();

    Collection<Criterion> criteria();

    StandardValidationResult assess(String uri, Map<String, CheckResult> results);
}
