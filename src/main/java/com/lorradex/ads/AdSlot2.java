/*
 * Holds the settings of one ad slot, which are set once from an AdSlotBuilder. The builder's
 * fluent setters collect values, and build() passes the builder to the constructor. The
 * constructor copies every field through the builder's static getters. Reassigning a builder field
 * after build() therefore does not change the slot, but objects such as extras, the JSON objects
 * and view are shared by reference. getJson fills json lazily from the JsonProvider when none was
 * given. AdLoader and AdDisplayHandler report to the slot's manager, so a slot used by them needs
 * one.
 */
package com.lorradex.ads;

import android.view.View;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 420, 139})
public class AdSlot2 {
    public JSONObject metadata;
    // This is consulted only by getJson, and only while json is still null.
    public JsonProvider provider;
    public JSONObject options;
    public JSONObject styles;
    // Either the JSON given to the builder, or the first non-null result fetched from provider and
    // then cached.
    public JSONObject json;
    // AdLoader and AdDisplayHandler call this through getManager without a null check, to report
    // request, start, load, display, completion and errors.
    public CameraDialogHolder manager;
    // This initializer is always overwritten by the constructor with the builder's value, which
    // also defaults to true.
    public boolean active = true;
    public int index;
    // The builder has no setter for ratio, so a built slot carries 0.0 unless the builder's public
    // field was assigned directly. The same holds for maxCount.
    public double ratio;
    public String label;
    public String description;
    public String errorMessage;
    public String tag;
    public String template;
    public String slotId;
    public String name;
    public String sourceName;
    public String format;
    public long timestamp;
    public int bitrate;
    public int level;
    public int priority;
    public int position;
    public int count;
    public int maxCount;
    public int retryLimit;
    public int offset;
    public int slotType;
    public int width;
    public boolean closable;
    public boolean loaded;
    public boolean autoplay;
    public boolean muted;
    public boolean hidden;
    public Map<String, String> extras;
    public View view;
    // This is final and assigned only in the constructor, so it cannot change after build(). The
    // builder defaults it to true.
    public final boolean sticky;

    // The builder must be non-null, because each static getter dereferences it. Every field of the
    // slot is assigned here, including active, which replaces its initializer.
    public AdSlot2(AdSlotBuilder builder) {
        this.json = AdSlotBuilder.getJson(builder);
        this.provider = AdSlotBuilder.getProvider(builder);
        this.slotId = AdSlotBuilder.getSlotId(builder);
        this.manager = AdSlotBuilder.getManager(builder);
        this.index = AdSlotBuilder.getIndex(builder);
        this.label = AdSlotBuilder.getLabel(builder);
        this.description = AdSlotBuilder.getDescription(builder);
        this.tag = AdSlotBuilder.getTag(builder);
        this.closable = AdSlotBuilder.getClosable(builder);
        this.width = AdSlotBuilder.getWidth(builder);
        this.timestamp = AdSlotBuilder.getTimestamp(builder);
        this.bitrate = AdSlotBuilder.getBitrate(builder);
        this.sourceName = AdSlotBuilder.getSourceName(builder);
        // The builder's getExtras returns a raw Map, so this is an unchecked assignment, and key
        // and value types are not verified.
        this.extras = AdSlotBuilder.getExtras(builder);
        this.retryLimit = AdSlotBuilder.getRetryLimit(builder);
        this.loaded = AdSlotBuilder.getLoaded(builder);
        this.errorMessage = AdSlotBuilder.getErrorMessage(builder);
        this.priority = AdSlotBuilder.getPriority(builder);
        this.count = AdSlotBuilder.getCount(builder);
        this.level = AdSlotBuilder.getLevel(builder);
        this.position = AdSlotBuilder.getPosition(builder);
        this.offset = AdSlotBuilder.getOffset(builder);
        this.format = AdSlotBuilder.getFormat(builder);
        this.ratio = AdSlotBuilder.getRatio(builder);
        this.maxCount = AdSlotBuilder.getMaxCount(builder);
        this.autoplay = AdSlotBuilder.getAutoplay(builder);
        this.metadata = AdSlotBuilder.getMetadata(builder);
        this.options = AdSlotBuilder.getOptions(builder);
        this.styles = AdSlotBuilder.getStyles(builder);
        this.muted = AdSlotBuilder.getMuted(builder);
        this.template = AdSlotBuilder.getTemplate(builder);
        this.sticky = AdSlotBuilder.getSticky(builder);
        this.active = AdSlotBuilder.getActive(builder);
        this.slotType = AdSlotBuilder.getSlotType(builder);
        this.name = AdSlotBuilder.getName(builder);
        this.view = AdSlotBuilder.getView(builder);
        this.hidden = AdSlotBuilder.getHidden(builder);
    }

