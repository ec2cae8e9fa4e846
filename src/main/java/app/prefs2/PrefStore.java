/*
 * Wraps one named private SharedPreferences file, reading string values and collecting removals in
 * a single editor that commit() writes out. Without a Context no preferences are opened, so every
 * read returns an empty string and removals do nothing.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringUtils;

public final class PrefStore {
    public final Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public final String name;

    public PrefStore(Context context, String name) {
        this.prefs = null;
        this.editor = null;
        this.name = name;
        this.context = context;
        if (context != null) {
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns an empty string when no preferences are open, the key is missing, or the stored
     * value is blank per StringUtils.isBlank; otherwise the stored value is returned unchanged.
     */
    public final String getValue(String key) {
        String value;
        return (this.prefs == null || StringUtils.isBlank(value = this.prefs.getString(key, ""))) ? "" : value;
    }

    public final void commit() {
        System.currentTimeMillis();
        if (this.editor != null) {
            this.editor.commit();
        }
        if (this.prefs == null || this.context == null) {
            return;
        }
        // Reload the preferences after writing.
        this.prefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
    }

    /**
     * Blank keys are ignored, and the editor is created on the first removal and then reused for
     * later removals.
     */
    public final void removeKey(String key) {
        if (StringUtils.isBlank(key) || key.equals("")) {
            return;
        }
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
        if (this.editor != null) {
            this.editor.remove(key);
        }
    }
}
