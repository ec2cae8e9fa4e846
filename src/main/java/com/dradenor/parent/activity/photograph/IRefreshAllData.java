/*
 * Contract for asking an implementer to reload all of its page data.
 */
package com.dradenor.parent.activity.photograph;

/**
 * 刷新所有页面数据
 */
public interface IRefreshAllData {
    void loadAllData();
}
