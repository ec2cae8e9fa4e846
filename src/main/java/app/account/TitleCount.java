/*
 * Pairs a title with a badge count, defaulting to empty and zero.
 */
package app.account;

public final class TitleCount {
    public String title = "";
    public int badgeCount = 0;
}
