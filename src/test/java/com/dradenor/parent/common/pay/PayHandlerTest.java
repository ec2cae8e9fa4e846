/*
 * Feeds PayHandler hand-built Messages and reads back what it hands the callback, with what
 * selecting the channel. Channel 2 carries a pay response object, channel 1 a result string with a
 * resultStatus field, and channel 9 a Boolean. The callback is held only through a WeakReference,
 * so the test keeps it in a final field to keep it reachable. Each delivery returns the status the
 * callback last stored.
 */
package com.dradenor.parent.common.pay;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

import qqpay.QqPayResponseSuccess;

@RunWith(RobolectricTestRunner.class)
public class PayHandlerTest {

    /** Status handed to the pay helper: 0 success, 1 failure, 2 cancel; -1 before any result. */
    private int status = -1;
    /**
     * The channel reported with the last status, or -1 until the first callback.
     */
    private int channel = -1;
    private final PayCallBack callBack = (s, c) -> {
        status = s;
        channel = c;
    };
    private final PayHandler handler = new PayHandler(new WeakReference<>(callBack));

    /**
     * Calling handleMessage directly needs no looper, so the callback has already run when status
     * is read.
     */
    private int deliver(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.handleMessage(msg);
        // If the handler made no callback, the status left by the previous delivery would be
        // returned.
        return status;
    }

    private static QqPayResponseSuccess qqResponse(int retCode, String retMsg, boolean pending) {
        QqPayResponseSuccess response = new QqPayResponseSuccess();
        response.retCode = retCode;
        response.retMsg = retMsg;
        response.pending = pending;
        return response;
    }

    @Test
    public void qqWalletResultsBecomeTheHelpersStatus() {
        assertEquals(0, deliver(2, qqResponse(0, "", false)));
        assertEquals(2, channel);
        // a paid order that is still pending is not reported as paid
        assertEquals(1, deliver(2, qqResponse(0, "", true)));
        assertEquals(2, deliver(2, qqResponse(-1, "", false)));
        // With retCode -2, the outcome depends on retMsg: this message gives cancel (2) and the
        // next one gives failure (1).
        assertEquals(2, deliver(2, qqResponse(-2, "用户主动放弃支付", false)));
        assertEquals(1, deliver(2, qqResponse(-2, "签名错误", false)));
        // a response that is no pay response stays a failure
        BaseResponse other = new BaseResponse();
        other.retCode = 0;
        // A plain BaseResponse with retCode 0 still counts as failure, so success needs the
        // subtype built in qqResponse.
        assertEquals(1, deliver(2, other));
    }

    @Test
    public void alipayAndStudyCoinResultsBecomeTheHelpersStatus() {
        // The status is read from the braces after resultStatus: 9000 and 8000 give 0, 6001 gives
        // 2, and 6002 gives 1.
        assertEquals(0, deliver(1, "resultStatus={9000};memo={};result={ok}"));
        assertEquals(0, deliver(1, "resultStatus={8000};memo={};result={}"));
        assertEquals(2, deliver(1, "resultStatus={6001};memo={};result={}"));
        assertEquals(1, deliver(1, "resultStatus={6002};memo={};result={}"));
        assertEquals(0, deliver(9, Boolean.TRUE));
        assertEquals(1, deliver(9, Boolean.FALSE));
        assertEquals(9, channel);
    }
}
