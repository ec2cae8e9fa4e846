/*
 * Keeps the client-side handle to a remote player factory binder in remoteBinder, inside a lazily
 * created singleton, and forwards listener registrations to it. Every forwarding call returns
 * quietly while the binder is null. The prefetch and downloader-info callbacks are each wrapped
 * once in a stub binder. Later calls swap the callback inside the stub and register it again only
 * when the callback has changed. Ready listeners are held weakly under lock, and readiness is
 * cached once the remote side first answers true.
 */
package app.binder;

import android.os.RemoteException;

import com.baidu.cyberplayer.sdk.PlayerConfigManager;
import com.baidu.cyberplayer.sdk.c0_2;
import com.baidu.cyberplayer.sdk.t0;
import downloader.DownloaderInfoCallback;
import auth.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class RemotePlayerFactory2 {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile RemotePlayerFactory2 instance;
    public volatile int state = 0;
    public final ConnectionMonitor connectionMonitor;
    public final Object lock = new Object();
    public final ArrayList<WeakReference<Listener>> listeners = new ArrayList();
    public PrefetchListenerStub prefetchListener = null;
    public DownloaderInfoListenerStub downloaderListener = null;
    public boolean processInitOpt = false;
    public boolean configLoaded = false;
    public volatile RemotePlayerFactory remoteBinder;
    public volatile boolean initialized = false;
    public int logLevel = 1;

    public RemotePlayerFactory2() {
        // The FactoryBinding is built with this object and is not kept in a field.
        new FactoryBinding(this);
        connectionMonitor = new ConnectionMonitor(this);
    }

    public static RemotePlayerFactory2 getInstance() {
        // The unlocked read skips the lock once the instance exists. The second check inside the
        // lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (RemotePlayerFactory2.class) {
                if (instance == null) {
                    instance = new RemotePlayerFactory2();
                }
            }
        }
        return instance;
    }

    public interface Listener {
        void onReady();
    }

    public final void setPrefetchListener(c0_2 callback) {
        if (remoteBinder == null) {
            return;
        }
        AppLog.verbose("RemotePlayerFactory", "[PrefetchCallback]setPrefetchListenertusChanged:" + callback);
        // The first call creates and attaches the stub. A later call with the same callback
        // returns before any remote call, and a different callback just replaces the one held in
        // the stub before registering again.
        if (prefetchListener == null) {
            prefetchListener = new PrefetchListenerStub();
            prefetchListener.attachInterface(prefetchListener, "com.baidu.cyberplayer.sdk.remote.IPrefetchListener");
            prefetchListener.callback = callback;
        } else if (callback == prefetchListener.callback) {
            return;
        } else {
            prefetchListener.callback = callback;
        }
        try {
            remoteBinder.setPrefetchListener(prefetchListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void setDownloaderInfoListener(DownloaderInfoCallback listener) {
        // Nothing is registered unless t0.v() is true and a binder is present.
        if (!t0.v()) {
            return;
        }
        if (remoteBinder == null) {
            return;
        }
        AppLog.verbose("RemotePlayerFactory", "setDownloaderInfoListener:" + listener);
        if (null == downloaderListener) {
            downloaderListener = new DownloaderInfoListenerStub();
            downloaderListener.attachInterface(downloaderListener,
                    "com.baidu.cyberplayer.sdk.remote.IDownloaderInfoListener");
            downloaderListener.callback = listener;
        } else if (listener == downloaderListener.callback) {
            return;
        } else {
            downloaderListener.callback = listener;
        }
        try {
            AppLog.debug("RemotePlayerFactory",
                    "mRemoteBinder.setDownloaderInfoListener");
            remoteBinder.setDownloaderInfoListener(downloaderListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void addListener(Listener listener) {
        synchronized (lock) {
            // Weak references let a listener be collected without being removed explicitly.
            // removeListener prunes the cleared entries later.
            listeners.add(new WeakReference<Listener>(listener));
        }
    }

    public final void removeListener(RemotePlayerProxy listener) {
        synchronized (lock) {
            Iterator<WeakReference<Listener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<Listener> target = iterator.next();
                Listener listenerTarget = target.get();
                // Removes every entry that matches and, along the way, every cleared reference, so
                // a listener added twice is dropped entirely.
                if (listenerTarget == null || listenerTarget.equals(listener)) {
                    iterator.remove();
                }
            }
        }
    }

    public final boolean isRemoteReady() {
        if (remoteBinder != null) {
            // The config flag is looked up once and cached, and configLoaded makes later calls
            // skip the lookup.
            if (!configLoaded) {
                processInitOpt = PlayerConfigManager.d("media_process_init_opti", true);
                configLoaded = true;
            }
            if (processInitOpt) {
                try {
                    // Only a true answer is cached. While the value is false, each call asks the
                    // remote binder again, and a thrown exception gives false without caching
                    // anything.
                    if (initialized == false) {
                        initialized = remoteBinder.isRemoteReady();
                    }
                    return initialized;
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return false;
            }
            // With the optimisation turned off, having a binder is enough to count as ready.
            return remoteBinder != null;
        }
        return false;
    }
}
