package playerutil;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The label of the connection type that the player's device strip shows (WIFI, 2G ... 5G). The
 * strip works the label out itself; a hotfix patch that takes over the label is registered here.
 */
public final class NetworkTypeName {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NetworkTypeName() {
    }
}
