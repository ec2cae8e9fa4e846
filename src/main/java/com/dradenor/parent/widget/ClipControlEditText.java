/*
 * An EditText that reports text context-menu actions to one listener and hides exceptions thrown
 * by the default touch handling. The platform passes each menu action's id to
 * onTextContextMenuItem, which calls the matching listener method and then lets the normal
 * EditText handling carry out the action. A listener is set with addListener; until then, actions
 * run without any notice.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dradenor.parent.activity.interlocution.EditTextClipListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClipControlEditText extends EditText {
    /**
     * These ids equal the platform's android.R.id values. Only the first five are matched below;
     * replace, undo, redo and share still reach the default handling but send no notice.
     */
    public static final int ID_PASTE_AS_PLAIN_TEXT = android.R.id.pasteAsPlainText;
    public static final int ID_SELECT_ALL = android.R.id.selectAll;
    public static final int ID_PASTE = android.R.id.paste;
    public static final int ID_CUT = android.R.id.cut;
    public static final int ID_COPY = android.R.id.copy;
    public static final int ID_REPLACE = android.R.id.replaceText;
    public static final int ID_UNDO = android.R.id.undo;
    public static final int ID_REDO = android.R.id.redo;
    public static final int ID_SHARE = android.R.id.shareText;

    public static final Companion Companion = new Companion(null);

    /**
     * Holds at most one listener. It stays null until addListener is called.
     */
    private EditTextClipListener mListener;

    public ClipControlEditText(Context context) {
        super(context);
    }

    public ClipControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipControlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener is told before the action runs, so on ID_PASTE it sees the text as it was
        // before the paste.
        switch (id) {
            case ID_COPY: {
                onTextCopy();
                break;
            }
            case ID_CUT: {
                onTextCut();
                break;
            }
            case ID_PASTE: {
                onTextPaste();
                break;
            }
            case ID_SELECT_ALL: {
                onTextSelectAll();
                break;
            }
            case ID_PASTE_AS_PLAIN_TEXT: {
                onTextPasteAsPlainText();
                break;
            }
        }

        // Every id, whether matched or not, ends here, so the default action always runs and its
        // result is returned.
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions thrown by the default touch handling are swallowed
        boolean value = false;
        try {
            value = super.onTouchEvent(event);
        } catch (Exception e) {

        }
        return value;
    }

    private final void onTextPasteAsPlainText() {
        // The field is read once into a local, so the null check and the call both use the same
        // reference.
        EditTextClipListener mListener = this.mListener;
        if (mListener != null) {
            mListener.onPasteAsPlainText();
        }
    }

    private final void onTextCut() {
        EditTextClipListener mListener = this.mListener;
        if (mListener != null) {
            mListener.onCut();
        }
    }

    private final void onTextCopy() {
        EditTextClipListener mListener = this.mListener;
        if (mListener != null) {
            mListener.onCopy();
        }
    }

    private final void onTextPaste() {
        EditTextClipListener mListener = this.mListener;
        if (mListener != null) {
            mListener.onPaste();
        }
    }

    private final void onTextSelectAll() {
        EditTextClipListener mListener = this.mListener;
        if (mListener != null) {
            mListener.onSelectAll();
        }
    }

    /**
     * Replaces any earlier listener rather than adding another one; passing null stops all
     * notices.
     */
    public final void addListener(EditTextClipListener listener) {
        this.mListener = listener;
    }

    /**
     * Declares no members. The public constructor takes a marker argument and only calls the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
