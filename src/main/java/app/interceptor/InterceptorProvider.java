package app.interceptor;

import java.util.ArrayList;

/**
 * Adds its interceptors (zyb.okhttp3.Interceptor) to the list a client builder is given
 * (http.HttpClientFactory.ClientFactory.newBuilder).
 */
public interface InterceptorProvider {
    void addInterceptors(ArrayList chain);
}
