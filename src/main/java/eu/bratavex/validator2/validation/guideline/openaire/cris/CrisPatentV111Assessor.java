/*
 * Lists the assessment criteria for a Patent record by registering nine Criterion entries in the
 * constructor, each with a label, a number and a requirement level. The labels match the check
 * labels in CrisPatentV111Guidelines one for one. Only Root Element and Type are MANDATORY, and
 * those two carry the value 4, while the rest carry 2 or 3.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class CrisPatentV111Assessor extends AbstractAssessor {

	public CrisPatentV111Assessor() {
		super("OpenAIRE CRIS Patent v1.1.1 Assessor");

		addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
		addCriterion(new Criterion("Type", 4, RequirementLevel.MANDATORY));
		// From here on every entry is MANDATORY_IF_APPLICABLE, matching the conditional rules
		// built for the same labels in the guidelines class.
		addCriterion(new Criterion("Title", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Patent Number", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("DOI", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Inventors", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Registration Date", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Abstract", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Subject", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
	}
}
