package eu.bratavex.validator2.validation;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.StandardValidationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Scores each criterion on the check result of the same name. A criterion with no result is
 * skipped: it neither earns nor costs weight. The score is the weight earned over the weight of the
 * criteria that had a result, as a percentage.
 */
public abstract class AbstractAssessor implements Assessor {

    /**
     * The "N. " that numbers a criterion name. Some guideline sets name their checks without it.
     */
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\d+\\.\\s+");

    private final String name;
    private final List<Criterion> criteria = new ArrayList<>();

    protected AbstractAssessor(String name) {
        this.name = name;
    }

    protected void addCriterion(Criterion criterion) {
        criteria.add(criterion);
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Collection<Criterion> criteria() {
        return Collections.unmodifiableList(criteria);
    }

    @Override
    public StandardValidationResult assess(String uri, Map<String, CheckResult> results) {
        Map<String, StandardResult> scored = new LinkedHashMap<>();
        int earned = 0;
        int possible = 0;
        for (Criterion criterion : criteria) {
            CheckResult result = resultFor(criterion, results);
            if (result == null) {
                continue;
            }
            int score = result.status() == Status.SUCCESS ? criterion.weight() : 0;
            earned += score;
            possible += criterion.weight();
            scored.put(criterion.name(), new StandardResult(score, result.status(), result.warnings(), result.errors()));
        }
        return new StandardValidationResult(uri, percentage(earned, possible), scored);
    }

    /**
     * The result of the check named as the criterion, or else named as the criterion without its
     * leading "N. ". Null when there is neither.
     */
    protected static CheckResult resultFor(Criterion criterion, Map<String, CheckResult> results) {
        CheckResult result = results.get(criterion.name());
        return result != null ? result : results.get(LEADING_NUMBER.matcher(criterion.name()).replaceFirst(""));
    }

    protected static double percentage(int earned, int possible) {
        return possible == 0 ? 0 : earned * 100.0 / possible;
    }
}
