package eu.bratavex.validator2.validation;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.StandardValidationResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scores check results by FAIR principle. A principle earns the weights of its criteria whose
 * checks succeeded, and fails only when one of its MANDATORY criteria failed: other failures lower
 * the score alone. A principle with no criteria always passes. The score adds up the weights earned
 * and possible over all principles.
 */
public abstract class AbstractFAIRAssessor extends AbstractAssessor {

    private final List<FAIRPrinciple> principles = new ArrayList<>();

    protected AbstractFAIRAssessor(String name) {
        super(name);
    }

    /**
     * The principle's criteria also join criteria(), once for each principle that lists them.
     */
    protected void addPrinciple(FAIRPrinciple principle) {
        principles.add(principle);
        principle.criteria().forEach(this::addCriterion);
    }

    @Override
    public StandardValidationResult assess(String uri, Map<String, CheckResult> results) {
        Map<String, StandardResult> scored = new LinkedHashMap<>();
        int earned = 0;
        int possible = 0;
        for (FAIRPrinciple principle : principles) {
            int principleEarned = 0;
            Status status = Status.SUCCESS;
            List<String> warnings = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            for (Criterion criterion : principle.criteria()) {
                CheckResult result = resultFor(criterion, results);
                if (result == null) {
                    continue;
                }
                possible += criterion.weight();
                if (result.status() == Status.SUCCESS) {
                    principleEarned += criterion.weight();
                } else if (criterion.level() == RequirementLevel.MANDATORY) {
                    status = Status.FAILURE;
                }
                warnings.addAll(result.warnings());
                errors.addAll(result.errors());
            }
            earned += principleEarned;
            scored.put(principle.id(), new StandardResult(principleEarned, status, warnings, errors));
        }
        return new StandardValidationResult(uri, percentage(earned, possible), scored);
    }

    /**
     * A FAIR principle, such as F1 or R1.2, and the criteria that evidence it.
     */
    public record FAIRPrinciple(String id, String description, String link, List<Criterion> criteria) {
    }
}
