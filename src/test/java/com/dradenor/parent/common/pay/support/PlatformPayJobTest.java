/*
 * Drives the pay actions a web page can send through its WebView against stubbed server paths. The
 * cashier test dispatches platformPay, opens the activity that the page started, and checks the
 * amount and product name from the cashier reply. It then clicks pay: the coin pay reply has a
 * nonzero errNo, the status query that follows appears in the server log with order 88, and the
 * cashier stays open. The second test gives an empty data string for the unified order and expects
 * the waiting dialog shown at dispatch to close. The third sends backup_FIRE with an escaped order
 * JSON and reads a negative status from the WebView's last loaded script.
 */
package com.dradenor.parent.common.pay.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

/**
 * J10: a page asks to pay (platformPay); the cashier shows the server's order, and a study-coin pay that the server
 * refuses is checked with the server (still unpaid) and the cashier stays open, no order handed back. A page's own pay
 * (backup_FIRE) through the pay SDK that the start set up is answered with its failure (no WeChat here).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformPayJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void cashierShowsTheOrderAndAnUnpaidPayIsNotConfirmed() throws Exception {
        // A totalFee of 1990 is shown on the cashier as ¥ 19.90, that is 1990 divided by 100.
        start.reply("/support/pay/cashier", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"coin\":500,\"totalFee\":1990,\"reduceFee\":0,\"quantity\":1,"
                + "\"product\":{\"name\":\"VIP month\",\"priceString\":\"Price\",\"serviceId\":12,\"itemId\":34,\"desc\":[{\"key\":\"Term\",\"value\":\"30 days\"}]},"
                + "\"payChannels\":[{\"channelId\":1,\"payChannel\":\"COIN\",\"name\":\"Coins\",\"selected\":1}]}}");
        // Both orderId 88 and payParam order=88 must reappear in the later status query.
        start.reply("/support/pay/unified", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"orderId\":88,\"payParam\":\"order=88\"}}");
        // This nonzero errNo is the refused coin pay that leads the cashier to query the order's
        // status.
        start.reply("/pay/api/zybcoinpay", "{\"errNo\":3001,\"errstr\":\"coins short\",\"data\":{}}");
        // A payStatus of 0 is the still-unpaid answer, so the cashier must not close.
        start.reply("/vippayui/pay/status", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"payStatus\":0}}");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://parent-expand/page/vip");
        page.getWebView().dispatchAction("{\"action\":\"platformPay\",\"callback\":\"cb\",\"data\":{\"serverId\":12,\"itemId\":34,\"orderNum\":1}}");
        // platformPay starts the cashier through an intent, and the shadow hands over that intent
        // so start.open can build the activity.
        Intent next = shadowOf(page).getNextStartedActivity();
        PlatformPayActivity cashier = start.open(next);
        // The channel text becoming non-empty marks the cashier reply as applied; this wait is not
        // asserted, so a timeout shows up as a failed amount check.
        AppStart.await(() -> cashier.getPayChannel().length() > 0);
        assertEquals("¥ 19.90", ((TextView) cashier.findViewById(R.id.amount)).getText().toString());
        assertEquals("VIP month", cashier.getProductNameText().getText().toString());

        cashier.findViewById(R.id.btn_pay).performClick();
        // the coin pay failed: the cashier asks the server whether order 88 is paid after all (it is not)
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/vippayui/pay/status fields={")));
        // The two substrings show the payParam logged under key p and the orderId among the status
        // query's fields.
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("p=order=88}"));
        assertTrue(start.server.log().toString().contains("orderId=88}"));
        // Idling lets any finish call queued after the status reply run before isFinishing is
        // checked.
        AppStart.idle();
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void anEmptyOrderReplyTakesTheWaitingDialogAway() throws Exception {
        // The data here is an empty string rather than an object, and the dialog must still be
        // dismissed.
        start.reply("/support/pay/unified", "{\"errNo\":0,\"errstr\":\"\",\"data\":\"\"}");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://parent-expand/page/vip");
        page.getWebView().dispatchAction("{\"action\":\"commonFePay\",\"callback\":\"cb\",\"data\":{\"type\":1,\"items\":\"[34]\",\"totalFee\":1990}}");
        // The dialog is already showing straight after dispatch, before the request appears in the
        // log.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/support/pay/unified")));
        // getLatestDialog is read again on each poll, and the last dialog shown must be gone.
        assertTrue(AppStart.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aPagesWeChatPayIsAnsweredUnpaid() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://parent-expand/page/vip");
        // The quotes are escaped twice, once for the Java string and once more so the order stays
        // a JSON string inside the info field.
        String order = "{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p1\\\",\\\"prepayid\\\":\\\"88\\\",\\\"package\\\":\\\"Sign=WXPay\\\","
                + "\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":\\\"1\\\",\\\"sign\\\":\\\"s\\\"}";
        page.getWebView().dispatchAction("{\"action\":\"backup_FIRE\",\"callback\":\"cb\",\"data\":{\"channel\":2,\"source\":1,\"info\":\"" + order + "\"}}");
        AppStart.idle();
        String answer = ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
        // Only the prefix up to the minus sign is checked, so any negative status passes.
        assertTrue(answer, answer.startsWith("javascript:if(window&&window.cb){window.cb({\"code\":200,\"data\":{\"status\":-"));
    }
}
