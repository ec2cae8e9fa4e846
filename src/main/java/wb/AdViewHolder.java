package wb;

import android.view.View;

/** The holder of an ad's views: its background view takes the placeholder when the ad's picture fails (ad.splash.AdShowCallback's last kind). */
public class AdViewHolder {
    public View backgroundView;
}
