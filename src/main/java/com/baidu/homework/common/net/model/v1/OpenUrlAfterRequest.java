/*
 * Holds whether a jump is allowed as an int, an error description and a url, all empty by default.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class OpenUrlAfterRequest implements Serializable{

    public int canJump = 0;

    public String errDesc = "";

    public String url = "";

    public OpenUrlAfterRequest() {
        this.canJump = 0;
        this.errDesc = "";
        this.url = "";
    }

}
