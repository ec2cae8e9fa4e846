package playerutil;

/**
 * The player's debug level that its deferred event steps read (androidx.core.location.c, case 4);
 * 0 is off and nothing raises it.
 */
public final class Flags {
    public static int level;

    private Flags() {
    }
}
