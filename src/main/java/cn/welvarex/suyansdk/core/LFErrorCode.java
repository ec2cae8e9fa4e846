package cn.welvarex.suyansdk.core;

/**
 * 错误码
 */

public class LFErrorCode {

    //成功
    public static final int CODE_SUCCESS = 0;
    //上下文为空
    public static final int CODE_CONTEXT_ERROR = 1;
    //网络回调地址为空
    public static final int CODE_URL_ERROR = 2;
    //获取账号信息错误
    public static final int CODE_GET_ACCOUNT_ERROR = 3;
    // 登录失败
    public static final int CODE_LOGIN_ERROR = 4 ;

    //没有获取到有效的运营商
    public static final int CODE_SERVICE_ERROR = 5 ;

    // 没有使用移动服务
    public static final int CODE_SERVICE_CMCC = 6 ;

    // 没有使用联通服务
    public static final int CODE_SERVICE_CUCC = 7 ;

    // 没有使用电信服务
    public static final int CODE_SERVICE_CTCC = 8 ;



}
