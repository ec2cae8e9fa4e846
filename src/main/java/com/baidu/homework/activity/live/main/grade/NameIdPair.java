/*
 * Pairs a display name with an integer id in public, mutable fields.
 */
package com.baidu.homework.activity.live.main.grade;

public class NameIdPair {
    public String name;
    public int id;

    public NameIdPair(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
