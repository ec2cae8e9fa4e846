/*
 * Builds a bottom-anchored panel from layout_height_dialog_base and shows it in one of two ways:
 * inside a dialog (the default, since useBottomSheet returns true) or added straight into a
 * container view, which is the window's decor view if config gives none. A caller sets config,
 * then calls setupDialog, and only then show, dismiss or findView, because they read the views and
 * dialogs that setupDialog creates. In dialog mode config.loopEnabled picks a BottomSheetDialog or
 * a CustomHeightBottomSheetDialog, and show and dismiss route to whichever one was built. In
 * container mode the back key and, optionally, a touch on the out_side view call dismiss, which
 * detaches the view, while addedToWindow and dismissPending track that state. Most methods first
 * ask PatchProxy whether the call is redirected and skip their own body if it is.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.widget.BottomSheetDialog;
import com.syronix.design.dialog.widget.NestedScrollHelper;
import com.syronix.design.dialog.widget.NestedScrollTouchListener;
import com.syronix.design.dialog.widget.NewBottomSheetBehavior;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.picker.PickerConfig;

import java.util.ArrayList;

/**
 * 底部浮层帮助类
 */
public class BottomSheetHelper {
    
    /**
     * Hook object passed to each PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Built by setupDialogBackground only when config.loopEnabled is true; otherwise it stays null
     * and show and dismiss skip it.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Built when config.loopEnabled is false; refreshCancelable only ever touches this dialog.
     */
    public CustomHeightBottomSheetDialog customDialog;
    /**
     * Root inflated in dialog mode; null in container mode.
     */
    public ViewGroup sheetView;
    /**
     * The content_container child in either mode; findView searches only inside it, so the ids
     * callers pass must live under this view.
     */
    public ViewGroup contentView;
    /**
     * Root inflated in container mode and added to or removed from config.container; null in
     * dialog mode, which is why setTouchOutsideEnabled checks it.
     */
    public ViewGroup containerView;
    /**
     * Set true by show just before addView and cleared by dismiss; isShowing counts it as showing
     * even while the view has no parent yet.
     */
    public boolean addedToWindow;
    //是否延后dismiss
    public boolean dismissPending;
    /**
     * Must be set before setupDialog: loopEnabled chooses the dialog type, cyclic feeds
     * setCancelable, maxHeight goes to the custom dialog, and container is the parent in container
     * mode.
     */
    public PickerConfig config;
    
    public BottomSheetHelper(Context context) {
        this.context = context;
    }
    
    /**
     * One shared instance; setupDialog attaches it to whichever root view it inflates.
     */
    public final KeyBackListener keyListener = new KeyBackListener();
    
