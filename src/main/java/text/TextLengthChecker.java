package text;

/**
 * Tells whether a title (a price, a short label) is too long for the large font of a card: more than
 * six characters, e.g. "1999.00", is long.
 */
public final class TextLengthChecker {

    public static final TextLengthChecker INSTANCE = new TextLengthChecker();

    private static final int MAX_SHORT_LENGTH = 6;

    private TextLengthChecker() {
    }

    public final boolean isLongText(String text) {
        return text != null && text.length() > MAX_SHORT_LENGTH;
    }
}
