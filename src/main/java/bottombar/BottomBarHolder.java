package bottombar;

import android.view.View;

/** The holder of an ad's bottom bar: its bottom view takes the placeholder when the ad's picture fails (com.homework.alrato.flow.tool.DispatchFunction's last kind). */
public class BottomBarHolder {
    public View bottomView;
}
