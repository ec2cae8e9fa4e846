/*
 * Receives the QQ wallet payment result. On creation, and on each later intent, the activity hands
 * the intent to a QQPayApi handler built with the configured QQ app id, passing itself as the
 * callback. The result arrives in onResult, is forwarded to the shared PayManager, and then the
 * activity finishes. Each method first asks Robust's PatchProxy whether a loaded patch takes over
 * the call.
 */
package com.syronix.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import qqapi.QQApiHelper;

import app.callback3.ResultCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import qqpay.QQPayApi;

import model.BaseAdInfo;

import qqpay.QqPayResponseSuccess;

import com.syronix.pay.PayManager;

import app.pay2.PayConfig;

import pay.Logger2;

/**
 * QQ钱包支付结果回调页面
 */
public class QQWalletCallbackActivity extends Activity implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate; onNewIntent uses it without a null check, so it relies on onCreate
     * having run first.
     */
    public QQPayApi handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When a patch handles the call, isSupported is true and the rest of the method is
        // skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 9823,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        handler = QQApiHelper.create(this, PayConfig.qqAppId);
        handler.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this,
                changeQuickRedirect, false, 9824,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer intent rather
        // than the one that first launched the page.
        setIntent(intent);
        handler.handleIntent(intent, this);
    }

    @Override
    public final void onResult(QqPayResponseSuccess resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this,
                changeQuickRedirect, false, 9825,
                new Class[]{BaseAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("qq支付结果回调");
        // The shared PayManager receives the result, and then the page closes because it only
        // exists to relay it.
        PayManager.getInstance().onQqPayResult(resp);
        finish();
    }
}
