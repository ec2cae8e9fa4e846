/*
 * Callbacks for an edit field's copy, cut, paste, plain-text paste and select-all actions.
 */
package com.dradenor.parent.activity.interlocution;

public interface EditTextClipListener {
    void onCopy();

    void onCut();

    void onPaste();

    void onPasteAsPlainText();

    void onSelectAll();
}
