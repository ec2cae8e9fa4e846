/*
 * Holds the state and views of a custom alert dialog and wires its buttons to their listeners.
 * AlertParams collects a title, message, buttons, list items and a custom view, and apply copies
 * them into a controller. Setters such as setTitle store the value and update the matching view
 * only when that view already exists. A button click makes buttonClickListener send a copy of the
 * stored template Message to ButtonHandler, which calls the user's listener, and then queue a
 * second message that dismisses the dialog. The dialog is held only through weak references, so
 * the code checks for a reclaimed dialog before using it.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.parent.R;

public final class AlertController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the controller does not keep the dialog reachable; get() returns null once the
     * dialog has been reclaimed.
     */
    public final WeakReference<DialogInterface> dialogRef;
    /**
     * Created with Handler's no-argument constructor in the controller's constructor, so it binds
     * to the Looper of the thread that builds the controller, and that thread must have one.
     */
    public final ButtonHandler handler;
    public final Window window;
    public CharSequence message;
    public boolean showCustomView = false;
    public TextView messageView;
    public View customView;
    public CharSequence title;
    public TextView titleView;
    public ImageView iconView;
    public ListView listView;
    public ScrollView scrollView;
    public ArrayAdapter listAdapter;
    /**
     * Starts at -1; apply sets it to 0 when it clears the icon.
     */
    public int selectedIndex = -1;
    /**
     * Template messages built by setButton. Each is null when its button has no listener, and then
     * a click on that button sends no listener message.
     */
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public TextView positiveButton, negativeButton, neutralButton;
    public View.OnClickListener closeListener;
    /** Whether the frame around a custom view loses its padding. */
    public boolean removeCustomPadding;



    /**
     * The handler gets its own WeakReference to the same dialog, because ButtonHandler is a static
     * class and cannot read this controller's dialogRef.
     */
    public AlertController(AlertDialog di, Window window ) {
            dialogRef = new WeakReference<DialogInterface>(di);
        this.window = window;
        ButtonHandler al = new ButtonHandler();
        al.dialogRef = new WeakReference<DialogInterface>(di);
        handler = al;

    }

    /**
     * Depth-first search that returns true if the view itself reports being a text editor or any
     * descendant does. Children are visited from last to first, so in a layout holding a TextView
     * and then an EditText, the EditText is checked first and the search ends there.
     */
    public static boolean hasTextEditor(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1187, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        // A view that is neither an editor nor a ViewGroup ends this branch of the search.
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup g = (ViewGroup) view;
        int i = g.getChildCount();
        while (i > 0) {
            i--;
            if (hasTextEditor(g.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The dialog's whole content: the view the window's layout was inflated to, or null before. */
    public final View getContentView() {
        // Returns null without a window instead of throwing.
        if (window == null) {
            return null;
        }
        // android.R.id.content is the window's content frame and the dialog's layout is its first
        // child, so an empty or absent frame gives null.
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
    }

    /** Gives the item list its adapter. */
    public final void setupListView() {
        // The adapter is created in AlertParams.apply and attached only here. Without both a list
        // and an adapter the call does nothing, so calling it before apply has no effect.
        if (listView != null && listAdapter != null) {
            listView.setAdapter(listAdapter);
        }
    }

    public final View findTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1196, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns null without a window; otherwise the result is null when the layout has no
        // top_title view.
        if (window == null) {
            return null;
        } else {
            return window.findViewById(R.id.top_title);
        }
    }


    public static final class AlertParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Context context;
        public final LayoutInflater inflater;

        public CharSequence title;

        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public DialogInterface.OnCancelListener cancelListener;

        public CharSequence[] items;
        public DialogInterface.OnClickListener itemClickListener;

        public View customView;


        /**
         * The inflater comes from the context's system service, and apply uses it to build the
         * item list.
         */
        public AlertParams(Context pContext) {
            context = pContext;
            inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Copies each non-null field into the controller, and null fields leave the controller's
         * values unchanged. The list view and adapter are only stored here; setupListView still
         * has to connect them.
         */
        public final void apply(AlertController dialog, BaseDialogBuilder builder) {
            if (PatchProxy.proxy(new Object[]{dialog, builder}, this, changeQuickRedirect, false, 1213, new Class[]{AlertController.class, BaseDialogBuilder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (title != null) {
                dialog.setTitle(title);
            }

            // clears the icon
            if (!PatchProxy.proxy(new Object[]{Integer.valueOf(0)}, dialog, AlertController.changeQuickRedirect, false, 1192, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // This step sets selectedIndex to 0 and hides the icon view if it exists yet; the
                // patch proxy can take over this step on its own.
                dialog.selectedIndex = 0;
                if (dialog.iconView != null) {
                    dialog.iconView.setVisibility(View.GONE);
                }
            }

            // The message is stored even while messageView is still null, so a view created later
            // can read it from the controller.
            if (message != null && !PatchProxy.proxy(new Object[]{message}, dialog, AlertController.changeQuickRedirect, false, 1190, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
                dialog.message = message;
                if (dialog.messageView != null) {
                    dialog.messageView.setText(message);
                }

            }
            // Only positive and negative buttons come from the params; a neutral button has to be
            // set directly with setButton.
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }

            if (items != null && !PatchProxy.proxy(new Object[]{dialog, builder}, this, changeQuickRedirect, false, 1214, new Class[]{AlertController.class, BaseDialogBuilder.class}, Void.TYPE).isSupported) {
                final ListView listView = (ListView) inflater.inflate(R.layout.ui_select_dialog, null);

                // With no builder, ui_select_dialog_item_new is used. A builder without skin
                // switches to the standard layout, and a builder whose list is not navigable
                // overrides both with a nav layout. For example, mUseSkin false with
                // isListNavigate false gives ui_select_dialog_item_standard_nav, while mUseSkin
                // true with isListNavigate true keeps ui_select_dialog_item_new.
                int layout = R.layout.ui_select_dialog_item_new;
                if (builder != null) {
                    if (!builder.mUseSkin) {
                        layout = R.layout.ui_select_dialog_item_new_std;
                    }
                    if (!builder.isListNavigate()) {
                        if (!builder.mUseSkin) {
                            layout = R.layout.ui_select_dialog_item_standard_nav;
                        } else {
                            layout = R.layout.ui_select_dialog_item_horizontal_nav;
                        }
                    }
                }
                // Each item's text is bound to the R.id.text view inside the chosen item layout.
                ArrayAdapter adapter = new ArrayAdapter(context, layout,
                        R.id.text, items);
                dialog.listAdapter = adapter;

                // No click listener is installed on the list unless an item listener was given;
                // the wrapper gets both these params and the controller.
                if (itemClickListener != null) {
                    listView.setOnItemClickListener(new DismissItemClickListener(this,dialog));
                }
                dialog.listView = listView;
            }

            if (customView != null) {
                dialog.customView = customView;
                dialog.showCustomView = false;
            }
        }


    }

    /**
     * Replaces the title area with a close icon. The top panel gets 28dp top padding with its
     * divider hidden, the icon's click goes through a DismissClickListener built from
     * closeListener, and a list, if present, gets 15dp bottom padding. The window must contain the
     * top panel, divider and icon views.
     */
    public final void showCloseButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener listener = closeListener;
        // The patch proxy is consulted a second time, now with the listener, and can stop the rest
        // of the method.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1207, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setTopPanelVisible(false);
        setIcon(2131232552, new DismissClickListener(this, listener));
        if (listView != null) {
            listView.setPadding(0, 0, 0, DensityUtils.dp2px(15.0F));
        }
    }

    /**
     * Can be called before titleView exists; the text is kept in title either way.
     */
    public final void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1189, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * false gives 28dp top padding with the top divider hidden, and true gives 20dp with the
     * divider shown; left, right and bottom padding are kept. Both views are looked up in the
     * window on each call and must exist there.
     */
    public final void setTopPanelVisible(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{(byte) (visibility ? 1 : 0)}, this, changeQuickRedirect, false, 1200, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View topPanel = window.findViewById(R.id.top_panel);
        if (!visibility) {
            topPanel.setPadding(
                    topPanel.getPaddingLeft(),
                    DensityUtils.dp2px(28.0F),
                    topPanel.getPaddingRight(),
                    topPanel.getPaddingBottom());
            View topDivider = window.findViewById(R.id.divider_top_panel);
            topDivider.setVisibility(View.GONE);
        } else {
            topPanel.setPadding(
                    topPanel.getPaddingLeft(),
                    DensityUtils.dp2px(20.0F), topPanel.getPaddingRight(),
                    topPanel.getPaddingBottom());
            View topDivider = window.findViewById(R.id.divider_top_panel);
            topDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An iconId of 0 hides the icon. Any other id shows that image, with the given listener or,
     * when it is null, a listener that dismisses the dialog if it is still reachable.
     */
    public final void setIcon(int iconId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{iconId, listener}, this, changeQuickRedirect, false, 1199, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final ImageView v = (ImageView) window.findViewById(R.id.top_title_icon);
        if (iconId != 0) {
            v.setVisibility(View.VISIBLE);
            v.setImageResource(iconId);
            if (listener != null) {
                v.setOnClickListener(listener);
            } else {
                v.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1211, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        } else if (dialogRef != null && dialogRef.get() != null) {
                            dialogRef.get().dismiss();
                        }
                    }
                });
            }
        } else {
            v.setVisibility(View.GONE);
        }
    }





    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(whichButton), text, listener, null}, this, changeQuickRedirect, false, 1191, new Class[]{Integer.TYPE, CharSequence.class, DialogInterface.OnClickListener.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a listener, the Message has what set to whichButton and obj set to the listener, so
        // ButtonHandler can call it later; without a listener the stored message is null.
        Message msg = listener != null ? handler.obtainMessage(whichButton, listener) : null;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;
            default:
                // Any value other than the three DialogInterface button constants is rejected,
                // including the handler's own code 1.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Identifies the clicked button by comparing the view with positiveButton, negativeButton and
     * neutralButton, so those fields must hold the views this listener is attached to.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1210, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain copies the template because a message is recycled once it has
                // been delivered; sending the template itself would leave nothing valid for a
                // second click.
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }
            if (null == dialogRef || dialogRef.get() == null) {
                // Button was clicked while Dialog is dying
                return;
            }
            // Post a message so we dismiss after the above handlers are executed
            if (v == positiveButton && positiveMessage != null) {
                // Every branch, including a view with no template message, queues the same dismiss
                // message with the dialog as obj.
                handler.obtainMessage(DIALOG_STATUS_CHANGE_CONFIRMED, dialogRef.get()).sendToTarget();
            } else if (v == negativeButton && negativeMessage != null) {
                handler.obtainMessage(DIALOG_STATUS_CHANGE_CONFIRMED, dialogRef.get()).sendToTarget();
            } else if (v == neutralButton && neutralMessage != null) {
                handler.obtainMessage(DIALOG_STATUS_CHANGE_CONFIRMED, dialogRef.get()).sendToTarget();
            } else {
                handler.obtainMessage(DIALOG_STATUS_CHANGE_CONFIRMED, dialogRef.get()).sendToTarget();
            }

        }
    };

    /**
     * 1 cannot collide with BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL, which are -1, -2
     * and -3, so the handler's switch can tell dismiss requests from button clicks.
     */
    private static final int DIALOG_STATUS_CHANGE_CONFIRMED = 1;

    /**
     * Passes button clicks on to their listeners and dismisses the dialog
     * when asked to by {@link #buttonClickListener}.
     */
    public static final class ButtonHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Set by AlertController's constructor; listeners receive dialogRef.get(), which is null
         * once the dialog has been reclaimed.
         */
        public WeakReference<DialogInterface> dialogRef;

        @Override
        public final void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1220, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {


                // Button messages carry the user's listener in obj and the button constant in
                // what, and that constant is passed on as the which argument.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) msg.obj;
                    if (listener != null) {
                        listener.onClick(dialogRef.get(), msg.what);
                    }
                    break;

                // Here the dialog comes from obj, where buttonClickListener placed it, rather than
                // from dialogRef.
                case DIALOG_STATUS_CHANGE_CONFIRMED:

                    DialogInterface dialog = (DialogInterface) msg.obj;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * ListView whose recycleOnMeasure behaviour can be switched off.
     */
    public static class RecycleListView extends ListView {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Value returned by recycleOnMeasure; it starts as true and is package-visible, so code in
         * this package can change it.
         */
        boolean mRecycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }


        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

        }

        @Override
        public boolean recycleOnMeasure() {
            return mRecycleOnMeasure;
        }
    }

}
