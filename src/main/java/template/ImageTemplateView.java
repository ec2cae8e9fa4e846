package template;

import android.view.View;

/** An image ad's template: its background view takes the placeholder when the ad's picture fails (ads.AdActionInvoker kind 8). */
public class ImageTemplateView {
    public View backgroundView;
}
