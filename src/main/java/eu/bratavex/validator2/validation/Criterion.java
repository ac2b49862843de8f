package eu.bratavex.validator2.validation;

import eu.bratavex.validator2.result_models.RequirementLevel;

/**
 * Scores the check of the same name: the weight is earned only when that check succeeds.
 */
public record Criterion(String name, int weight, RequirementLevel level) {
}
