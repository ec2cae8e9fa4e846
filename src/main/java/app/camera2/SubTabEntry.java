/*
 * Immutable pair of a sub-tab label and its hint text.
 */
package app.camera2;

public final class SubTabEntry {
    public final String label;
    public final String hint;

    public SubTabEntry(String label, String hint) {
        this.label = label;
        this.hint = hint;
    }
}
