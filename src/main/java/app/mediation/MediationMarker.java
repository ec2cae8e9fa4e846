/*
 * Marker interface with no methods; implementers need add nothing.
 */
package app.mediation;

public interface MediationMarker {
}
