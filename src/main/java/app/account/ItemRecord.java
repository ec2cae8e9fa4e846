/*
 * Plain holder for a start index, an end index and a tag.
 */
package app.account;

public final class ItemRecord {
    public int startIndex;
    public int endIndex;
    public String tag;
}
