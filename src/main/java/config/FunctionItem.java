package config;

/** Host prefix of request URLs for a server id. */
public class FunctionItem {

    public static String getPrefix(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }
}
