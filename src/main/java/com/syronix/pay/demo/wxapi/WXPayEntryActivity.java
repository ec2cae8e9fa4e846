/*
 * Receives WeChat payment results. The WeChat SDK's IWXAPI is created in onCreate and parses the
 * launching intent, and any later intent from onNewIntent, then calls onResp on this activity.
 * Only responses of type COMMAND_PAY_BY_WX go to PayManager, after which the page finishes.
 */
package com.syronix.pay.demo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.syronix.pay.PayManager;

import pay.Logger2;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static ChangeQuickRedirect changeQuickRedirect;
    
	/**
	 * Created in onCreate; onNewIntent calls it unguarded, so it must not run before onCreate.
	 */
	public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
		// If a Robust patch handles the call, the original body is skipped entirely.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
				changeQuickRedirect, false, 9828,
				new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this,
				changeQuickRedirect, false, 9829,
				new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
        super.onNewIntent(intent);
        // Stores the new intent so getIntent reflects the latest launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	/**
	 * Requests from WeChat are ignored; this page only reacts to responses.
	 */
	@Override
	public final void onReq(BaseReq req) {
	}

	@Override
	public final void onResp(BaseResp resp) {
		if (PatchProxy.proxy(new Object[]{resp}, this,
				changeQuickRedirect, false, 9830,
				new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
			return;
		}
		Logger2.log("微信支付结果回调");
		// Responses of any other type are logged but neither forwarded nor closing the page, so it
		// stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayManager.getInstance().onWeixinPayResult(resp);
			finish();
		}
	}
}
