/*
 * Lists three gender values, each pairing an integer code 0, 1 or 2 with a Chinese label; the enum
 * declares no getters for either.
 */
package com.baidu.homework.livecommon.widget.gender;

public enum Gender {
    /**
     * 未知
     */
    UNKNOWN(0, "未知"),
    /**
     * 男
     */
    MALE(1, "男"),
    /**
     * 女
     */
    FEMALE(2,"女");

    private int code;
    private String label;

    private Gender(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
