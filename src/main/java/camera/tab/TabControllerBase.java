/*
 * Shared base for a camera mode's two-sided sub-tab controller. bind puts a SubTabView in the
 * container and labels its left and right sides from the mode item's tip image and tip link URLs.
 * It then takes the lifecycle callback from the app config and logs the side shown. Subclasses
 * call super.bind first and then add click handling and the starting side; selectLeft and
 * selectRight need bind to have run, because subTab is null until then.
 */
package camera.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.n0_2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.entity.cameramode.ModeItem;
import com.dradenor.camera.view.CameraViewControlLayout;
import com.dradenor.camera.view.SubTabView;

import app.camera2.CameraIntentConfig;
import app.callback.LifecycleCallback;
import app.camera.callback.AppConfigHolder;
import analytics.Analytics;
import android.view.Gravity;

public abstract class TabControllerBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public CameraIntentConfig intentConfig;

    /**
     * Null when the app config supplies no callback, so callers check it before use.
     */
    @Nullable
    public LifecycleCallback callback;
    public ModeItem modeItem;
    public ViewGroup container;
    public SubTabView subTab;

    /**
     * Creates an empty ModeItem on first access, so bind can read labels even when no item was
     * assigned.
     */
    public final ModeItem getModeItem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], ModeItem.class);
        if (proxy.isSupported) {
            return (ModeItem) proxy.result;
        }
        if (this.modeItem == null) {
            this.modeItem = new ModeItem();
        }
        return this.modeItem;
    }

    public void bind(CameraViewControlLayout.TabChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12358, new Class[]{CameraViewControlLayout.TabChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String leftName = getModeItem().getTipImageUrl();
        String rightName = getModeItem().getTipLinkUrl();
        ViewGroup viewGroup = this.container;
        // A patch hook may supply the view; otherwise a new SubTabView is added to the container,
        // which must be non-null here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12360, new Class[]{ViewGroup.class}, SubTabView.class);
        if (proxy.isSupported) {
            this.subTab = (SubTabView) proxy.result;
        } else {
            SubTabView subTabView = new SubTabView(this.activity);
            // Wrap-content params placed 144 dp above the container's bottom edge and centred
            // horizontally.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = dimenUtils.DensityUtils.dpToPx(144.0f);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            subTabView.setLayoutParams(layoutParams);
            viewGroup.addView(subTabView);
            this.subTab = subTabView;
        }
        this.subTab.setText(leftName, rightName);
        this.subTab.setDynamicWidthByMaxText(leftName, rightName);
        this.callback = AppConfigHolder.AdConfigHolder.getInstance().getConfig().getLifecycleCallback();
        // modeItem was already filled by the getModeItem calls above, so it is read directly here.
        Analytics.track("HMI_003", "tab_name", this.subTab.getCurrentMode() == 0 ? this.modeItem.getTipImageUrl() : this.modeItem.getTipLinkUrl(), "mode", this.modeItem.getModeCode());
    }

    /**
     * Reports side 0 before bind has created the sub-tab.
     */
    public final int getCurrentMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12362, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        SubTabView subTabView = this.subTab;
        if (subTabView == null) {
            return 0;
        }
        return subTabView.getCurrentMode();
    }

    /**
     * Defers work to the container's message queue by posting an n0_2 built with this controller
     * and 8; with no container, nothing is posted.
     */
    public void postInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.container;
        if (view != null) {
            view.post(new n0_2(this, 8));
        }
    }

    public void selectLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.subTab.defaultSelectLeft();
    }

    public void selectRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.subTab.defaultSelectRight();
    }
}
