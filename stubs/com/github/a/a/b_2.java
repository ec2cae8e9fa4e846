package com.github.a.a;

import android.icu.text.Transliterator;

/**
 * Stands in for the app's obfuscated copy of TinyPinyin's Pinyin class (not served) under the
 * shortened name com.github.a.a.b_2. b(c) tells whether a character is a Chinese character;
 * a(text, separator) gives each character's pinyin (upper case, no tone marks; other characters
 * as they are), joined by the separator, one entry per character. The conversion hands on to
 * ICU's Han-Latin transliterator.
 */
public final class b_2 {

    private static Transliterator transliterator;

    private b_2() {
    }

    public static boolean b(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String a(String text, String separator) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(b(c) ? toPinyin(c) : String.valueOf(c));
        }
        return builder.toString();
    }

    private static synchronized String toPinyin(char c) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return transliterator.transliterate(String.valueOf(c));
    }
}
