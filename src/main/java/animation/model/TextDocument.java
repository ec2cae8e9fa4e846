/*
 * Holds a text block's lines, justification character, font size, text and font family, each set
 * once in the constructor.
 */
package animation.model;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TextDocument {
    public final ArrayList lines;
    public final String fontFamily;
    public final double fontSize;
    public final char justification;
    public final String text;

    public TextDocument(ArrayList arrayList, char justification, double fontSize, String text, String fontFamily) {
        this.lines = arrayList;
        this.justification = justification;
        this.fontSize = fontSize;
        this.text = text;
        this.fontFamily = fontFamily;
    }

    @Override
    public final int hashCode() {
        // Only justification, font family and text feed the hash; font size and lines are ignored,
        // and a null text throws NullPointerException.
        int i = ((int) this.justification) * 31;
        return this.text.hashCode() + androidx.activity.result.a_2.a(i, 31, this.fontFamily);
    }
}
