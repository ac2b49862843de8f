/*
 * Routes a set of check results to one of ten entity-specific assessors by looking for a
 * characteristic result key, then returns that assessor's result. assess calls assessorFor and
 * passes the same uri and results on unchanged. The dispatcher registers no criteria of its own.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.validation.Assessor;
import eu.bratavex.validator2.validation.CheckResult;
import eu.bratavex.validator2.validation.Criterion;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Dispatches CRIS v1.1.1 validation assessment to the appropriate entity-specific assessor
 * based on which checks are present in the check results.
 */
public class CrisV111Assessor implements Assessor {

    /**
     * One instance of each per-entity assessor is created with the dispatcher and reused on every
     * call.
     */
    private final CrisPublicationV111Assessor publicationAssessor = new CrisPublicationV111Assessor();
    private final CrisProductV111Assessor productAssessor = new CrisProductV111Assessor();
    private final CrisPatentV111Assessor patentAssessor = new CrisPatentV111Assessor();
    private final CrisPersonV111Assessor personAssessor = new CrisPersonV111Assessor();
    private final CrisOrgUnitV111Assessor orgUnitAssessor = new CrisOrgUnitV111Assessor();
    private final CrisProjectV111Assessor projectAssessor = new CrisProjectV111Assessor();
    private final CrisFundingV111Assessor fundingAssessor = new CrisFundingV111Assessor();
    private final CrisEventV111Assessor eventAssessor = new CrisEventV111Assessor();
    private final CrisServiceV111Assessor serviceAssessor = new CrisServiceV111Assessor();
    private final CrisEquipmentV111Assessor equipmentAssessor = new CrisEquipmentV111Assessor();

    @Override
    public String name() {
        return "OpenAIRE CRIS v1.1.1 Assessor";
    }

    @Override
    public Collection<Criterion> criteria() {
        // Returns an empty list because the scoring criteria live in the assessors it delegates
        // to.
        return Collections.emptyList();
    }

    @Override
    public StandardValidationResult assess(String uri, Map<String, CheckResult> results) {
        return assessorFor(results).assess(uri, results);
    }

    /**
     * Keys are tested in a fixed order and the first match wins, so a map holding both "Status"
     * and "Compatibility" goes to the project assessor. A map with none of the nine keys,
     * including an empty map, falls through to the org-unit assessor. The results map must not be
     * null.
     */
    public Assessor assessorFor(Map<String, CheckResult> results) {
        if (results.containsKey("Publication Date")) return publicationAssessor;
        if (results.containsKey("Creators")) return productAssessor;
        if (results.containsKey("Patent Number")) return patentAssessor;
        if (results.containsKey("Person Name")) return personAssessor;
        if (results.containsKey("Status")) return projectAssessor;
        if (results.containsKey("Funder")) return fundingAssessor;
        if (results.containsKey("Place")) return eventAssessor;
        if (results.containsKey("Compatibility")) return serviceAssessor;
        if (results.containsKey("Owner")) return equipmentAssessor;
        return orgUnitAssessor;
    }
}
