/*
 * Lets a component refit its layout when the video size changes.
 */
package com.dradenor.sdk.player.ui.component;

/**
 * 组件继承该接口，用来适配layout size变化
 */

public interface LayoutSizeAware {
    void updateLayoutParamsBaseVideoSize();
}
