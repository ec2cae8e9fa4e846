package com.baidu.homework.base;

/**
 * A list dialog's option: its value (first) and the text shown for it (second).
 */
public class IntegerStringPair<F, S> {
    private final F first;
    private final S second;

    public IntegerStringPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
