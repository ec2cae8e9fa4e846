/*
 * Tests the pay support code under Robolectric in three parts. PayInfoFormatter.parsePriceReq maps
 * a JSON order onto a PurchaseIntentWithPriceReq. checkEnvReady fails at once when
 * isHuaweiSupported is false. PayManager.handleHuaweiPayResult turns purchase return codes into
 * PayStatus values and passes them to the registered callback.
 */
package com.syronix.pay.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.syronix.pay.support.huawei.PayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.pay2.PayManager;
import app.pay2.PayStatus;

@RunWith(RobolectricTestRunner.class)
public class PayInfoFormatterTest {

    @Test
    public void huaweiPayOrderIsReadFromTheServersJson() {
        // Fields are read by JSON name. Only productId, amount and developerPayload are checked,
        // and amount stays the string "9.90".
        PurchaseIntentWithPriceReq req = PayInfoFormatter.parsePriceReq("{\"priceType\":0,\"productId\":\"p1\","
                + "\"productName\":\"VIP\",\"amount\":\"9.90\",\"country\":\"CN\",\"currency\":\"CNY\","
                + "\"sdkChannel\":\"1\",\"serviceCatalog\":\"X6\",\"developerPayload\":\"order-7\"}");
        assertEquals("p1", req.getProductId());
        assertEquals("9.90", req.getAmount());
        assertEquals("order-7", req.getDeveloperPayload());
    }

    @Test
    public void outsideTheHuaweiChannelTheStoreIsNeverAsked() {
        // The rest of this test depends on the support check being false under the test runner.
        assertFalse(PayInfoFormatter.isHuaweiSupported());
        List<Exception> failures = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The failure has to arrive synchronously, because the list is checked right after this
        // call returns.
        PayInfoFormatter.checkEnvReady(activity, new PayCallback() {
            @Override
            public void onSuccess() {
                throw new AssertionError("the store must not be ready");
            }

            @Override
            public void onFail(Exception e) {
                failures.add(e);
            }
        });
        assertEquals(1, failures.size());
        // onFail is called with null rather than an exception.
        assertNull(failures.get(0));
    }

    @Test
    public void aHuaweiPurchaseResultReadsPaidCancelledOrFailedByItsReturnCode() {
        List<PayStatus> results = new ArrayList<>();
        // getInstance hands back a shared PayManager, so the finally block clears the callback and
        // no later test sees it.
        PayManager.getInstance().setCallback((status, type) -> results.add(status));
        try {
            // Codes are handled in order, so results line up one to one with the expected list: 0
            // gives paid, 60000 cancelled, 60051 failed.
            for (int returnCode : new int[]{0, 60000, 60051}) {
                PurchaseResultInfo info = new PurchaseResultInfo();
                info.setReturnCode(returnCode);
                PayManager.getInstance().handleHuaweiPayResult(info);
            }
        } finally {
            PayManager.getInstance().setCallback(null);
        }
        assertEquals(List.of(PayStatus.PAY_SUCCESS, PayStatus.PAY_CANCEL, PayStatus.PAY_FAIL), results);
    }
}
