/*
 * Lists the assessment criteria for a Person record by registering seven Criterion entries, whose
 * labels match the checks in CrisPersonV111Guidelines. Only Root Element is MANDATORY and carries
 * the value 4. The remaining six are MANDATORY_IF_APPLICABLE, and each carries 3 or 2.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class CrisPersonV111Assessor extends AbstractAssessor {

	public CrisPersonV111Assessor() {
		super("OpenAIRE CRIS Person v1.1.1 Assessor");

		addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
		// Person Name, ORCID and Affiliation carry 3, while ResearcherID, ISNI and Electronic
		// Address carry 2.
		addCriterion(new Criterion("Person Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("ORCID", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("ResearcherID", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("ISNI", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Electronic Address", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Affiliation", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
	}
}
