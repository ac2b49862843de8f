/*
 * The ISO 639 language codes that the JDK knows: each two-letter code and its three-letter form.
 */
package eu.bratavex.validator2.validation.utils;

import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

public final class ISOLangCodes {

    private static final Set<String> CODES = new HashSet<>();

    static {
        for (String code : Locale.getISOLanguages()) {
            CODES.add(code);
            try {
                CODES.add(new Locale(code).getISO3Language());
            } catch (MissingResourceException e) {
                // The JDK has no three-letter form for this code; the two-letter one stands alone.
            }
        }
    }

    private ISOLangCodes() {
    }

    public static boolean contains(String code) {
        return CODES.contains(code);
    }
}
