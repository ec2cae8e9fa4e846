/*
 * Mutable holder for one ad request: identifiers, display flags, timing, callbacks and results.
 * The constructor sets only the ad unit and slot IDs. Everything else arrives either by writing
 * the public fields directly or through setters, and getters read it back. Some setters return
 * this so they can be chained, while others return void, so a chain ends at the first void setter.
 */
package com.lorradex.ads2;

import androidx.annotation.NonNull;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.svr.AdFormat;

@ClassMeta(values = {0, 1, 1319, 6})
public class AdRequest {

    public String bidId;
    public String description;
    public String slotId;
    // Starts true. It has no getter, so callers read the public field directly after
    // setInteractive changes it.
    public boolean interactive = true;
    public String instanceId;
    public String impressionId;
    public String zone;
    public String adUnitId;
    public String userAgent;
    // Receives the loopers, URL resolution and JSON merging callbacks for this request. It is set
    // through setListener or by writing the field.
    public RequestHandler listener;
    public int timeout;
    public String errorMessage;

    public String extra ;
    public String dataType;
    public String kind;

    public String orientation;
    public int priority;
    public AdFormat format;
    public String webContent;
    public String name;
    public String network;
    // Defaults to 0 until setType is called or the field is written.
    public int type = 0;

    public String sessionId;

    public int yieldCount;

    public boolean enabled;
    public boolean visible = true;

    public boolean loaded;
    public boolean dismissed;

    // There is no setter, so the payload is only attached by assigning this public field.
    public Payload payload;

    // The active, visible and muted flags all start true. Enabled, loaded and dismissed start
    // false, so a fresh request is active but not yet loaded.
    public boolean active = true;
    public boolean muted = true;
    public String extraData = null;

    public int getType() {
        return type;
    }

    public String getBidId() {
        return bidId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public boolean isVisible() {
        return visible;
    }



    // Only these two IDs are stored here. @NonNull is an annotation and performs no check in this
    // constructor, so a null argument is stored as given.
    public AdRequest(@NonNull String adUnitId, @NonNull String slotId) {
        this.adUnitId = adUnitId;
        this.slotId = slotId;
    }


    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetwork() {
        return network;
    }

    public String getUserAgent() {
        return userAgent;
    }


    public String getExtra() {
        return extra;
    }
    public boolean isLoaded() {
        return loaded;
    }

    public String getImpressionId() {
        return impressionId;
    }



    public String getSessionId() {
        return sessionId;
    }

    public String getInstanceId() {
        return instanceId;
    }



    public String getZone() {
        return zone;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getWebContent() {
        return webContent;
    }


    public boolean isDismissed() {
        return dismissed;
    }


    public String getOrientation() {
        return orientation;
    }

    public String getKind() {
        return kind;
    }


    public int getPriority() {
        return priority;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean isActive() {
        return active;
    }

    public RequestHandler getListener() {
        return listener;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AdFormat getFormat() {
        return format;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getYieldCount() {
        return yieldCount;
    }

    public Payload getPayload() {
        return payload;
    }


    public void setActive  (boolean active){
        this.active = active;
    }

    public void setInteractive(boolean state) {
        interactive = state;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }



    // Returns this for chaining. For example, new AdRequest(u,
    // s).setType(2).setLoaded(true).setEnabled(true) works, but appending setMuted ends the chain
    // because it returns void.
    @NonNull
    public AdRequest setType(int type) {
        this.type = type;
        return this;
    }

    // Takes a raw int and stores whatever AdFormat.fromValue maps it to, so getFormat returns the
    // converted value, not the int.
    public AdRequest setFormat(int format) {
        this.format = AdFormat.fromValue(format);
        return this;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public AdRequest setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    public AdRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setListener(RequestHandler listener) {
        this.listener = listener;
    }
}
