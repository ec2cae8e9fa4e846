/*
 * Serializable result handed to the bind callbacks, carrying either success data or an error code
 * with its message.
 */
package com.dradenor.approve;

import java.io.Serializable;

public class JGOauthregisterStatus implements Serializable {
    public String zybuss = "";
    public int passwordExist = 0;
    public int isRegistered = 0;

    /**
     * Starts as true, and each failure path in LaunchUtil sets it to false explicitly, so a
     * freshly built instance reads as a success.
     */
    public boolean success = true;
    /**
     * 错误信息
     */
    public String errorInfo = "";
    /**
     * 错误码
     */
    public int errorCode = 0;

    public String phone = "";
}
