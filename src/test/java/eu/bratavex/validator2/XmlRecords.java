/*
 * Turns an XML string into a namespace-aware DOM document for tests, reading the text as UTF-8
 * bytes.
 */
package eu.bratavex.validator2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses an XML record as a library caller does: namespace aware.
 */
public final class XmlRecords {

    private XmlRecords() {
    }

    public static Document parse(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any parser setup or parse failure surfaces unchecked, so static record constants can
            // call parse directly.
            throw new IllegalArgumentException(e);
        }
    }
}
