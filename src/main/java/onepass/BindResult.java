/*
 * Result record shared by bind and register callbacks. Its defaults describe a success with empty
 * strings and zero flags.
 */
package onepass;

import java.io.Serializable;

public  class BindResult implements Serializable {

    public  String zybuss ="";
    public  int passwordExist =0;
    public  int isRegistered = 0;

    public  boolean success = true;
    public  String errorInfo = "";
    public  int errorCode = 0;

    public  String phone = "";
}
