/*
 * Declares a final class with no members, so instances carry no state.
 */
package app.account;

public final class EmptyMarker {
}
