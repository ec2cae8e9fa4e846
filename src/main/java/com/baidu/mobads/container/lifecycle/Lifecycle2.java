/*
 * Contract for objects that report usability, pause and release.
 */
package com.baidu.mobads.container.lifecycle;

public interface Lifecycle2 {

    /**
     * 是否是一个可用的状态.
     */
    boolean isActive();

    /**
     * 暂停.
     */
    void pause();

    /**
     * 释放
     */
    void release();
}
