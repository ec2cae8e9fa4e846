/*
 * Plain holder of public fields grouping an activity, the intent config, the control layout, its
 * tab-change listener, a mode item and the tab controllers of a camera mode. It has no methods, so
 * whoever fills the fields decides their contents and lifetime.
 */
package camera.tab;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.camera.entity.cameramode.ModeItem;
import com.dradenor.camera.view.CameraViewControlLayout;

import app.camera2.CameraIntentConfig;

public final class CameraModeHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public WordTab correctGroup;
    public CorrectModeTab correctTab;
    public CameraIntentConfig intentConfig;
    public CameraViewControlLayout.TabChangeListener listener;
    public CameraViewControlLayout layout;
    public ModeItem modeItem;
    public WrongRetrainingTab picSearchGroup;
    public PicSearchModeTab picSearchTab;
    public BookTranslateTab tabHelper;
}