    /**
     * Consumes only the back key, and only while isShowing is true, which can only happen in
     * container mode; every other key event returns false so normal handling continues.
     */
    private final class KeyBackListener implements View.OnKeyListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 7757, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Example: back pressed while the container view is attached gives ACTION_DOWN, so
            // dismiss runs and true is returned; the matching ACTION_UP then falls through and
            // returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        }
    }
    
    /**
     * Only attached by setTouchOutsideEnabled, on the out_side view.
     */
    public final TouchOutsideListener touchListener = new TouchOutsideListener();
    
    /**
     * Dismisses on the first finger-down and returns false, so the touch is not consumed and the
     * view's own touch handling still runs.
     */
    private final class TouchOutsideListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7758, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    }
    
    /**
     * 默认使用BottomSheet
     */
    public boolean useBottomSheet() {
        // Returning true sends setupDialog, show, dismiss and isShowing down the dialog path; a
        // subclass returning false switches all four to the container path.
        return true;
    }
    
    /**
     * 设置 layout、KeyBackListener
     */
    public final void setupDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7742, new Class[0], Void.TYPE).isSupported) {
            // Full width, wrap-content height and gravity 80 (Gravity.BOTTOM), which pins
            // content_container to the bottom in both modes.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 80);
            LayoutInflater inflater = LayoutInflater.from(context);
            if (useBottomSheet()) {
                // Inflated without a parent because setupDialogBackground hands this view to the
                // dialog through setContentView.
                sheetView = (ViewGroup) inflater.inflate(R.layout.layout_height_dialog_base, null, false);
                contentView = sheetView.findViewById(R.id.content_container);
                contentView.setLayoutParams(params);
                // Must run after sheetView is assigned, since it returns early when sheetView is
                // null.
                setupDialogBackground();
            } else {
                // Falls back to the decor view, which requires context to be an Activity; any
                // other Context makes this cast throw ClassCastException.
                if (config.container == null) {
                    config.container = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                }
                // Inflated against the container but not attached to it; show adds it later, and
                // the next line replaces its params so the view fills the container.
                containerView = (ViewGroup) inflater.inflate(R.layout.layout_height_dialog_base, config.container, false);
                containerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                contentView = containerView.findViewById(R.id.content_container);
                contentView.setLayoutParams(params);
            }
            // A second redirect check guards the focus setup; focusable in touch mode lets the
            // root take focus so KeyBackListener receives the back key.
            if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 7749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                if (useBottomSheet()) {
                    sheetView.setFocusable(true);
                    sheetView.setFocusableInTouchMode(true);
                    sheetView.setOnKeyListener(keyListener);
                } else {
                    containerView.setFocusable(true);
                    containerView.setFocusableInTouchMode(true);
                    containerView.setOnKeyListener(keyListener);
                }
            }
        }
    }
    
    /**
     * 创建对话框并设置背景
     */
    private void setupDialogBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7753, new Class[0], Void.TYPE).isSupported) {
            // Loaded before the null check, but only used on the custom-height branch.
            Drawable bg = context.getResources().getDrawable(R.drawable.autumn_vacation_dialog_bg);
            if (sheetView == null) {
                return;
            }
            // loopEnabled true builds a BottomSheetDialog that cancels on outside touches and
            // whose behavior is set to state 4; false builds a CustomHeightBottomSheetDialog given
            // maxHeight, with bg drawn on the window's design_bottom_sheet view.
            if (config.loopEnabled) {
                bottomSheetDialog = new BottomSheetDialog(context, 0);
                bottomSheetDialog.setContentView(sheetView);
                // config.cyclic decides cancelability only here for this dialog, because
                // refreshCancelable later updates just the custom dialog.
                bottomSheetDialog.setCancelable(config.cyclic);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.bottomSheetBehavior.setState(4);
                bottomSheetDialog.setOnDismissListener(new SheetDismissListener(this));
            } else {
                customDialog = new CustomHeightBottomSheetDialog(context, 0, config.maxHeight);
                customDialog.setCancelable(config.cyclic);
                customDialog.setContentView(sheetView);
                // The background goes on the dialog window's design_bottom_sheet view, looked up
                // after setContentView, not on sheetView itself.
                customDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(bg);
                customDialog.setOnDismissListener(new CustomSheetDismissListener(this));
            }
        }
    }
    
    /**
     * dismiss dialog
     */
    public final void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7747, new Class[0], Void.TYPE).isSupported) {
            if (useBottomSheet()) {
                // In dialog mode only the dialog built by setupDialogBackground is dismissed; if
                // it is null the call does nothing.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7755, new Class[0], Void.TYPE).isSupported) {
                    if (config.loopEnabled) {
                        if (bottomSheetDialog != null) {
                            bottomSheetDialog.dismiss();
                        }
                    } else if (customDialog != null) {
                        customDialog.dismiss();
                    }
                }
            } else if (!this.dismissPending) {
                // The flag stops a nested dismiss fired during removeView from running the removal
                // a second time; it is cleared once removal and the addedToWindow reset are done.
                this.dismissPending = true;
                config.container.removeView(containerView);
                addedToWindow = false;
                this.dismissPending = false;
            }
        }
    }
    
    /**
     * 获取子View
     */
    public final View findView(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7752, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Throws NullPointerException if setupDialog has not run, because contentView is still
        // null.
        return contentView.findViewById(id);
    }
    
    public final boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7746, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False in dialog mode, so KeyBackListener never acts there; in container mode the view
        // counts as showing if it has a parent or show has set addedToWindow.
        return !useBottomSheet() && (containerView.getParent() != null || addedToWindow);
    }
    
    /**
     * 显示浮层
     */
    public final void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7744, new Class[0], Void.TYPE).isSupported) {
            if (useBottomSheet()) {
                // A fresh NestedScrollHelper is wired up on every show call in the loopEnabled
                // branch.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7754, new Class[0], Void.TYPE).isSupported) {
                    if (config.loopEnabled) {
                        if (bottomSheetDialog != null) {
                            bottomSheetDialog.show();
                            // The coordinator comes from sheetView while the behavior and
                            // container come from the dialog; all three must be non-null for the
                            // touch listeners below to be installed.
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) sheetView.findViewById(R.id.coordinator);
                            NewBottomSheetBehavior behavior = bottomSheetDialog.bottomSheetBehavior;
                            RelativeLayout anchorView = bottomSheetDialog.container;
                            // 让列表的触摸事件与底部浮层的拖动协同
                            NestedScrollHelper nestedScrollHelper = new NestedScrollHelper();
                            // children is created before the three adds, which the install loop
                            // below relies on.
                            nestedScrollHelper.children = new ArrayList<>();
                            nestedScrollHelper.coordinatorLayout = coordinatorLayout;
                            nestedScrollHelper.behavior = behavior;
                            nestedScrollHelper.container = anchorView;
                            if (!PatchProxy.proxy(new Object[0], nestedScrollHelper, NestedScrollHelper.changeQuickRedirect, false, 7517, new Class[0], Void.TYPE).isSupported) {
                                nestedScrollHelper.touchListener = new NestedScrollTouchListener(nestedScrollHelper);
                            }
                            // The three list ids are looked up in sheetView and each result is
                            // passed on to addNestedScrollingChild.
                            CustomRecyclerView recyclerView1 = sheetView.findViewById(R.id.first_layout_rv);
                            CustomRecyclerView recyclerView2 = sheetView.findViewById(R.id.second_layout_rv);
                            CustomRecyclerView recyclerView3 = sheetView.findViewById(R.id.third_layout_rv);
                            nestedScrollHelper.addNestedScrollingChild(recyclerView1);
                            nestedScrollHelper.addNestedScrollingChild(recyclerView2);
                            nestedScrollHelper.addNestedScrollingChild(recyclerView3);
                            if (!PatchProxy.proxy(new Object[0], nestedScrollHelper, NestedScrollHelper.changeQuickRedirect, false, 7516, new Class[0], Void.TYPE).isSupported
                                    && nestedScrollHelper.children != null && coordinatorLayout != null && behavior != null && anchorView != null) {
                                // Puts the one shared touchListener on every registered child, so
                                // a drag in any of the lists reaches the helper.
                                for (int i = 0; i < nestedScrollHelper.children.size(); i++) {
                                    ((View) nestedScrollHelper.children.get(i)).setOnTouchListener(nestedScrollHelper.touchListener);
                                }
                            }
                        }
                    } else if (customDialog != null) {
                        customDialog.show();
                    }
                }
            } else if (!isShowing()) {
                // Set before addView so isShowing already reports true while the view is being
                // attached; the isShowing check above stops a second addView of the same view.
                addedToWindow = true;
                View contentView = containerView;
                if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 7745, new Class[]{View.class}, Void.TYPE).isSupported) {
                    config.container.addView(contentView);
                }
                // Focus is needed so the back key reaches keyListener, which setupDialog attached
                // to containerView.
                containerView.requestFocus();
            }
        }
    }
    
    /**
     * 刷新可关闭标识 只有 custom shetDialog 才有
     */
    public final void refreshCancelable() {
        // Only the custom-height dialog is updated; in the loopEnabled branch the cancelable value
        // set during setup stays.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7751, new Class[0], Void.TYPE).isSupported && customDialog != null) {
            customDialog.setCancelable(config.cyclic);
        }
    }

    /**
     * 添加外围触摸监听事件
     */
    public final void setTouchOutsideEnabled(boolean enabled) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7750, new Class[]{Boolean.TYPE}, BottomSheetHelper.class);
        if (proxy.isSupported) {
            return;
        }
        // containerView exists only in container mode after setupDialog, so in dialog mode this
        // method does nothing.
        if (containerView != null) {
            View view = containerView.findViewById(R.id.out_side);
            if (enabled) {
                view.setOnTouchListener(touchListener);
            } else {
                // Clearing the listener means taps on out_side no longer dismiss.
                view.setOnTouchListener(null);
            }
        }
    }
}
