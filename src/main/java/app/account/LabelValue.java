package app.account;

/**
 * Pairs a label with a count, defaulting to empty and zero.
 */
public final class LabelValue {
    public String label = "";
    public int count = 0;
}
