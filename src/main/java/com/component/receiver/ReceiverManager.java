/*
 * Tracks broadcast receiver registrations and registers or unregisters them as a group through a
 * single SystemServiceProvider. addReceiver stores a registration and registers it at once while
 * resumed is true. b clears that flag and unregisters every stored receiver but keeps the list; a
 * sets the flag again and walks the list to register what remains. The helper, and the one call to
 * c.a().a, come from the first register call that is given a non-null context.
 */
package com.component.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.baidu.mobads.container.components.lifecycle.c;
import com.baidu.mobads.container.components.lifecycle.e_2;
import com.baidu.mobads.container.l.g;
import com.component.system.SystemServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;

public class ReceiverManager implements e_2 {
    /**
     * Static, so every instance shares it; it starts true so receivers added before any b call are
     * registered at once.
     */
    private static volatile boolean resumed = true;
    private final ArrayList<ReceiverRegistration> receivers = new ArrayList<>();
    private SystemServiceProvider helper;

    public static ReceiverManager getInstance() {
        return ReceiverManagerHolder.getInstance();
    }

    public ReceiverManager() {
    }

    // Unregisters every receiver while the app is not resumed.
    @Override
    public void b(Activity activity) {
        resumed = false;
        for (ReceiverRegistration reg : receivers) {
            this.unregisterReceiver(reg.receiver);
        }
    }

    public void register(Context context){
        // The body runs only once. With a null context, helper stays null and the private register
        // and unregister methods below skip their work.
        if (helper == null && context != null){
            helper = new SystemServiceProvider(context);
            c.a().a(context, this);
        }
    }

    public void addReceiver(Context context, ReceiverRegistration registration) {
        this.register(context);
        if (registration != null) {
            // The registration is stored even when it is not registered yet, so the next a call
            // registers it.
            receivers.add(registration);
            if (resumed) {
                this.registerReceiver(registration.receiver, registration.filter);
            }
        }


    }

    public void removeReceiver(ReceiverRegistration registration) {
        if (registration != null) {
            // ArrayList.remove drops only the first equal entry; any throwable from unregistering
            // is caught in unregisterReceiver.
            receivers.remove(registration);
            this.unregisterReceiver(registration.receiver);
        }
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (helper != null) {
            helper.registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        // Any Throwable from the helper is caught and passed to g.b rather than rethrown, so the
        // loop in b and removeReceiver keep going.
        try {
            if (helper != null) {
                helper.unregisterReceiver(receiver);
            }
        } catch (Throwable throwable) {
            g.b(throwable);
        }
    }

    // Registers the receivers again, dropping those whose check asks for removal.
    @Override
    public void a(Activity activity) {
        resumed = true;
        // An explicit Iterator allows removal during the loop without a
        // ConcurrentModificationException.
        Iterator<ReceiverRegistration> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            ReceiverRegistration registration = iterator.next();
            if (registration.shouldRemove()) {
                iterator.remove();
            } else {
                registerReceiver(registration.receiver, registration.filter);
            }
        }
    }

    @Override
    public void c(Activity activity) {

    }

    @Override
    public void d(Activity activity) {

    }

    @Override
    public void e(Activity activity) {

    }

    @Override
    public void f(Activity activity) {

    }

    public static class ReceiverManagerHolder {
        private static final ReceiverManager instance = new ReceiverManager();

        public static ReceiverManager getInstance() {
            return instance;
        }

        private ReceiverManagerHolder() {
        }
    }
}
