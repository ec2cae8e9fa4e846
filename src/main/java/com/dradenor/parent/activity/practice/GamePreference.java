/*
 * Defines five preference keys under the namespace "GamePreference"; get, get(Class) and set pass
 * the constant itself to PreferenceValues, and getDefaultValue returns the final value fixed at
 * construction.
 */
package com.dradenor.parent.activity.practice;

import com.baidu.homework.common.utils.TypedPreferenceKeys;
import com.baidu.homework.common.utils.PreferenceValues;
import com.meituan.robust.ChangeQuickRedirect;

public enum GamePreference implements TypedPreferenceKeys.b_2 {
    /**
     * These three keys have a null default, unlike the string and boolean defaults below, so
     * callers of getDefaultValue must handle null.
     */
    KEY_GRADE_INFO(null),
    KEY_SEMESTER_INFO(null),
    KEY_BOOK_INFO(null),
    //保存挖矿页面选中的条目
    KEY_LIST_SELECT_ID(""),
    //练完题查看奖章时，是否需要弹窗
    PRACTICE_SHOW_LOOK_MEDAL_PROMPT(false);

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object defaultValue;

    GamePreference(Object value) {
        defaultValue = value;
    }

    public Object get() {
        return PreferenceValues.a(this);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceValues.b(this, cls);
    }

    public void set(Object value) {
        PreferenceValues.c(this, value);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "GamePreference";
    }
}
