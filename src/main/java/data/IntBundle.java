/*
 * Holds four mutable int values with no behavior or checks.
 */
package data;

public final class IntBundle {
    public int first;
    public int second;
    public int third;
    public int fourth;
}
