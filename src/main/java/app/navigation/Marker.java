/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.navigation;

public interface Marker{
}
