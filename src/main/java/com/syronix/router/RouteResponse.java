package com.syronix.router;

/**
 * The server's answer to a route table request: code 0 and the table, or another code.
 */
public class RouteResponse {
    public int code = -1;
    public String msg;
    public CameraDialogHolder data;
}
