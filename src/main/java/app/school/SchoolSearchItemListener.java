/*
 * Turns a tap on a school search result into the activity's result: the chosen school's name and
 * id go back to the caller, and the screen closes.
 */
package app.school;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.school.SearchSchoolActivity;
import com.dradenor.parent.common.net.model.v1.SchoolSearch;

import java.util.ArrayList;

public final class SchoolSearchItemListener implements AdapterView.OnItemClickListener {
    public final SearchSchoolActivity activity;

    public SchoolSearchItemListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchSchoolActivity activity = this.activity;
        ArrayList list = activity.searchData;
        // The patch check uses the activity's own redirect, so a patch on the activity's click
        // handler replaces this body.
        if (PatchProxy.proxy(new Object[]{activity, adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, null, SearchSchoolActivity.changeQuickRedirect, true, 23962, new Class[]{SearchSchoolActivity.class, AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range positions, such as 3 in a three-item list, skip setResult, so the screen
        // closes without a chosen school.
        if (position >= 0 && position < list.size()) {
            activity.getIntent().putExtra("SCHOOL_NAME", ((SchoolSearch.ListItem) list.get(position)).school_name);
            activity.getIntent().putExtra("SCHOOL_ID", ((SchoolSearch.ListItem) list.get(position)).school_id);
            // -1 is Activity.RESULT_OK; the extras are carried on the activity's own launch
            // intent.
            activity.setResult(-1, activity.getIntent());
        }
        activity.finish();
    }
}
