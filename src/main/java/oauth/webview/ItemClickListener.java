/*
 * Handles item clicks for the list of the ListPopupDialog it holds as host.
 */
package oauth.webview;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.oauth.sdkbqt.view.ListPopupDialog;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final ListPopupDialog host;

    public ItemClickListener(ListPopupDialog host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is static on ListPopupDialog, so it is shared by all dialogs rather than
        // read from host.
        int selectedIndex = ListPopupDialog.selectedIndex;
        throw null;
    }

}
