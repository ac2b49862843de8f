/*
 * Reads the XML record named by the first argument, runs every DataArchiveV2Guidelines check on it
 * once, and hands the same result map to two assessors in turn. For each assessor it prints a line
 * per criterion or principle, then the percentage score. The argument also serves as the record id
 * passed to assess.
 */
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.validation.Assessor;
import eu.bratavex.validator2.validation.CheckResult;
import eu.bratavex.validator2.validation.guideline.openaire.DataArchiveV2Guidelines;
import eu.bratavex.validator2.validation.guideline.openaire.FAIRDataV2Assessor;
import eu.bratavex.validator2.validation.guideline.openaire.OpenAIREDataArchiveV2Assessor;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Validates an oai_datacite record against the OpenAIRE Guidelines for Data Archives V2, then
 * scores it flat and by FAIR principle.
 */
public class ValidateRecord {

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // args[0] is required: without it the program throws ArrayIndexOutOfBoundsException before
        // anything is printed.
        Document record = factory.newDocumentBuilder().parse(new File(args[0]));

        Map<String, CheckResult> results = new DataArchiveV2Guidelines().validate(record);

        // Both assessors read the same result map, so the record is validated only once. The flat
        // assessor keys its rows by criterion name, and the FAIR one by principle id.
        for (Assessor assessor : List.of(new OpenAIREDataArchiveV2Assessor(), new FAIRDataV2Assessor())) {
            StandardValidationResult assessed = assessor.assess(args[0], results);
            System.out.println(assessor.name());
            for (Map.Entry<String, StandardResult> entry : assessed.getResults().entrySet()) {
                StandardResult result = entry.getValue();
                // Each row pads the key to 26 characters and the status to 7, and right-aligns the
                // score in 3, so a score of 5 prints as "  5". Errors are joined with "; ", and
                // warnings are not printed.
                System.out.printf("  %-26s %-7s %3d  %s%n", entry.getKey(), result.getStatus(), result.getScore(),
                        String.join("; ", result.getErrors()));
            }
            // %.1f%% prints one decimal and a literal percent sign, so 66.666… prints as 66.7%.
            System.out.printf("  score: %.1f%%%n%n", assessed.getScore());
        }
    }
}
