/*
 * Exposes an int value through a single getter, with no other contract.
 */
package text.regex;

public interface IntValueSource {
    int getValue();
}
