/*
 * Groups int codes for composition search categories: the Chinese codes run from 10 to 14 and the
 * English codes from 20 to 25, so the tens digit separates the two languages. INSTANCE holds no
 * state, and the private constructor stops any other instance from being made.
 */
package com.dradenor.parent.activity.composition;

public final class CompositionSearchType {
    public static final int CHINESE = 10;
    public static final int CHINESE_ENTRANCE_EXAM = 11;
    public static final int CHINESE_FESTIVAL = 12;
    public static final int CHINESE_MATERIAL = 14;
    public static final int CHINESE_UNIT = 13;
    public static final int ENGLISH = 20;
    public static final int ENGLISH_MATERIAL = 24;
    public static final int ENGLISH_MODULE = 22;
    public static final int ENGLISH_SAMPLE = 21;
    public static final int ENGLISH_SENTENCE = 23;
    public static final int ENGLISH_UNIT = 25;
    public static final CompositionSearchType INSTANCE = new CompositionSearchType();

    private CompositionSearchType() {
    }
}
