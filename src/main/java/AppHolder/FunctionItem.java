/*
 * Four static methods that each return NetGateway.getHost for the given server id unchanged, so a
 * caller gets the same host string whichever of the four names it uses.
 */
package AppHolder;

/** Host prefix of request URLs for a server id. */
public class FunctionItem {

    public static String getPrefix(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }

    public static String getUrlPrefix(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }

    public static String prefixFor(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }

    public static String resolvePrefix(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }
}
