package app.nlog;

import java.util.Map;

/**
 * 提供请求的header和url参数
 */
public interface HeaderProvider {

    /**
     * 获取请求的header参数
     */
    Map<String, String> getHeaders();

    /**
     * 获取请求的url参数
     */
    Map<String, String> getParams();

}
