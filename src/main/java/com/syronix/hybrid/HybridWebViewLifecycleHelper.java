package com.syronix.hybrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks an activity's view tree and hands every HybridWebView in it to a visitor, e.g. to reload
 * or release all web views of a page at once.
 */
public final class HybridWebViewLifecycleHelper {

    /** Told of each HybridWebView found. */
    public interface Visitor {
        void visit(HybridWebView webView);
    }

    private HybridWebViewLifecycleHelper() {
    }

    /**
     * Visits the web views in layout order. They are collected first, so a visitor may take a web
     * view out of the tree.
     */
    public static void traverse(Activity activity, Visitor visitor) {
        if (activity == null || visitor == null || activity.getWindow() == null) {
            return;
        }
        List<HybridWebView> webViews = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), webViews);
        for (HybridWebView webView : webViews) {
            visitor.visit(webView);
        }
    }

    private static void collect(View view, List<HybridWebView> out) {
        if (view instanceof HybridWebView) {
            out.add((HybridWebView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
