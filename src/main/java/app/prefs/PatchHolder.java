/*
 * Declares an empty final class with no fields or methods.
 */
package app.prefs;

public final class PatchHolder{
}
