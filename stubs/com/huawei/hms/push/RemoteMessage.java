// Stand-in for the Huawei HMS Push SDK (not served by any registry): called members only.

package com.huawei.hms.push;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A push message, read from the JSON that carries it. */
public class RemoteMessage {
    private final JSONObject json;

    /**
     * Every getter, including those of Notification, reads this JSONObject on each call. The HMS
     * class is built from a Bundle instead.
     */
    public RemoteMessage(JSONObject json) {
        this.json = json;
    }

    public String getCollapseKey() {
        return json.optString("collapseKey", null);
    }

    public String getData() {
        return json.optString("data", null);
    }

    public String getMessageId() {
        return json.optString("messageId", null);
    }

    public String getMessageType() {
        return json.optString("messageType", null);
    }

    public String getTo() {
        return json.optString("to", null);
    }

    public String getFrom() {
        return json.optString("from", null);
    }

    public String getToken() {
        return json.optString("token", null);
    }

    public int getOriginalUrgency() {
        return json.optInt("originalUrgency");
    }

    public int getUrgency() {
        return json.optInt("urgency");
    }

    public int getTtl() {
        return json.optInt("ttl");
    }

    public int getSendMode() {
        return json.optInt("sendMode");
    }

    public int getReceiptMode() {
        return json.optInt("receiptMode");
    }

    public long getSentTime() {
        return json.optLong("sentTime");
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        String data = getData();
        if (data == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(data);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return map;
        }
        return map;
    }

    public Notification getNotification() {
        JSONObject notification = json.optJSONObject("notification");
        return notification == null ? null : new Notification(notification);
    }

    /** The notification part of a message. */
    public static class Notification {
        private final JSONObject json;

        Notification(JSONObject json) {
            this.json = json;
        }

        public String getTitle() {
            return json.optString("title", null);
        }

        public String getTitleLocalizationKey() {
            return json.optString("titleLocalizationKey", null);
        }

        public String getTitleLocalizationArgs() {
            return json.optString("titleLocalizationArgs", null);
        }

        public String getBody() {
            return json.optString("body", null);
        }

        public String getBodyLocalizationKey() {
            return json.optString("bodyLocalizationKey", null);
        }

        public String getBodyLocalizationArgs() {
            return json.optString("bodyLocalizationArgs", null);
        }

        public String getIcon() {
            return json.optString("icon", null);
        }

        public String getSound() {
            return json.optString("sound", null);
        }

        public String getTag() {
            return json.optString("tag", null);
        }

        public String getColor() {
            return json.optString("color", null);
        }

        public String getClickAction() {
            return json.optString("clickAction", null);
        }

        public String getIntentUri() {
            return json.optString("intentUri", null);
        }

        public String getChannelId() {
            return json.optString("channelId", null);
        }

        public String getLightSettings() {
            return json.optString("lightSettings", null);
        }

        public String getTicker() {
            return json.optString("ticker", null);
        }

        public String getVibrateConfig() {
            return json.optString("vibrateConfig", null);
        }

        public boolean isDefaultLight() {
            return json.optBoolean("defaultLight");
        }

        public boolean isDefaultSound() {
            return json.optBoolean("defaultSound");
        }

        public boolean isDefaultVibrate() {
            return json.optBoolean("defaultVibrate");
        }

        public boolean isLocalOnly() {
            return json.optBoolean("localOnly");
        }

        public boolean isAutoCancel() {
            return json.optBoolean("autoCancel");
        }

        public Integer getWhen() {
            return json.has("when") ? json.optInt("when") : null;
        }

        public Integer getBadgeNumber() {
            return json.has("badgeNumber") ? json.optInt("badgeNumber") : null;
        }

        public Integer getImportance() {
            return json.has("importance") ? json.optInt("importance") : null;
        }

        public Integer getVisibility() {
            return json.has("visibility") ? json.optInt("visibility") : null;
        }

        public int getNotifyId() {
            return json.optInt("notifyId");
        }

        public Uri getImageUrl() {
            String url = json.optString("imageUrl", null);
            return url == null ? null : Uri.parse(url);
        }

        public Uri getLink() {
            String link = json.optString("link", null);
            return link == null ? null : Uri.parse(link);
        }
    }
}
