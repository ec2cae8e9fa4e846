/*
 * Fluent builder that collects an activity, page id, event type and event id, then checks the last
 * three against RuleHelper's track conditions. Each setter rejects null and returns this for
 * chaining. Each getter throws if its field was never set.
 */
package com.dradenor.doraemon.regulation;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class RuleMateBuild {
    private Activity activity;
    private String pageId;
    private String eventType;
    private String eventId;

    /**
     * 添加activity对象
     */
    public final RuleMateBuild setActivity(Activity activity) {
        // checkParameterIsNotNull throws on a null argument, so a field can only move from unset
        // to a non-null value.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        return this;
    }

    /**
     * 添加页面名称
     */
    public final RuleMateBuild setPageId(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.pageId = key;
        return this;
    }

    /**
     * 添加type
     */
    public final RuleMateBuild setEventType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.eventType = type;
        return this;
    }

    /**
     * 添加标识
     */
    public final RuleMateBuild setEventId(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.eventId = key;
        return this;
    }

    /**
     * 验证当前元素是否满足规则
     *
     * @return 是否满足规则
     */
    public final boolean buildVerifyb() {
        // setPageId, setEventType and setEventId must all be called before this; setActivity is
        // not needed here.
        RuleHelper ruleHelper = RuleHelper.INSTANCE;
        String pageId = this.pageId;
        // An unset field throws UninitializedPropertyAccessException naming "ps", not pageId; the
        // same holds for "et" and "eid" below.
        if (pageId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ps");
        }
        String eventType = this.eventType;
        if (eventType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        }
        String eventId = this.eventId;
        if (eventId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eid");
        }
        // Returns RuleHelper's verdict unchanged.
        return ruleHelper.trackConditions(pageId, eventType, eventId);
    }

    public final Activity getActivity() {
        Activity activity = this.activity;
        // The activity has no default, so calling this before setActivity throws.
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
        }
        return activity;
    }

    public final String getPageId() {
        String pageId = this.pageId;
        if (pageId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ps");
        }
        return pageId;
    }

    public final String getEventType() {
        String eventType = this.eventType;
        if (eventType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        }
        return eventType;
    }

    public final String getEventId() {
        String eventId = this.eventId;
        if (eventId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eid");
        }
        return eventId;
    }
}
