/*
 * Receives Huawei HMS push callbacks and forwards them to EventDispatcher. An incoming message is
 * flattened into a JSONObject, with an optional nested notification object. That JSON is
 * serialized to a string and dispatched in a Bundle tagged event_type 10. A new token and a token
 * failure are both reported as an onReceiveRegister intent with type 0, the same shape HWPushProxy
 * sends when it fetches a token itself, so listeners handle both paths alike. The remaining send
 * and lifecycle callbacks only call through to the base class.
 */
package com.baidu.techain.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.techain.event.EventDispatcher;
import com.baidu.techain.report.ErrorReporter;
import com.huawei.hms.push.BaseException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONObject;

public class HWPushMsgService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The base class runs first, so this forwarding is added on top of the default HMS
        // handling rather than replacing it.
        super.onMessageReceived(message);
        try {
            // Keys are flattened lower-case names; string fields pass through
            // EventDispatcher.orEmpty, while numeric, boolean and map fields are put as returned.
            JSONObject json = new JSONObject();
            json.put("collapsekey", EventDispatcher.orEmpty(message.getCollapseKey()));
            json.put("data", EventDispatcher.orEmpty(message.getData()));
            json.put("dataofmap", message.getDataOfMap());
            json.put("messageid", EventDispatcher.orEmpty(message.getMessageId()));
            json.put("messagetype", EventDispatcher.orEmpty(message.getMessageType()));
            json.put("originalUrgency", message.getOriginalUrgency());
            json.put("urgency", message.getUrgency());
            json.put("ttl", message.getTtl());
            json.put("senttime", message.getSentTime());
            json.put("sendmode", message.getSendMode());
            json.put("receiptmode", message.getReceiptMode());
            json.put("to", EventDispatcher.orEmpty(message.getTo()));
            json.put("from", EventDispatcher.orEmpty(message.getFrom()));
            json.put("token", EventDispatcher.orEmpty(message.getToken()));
            // The notification object is added only when HMS supplies one; data-only messages
            // produce JSON with no notification key, so consumers must treat it as optional.
            if (message.getNotification() != null) {
                JSONObject jsonN = new JSONObject();
                jsonN.put("title", EventDispatcher.orEmpty(message.getNotification().getTitle()));
                jsonN.put("titleLocalizationKey", EventDispatcher.orEmpty(message.getNotification().getTitleLocalizationKey()));
                jsonN.put("titleLocalizationArgs", EventDispatcher.orEmpty(message.getNotification().getTitleLocalizationArgs()));
                jsonN.put("body", EventDispatcher.orEmpty(message.getNotification().getBody()));
                jsonN.put("bodyLocalizationKey", EventDispatcher.orEmpty(message.getNotification().getBodyLocalizationKey()));
                jsonN.put("bodyLocalizationArgs", EventDispatcher.orEmpty(message.getNotification().getBodyLocalizationArgs()));
                jsonN.put("icon", EventDispatcher.orEmpty(message.getNotification().getIcon()));
                // Uri values are turned into strings, and a missing Uri becomes an empty string,
                // so the imageurl key is present in both branches.
                if (message.getNotification().getImageUrl() != null) {
                    jsonN.put("imageurl", EventDispatcher.orEmpty(message.getNotification().getImageUrl().toString()));
                } else {
                    jsonN.put("imageurl", "");
                }
                jsonN.put("sound", EventDispatcher.orEmpty(message.getNotification().getSound()));
                jsonN.put("tag", EventDispatcher.orEmpty(message.getNotification().getTag()));
                jsonN.put("color", EventDispatcher.orEmpty(message.getNotification().getColor()));
                jsonN.put("clickaction", EventDispatcher.orEmpty(message.getNotification().getClickAction()));
                jsonN.put("uri", EventDispatcher.orEmpty(message.getNotification().getIntentUri()));
                jsonN.put("channel", EventDispatcher.orEmpty(message.getNotification().getChannelId()));
                if (message.getNotification().getLink() != null) {
                    jsonN.put("link", EventDispatcher.orEmpty(message.getNotification().getLink().toString()));
                } else {
                    jsonN.put("link", "");
                }
                jsonN.put("notifyid", message.getNotification().getNotifyId());
                jsonN.put("defaultlight", message.getNotification().isDefaultLight());
                jsonN.put("defaultsound", message.getNotification().isDefaultSound());
                jsonN.put("defaultvibrate", message.getNotification().isDefaultVibrate());
                // Boxed numeric fields may be null; when, badgenumber and importance fall back to
                // 0 in that case.
                if (message.getNotification().getWhen() != null) {
                    jsonN.put("when", message.getNotification().getWhen().intValue());
                } else {
                    jsonN.put("when", 0);
                }
                jsonN.put("lightsettings", EventDispatcher.orEmpty(message.getNotification().getLightSettings()));
                jsonN.put("localonly", message.getNotification().isLocalOnly());
                if (message.getNotification().getBadgeNumber() != null) {
                    jsonN.put("badgenumber", message.getNotification().getBadgeNumber().intValue());
                } else {
                    jsonN.put("badgenumber", 0);
                }
                jsonN.put("autocancel", message.getNotification().isAutoCancel());
                if (message.getNotification().getImportance() != null) {
                    jsonN.put("importance", message.getNotification().getImportance().intValue());
                } else {
                    jsonN.put("importance", 0);
                }
                jsonN.put("ticker", EventDispatcher.orEmpty(message.getNotification().getTicker()));
                jsonN.put("vibrateconfig", EventDispatcher.orEmpty(message.getNotification().getVibrateConfig()));
                // Visibility falls back to -1 instead of 0 when absent, unlike the other boxed
                // fields.
                if (message.getNotification().getVisibility() != null) {
                    jsonN.put("visibility", message.getNotification().getVisibility().intValue());
                } else {
                    jsonN.put("visibility", -1);
                }
                json.put("notification", jsonN);
            }

            // Only the JSON text travels in the Bundle, under msg, and event_type 10 tells the
            // receiver how to read it; MIUIPushReceiver uses 11 for its own pass-through messages.
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", 10);
            bundle.putString("msg", json.toString());
            EventDispatcher.dispatch(this, bundle);
        } catch (Throwable e) {
            ErrorReporter.report();
        }
    }
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
    }

    @Override
    public void onMessageDelivered(String msgId, Exception e) {
        super.onMessageDelivered(msgId, e);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
    }

    /**
     * A fresh token is reported as a successful registration: type 0 marks the Huawei channel,
     * errCode 0 means no error, and extra is empty.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.putExtra("token", token);
        intent.putExtra("extra", "");
        intent.putExtra("errCode", 0);
        EventDispatcher.dispatch(this, "onReceiveRegister", intent);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        BaseException base = (BaseException) e;
        int errCode = base.getErrorCode();
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.putExtra("token", "");
        intent.putExtra("errCode", errCode);
        EventDispatcher.dispatch(this, "onReceiveRegister", intent);
    }

    /**
     * onBind, onStartCommand and onDestroy are overridden only to delegate to the base service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
