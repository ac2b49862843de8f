/*
 * Lists the assessment criteria for a Product record by registering twelve Criterion entries in
 * the constructor, each with a label, a number and a requirement level. Root Element and Type are
 * the only MANDATORY entries and carry 4. The other ten are MANDATORY_IF_APPLICABLE and carry 3 or
 * 2.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class CrisProductV111Assessor extends AbstractAssessor {

	public CrisProductV111Assessor() {
		super("OpenAIRE CRIS Product v1.1.1 Assessor");

		addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
		addCriterion(new Criterion("Type", 4, RequirementLevel.MANDATORY));
		// Name, DOI, Creators, License, Description, Subject and Access carry 3, while URL,
		// Language and Identifier carry 2.
		addCriterion(new Criterion("Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("DOI", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("URL", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Creators", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("License", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Description", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Subject", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Access", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Language", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
		addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
	}
}
