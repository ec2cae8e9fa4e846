/*
 * Builds and shows a themed alert window whose title, message, list, custom view and up to three
 * buttons come from an AlertController. The controller is filled by AlertController.AlertParams
 * when the Builder creates the dialog, and the Builder's size helpers then show the dialog and
 * rewrite its window attributes. onCreate inflates one fixed layout and binds each panel from
 * controller state, hiding panels that have nothing to show, and key events reach the controller's
 * scroll view before the Dialog superclass. show does nothing for a finishing or destroyed
 * Activity and afterwards applies gravity, animation and extra changes from the optional
 * BaseDialogBuilder. Each method except the constructors starts with a PatchProxy check; when that
 * check reports support, its result is used and the method's own body is skipped.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.parent.R;

/**
 * Keeps one AlertController for its whole life: the controller holds the values to display and,
 * after onCreate, the views they were bound to, which the key handlers read.
 */
public class AlertDialog extends Dialog implements DialogInterface {
    /**
     * Static hook that every PatchProxy check in this class is given before a method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the Builder only when it had a BaseDialogBuilder; while it is null, show skips
     * gravity, animation and innerModify entirely.
     */
    public BaseDialogBuilder params;
    /**
     * Created in the constructor from this dialog and its window, so it already exists when the
     * Builder applies params and when onCreate runs.
     */
    public final AlertController controller;

    /**
     * Collects AlertParams and an optional BaseDialogBuilder, then builds the dialog. A Builder
     * may be reused, and each create call makes a new AlertDialog from the same params.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Made once per Builder from the Builder's context; both create methods build the dialog
         * with that same context.
         */
        public final AlertController.AlertParams alertParams;
        /**
         * May stay null: it is still passed to apply, but it is copied to the dialog's params only
         * when set.
         */
        public BaseDialogBuilder dialogParams;

        public Builder(Context context) {
            this.alertParams = new AlertController.AlertParams(context);
        }

