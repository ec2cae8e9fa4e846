/*
 * Implements CyberContext with every getter returning null, including the Context and the process
 * name, so none of its methods builds an object.
 */
package cyber;

import android.content.Context;

/**
 * Code given this context has to handle a null result from each method before using it, since no
 * options or services exist behind it.
 */
public class DefaultCyberContext implements CyberContext {
    @Override
    public CyberGlobalOptions getCyberGlobalOptions() {
        return null;
    }

    @Override
    public CyberMsgHandler getCyberMsgHandler() {
        return null;
    }

    @Override
    public CyberStatistic getCyberStatistic() {
        return null;
    }

    @Override
    public CyberDeviceInfo getCyberDeviceInfo() {
        return null;
    }

    @Override
    public CyberPlayConfig getCyberPlayConfig() {
        return null;
    }

    @Override
    public CyberPlayServer getCyberPlayServer() {
        return null;
    }

    @Override
    public CyberOnlineLog getCyberOnlineLog() {
        return null;
    }

    @Override
    public AbTestInterface getAbTestInterface() {
        return null;
    }

    @Override
    public Context getAppContext() {
        return null;
    }

    @Override
    public String getProcessName() {
        return null;
    }
}
