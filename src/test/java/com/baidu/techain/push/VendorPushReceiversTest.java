/*
 * Calls each push receiver or service directly and reads the broadcasts it sends through the
 * Robolectric application's shadow. Every test checks the broadcast extras by name, including the
 * message type, the registration id and the error code. Index positions in sent() count every
 * broadcast made so far in a test, so the checks depend on the order of the calls.
 */
package com.baidu.techain.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.push.BaseException;
import com.huawei.hms.push.RemoteMessage;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VendorPushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the broadcasts sent so far in order; an index in it counts every broadcast made
     * during the test.
     */
    private List<Intent> sent() {
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void aClickedMiuiNotificationReachesTheAppWithItsContent() {
        new MIUIPushReceiver().onNotificationMessageClicked(app,
                new MiPushMessage("m1", "alias", "topic", "account", "{\"url\":\"app://x\"}"));

        Intent event = sent().get(0);
        // The broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), event.getPackage());
        assertEquals("onNotificationClicked", event.getStringExtra("method"));
        assertEquals("{\"url\":\"app://x\"}", event.getStringExtra("content"));
        // This receiver reports type 1, while MZPushReceiver below reports type 2.
        assertEquals(1, event.getIntExtra("type", -1));
        assertEquals("m1", event.getStringExtra("messageId"));
    }

    @Test
    public void registerResultsAreReportedPerChannel() {
        MIUIPushReceiver miui = new MIUIPushReceiver();
        miui.onReceiveRegisterResult(app, new MiPushCommandMessage("set-alias", Collections.singletonList("a"), 0));
        // A command other than "register" broadcasts nothing.
        assertTrue(sent().isEmpty());
        miui.onReceiveRegisterResult(app, new MiPushCommandMessage("register", Arrays.asList("reg-1"), 0));
        // The key is spelled "regestId" and must be read with that spelling.
        assertEquals("reg-1", sent().get(0).getStringExtra("regestId"));

        new MZPushReceiver().onRegisterStatus(app, null);
        // A null register status sends no broadcast, so the count stays at one.
        assertEquals(1, sent().size());
        new MZPushReceiver().onNotificationClicked(app, new MzPushMessage("{\"k\":1}"));
        assertEquals(2, sent().get(1).getIntExtra("type", -1));
    }

    @Test
    public void hmsTokenErrorsAndMessagesAreForwarded() throws Exception {
        HWPushMsgService service = Robolectric.setupService(HWPushMsgService.class);
        // A token error is sent with an empty token string and the exception's code as errCode.
        service.onTokenError(new BaseException(907122036));
        Intent tokenError = sent().get(0);
        assertEquals("", tokenError.getStringExtra("token"));
        assertEquals(907122036, tokenError.getIntExtra("errCode", 0));

        service.onMessageReceived(new RemoteMessage(new JSONObject("{\"messageId\":\"9\",\"data\":\"d\"}")));
        Intent message = sent().get(1);
        // A received message is sent with event_type 10, and its details travel as JSON under
        // "msg".
        assertEquals(10, message.getIntExtra("event_type", 0));
        JSONObject msg = new JSONObject(message.getStringExtra("msg"));
        // The message id comes through under the lowercase key "messageid", and "to" is an empty
        // string.
        assertEquals("9", msg.getString("messageid"));
        assertEquals("", msg.getString("to"));
    }
}
