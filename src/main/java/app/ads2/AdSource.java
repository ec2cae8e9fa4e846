/*
 * Marker type with no methods; AdLoader implements it.
 */
package app.ads2;

public interface AdSource {
}
