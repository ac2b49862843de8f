/*
 * Validates one DataCite record in its OAI-PMH envelope with the data archive guideline set, then
 * scores the results with the flat OpenAIRE assessor and with the FAIR assessor. A further case
 * edits the record text to plant one more fault.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.XmlRecords;
import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.validation.CheckResult;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DataArchiveV2GuidelinesTest {

    /**
     * An oai_datacite record in its OAI-PMH envelope, without a publisher and with a rightsURI
     * outside the OpenAIRE access rights.
     */
    private static final String RECORD = """
            <record xmlns="http://www.openarchives.org/OAI/2.0/">
              <metadata>
                <oai_datacite xmlns="http://schema.datacite.org/oai/oai-1.1/">
                  <payload>
                    <resource xmlns="http://datacite.org/schema/kernel-4">
                      <identifier identifierType="DOI">10.5281/example.42</identifier>
                      <creators><creator><creatorName>Novak, Jana</creatorName></creator></creators>
                      <titles><title>Soil moisture measurements</title></titles>
                      <publicationYear>2024</publicationYear>
                      <dates><date dateType="Issued">2024-05-02</date></dates>
                      <resourceType resourceTypeGeneral="Dataset">Measurements</resourceType>
                      <rightsList><rights rightsURI="https://creativecommons.org/licenses/by/4.0/">CC BY</rights></rightsList>
                      <descriptions><description descriptionType="Abstract">Hourly soil moisture.</description></descriptions>
                    </resource>
                  </payload>
                </oai_datacite>
              </metadata>
            </record>
            """;

    /**
     * Parses and validates afresh on each call, so the tests share no result maps.
     */
    private static Map<String, CheckResult> results() {
        return new DataArchiveV2Guidelines().validate(XmlRecords.parse(RECORD));
    }

    /** The flat assessment fails the two faulty criteria, 16 of 18 at weight 4 pass. */
    @Test
    void dataArchiveV2Xml() {
        // The guideline results are keyed by the numbered criterion names that the assessor looks
        // up.
        StandardValidationResult assessed = new OpenAIREDataArchiveV2Assessor().assess("dataset-42", results());

        assertEquals(Status.SUCCESS, assessed.getResults().get("1. Identifier").getStatus());
        assertEquals(Status.FAILURE, assessed.getResults().get("4. Publisher").getStatus());
        assertEquals(Status.FAILURE, assessed.getResults().get("16. Rights").getStatus());
        assertEquals(Status.SUCCESS, assessed.getResults().get("17. Description").getStatus());
        // Each failed criterion costs its 4, so the failures lower the score without zeroing it.
        assertEquals(100.0 * 64 / 72, assessed.getScore(), 1e-9);
    }

    /** An alternateIdentifier without its required alternateIdentifierType fails. */
    @Test
    void alternateIdentifierNeedsItsType() {
        // A plain text replace puts the element right after titles and leaves the rest of RECORD
        // unchanged.
        String record = RECORD.replace("</titles>",
                "</titles><alternateIdentifiers><alternateIdentifier>TATRA-42</alternateIdentifier></alternateIdentifiers>");
        Map<String, CheckResult> results = new DataArchiveV2Guidelines().validate(XmlRecords.parse(record));

        // Checked directly on the guideline results, with no assessor.
        assertEquals(Status.FAILURE, results.get("11. Alternate Identifier").status());
    }

    /**
     * The missing MANDATORY publisher fails F2; the failed MANDATORY_IF_APPLICABLE rights
     * only cost A1.2, I2 and R1.1 their weight.
     */
    @Test
    void fairAssessmentOfDataArchiveV2Xml() {
        // The same results, scored per FAIR principle instead of per criterion.
        StandardValidationResult assessed = new FAIRDataV2Assessor().assess("dataset-42", results());

        assertEquals(Status.FAILURE, assessed.getResults().get("F2").getStatus());
        // F2 can reach 36, and Publisher's 4 is its only loss.
        assertEquals(32, assessed.getResults().get("F2").getScore());
        assertEquals(Status.SUCCESS, assessed.getResults().get("A1.2").getStatus());
        // Rights carries all 36 of A1.2 and loses them, yet A1.2 still passes.
        assertEquals(0, assessed.getResults().get("A1.2").getScore());
        // I2 keeps 24 of 36 after losing Rights' 12.
        assertEquals(24, assessed.getResults().get("I2").getScore());
        // Nine principles of 36 each have criteria; Publisher costs 4, Rights 36 + 12 + 36.
        assertEquals(100.0 * (324 - 4 - 84) / 324, assessed.getScore(), 1e-9);
    }
}
