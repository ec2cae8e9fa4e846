/*
 * Holds static lookup tables that link emotion text codes to drawable ids, filled once by a static
 * initializer when the class is first used. allIcons lists the 50 faces in display order, and
 * textToIcon maps a bare name to its drawable. iconToText maps a drawable back to its name wrapped
 * in square brackets, and highlightIcons holds a subset of nine faces. All four collections are
 * public and mutable, so any caller can read or change them after loading.
 */
package com.baidu.homework.livecommon.emotion;

import com.baidu.homework_livecommon.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EmotionTable {
    /**
     * Keys are bare names without the brackets that iconToText adds, and lookup is exact, so a
     * caller holding bracketed text must strip the brackets first.
     */
    public static final HashMap<String, Integer> textToIcon = new HashMap<String, Integer>();
    /**
     * Values are in bracketed form, so looking up an icon gives text ready to insert into a
     * message.
     */
    public static final HashMap<Integer, String> iconToText = new HashMap<Integer, String>();
    /**
     * If this list is passed to EmotionPanelPager with 27 emotions per page, entries 0 to 26 fill
     * the first page and entries 27 to 49 fill the second.
     */
    public static final ArrayList<Integer> allIcons = new ArrayList<Integer>();
    /**
     * Final but not yet assigned; the static block below assigns it once, after the other tables
     * are filled.
     */
    public static final ArrayList<Integer> highlightIcons;

    static {
        // Each explicit index equals the list's current size, so these calls append in order;
        // inserting a face in the middle would shift every later index and change which face a
        // panel index refers to.
        allIcons.add(0, R.drawable.write_face_01);
        allIcons.add(1, R.drawable.write_face_02);
        allIcons.add(2, R.drawable.write_face_03);
        allIcons.add(3, R.drawable.write_face_04);
        allIcons.add(4, R.drawable.write_face_05);
        allIcons.add(5, R.drawable.write_face_06);
        allIcons.add(6, R.drawable.write_face_07);
        allIcons.add(7, R.drawable.write_face_08);
        allIcons.add(8, R.drawable.write_face_09);
        allIcons.add(9, R.drawable.write_face_10);
        allIcons.add(10, R.drawable.write_face_11);
        allIcons.add(11, R.drawable.write_face_12);
        allIcons.add(12, R.drawable.write_face_13);
        allIcons.add(13, R.drawable.write_face_14);
        allIcons.add(14, R.drawable.write_face_15);
        allIcons.add(15, R.drawable.write_face_16);
        allIcons.add(16, R.drawable.write_face_17);
        allIcons.add(17, R.drawable.write_face_18);
        allIcons.add(18, R.drawable.write_face_19);
        allIcons.add(19, R.drawable.write_face_20);
        allIcons.add(20, R.drawable.write_face_21);
        allIcons.add(21, R.drawable.write_face_22);
        allIcons.add(22, R.drawable.write_face_23);
        allIcons.add(23, R.drawable.write_face_24);
        allIcons.add(24, R.drawable.write_face_25);
        allIcons.add(25, R.drawable.write_face_26);
        allIcons.add(26, R.drawable.write_face_27);
        allIcons.add(27, R.drawable.write_face_28);
        allIcons.add(28, R.drawable.write_face_29);
        allIcons.add(29, R.drawable.write_face_30);
        allIcons.add(30, R.drawable.write_face_31);
        allIcons.add(31, R.drawable.write_face_32);
        allIcons.add(32, R.drawable.write_face_33);
        allIcons.add(33, R.drawable.write_face_34);
        allIcons.add(34, R.drawable.write_face_35);
        allIcons.add(35, R.drawable.write_face_36);
        allIcons.add(36, R.drawable.write_face_37);
        allIcons.add(37, R.drawable.write_face_38);
        allIcons.add(38, R.drawable.write_face_39);
        allIcons.add(39, R.drawable.write_face_40);
        allIcons.add(40, R.drawable.write_face_41);
        allIcons.add(41, R.drawable.write_face_42);
        allIcons.add(42, R.drawable.write_face_43);
        allIcons.add(43, R.drawable.write_face_44);
        allIcons.add(44, R.drawable.write_face_45);
        allIcons.add(45, R.drawable.write_face_46);
        allIcons.add(46, R.drawable.write_face_47);
        allIcons.add(47, R.drawable.write_face_48);
        allIcons.add(48, R.drawable.write_face_49);
        // Last entry, so the list holds 50 ids, the same count as each map below.
        allIcons.add(49, R.drawable.write_face_50);

        // Each name appears once; a repeated key would silently replace the earlier id, because
        // HashMap.put overwrites.
        textToIcon.put("呵呵", R.drawable.write_face_01);
        textToIcon.put("哈哈", R.drawable.write_face_02);
        textToIcon.put("吐舌", R.drawable.write_face_03);
        textToIcon.put("啊", R.drawable.write_face_04);
        textToIcon.put("酷", R.drawable.write_face_05);
        textToIcon.put("怒", R.drawable.write_face_06);
        textToIcon.put("开心", R.drawable.write_face_07);
        textToIcon.put("汗", R.drawable.write_face_08);
        textToIcon.put("泪", R.drawable.write_face_09);
        textToIcon.put("黑线", R.drawable.write_face_10);
        textToIcon.put("鄙视", R.drawable.write_face_11);
        textToIcon.put("不高兴", R.drawable.write_face_12);
        textToIcon.put("真棒", R.drawable.write_face_13);
        textToIcon.put("钱", R.drawable.write_face_14);
        textToIcon.put("疑问", R.drawable.write_face_15);
        textToIcon.put("阴险", R.drawable.write_face_16);
        textToIcon.put("吐", R.drawable.write_face_17);
        textToIcon.put("咦", R.drawable.write_face_18);
        textToIcon.put("委屈", R.drawable.write_face_19);
        textToIcon.put("花心", R.drawable.write_face_20);
        // The tilde is part of the key and must appear in any text that is matched against it.
        textToIcon.put("呼~", R.drawable.write_face_21);
        textToIcon.put("笑眼", R.drawable.write_face_22);
        textToIcon.put("冷", R.drawable.write_face_23);
        textToIcon.put("太开心", R.drawable.write_face_24);
        textToIcon.put("滑稽", R.drawable.write_face_25);
        textToIcon.put("勉强", R.drawable.write_face_26);
        textToIcon.put("狂汗", R.drawable.write_face_27);
        textToIcon.put("乖", R.drawable.write_face_28);
        textToIcon.put("睡觉", R.drawable.write_face_29);
        textToIcon.put("惊哭", R.drawable.write_face_30);
        textToIcon.put("生气", R.drawable.write_face_31);
        textToIcon.put("惊讶", R.drawable.write_face_32);
        textToIcon.put("喷", R.drawable.write_face_33);
        textToIcon.put("爱心", R.drawable.write_face_34);
        textToIcon.put("心碎", R.drawable.write_face_35);
        textToIcon.put("玫瑰", R.drawable.write_face_36);
        textToIcon.put("礼物", R.drawable.write_face_37);
        textToIcon.put("彩虹", R.drawable.write_face_38);
        textToIcon.put("星星月亮", R.drawable.write_face_39);
        textToIcon.put("太阳", R.drawable.write_face_40);
        textToIcon.put("钱币", R.drawable.write_face_41);
        textToIcon.put("灯泡", R.drawable.write_face_42);
        textToIcon.put("茶杯", R.drawable.write_face_43);
        textToIcon.put("蛋糕", R.drawable.write_face_44);
        textToIcon.put("音乐", R.drawable.write_face_45);
        // Latin keys are stored in the case shown, and HashMap lookup is case-sensitive.
        textToIcon.put("HAHA", R.drawable.write_face_46);
        textToIcon.put("胜利", R.drawable.write_face_47);
        textToIcon.put("大拇指", R.drawable.write_face_48);
        textToIcon.put("弱", R.drawable.write_face_49);
        textToIcon.put("OK", R.drawable.write_face_50);

        // The reverse of textToIcon, with brackets added; keys here are drawable ids, so two icons
        // could share one text without either being lost.
        iconToText.put(R.drawable.write_face_01, "[呵呵]");
        iconToText.put(R.drawable.write_face_02, "[哈哈]");
        iconToText.put(R.drawable.write_face_03, "[吐舌]");
        iconToText.put(R.drawable.write_face_04, "[啊]");
        iconToText.put(R.drawable.write_face_05, "[酷]");
        iconToText.put(R.drawable.write_face_06, "[怒]");
        iconToText.put(R.drawable.write_face_07, "[开心]");
        iconToText.put(R.drawable.write_face_08, "[汗]");
        iconToText.put(R.drawable.write_face_09, "[泪]");
        iconToText.put(R.drawable.write_face_10, "[黑线]");
        iconToText.put(R.drawable.write_face_11, "[鄙视]");
        iconToText.put(R.drawable.write_face_12, "[不高兴]");
        iconToText.put(R.drawable.write_face_13, "[真棒]");
        iconToText.put(R.drawable.write_face_14, "[钱]");
        iconToText.put(R.drawable.write_face_15, "[疑问]");
        iconToText.put(R.drawable.write_face_16, "[阴险]");
        iconToText.put(R.drawable.write_face_17, "[吐]");
        iconToText.put(R.drawable.write_face_18, "[咦]");
        iconToText.put(R.drawable.write_face_19, "[委屈]");
        iconToText.put(R.drawable.write_face_20, "[花心]");
        iconToText.put(R.drawable.write_face_21, "[呼~]");
        iconToText.put(R.drawable.write_face_22, "[笑眼]");
        iconToText.put(R.drawable.write_face_23, "[冷]");
        iconToText.put(R.drawable.write_face_24, "[太开心]");
        iconToText.put(R.drawable.write_face_25, "[滑稽]");
        iconToText.put(R.drawable.write_face_26, "[勉强]");
        iconToText.put(R.drawable.write_face_27, "[狂汗]");
        iconToText.put(R.drawable.write_face_28, "[乖]");
        iconToText.put(R.drawable.write_face_29, "[睡觉]");
        iconToText.put(R.drawable.write_face_30, "[惊哭]");
        iconToText.put(R.drawable.write_face_31, "[生气]");
        iconToText.put(R.drawable.write_face_32, "[惊讶]");
        iconToText.put(R.drawable.write_face_33, "[喷]");
        iconToText.put(R.drawable.write_face_34, "[爱心]");
        iconToText.put(R.drawable.write_face_35, "[心碎]");
        iconToText.put(R.drawable.write_face_36, "[玫瑰]");
        iconToText.put(R.drawable.write_face_37, "[礼物]");
        iconToText.put(R.drawable.write_face_38, "[彩虹]");
        iconToText.put(R.drawable.write_face_39, "[星星月亮]");
        iconToText.put(R.drawable.write_face_40, "[太阳]");
        iconToText.put(R.drawable.write_face_41, "[钱币]");
        iconToText.put(R.drawable.write_face_42, "[灯泡]");
        iconToText.put(R.drawable.write_face_43, "[茶杯]");
        iconToText.put(R.drawable.write_face_44, "[蛋糕]");
        iconToText.put(R.drawable.write_face_45, "[音乐]");
        iconToText.put(R.drawable.write_face_46, "[haha]");
        iconToText.put(R.drawable.write_face_47, "[胜利]");
        iconToText.put(R.drawable.write_face_48, "[大拇指]");
        iconToText.put(R.drawable.write_face_49, "[弱]");
        // Final mapping, so every id in allIcons now has a text form.
        iconToText.put(R.drawable.write_face_50, "[OK]");

        // Created here rather than at the declaration; Java allows a static final field to be
        // assigned exactly once inside the static initializer.
        highlightIcons = new ArrayList<Integer>();
        // The subset is faces 11 through 19, nine ids in list order.
        highlightIcons.add(0, R.drawable.write_face_11);
        highlightIcons.add(1, R.drawable.write_face_12);
        highlightIcons.add(2, R.drawable.write_face_13);
        highlightIcons.add(3, R.drawable.write_face_14);
        highlightIcons.add(4, R.drawable.write_face_15);
        highlightIcons.add(5, R.drawable.write_face_16);
        highlightIcons.add(6, R.drawable.write_face_17);
        highlightIcons.add(7, R.drawable.write_face_18);
        // Last of the nine; these ids also appear in allIcons, so the same drawable is in both
        // lists.
        highlightIcons.add(8, R.drawable.write_face_19);

    }
}
