package com.syronix.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Web pages a live room lays over its content: each page is a web view on top of the activity's
 * content, keyed by its url and pid. Pages follow the activity's resume/pause and are released
 * with it.
 */
public class PluginViewManager {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, HybridWebView> pages = new LinkedHashMap<>();

    public PluginViewManager(Activity activity) {
        this.activity = activity;
    }

    private static String key(String url, int pid) {
        return url + "#" + pid;
    }

    /** Opens the page the data names ({"url": ..., "pid": ...}); an open page of the same key is reloaded. */
    public void showByWholeConstructor(String data) {
        if (activity == null || activity.isFinishing() || data == null || data.isEmpty()) {
            return;
        }
        String url;
        int pid;
        try {
            JSONObject json = new JSONObject(data);
            url = json.optString("url");
            pid = json.optInt("pid");
        } catch (JSONException e) {
            return;
        }
        if (url.isEmpty()) {
            return;
        }
        String key = key(url, pid);
        HybridWebView page = pages.get(key);
        if (page == null) {
            page = new HybridWebView(activity);
            page.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(key, page);
        }
        page.setVisibility(View.VISIBLE);
        page.loadUrl(url);
    }

    /** Closes the pages of the given url → pid pairs. */
    public void hide(Map<String, Integer> urlPids) {
        for (Map.Entry<String, Integer> entry : urlPids.entrySet()) {
            Integer pid = entry.getValue();
            close(key(entry.getKey(), pid == null ? 0 : pid));
        }
    }

    public void hideDelay(Map<String, Integer> urlPids, int delayMillis) {
        final Map<String, Integer> copy = new HashMap<>(urlPids);
        handler.postDelayed(() -> hide(copy), delayMillis);
    }

    public void hideAll() {
        for (String key : new ArrayList<>(pages.keySet())) {
            close(key);
        }
    }

    public void hideAllDelay(int delayMillis) {
        handler.postDelayed(this::hideAll, delayMillis);
    }

    private void close(String key) {
        HybridWebView page = pages.remove(key);
        if (page == null) {
            return;
        }
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.release();
    }

    /** fromHome: the activity comes back after the home key. */
    public void resume(boolean fromHome) {
        for (HybridWebView page : pages.values()) {
            if (page.getSystemWebView() != null) {
                page.getSystemWebView().onResume();
            }
        }
    }

    public void pause(boolean fromHome) {
        for (HybridWebView page : pages.values()) {
            if (page.getSystemWebView() != null) {
                page.getSystemWebView().onPause();
            }
        }
    }

    public void start() {
        for (HybridWebView page : pages.values()) {
            page.setVisibility(View.VISIBLE);
        }
    }

    public void stop(boolean fromHome) {
        for (HybridWebView page : pages.values()) {
            page.setVisibility(View.INVISIBLE);
        }
    }

    /** Drops pending delayed hides. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Closes every page. */
    public void release() {
        hideAll();
    }
}
