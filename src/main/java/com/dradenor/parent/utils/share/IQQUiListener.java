/*
 * Lets QQShareUtils hand its IUiListener to the activity that started a share.
 */
package com.dradenor.parent.utils.share;

import com.tencent.tauth.IUiListener;

/**
 * 接收QQ分享回调监听器
 */
public interface IQQUiListener {
    void setIUiListener(IUiListener IUiListener);
}
