package layout;

import android.view.View;

/** An ad's layout: its background view takes the placeholder when the ad's picture fails (ads.AdActionInvoker's last kind). */
public class AdLayoutView {
    public View backgroundView;
}
