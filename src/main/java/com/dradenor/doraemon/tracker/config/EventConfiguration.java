/*
 * Holds the data for one tracker event, filled through chained setters and read back through
 * getters. Activity, fragment, view and request input are kept behind weak references, so this
 * object does not keep them from being collected, and their getters may return null. Event type,
 * eid and pid act as required values: their setters reject null, and their getters throw if read
 * before being set.
 */
package com.dradenor.doraemon.tracker.config;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.lang.ref.WeakReference;

/**
 * Description 事件配置类封装
 */
public final class EventConfiguration {
    private WeakReference<Activity> activity;
    private WeakReference<Fragment> fragment;
    private WeakReference<View> view;
    private WeakReference<InputBase> input;
    /**
     * netResult, ext and extParams start as empty strings, so reading them unset gives "" rather
     * than null. The ext and extParams setters still accept null.
     */
    private String netResult = "";
    private String eventType;
    private String eid;
    private String pid;
    private String ext = "";
    private String extParams = "";

    /**
     * Each call replaces the reference, so calling it again drops the earlier activity.
     */
    public final EventConfiguration setActivity(Activity activity) {
        this.activity = new WeakReference(activity);
        return this;
    }

    public final EventConfiguration setFragment(Fragment fragment) {
        this.fragment = new WeakReference(fragment);
        return this;
    }

    public final EventConfiguration setView(View view) {
        this.view = new WeakReference(view);
        return this;
    }

    public final EventConfiguration setInputBase(InputBase input) {
        this.input = new WeakReference(input);
        return this;
    }

    public final EventConfiguration setNetResult(String netResult) {
        // checkNotNullParameter throws when netResult is null, matching a non-null Kotlin
        // parameter.
        Intrinsics.checkNotNullParameter(netResult, "netResult");
        this.netResult = netResult;
        return this;
    }

    public final EventConfiguration setEventType(String eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        this.eventType = eventType;
        return this;
    }

    public final EventConfiguration setEid(String eid) {
        Intrinsics.checkNotNullParameter(eid, "eid");
        this.eid = eid;
        return this;
    }

    public final EventConfiguration setPid(String pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        this.pid = pid;
        return this;
    }

    public final EventConfiguration setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public final EventConfiguration setExtParams(String extParams) {
        this.extParams = extParams;
        return this;
    }

    /**
     * Returns null both when no activity was set and when the referenced activity has been
     * garbage-collected.
     */
    public final Activity getActivity() {
        return activity != null ? (Activity) activity.get() : null;
    }

    public final Fragment getFragment() {
        return fragment != null ? (Fragment) fragment.get() : null;
    }

    public final View getView() {
        return view != null ? (View) view.get() : null;
    }

    public final InputBase getInputBase() {
        return input != null ? (InputBase) input.get() : null;
    }

    public final String getNetResult() {
        return netResult;
    }

    /**
     * Behaves like a Kotlin lateinit property: an unset event type raises an
     * uninitialized-property exception instead of returning null.
     */
    public final String getEventType() {
        String str = eventType;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventType");
        }
        return str;
    }

    public final String getEid() {
        String str = eid;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eid");
        }
        return str;
    }

    public final String getPid() {
        String str = pid;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pid");
        }
        return str;
    }

    public final String getExt() {
        return ext;
    }

    public final String getExtParams() {
        return extParams;
    }
}
