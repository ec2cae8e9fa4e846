/*
 * Callback for views that redraw when ModuleManager's selected grade string changes.
 */
package com.dradenor.imp.module

interface IGrade {
    /**
     * 刷新年级信息
     */
    fun refreshGradeInfo(gradeStr: String)
}