    public int getIndex() {
        return index;
    }

    public int getBitrate() {
        return bitrate;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    // This may return null if the builder never got setManager, and callers in AdLoader and
    // AdDisplayHandler do not check for that.
    public CameraDialogHolder getManager() {
        return manager;
    }

    public double getRatio() {
        return ratio;
    }

    public int getPriority() {
        return priority;
    }

    public String getTemplate() {
        return template;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    // For example, with json null and a provider returning an object, the first call stores that
    // object, and later calls return it without asking the provider again. If the provider returns
    // null, it is asked again on every call. With both null, the result is null.
    public JSONObject getJson() {
        if (json == null && provider != null) json = provider.getJson();
        return json;
    }

    public int getLevel() {
        return level;
    }

    public boolean getHidden() {
        return hidden;
    }

    public int getOffset() {
        return offset;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public JSONObject getOptions() {
        return options;
    }

    public String getName() {
        return name;
    }

    // This stays as it was at build time, because the field is final.
    public boolean getSticky() {
        return sticky;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public JSONObject getStyles() {
        return styles;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean getMuted() {
        return muted;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public int getCount() {
        return count;
    }

    public boolean getClosable() {
        return closable;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getActive() {
        return active;
    }

    // index is the only slot field with a setter here. Other fields can only change through direct
    // public field access.
    public void setIndex(int index) {
        this.index = index;
    }

    // Collects slot settings before build(). Unset numbers default to 0, unset references to null,
    // autoplay, sticky and active to true, and hidden to false.
    @ClassMeta({0, 1, 420, 421})
    public static class AdSlotBuilder {
        public JSONObject json;
        // There is no setter for provider, so getJson's lazy fetch applies only when this public
        // field is assigned directly.
        public JsonProvider provider;
        public String slotId;
        public CameraDialogHolder manager;
        // These true defaults mean a slot autoplays, is sticky and is active unless the caller
        // turns them off.
        public boolean autoplay = true;
        public boolean sticky = true;
        public boolean active = true;
        public boolean hidden = false;
        public int index;
        public String label;
        public String description;
        public String tag;
        public int width;
        public long timestamp;
        public int bitrate;
        public int level;
        public int priority;
        public String sourceName;
        public Map<String, String> extras;
        public int retryLimit;
        public boolean loaded;
        public String errorMessage;
        public int count;
        public int position;
        public int offset;
        public int slotType;
        public double ratio;
        public int maxCount;
        public String template;
        public String format;
        public boolean muted;
        public boolean closable;
        public JSONObject metadata;
        public JSONObject options;
        public JSONObject styles;
        public View view;
        public String name;

        // These static getters take the builder as an argument, and the AdSlot2 constructor uses
        // them to read each field.
        public static String getTag(AdSlotBuilder builder) {
            return builder.tag;
        }

        public static int getBitrate(AdSlotBuilder builder) {
            return builder.bitrate;
        }

        public static String getSourceName(AdSlotBuilder builder) {
            return builder.sourceName;
        }

        public static String getDescription(AdSlotBuilder builder) {
            return builder.description;
        }

        public static CameraDialogHolder getManager(AdSlotBuilder builder) {
            return builder.manager;
        }

        public static String getErrorMessage(AdSlotBuilder builder) {
            return builder.errorMessage;
        }

        public static boolean getAutoplay(AdSlotBuilder builder) {
            return builder.autoplay;
        }

        public static int getSlotType(AdSlotBuilder builder) {
            return builder.slotType;
        }

        public static String getSlotId(AdSlotBuilder builder) {
            return builder.slotId;
        }

        public static int getIndex(AdSlotBuilder builder) {
            return builder.index;
        }

        public static int getCount(AdSlotBuilder builder) {
            return builder.count;
        }

        public static JSONObject getStyles(AdSlotBuilder builder) {
            return builder.styles;
        }

        public static double getRatio(AdSlotBuilder builder) {
            return builder.ratio;
        }

        public static boolean getHidden(AdSlotBuilder builder){
            return builder.hidden;
        }

        public static int getLevel(AdSlotBuilder builder) {
            return builder.level;
        }

        public static boolean getMuted(AdSlotBuilder builder) {
            return builder.muted;
        }

        public static View getView(AdSlotBuilder builder) {
            return builder.view;
        }

        public static String getName(AdSlotBuilder builder) {
            return builder.name;
        }

        public static boolean getSticky(AdSlotBuilder builder) {
            return builder.sticky;
        }

        public static int getPosition(AdSlotBuilder builder) {
            return builder.position;
        }

        public static JSONObject getJson(AdSlotBuilder builder) {
            return builder.json;
        }

        public static JSONObject getMetadata(AdSlotBuilder builder) {
            return builder.metadata;
        }

        public static long getTimestamp(AdSlotBuilder builder) {
            return builder.timestamp;
        }

        public static JsonProvider getProvider(AdSlotBuilder builder) {
            return builder.provider;
        }

        public static String getFormat(AdSlotBuilder builder) {
            return builder.format;
        }

        public static int getOffset(AdSlotBuilder builder) {
            return builder.offset;
        }

        // Returns a raw Map, which the slot constructor assigns to its Map<String, String> field
        // without any check.
        public static Map getExtras(AdSlotBuilder builder) {
            return builder.extras;
        }

        public static String getLabel(AdSlotBuilder builder) {
            return builder.label;
        }

        public static int getMaxCount(AdSlotBuilder builder) {
            return builder.maxCount;
        }

        public static String getTemplate(AdSlotBuilder builder) {
            return builder.template;
        }

        public static int getRetryLimit(AdSlotBuilder builder) {
            return builder.retryLimit;
        }

        public static int getPriority(AdSlotBuilder builder) {
            return builder.priority;
        }

        public static int getWidth(AdSlotBuilder builder) {
            return builder.width;
        }

        public static JSONObject getOptions(AdSlotBuilder builder) {
            return builder.options;
        }

        public static boolean getLoaded(AdSlotBuilder builder) {
            return builder.loaded;
        }

        public static boolean getClosable(AdSlotBuilder builder) {
            return builder.closable;
        }

        public static boolean getActive(AdSlotBuilder builder) {
            return builder.active;
        }

        // Each setter stores one value and returns this builder, so calls can be chained, for
        // example new AdSlotBuilder().setSlotId(id).setIndex(2).setManager(m).build().
        public AdSlotBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public AdSlotBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public AdSlotBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AdSlotBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public AdSlotBuilder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public AdSlotBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }


        public AdSlotBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public AdSlotBuilder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public AdSlotBuilder setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        public AdSlotBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public AdSlotBuilder setTemplate(String template) {
            this.template = template;
            return this;
        }

        public AdSlotBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public AdSlotBuilder setRetryLimit(int retryLimit) {
            this.retryLimit = retryLimit;
            return this;
        }

        public AdSlotBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public AdSlotBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        // A non-null JSON set here takes precedence over any provider, because getJson consults
        // the provider only while json is null.
        public AdSlotBuilder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public AdSlotBuilder setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        public AdSlotBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AdSlotBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AdSlotBuilder setStyles(JSONObject styles) {
            this.styles = styles;
            return this;
        }

        public AdSlotBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public AdSlotBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdSlotBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdSlotBuilder setHidden(boolean hidden){
            this.hidden = hidden;
            return this;
        }

        public AdSlotBuilder setOptions(JSONObject options) {
            this.options = options;
            return this;
        }

        // Set this for any slot that AdLoader or AdDisplayHandler will handle, since both call the
        // manager without checking for null.
        public AdSlotBuilder setManager(CameraDialogHolder manager) {
            this.manager = manager;
            return this;
        }

        public AdSlotBuilder setMetadata(JSONObject metadata) {
            this.metadata = metadata;
            return this;
        }

        public AdSlotBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        // The map is stored by reference, so later changes to it are visible in every slot built
        // from this builder.
        public AdSlotBuilder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public AdSlotBuilder setView(View view) {
            this.view = view;
            return this;
        }

        // Each call makes a new slot from the builder's current values, so one builder can produce
        // several slots that share its referenced objects.
        public AdSlot2 build() {
            return new AdSlot2(this);
        }
    }
}
