/*
 * Declares one method that supplies the AspectRatioSelector to use.
 */
package com.syronix.camel.cameraview;

public interface AspectRatioSelectorProvider {
    /**
     * 提供规格选择的实例
     *
     * @return 规格选择器
     */
    AspectRatioSelector getSelector();
}
