/*
 * Wraps one label string, set at construction and read through getLabel.
 */
package com.baidu.homework.activity.live.main.label;

public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
