package eu.bratavex.validator2.result_models;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What an assessor gives for one record: its id, the score as a percentage, and the result of each
 * criterion or principle by name, in the order the assessor lists them.
 */
public final class StandardValidationResult {

    private final String id;
    private final double score;
    private final Map<String, StandardResult> results;

    public StandardValidationResult(String id, double score, Map<String, StandardResult> results) {
        this.id = id;
        this.score = score;
        this.results = Collections.unmodifiableMap(new LinkedHashMap<>(results));
    }

    public String getId() {
        return id;
    }

    public double getScore() {
        return score;
    }

    public Map<String, StandardResult> getResults() {
        return results;
    }
}
