/*
 * Callback that receives a refreshed grade info string.
 */
package com.dradenor.imp.module;

public interface GradeInfoListener {
    void refreshGradeInfo(String str);
}
