/*
 * Holds one game event's id, name, description, counter value, formatted value, visibility, icon
 * URI and player. It is built either from one JSON object of an event-list reply or from a Parcel.
 * writeToParcel writes the fields in the exact order the Parcel constructor reads them, so the two
 * must change together.
 */
package com.huawei.hms.jos.games.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONObject;

/**
 * 事件
 */
public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator<Event>() {

        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    private String eventId;

    private String name;

    private String description;

    private long value;

    private String formattedValue;

    private boolean visible;

    private Uri thumbnailUri;

    private Player gamePlayer;

    /**
     * Missing keys give empty strings, 0, and a Uri parsed from an empty string. Malformed JSON is
     * logged and leaves the fields at their defaults, except gamePlayer, which is set before
     * parsing and survives.
     */
    Event(String jsonData, Player player) {

        gamePlayer = player;
        try {
            JSONObject jsData = new JSONObject(jsonData);
            eventId = jsData.optString("eventId");
            name = jsData.optString("name");
            description = jsData.optString("description");
            thumbnailUri = Uri.parse(jsData.optString("iconImageUrl"));
            value = jsData.optLong("value");
            formattedValue = jsData.optString("formattedValue");

            // Only state 2 counts as visible; any other state, or a missing one, gives false.
            visible = jsData.optInt("state") == 2;
        } catch (Exception e) {
            HMSLog.e("Event", "new Event meet exception");
        }
    }

    private Event(Parcel in) {
        try {

            eventId = in.readString();
            name = in.readString();
            description = in.readString();
            value = in.readLong();
            formattedValue = in.readString();
            // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
            visible = in.readByte() != 0x00;
            // Both parcelables are read with this class's loader, after the string and primitive
            // fields, in the same order they are written.
            thumbnailUri = in.readParcelable(getClass().getClassLoader());
            gamePlayer = in.readParcelable(getClass().getClassLoader());
        } catch (Exception e) {
            HMSLog.e("Event", "parcel meet exception");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(value);
        dest.writeString(formattedValue);
        dest.writeByte((byte) (visible ? 0x01 : 0x00));
        dest.writeParcelable(thumbnailUri, flags);
        // 始终写入，读取时总会读取该字段；为null时写入空标记
        dest.writeParcelable(gamePlayer, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getEventId() {
        return eventId;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public String getName() {
        return name;
    }

    public Player getGamePlayer() {
        return gamePlayer;
    }

    public long getValue() {
        return value;
    }

    /**
     * Returns the formattedValue text from the JSON or Parcel unchanged; value is not reformatted
     * here.
     */
    public String getLocaleValue() {
        return formattedValue;
    }

    public boolean isVisible() {
        return visible;
    }
}
