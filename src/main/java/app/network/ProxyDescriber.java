package app.network;

import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

/**
 * ProxyDescriber
 * <p>
 * 代理描述器：将 {@link Proxy} 对象转换为描述字符串。
 * <p>
 * 产生的描述示例：
 * "http://example.com:8080", "socks://203.0.113.4:1080"
 */
public final class ProxyDescriber {

    /**
     * 生成一个表示代理信息的描述字符串。
     * <p>
     * 描述格式示例：
     * - "http://example.com:8080"
     * - "socks://127.0.0.1:1080"
     *
     * @param proxy 代理对象（可能为 null）
     * @return 代理描述字符串；若无法获取地址信息，返回空字符串；
     * 当传入 null 时返回 null。
     */
    public static String describe(Proxy proxy) {
        // A null proxy gives null, but a proxy without an inet address gives "".
        if (proxy == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        SocketAddress address = proxy.address();

        // 只有 InetSocketAddress 才有真实地址信息
        if (address instanceof InetSocketAddress) {
            InetSocketAddress inetAddress = (InetSocketAddress) address;
            // An unresolved address may print as "host:port" and a resolved one as "host/ip:port";
            // only a leading '/' is removed.
            String target = inetAddress.toString();

            if (!TextUtils.isEmpty(target)) {
                // toString() 可能返回 "/203.0.113.4:8080"，去掉前导 '/'
                if (target.startsWith("/")) {
                    target = target.substring(1);
                }

                // 根据代理类型追加协议前缀
                switch (proxy.type()) {
                    case DIRECT:
                        sb.append("direct://");
                        break;
                    case HTTP:
                        sb.append("http://");
                        break;
                    case SOCKS:
                        sb.append("socks://");
                        break;
                    default:
                        // 未知代理类型时不追加前缀
                        break;
                }

                // 追加目标地址
                sb.append(target);
            }
        }

        return sb.toString();
    }
}
