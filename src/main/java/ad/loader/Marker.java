/*
 * Empty tag interface: implementing it adds a type, not behavior.
 */
package ad.loader;

public interface Marker {
}
