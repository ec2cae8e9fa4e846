/*
 * Opens the system Settings screen when clicked, starting it from the stored activity.
 */
package oauth.webview;

import android.content.Intent;
import android.view.View;

import com.baidu.oauth.sdkbqt.view.BaseWebActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final BaseWebActivity activity;

    public SettingsClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
        // NEW_TASK starts Settings in its own task, and RESET_TASK_IF_NEEDED resets that task when
        // it is brought to the front.
        wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(wifiSettingsIntent);
    }
}
