package app.ad.view;

import android.app.Activity;

import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;

/**
 * The render of an API draw flow ad (template 10008): an image-text render laid out to the slot,
 * with the card's measured size, the download button's height and the image size taken from them.
 */
public final class AdEntry extends AdRequestHolder {
    public int width;
    public int height;
    public int buttonHeight;
    public int imageSize;

    public AdEntry(Activity activity, RenderModel model, AdSlot slot) {
        super(activity, model, slot);
    }
}
