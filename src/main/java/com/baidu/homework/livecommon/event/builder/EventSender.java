/*
 * A fluent builder that also sends. Each setter either replaces the name or the page, or appends a
 * key and a value to a flat list. send passes page, name and the list as a String array to
 * LogReportStats. newBuilder and getInstance both create a fresh object, so nothing is shared
 * between events. build returns the same object and adds nothing.
 */
package com.baidu.homework.livecommon.event.builder;

import com.baidu.homework.livecommon.logreport.LogReportStats;

import java.util.ArrayList;
import java.util.List;

/**
 * A timing or page event of the live module, built up and then sent to the live report log: its name, page,
 * duration and the other values the callers set (each setter also stands under the other names they use).
 */
public final class EventSender {

    /**
     * Both start as "" and their setters turn null into "", so send never passes null for them.
     */
    private String name = "";
    private String page = "";
    /**
     * A flat key, value list kept in call order. A key set twice appears twice.
     */
    private final List<String> pairs = new ArrayList<>();

    private EventSender() {
    }

    public static EventSender newBuilder() {
        return new EventSender();
    }

    /**
     * Each call returns a new builder, just like newBuilder.
     */
    public static EventSender getInstance() {
        return new EventSender();
    }

    private EventSender put(String key, Object value) {
        pairs.add(key);
        // Null becomes "" and any other value becomes its String.valueOf text. Example: duration
        // 1500 becomes "1500".
        pairs.add(value == null ? "" : String.valueOf(value));
        return this;
    }

    public EventSender setEventName(String name) {
        this.name = name == null ? "" : name;
        return this;
    }

    public EventSender setName(String name) {
        return setEventName(name);
    }

    public EventSender name(String name) {
        return setEventName(name);
    }

    public EventSender event(String name) {
        return setEventName(name);
    }

    public EventSender setPage(String page) {
        this.page = page == null ? "" : page;
        return this;
    }

    public EventSender setPageId(String page) {
        return setPage(page);
    }

    public EventSender pageCode(String page) {
        return setPage(page);
    }

    public EventSender pageName(String pageName) {
        return put("pageName", pageName);
    }

    public EventSender setModuleId(String moduleId) {
        return put("moduleId", moduleId);
    }

    public EventSender setSource(String source) {
        return put("source", source);
    }

    public EventSender tag(String tag) {
        return put("tag", tag);
    }

    public EventSender category(String category) {
        return put("category", category);
    }

    public EventSender setDuration(long duration) {
        return put("duration", duration);
    }

    public EventSender duration(long duration) {
        return setDuration(duration);
    }

    public EventSender costTime(long duration) {
        return setDuration(duration);
    }

    public EventSender setPath(String path) {
        return put("path", path);
    }

    public EventSender setApiPath(String path) {
        return setPath(path);
    }

    public EventSender url(String url) {
        return setPath(url);
    }

    public EventSender pageUrl(String url) {
        // Stored under "url", while url(...) stores under "path".
        return put("url", url);
    }

    public EventSender setExtra(String extra) {
        return put("extra", extra);
    }

    /**
     * Uses the same "fr" key as WorkEventUtils.KEY_FR, and the lastfrom and logpath setters below
     * match its keys too.
     */
    public EventSender setFrom(String from) {
        return put("fr", from);
    }

    public EventSender from(String from) {
        return setFrom(from);
    }

    public EventSender setLastFrom(String lastFrom) {
        return put("lastfrom", lastFrom);
    }

    public EventSender lastFrom(String lastFrom) {
        return setLastFrom(lastFrom);
    }

    public EventSender setLogPath(String logPath) {
        return put("logpath", logPath);
    }

    public EventSender logPath(String logPath) {
        return setLogPath(logPath);
    }

    /**
     * Does no checks and makes no copy. It returns this builder.
     */
    public EventSender build() {
        return this;
    }

    public void send() {
        // Can be called more than once. Each call logs the pairs gathered up to that point.
        LogReportStats.logEvent(page, name, pairs.toArray(new String[0]));
    }
}
