/*
 * Holds two fixed int constants that other code refers to by name.
 */
package app.res;

public final class ResourceIds {
    public static final int coin_sound = 2131755008;
    public static final int stars_shining = 2131755020;
}
