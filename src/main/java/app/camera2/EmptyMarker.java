/*
 * Class with no fields or methods; instances differ only by identity.
 */
package app.camera2;

public final class EmptyMarker {
}
