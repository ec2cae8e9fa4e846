// Stand-in for NetworkException of the app's fork of Chromium's Cronet network stack
// (com.dradenor.org.chromium.net, not served): a failure of the network itself, with Cronet's internal code.
package com.dradenor.org.chromium.net;

public abstract class NetworkException extends CronetException {

    protected NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Cronet's internal (net::Error) code of the failure. */
    public abstract int getCronetInternalErrorCode();
}
