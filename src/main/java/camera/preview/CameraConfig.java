/*
 * Holds camera settings that CameraManager.openDriver fills in: the preview format, the display
 * size and the chosen preview size. COMMA_PATTERN splits the comma-separated lists read from
 * camera parameters.
 */
package camera.preview;

import android.content.Context;
import android.graphics.Point;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.regex.Pattern;

public final class CameraConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");
    public Point cameraResolution;
    public final Context context;
    public int previewFormat;
    public String previewFormatName;
    public Point screenResolution;

    public CameraConfig(Context context2) {
        this.context = context2;
    }
}
