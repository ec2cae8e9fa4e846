/*
 * Integer message codes in three ranges: 1001 and 1002, 2001 to 2005, and 9002 on its own.
 */
package cn.welvarex.suyansdk.core;

/**
 * 授权消息码
 */

public class LFConstants {

    // 没有移动网络
    public static final int NO_MOBILE_SERVICE = 1001;
    // 1002 ： Token获取失败
    public static final int GET_LOGIN_AUTH_TOKEN_ERROR = 1002;
    /**
     * Shares its last digits with GET_LOGIN_AUTH_TOKEN_ERROR (1002).
     */
    public static final int GET_LOGIN_AUTH_TOKEN_OK = 9002;

    //2001 ： 其他账号登录
    public static final int OTHER_AUUOUNT_LOGIN = 2001;
    //2002 ： 查看APP协议
    public static final int LOOK_CUCC_APP_AGREEMENT = 2002;
    //2003 ： 号码认证页面打开成功
    public static final int OPEN_AUTH_PAGE_OK = 2003 ;
    // 2004： 号码认证页面打开失败
    public static final int OPEN_AUTH_PAGE_FAIL = 2004 ;

    //2005：  开始登录
    public static final int START_LOGIN = 2005 ;



}
