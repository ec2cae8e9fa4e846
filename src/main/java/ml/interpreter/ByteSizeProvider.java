/*
 * Exposes a size as a long through a single getter.
 */
package ml.interpreter;

public interface ByteSizeProvider {
    long getSize();
}
