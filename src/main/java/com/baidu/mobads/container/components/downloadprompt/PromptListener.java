/*
 * Callback the prompt uses to report the user's choice: confirm, cancel or dismissal.
 */
package com.baidu.mobads.container.components.downloadprompt;

public interface PromptListener {
    /**
     * 确定
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();

    /**
     * 关闭
     */
    void onDismiss();
}
