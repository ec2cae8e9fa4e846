package com.baidu.homework.text;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Converts server text for the user's script: where the device shows traditional Chinese (Taiwan,
 * Hong Kong, Macau, or the Hant script), simplified characters become traditional ones through the
 * platform's ICU "Hans-Hant" transliterator; elsewhere the text stays as it is.
 */
public final class TextConverter {

    private static Transliterator toTraditional;

    private TextConverter() {
    }

    public static String convert(String text) {
        if (text == null || text.isEmpty() || !usesTraditional(Locale.getDefault())) {
            return text;
        }
        try {
            synchronized (TextConverter.class) {
                if (toTraditional == null) {
                    toTraditional = Transliterator.getInstance("Hans-Hant");
                }
                return toTraditional.transliterate(text);
            }
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static boolean usesTraditional(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
}
