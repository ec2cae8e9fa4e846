/*
 * Listens for an install outcome on behalf of a DuMediaRemotePlayerService, and only the success
 * callback does anything. On success it locks the service and sets MediaNetConfig.delegate to a
 * Logger2 that wraps it. It then calls k1_2.i() and sets the service's i0 flag. When t0.v() is
 * true, it also notifies the factory's install callback.
 */
package app.binder;

import android.os.RemoteException;

import com.baidu.cyberplayer.sdk.k1_2;
import com.baidu.cyberplayer.sdk.t0;
import com.baidu.cyberplayer.sdk.remote.DuMediaRemotePlayerService;
import auth.util.AppLog;
import medianet.MediaNetConfig;

public final class NetInstallListener implements com.baidu.cyberplayer.sdk.i.b, com.baidu.cyberplayer.sdk.j_2 {

    public final DuMediaRemotePlayerService playerService;
    public final RemotePlayerFactoryImpl listener;

    public NetInstallListener(DuMediaRemotePlayerService playerService, RemotePlayerFactoryImpl listener) {
        this.playerService = playerService;
        this.listener = listener;
    }

    @Override
    public final void a(int code, int progress, Object stdInstallCallback) {
    }

    @Override
    public final void onInstallError(int error, int errorExt, String msg) {
    }

    @Override
    public final void onInstallProgress(int state, int progress) {
    }

    @Override
    public final void onInstallSuccess(int code, String msg) throws RemoteException {
        DuMediaRemotePlayerService service = playerService;
        // static state of the service is read here, the value itself is not used
        int serviceState = DuMediaRemotePlayerService.j0;
        RemotePlayerFactoryImpl factory = listener;
        // Locking the service keeps these updates from interleaving with any other block
        // synchronized on the same service object.
        synchronized (service) {
            AppLog.debug("DuMediaRemotePlayerService", "mediaNetInit called initTurbornet:false ,waitTurbonet:false");
            MediaNetConfig.delegate = new Logger2(service);
            k1_2.i();
            service.i0 = true;
            AppLog.debug("DuMediaRemotePlayerService", "remote installSuccess");
            if (t0.v()) {
                InstallSuccessCallback callback = factory.installCallback;
                // The callback is optional, and when it is null the notification is skipped.
                if (callback != null) {
                    callback.onInstalled();
                }
            }
        }
    }
}
