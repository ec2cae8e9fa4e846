package app.interceptor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import zyb.okhttp3.Interceptor;
import zyb.okhttp3.OkHttpClient;

/**
 * The providers of interceptors that every client builder of the app's shared client gets, in the order they
 * registered.
 */
public final class InterceptorRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final InterceptorRegistry INSTANCE = new InterceptorRegistry();

    /** Copy-on-write, so providers can register while builders are made on other threads. */
    public final CopyOnWriteArrayList<InterceptorProvider> providers = new CopyOnWriteArrayList<>();

    /** Adds the interceptors of every provider to builder. */
    public void addTo(OkHttpClient.b builder) {
        ArrayList<Interceptor> chain = new ArrayList<>();
        for (InterceptorProvider provider : providers) {
            provider.addInterceptors(chain);
        }
        for (Interceptor interceptor : chain) {
            builder.a(interceptor);
        }
    }
}