        @SuppressLint("Override")
        public final AlertDialog create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1252, new Class[0], AlertDialog.class);
            if (proxy.isSupported) {
                return (AlertDialog) proxy.result;
            }
            // The style resource fixes the look of every dialog made here; createWithTheme follows
            // the same steps with a caller-chosen theme.
            AlertDialog alertDialog = new AlertDialog(this.alertParams.context, R.style.universal_common_dialog);
            if (this.dialogParams != null) {
                alertDialog.params = this.dialogParams;
            }
            // Runs before the dialog is shown, so whatever apply sets on the controller is in
            // place when onCreate later reads it.
            this.alertParams.apply(alertDialog.controller, this.dialogParams);
            // Every dialog starts cancelable, and the cancel listener is taken from alertParams at
            // creation time.
            alertDialog.setCancelable(true);
            alertDialog.setOnCancelListener(this.alertParams.cancelListener);
            return alertDialog;
        }

        /**
         * Same steps as create; only the theme resource passed to the Dialog constructor differs.
         */
        public final AlertDialog createWithTheme(int themeResId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(themeResId)}, this, changeQuickRedirect, false, 1253, new Class[]{Integer.TYPE}, AlertDialog.class);
            if (proxy.isSupported) {
                return (AlertDialog) proxy.result;
            }
            AlertDialog alertDialog = new AlertDialog(this.alertParams.context, themeResId);
            if (this.dialogParams != null) {
                alertDialog.params = this.dialogParams;
            }
            this.alertParams.apply(alertDialog.controller, this.dialogParams);
            alertDialog.setCancelable(true);
            alertDialog.setOnCancelListener(this.alertParams.cancelListener);
            return alertDialog;
        }

        public final AlertDialog showWithSize(int width, int height) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, AlertDialog.class);
            // A null theme makes showWithThemeAndSize fall back to create and its default style.
            return proxy.isSupported ? (AlertDialog) proxy.result : showWithThemeAndSize(null, width, height);
        }

        /**
         * A width of 0 means full width and a height of 0 means keep the current height, both in
         * pixels: showWithSize(0, 0) gives a MATCH_PARENT width, while showWithSize(600, 400)
         * gives 600 by 400.
         */
        public final AlertDialog showWithThemeAndSize(Integer theme, int width, int height) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 1256, new Class[]{Integer.class, Integer.TYPE, Integer.TYPE}, AlertDialog.class);
            if (proxy.isSupported) {
                return (AlertDialog) proxy.result;
            }
            // Only null selects create; any Integer, including 0, goes to createWithTheme as a
            // theme resource.
            AlertDialog create = theme != null ? createWithTheme(theme.intValue()) : create();
            create.show();
            // Attributes are read and written back after show, so they change the window that is
            // already on screen.
            WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
            // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
            attributes.width = width == 0 ? -1 : width;
            if (height != 0) {
                attributes.height = height;
            }
            create.getWindow().setAttributes(attributes);
            return create;
        }

        /**
         * Gives the same window as showWithSize(0, 0): default style, MATCH_PARENT width, height
         * left as it was.
         */
        public final AlertDialog showFullWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], AlertDialog.class);
            if (proxy.isSupported) {
                return (AlertDialog) proxy.result;
            }
            AlertDialog create = create();
            create.show();
            WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            create.getWindow().setAttributes(attributes);
            return create;
        }
    }

    public AlertDialog(Context context, int i) {
        // The theme is fixed at construction; getWindow is usable right after super, so the
        // controller keeps the same window that onCreate fills.
        super(context, i);
        this.controller = new AlertController(this, getWindow());
    }

    public final void setCancelableInternal() {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 1)}, this, changeQuickRedirect, false, 1222, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
        }
    }

    public final void setKeyHandlingEnabled() {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 1)}, this, changeQuickRedirect, false, 1223, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
        }
    }

    @Override
    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any Exception from super.dismiss is printed and swallowed, so callers, including the
            // dismiss listeners in this package, continue normally.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1240, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        AlertController alertController = this.controller;
        Window window = alertController.window;
        // When this controller check is supported, onCreate ends after super.onCreate and none of
        // the window setup below runs.
        if (!PatchProxy.proxy(new Object[0], alertController, AlertController.changeQuickRedirect, false, 1188, new Class[0], Void.TYPE).isSupported) {
            // requestFeature has to come before setContentView a few steps below, which the
            // platform enforces for window features.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            if (alertController.customView == null || !AlertController.hasTextEditor(alertController.customView)) {
                // FLAG_ALT_FOCUSABLE_IM is set only when no custom view takes text input, so the
                // soft keyboard stays hidden for plain alerts.
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // Every findViewById that follows depends on this layout having been set first.
            window.setContentView(R.layout.universal_common_dialog_layout);
            // All panel binding sits inside this second check; when it is supported, the layout
            // keeps its default views.
            if (!PatchProxy.proxy(new Object[0], alertController, AlertController.changeQuickRedirect, false, 1202, new Class[0], Void.TYPE).isSupported) {
                ViewGroup contentPanel = (ViewGroup) window.findViewById(R.id.contentPanel);
                if (!PatchProxy.proxy(new Object[]{contentPanel}, alertController, AlertController.changeQuickRedirect, false, 1204, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
                    // The same scrollView field is used by onKeyDown and onKeyUp once this has
                    // run.
                    alertController.scrollView = (ScrollView) window.findViewById(R.id.scrollView);
                    alertController.scrollView.setFocusable(false);
                    alertController.messageView = (TextView) window.findViewById(R.id.message);
                    if (alertController.messageView != null) {
                        // With a message it is shown. Without one, the message view is dropped and
                        // the content panel either hosts the list view or, with no list either, is
                        // hidden.
                        if (alertController.message != null) {
                            alertController.messageView.setText(alertController.message);
                        } else {
                            alertController.messageView.setVisibility(View.GONE);
                            alertController.scrollView.removeView(alertController.messageView);
                            if (alertController.listView != null) {
                                contentPanel.removeView(window.findViewById(R.id.contentPanel));
                                contentPanel.addView(alertController.listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // Height 0 with weight 1 makes the content panel take whatever
                                // height the other panels leave for the list.
                                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                alertController.setupListView();
                            } else {
                                // A hidden content panel is skipped by the top padding step and
                                // stored as null in the panel array below.
                                contentPanel.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // All three buttons get this one shared listener.
                View.OnClickListener buttonClickListener = alertController.buttonClickListener;
                boolean buttonPanelSpaceLayout;
                // buttonPanelSpaceLayout ends true only when at least one button has text, and it
                // decides below whether buttonPanel stays visible.
                PatchProxyResult buttonsProxy = PatchProxy.proxy(new Object[0], alertController, AlertController.changeQuickRedirect, false, 1208, new Class[0], Boolean.TYPE);
                if (buttonsProxy.isSupported) {
                    buttonPanelSpaceLayout = ((Boolean) buttonsProxy.result).booleanValue();
                } else {
                    // Only the left button is null-checked; when it is absent, the centre and
                    // right buttons are not touched and no button counts as shown.
                    alertController.negativeButton = (TextView) window.findViewById(R.id.leftButton);
                    if (alertController.negativeButton != null) {
                        alertController.negativeButton.setOnClickListener(buttonClickListener);
                        // bit mask of the buttons that have text
                        int shownButtons;
                        if (TextUtils.isEmpty(alertController.negativeText)) {
                            alertController.negativeButton.setVisibility(View.GONE);
                            shownButtons = 0;
                        } else {
                            alertController.negativeButton.setText(alertController.negativeText);
                            alertController.negativeButton.setVisibility(View.VISIBLE);
                            shownButtons = 1;
                        }
                        alertController.neutralButton = (TextView) window.findViewById(R.id.centreButton);
                        alertController.neutralButton.setOnClickListener(buttonClickListener);
                        if (TextUtils.isEmpty(alertController.neutralText)) {
                            alertController.neutralButton.setVisibility(View.GONE);
                        } else {
                            alertController.neutralButton.setText(alertController.neutralText);
                            alertController.neutralButton.setVisibility(View.VISIBLE);
                            shownButtons |= 2;
                        }
                        alertController.positiveButton = (TextView) window.findViewById(R.id.rightButton);
                        alertController.positiveButton.setOnClickListener(buttonClickListener);
                        if (TextUtils.isEmpty(alertController.positiveText)) {
                            alertController.positiveButton.setVisibility(View.GONE);
                        } else {
                            alertController.positiveButton.setText(alertController.positiveText);
                            alertController.positiveButton.setVisibility(View.VISIBLE);
                            shownButtons |= 4;
                        }
                        // Example: negative and positive text only give 1 | 4 = 5, so the panel
                        // stays; three empty texts give 0 and the panel is hidden.
                        buttonPanelSpaceLayout = shownButtons != 0;
                    } else {
                        buttonPanelSpaceLayout = false;
                    }
                }
                RelativeLayout relativeLayout = (RelativeLayout) window.findViewById(R.id.dialog_top_panel);
                boolean hasTitle;
                // hasTitle is true only for a non-empty controller title, and only then is the top
                // panel placed first in the panel array.
                PatchProxyResult titleProxy = PatchProxy.proxy(new Object[]{relativeLayout}, alertController, AlertController.changeQuickRedirect, false, 1203, new Class[]{RelativeLayout.class}, Boolean.TYPE);
                if (titleProxy.isSupported) {
                    hasTitle = ((Boolean) titleProxy.result).booleanValue();
                } else {
                    boolean isEmpty = TextUtils.isEmpty(alertController.title);
                    alertController.iconView = (ImageView) window.findViewById(R.id.icon);
                    if (isEmpty) {
                        window.findViewById(R.id.dialog_top_panel).setVisibility(View.GONE);
                        alertController.iconView.setVisibility(View.GONE);
                        hasTitle = false;
                    } else {
                        alertController.titleView = (TextView) window.findViewById(R.id.alertTitle);
                        alertController.titleView.setText(alertController.title);
                        // A positive selectedIndex is used as the icon's image resource id; 0
                        // hides the icon and gives its padding to the title view; a negative value
                        // leaves the icon as the layout has it.
                        if (alertController.selectedIndex > 0) {
                            alertController.iconView.setImageResource(alertController.selectedIndex);
                        } else if (alertController.selectedIndex == 0) {
                            alertController.titleView.setPadding(alertController.iconView.getPaddingLeft(), alertController.iconView.getPaddingTop(), alertController.iconView.getPaddingRight(), alertController.iconView.getPaddingBottom());
                            alertController.iconView.setVisibility(View.GONE);
                        }
                        hasTitle = true;
                    }
                }
                // Without a title, a visible content panel gets a top padding of 25 dp converted
                // to pixels, and its other three paddings are kept.
                if (!hasTitle) {
                    View contentView = window.findViewById(R.id.contentPanel);
                    if (contentView.getVisibility() == View.VISIBLE) {
                        contentView.setPadding(contentView.getPaddingLeft(), DensityUtils.dpToPx(25.0f), contentView.getPaddingRight(), contentView.getPaddingBottom());
                    }
                }
                View buttonPanel = window.findViewById(R.id.buttonPanel);
                if (!buttonPanelSpaceLayout) {
                    buttonPanel.setVisibility(View.GONE);
                }
                // The custom panel is shown only for a non-null customView; a view without
                // LayoutParams gets MATCH_PARENT width and WRAP_CONTENT height.
                View customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
                if (alertController.customView != null) {
                    customPanel.setVisibility(View.VISIBLE);
                    FrameLayout frameLayout = (FrameLayout) window.findViewById(R.id.custom);
                    ViewGroup.LayoutParams layoutParams = alertController.customView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    frameLayout.addView(alertController.customView, layoutParams);
                    if (alertController.removeCustomPadding) {
                        frameLayout.setPadding(0, 0, 0, 0);
                    }
                    // With both a custom view and a list, weight 0 makes the custom panel take
                    // only its measured height and not share spare height with the list panel.
                    if (alertController.listView != null) {
                        ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
                    }
                } else {
                    customPanel.setVisibility(View.GONE);
                }
                if (!PatchProxy.proxy(new Object[]{relativeLayout, contentPanel, customPanel, Byte.valueOf(buttonPanelSpaceLayout ? (byte) 1 : (byte) 0), null, Byte.valueOf(hasTitle ? (byte) 1 : (byte) 0), buttonPanel}, alertController, AlertController.changeQuickRedirect, false, 1209, new Class[]{RelativeLayout.class, View.class, View.class, Boolean.TYPE, TypedArray.class, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
                    // Collects the panels in display order; no styling is applied to them.
                    View[] panels = new View[4];
                    boolean[] panelFlags = new boolean[4];
                    int index;
                    // Example: with a title and buttons the array is [top, content or null,
                    // custom, buttons]; without a title it is [content or null, custom, buttons,
                    // null].
                    if (hasTitle) {
                        panels[0] = relativeLayout;
                        panelFlags[0] = false;
                        index = 1;
                    } else {
                        index = 0;
                    }
                    panels[index] = contentPanel.getVisibility() == View.GONE ? null : contentPanel;
                    panelFlags[index] = alertController.listView != null;
                    int next = index + 1;
                    if (customPanel != null) {
                        panels[next] = customPanel;
                        panelFlags[next] = false;
                        next = index + 2;
                    }
                    if (buttonPanelSpaceLayout) {
                        panels[next] = buttonPanel;
                        panelFlags[next] = true;
                    }
                    for (int position = 0; position < 4; position++) {
                        if (panels[position] != null) {
                            boolean flag = panelFlags[position];
                        }
                    }
                    // The adapter is set last and only when both the list view and listAdapter are
                    // non-null.
                    ListView listView = alertController.listView;
                    if (listView != null) {
                        ArrayAdapter adapter = alertController.listAdapter;
                        if (adapter != null) {
                            listView.setAdapter(adapter);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), keyEvent}, this, changeQuickRedirect, false, 1241, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AlertController alertController = this.controller;
        boolean handled = false;
        PatchProxyResult controllerProxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), keyEvent}, alertController, AlertController.changeQuickRedirect, false, 1194, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (controllerProxy.isSupported) {
            handled = ((Boolean) controllerProxy.result).booleanValue();
        } else if (alertController.scrollView != null && alertController.scrollView.executeKeyEvent(keyEvent)) {
            handled = true;
        }
        if (handled) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), keyEvent}, this, changeQuickRedirect, false, 1242, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AlertController alertController = this.controller;
        boolean handled = false;
        PatchProxyResult controllerProxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), keyEvent}, alertController, AlertController.changeQuickRedirect, false, 1195, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (controllerProxy.isSupported) {
            handled = ((Boolean) controllerProxy.result).booleanValue();
        } else if (alertController.scrollView != null && alertController.scrollView.executeKeyEvent(keyEvent)) {
            handled = true;
        }
        if (handled) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 1229, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setTitle(charSequence);
        this.controller.setTitle(charSequence);
    }

    @Override
    public final void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        boolean activityGone = false;
        PatchProxyResult goneProxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1224, new Class[]{Context.class}, Boolean.TYPE);
        if (goneProxy.isSupported) {
            activityGone = ((Boolean) goneProxy.result).booleanValue();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityGone = activity.isFinishing() || activity.isDestroyed();
        }
        if (activityGone) {
            return;
        }
        super.show();
        // Window changes from the BaseDialogBuilder are applied only after super.show. Bottom
        // animation forces gravity 80 (BOTTOM) and applies only when the controller has a content
        // view.
        if (this.params != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The gravity from params is written first, so the bottom animation case can then
            // replace it.
            attributes.gravity = this.params.mGravity;
            if (this.params.isAnimFromBottom() && this.controller.getContentView() != null) {
                attributes.gravity = Gravity.BOTTOM;
                attributes.windowAnimations = R.style.universal_common_dialog_animation;
            }
            getWindow().setAttributes(attributes);
            if (this.controller != null) {
                // innerModify runs last, after the window attributes are set, and receives the
                // controller together with its content view.
                this.params.innerModify(this.controller, this.controller.getContentView());
            }
        }
    }
}
