package com.homework.fastad.util;

import com.homework.fastad.model.CodePos;

/**
 * Which code positions the click-mixture strategy leaves out: the app's own API ads, which carry
 * their own click strategy in their material.
 */
public final class CodePosPolicy {
    private CodePosPolicy() {
    }

    public static boolean isExcluded(CodePos codePos) {
        return codePos == null || codePos.isApi();
    }
}
