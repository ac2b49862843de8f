/*
 * Checks how a flat assessor and a FAIR assessor turn a map of named check results into
 * per-criterion or per-principle statuses and scores, and into an overall percentage. Both
 * assessors are anonymous subclasses that register their criteria or principles in an instance
 * initialiser.
 */
package eu.bratavex.validator2.validation;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.result_models.StandardValidationResult;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class AssessorScoringTest {

    private static final CheckResult PASS = new CheckResult(Status.SUCCESS, List.of(), List.of());
    private static final CheckResult FAIL = new CheckResult(Status.FAILURE, List.of("failed"), List.of());
    private static final CheckResult ERROR = new CheckResult(Status.ERROR, List.of("threw"), List.of());

    /**
     * A criterion finds its check also without its "N. ", a criterion with no result is skipped,
     * and only SUCCESS earns the weight.
     */
    @Test
    void flatScoring() {
        AbstractAssessor assessor = new AbstractAssessor("flat") {
            {
                addCriterion(new Criterion("1. Title", 4, RequirementLevel.MANDATORY));
                addCriterion(new Criterion("2. Creator", 3, RequirementLevel.MANDATORY));
                addCriterion(new Criterion("3. Subject", 2, RequirementLevel.RECOMMENDED));
                addCriterion(new Criterion("4. Audience", 8, RequirementLevel.OPTIONAL));
            }
        };

        // "Title" lacks its "1. " prefix yet still reaches "1. Title"; Audience has no entry at
        // all.
        StandardValidationResult assessed = assessor.assess("r", Map.of("Title", PASS, "2. Creator", FAIL, "3. Subject", ERROR));

        assertEquals(4, assessed.getResults().get("1. Title").getScore());
        assertEquals(Status.FAILURE, assessed.getResults().get("2. Creator").getStatus());
        assertEquals(Status.ERROR, assessed.getResults().get("3. Subject").getStatus());
        assertFalse(assessed.getResults().containsKey("4. Audience"));
        // The total counts only criteria that have results, 4 + 3 + 2 = 9, so Audience's 8 is left
        // out; only Title earns, giving 4 of 9.
        assertEquals(100.0 * 4 / 9, assessed.getScore(), 1e-9);
        // With no results the score comes out 0, not the NaN that 0 / 0 would give in double
        // arithmetic.
        assertEquals(0, assessor.assess("r", Map.of()).getScore(), 1e-9);
    }

    /**
     * Only a failed MANDATORY criterion fails its principle; a principle without criteria passes;
     * the score adds up all principles.
     */
    @Test
    void fairPrincipleStatus() {
        AbstractFAIRAssessor assessor = new AbstractFAIRAssessor("fair") {
            {
                addPrinciple(new FAIRPrinciple("F1", "", "", List.of(
                        new Criterion("Identifier", 6, RequirementLevel.MANDATORY),
                        new Criterion("Title", 2, RequirementLevel.RECOMMENDED))));
                addPrinciple(new FAIRPrinciple("A1", "", "", List.of(
                        new Criterion("Rights", 5, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Title", 3, RequirementLevel.MANDATORY))));
                // I1 adds no weight to the total checked below.
                addPrinciple(new FAIRPrinciple("I1", "", "", List.of()));
            }
        };

        // The one "Title" result serves the Title criterion of both F1 and A1, each with its own
        // weight.
        StandardValidationResult assessed = assessor.assess("r", Map.of("Identifier", FAIL, "Title", PASS, "Rights", FAIL));

        assertEquals(Status.FAILURE, assessed.getResults().get("F1").getStatus());
        // F1 fails on its MANDATORY Identifier but still earns Title's 2 of a possible 8.
        assertEquals(2, assessed.getResults().get("F1").getScore());
        assertEquals(Status.SUCCESS, assessed.getResults().get("A1").getStatus());
        // A1 loses Rights' 5 yet passes, since Rights is only MANDATORY_IF_APPLICABLE; Title earns
        // 3.
        assertEquals(3, assessed.getResults().get("A1").getScore());
        assertEquals(Status.SUCCESS, assessed.getResults().get("I1").getStatus());
        // Possible weight is 6 + 2 + 5 + 3 = 16 and earned weight 2 + 3 = 5.
        assertEquals(100.0 * 5 / 16, assessed.getScore(), 1e-9);
    }
}
