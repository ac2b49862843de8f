package eu.bratavex.validator2.validation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of checks for one kind of record.
 */
public interface Guidelines<T> {

    String name();

    Collection<? extends Check<T>> checks();

    /**
     * Runs every check on the record. The results are keyed by check name, in check order, which
     * is the form that Assessor.assess takes.
     */
    default Map<String, CheckResult> validate(T record) {
        Map<String, CheckResult> results = new LinkedHashMap<>();
        for (Check<T> check : checks()) {
            results.put(check.name(), check.validate(record));
        }
        return results;
    }
}
