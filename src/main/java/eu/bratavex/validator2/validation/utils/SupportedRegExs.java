/*
 * The precompiled value patterns that the guideline sets and value predicates match whole strings
 * against.
 */
package eu.bratavex.validator2.validation.utils;

import java.util.regex.Pattern;

public final class SupportedRegExs {

    private static final String YYYY_MM_DD = "\\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])";

    public static final Pattern COMPILED_YEAR_YYYY_REG_EX = Pattern.compile("\\d{4}");

    /**
     * YYYY, YYYY-MM or YYYY-MM-DD, the last optionally with a time and a zone.
     */
    public static final Pattern COMPILED_ISO_8601_DATE_REG_EX = Pattern.compile(
            "\\d{4}(-(0[1-9]|1[0-2])(-(0[1-9]|[12]\\d|3[01])"
                    + "(T([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d(\\.\\d+)?)?(Z|[+-]([01]\\d|2[0-3]):[0-5]\\d)?)?)?)?");

    public static final Pattern COMPILED_DOI_REG_EX = Pattern.compile("10\\.\\d{4,9}/\\S+");

    public static final Pattern COMPILED_YYYY_MM_DD_REGEX = Pattern.compile(YYYY_MM_DD);

    public static final Pattern COMPILED_EMBARGOED_END_DATE_REG_EX = Pattern.compile("info:eu-repo/date/embargoEnd/" + YYYY_MM_DD);

    private SupportedRegExs() {
    }
}
