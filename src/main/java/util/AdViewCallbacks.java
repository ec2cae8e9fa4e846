package util;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.activity.search.SearchRecordDetailActivity;

import java.util.ArrayList;

/**
 * The button listener of the record detail page's wrong-book tip (shown once to a user who is not
 * logged in): its confirm button adds the page's questions to the wrong-question book, as the page
 * does at once for everyone else; the other button leaves them out.
 */
public final class AdViewCallbacks implements DialogUtil.ButtonClickListener {
    private final SearchRecordDetailActivity activity;
    private final ArrayList<String> sids;

    public AdViewCallbacks(SearchRecordDetailActivity activity, ArrayList<String> sids) {
        this.activity = activity;
        this.sids = sids;
    }

    @Override
    public void OnRightButtonClick() {
        activity.wrongBookHelper.addToMistakes(sids, activity);
    }
}
