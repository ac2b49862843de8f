/*
 * Lists the assessment criteria for a Project record by registering nine Criterion entries in the
 * constructor. Root Element is the only MANDATORY entry and the only one carrying 4. The remaining
 * eight are MANDATORY_IF_APPLICABLE. Title, OA Mandate and Subject carry 3, and Acronym, Start
 * Date, End Date, Identifier and Status carry 2.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class CrisProjectV111Assessor extends AbstractAssessor {

	public CrisProjectV111Assessor() {
		super("OpenAIRE CRIS Project v1.1.1 Assessor");

		addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
		addCriterion(new Criterion("Title", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Acronym", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Start Date", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("End Date", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("OA Mandate", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Subject", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Status", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
	}
}
