/*
 * Defines five requirement levels, with ordinals running from MANDATORY at 0 to NOT_APPLICABLE at
 * 4.
 */
package eu.bratavex.validator2.result_models;

public enum RequirementLevel {
    MANDATORY, MANDATORY_IF_APPLICABLE, RECOMMENDED, OPTIONAL, NOT_APPLICABLE;
}
