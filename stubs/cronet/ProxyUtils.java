// Stand-in for the proxy helper of the app's fork of OkHttp (zyb.okhttp3, not served), under the name
// cronet.ProxyUtils that the app's code gives it: a client's java.net.Proxy as the "host:port" text that the
// fork's Cronet takes ("" for none or a direct connection).
package cronet;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

public final class ProxyUtils {

    private ProxyUtils() {
    }

    public static String toProxyString(Proxy proxy) {
        if (proxy == null || proxy.type() == Proxy.Type.DIRECT) {
            return "";
        }
        SocketAddress address = proxy.address();
        if (address instanceof InetSocketAddress) {
            InetSocketAddress inet = (InetSocketAddress) address;
            return inet.getHostString() + ":" + inet.getPort();
        }
        return "";
    }
}
