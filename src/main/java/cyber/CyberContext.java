/*
 * Declares what a host supplies to the player layer. Global options must be non-null. The message
 * handler, statistics, device info, play config, play server, online log and A/B test services may
 * each be null. The host also supplies the app Context and the process name.
 */
package cyber;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CyberContext {

    @NonNull
    CyberGlobalOptions getCyberGlobalOptions();

    @Nullable
    CyberMsgHandler getCyberMsgHandler();

    @Nullable
    CyberStatistic getCyberStatistic();

    @Nullable
    CyberDeviceInfo getCyberDeviceInfo();

    @Nullable
    CyberPlayConfig getCyberPlayConfig();

    @Nullable
    CyberPlayServer getCyberPlayServer();

    @Nullable
    CyberOnlineLog getCyberOnlineLog();

    @Nullable
    AbTestInterface getAbTestInterface();

    Context getAppContext();

    String getProcessName();
}
