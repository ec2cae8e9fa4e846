/*
 * Declares an empty interface that adds no methods to implementers.
 */
package ad;

public interface Marker {
}
