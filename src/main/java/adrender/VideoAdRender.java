package adrender;

import com.homework.fastad.model.AdPos;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A video ad's render: the ad position whose config says when its video may not play by itself
 * (WidgetCallbackProxy kind 4 reads it).
 */
public class VideoAdRender {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdPos adPos;

    public VideoAdRender(AdPos adPos) {
        this.adPos = adPos;
    }
}
