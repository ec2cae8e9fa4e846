/*
 * Drives the answer area and the wrong-question-book controls on a search result screen, and logs
 * when they are shown. showSearchResult turns null data into an empty result, logs an AT_SHOW
 * event tagged with the current source, reveals the answer area with a click listener that holds
 * the result, and then reveals the add panel with its icon chosen from the current item's
 * wrong-book id. updateWrongBookButton applies the same choice to both the icon and the label.
 * Each step has its own Robust patch point, so a patch can replace any one of them.
 */
package com.dradenor.parent.whole.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;
import com.dradenor.parent.whole.activity.SearchResult;

import analytics.Analytics;
import report.SearchStatistics;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchActionHelper {
    public final SearchStatistics statistics = new SearchStatistics();
    /**
     * Sent as the value of the from parameter in the AT_SHOW event, and it stays null until a
     * caller assigns it.
     */
    public String source;
    public static SearchActionHelper instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SearchActionHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31591, new Class[0], SearchActionHelper.class);
        if (result.isSupported) {
            return (SearchActionHelper) result.result;
        }
        if (instance == null) {
            instance = new SearchActionHelper();
        }
        return instance;
    }

    public final void updateWrongBookButton(Activity activity, String optBookId) {
        if (PatchProxy.proxy(new Object[]{activity, optBookId}, this, changeQuickRedirect, false, 31594, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView addIcon = (ImageView) activity.findViewById(2131298815);
        TextView addText = (TextView) activity.findViewById(2131298816);
        // Returns quietly on screens that have no add icon.
        if (addIcon == null) {
            return;
        }
        // An empty id or "0" counts as not added, so null gives the not-added icon and the add
        // label, while "123" gives the added icon and the added label.
        boolean noAdd = TextUtils.isEmpty(optBookId) || optBookId.equals("0");
        int iconRes = noAdd ? 2131231492 : 2131231493;
        String text = noAdd ? "加错题本" : "已添加";
        addIcon.setImageResource(iconRes);
        addText.setText(text);
    }

    public final void showSearchResult(final AbstractSearchActivity activity, SearchResult data) {
        if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 31592, new Class[]{AbstractSearchActivity.class, SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data is replaced with SearchResult.empty(), so the later steps and the click
        // listener always get a result object.
        final SearchResult result = data == null ? SearchResult.empty() : data;
        // A second patch point covers the rest of the method with the normalized result, and if a
        // patch handles it, nothing is logged or shown.
        if (PatchProxy.proxy(new Object[]{activity, result}, this, changeQuickRedirect, false, 31595, new Class[]{AbstractSearchActivity.class, SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        String source = this.source;
        // Extra key/value strings for the event; since this array is empty, the event carries only
        // from and the source.
        String[] extras = new String[]{};
        if (!PatchProxy.proxy(new Object[]{"AT_SHOW", source, extras}, null, changeQuickRedirect, true, 31603, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            ArrayList<String> args = new ArrayList<>();
            args.add("from");
            args.add(source);
            args.addAll(Arrays.asList(extras));
            // The list is copied into the array that Analytics.log takes, and with no extras the
            // array is {"from", source}.
            String[] argArray = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                argArray[i] = args.get(i);
            }
            Analytics.log("AT_SHOW", argArray);
        }
        // In the answer-area step the area becomes visible, and its listener keeps this helper,
        // the activity and the result.
        if (!PatchProxy.proxy(new Object[]{activity, result}, this, changeQuickRedirect, false, 31598, new Class[]{AbstractSearchActivity.class, SearchResult.class}, Void.TYPE).isSupported) {
            FrameLayout answerResult = (FrameLayout) activity.findViewById(2131299160);
            answerResult.setVisibility(View.VISIBLE);
            answerResult.setOnClickListener(new SearchResultClickListener(this, activity, result));
        }
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 31599, new Class[]{AbstractSearchActivity.class}, Void.TYPE).isSupported) {
            FrameLayout answerPanel = (FrameLayout) activity.findViewById(2131299157);
            // This return leaves showSearchResult itself, but this block is the last step, so
            // nothing else is skipped.
            if (answerPanel == null) {
                return;
            }
            ImageView addIcon = (ImageView) activity.findViewById(2131298815);
            // The wrong-book id is looked up for the activity's current item, and the same
            // empty-or-"0" rule chooses the icon, but the label text is left unchanged here.
            String id = activity.getCurrentId();
            String optBookId = activity.getWrongId(id);
            answerPanel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(optBookId) || optBookId.equals("0")) {
                addIcon.setImageResource(2131231492);
            } else {
                addIcon.setImageResource(2131231493);
            }
            answerPanel.setOnClickListener(new AddWrongBookClickListener(activity));
        }
    }
}
