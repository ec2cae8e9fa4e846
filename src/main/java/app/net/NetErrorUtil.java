/*
 * Classifies an IOException into one of a fixed set of NetError values, each a small object
 * holding a negative integer code from -2001 to -2012. fromException tests the exception's type
 * against a chain of instanceof checks and returns the shared constant for the first match.
 * Anything that matches no check, including a null argument, falls through to UNKNOWN.
 */
package app.net;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 网络错误工具类
 */

public final class NetErrorUtil {

    /**
     * Robust patch redirect slot; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Check order matters because the types nest. SocketTimeoutException and
     * ConnectTimeoutException both extend InterruptedIOException, so they are tested first, before
     * the INTERRUPTED check can take them. ConnectException extends SocketException, so it must
     * come before the SOCKET_ERROR check.
     */
    public static NetError fromException(IOException exception) {
        if (exception instanceof SocketTimeoutException) {
            return NetError.TIMEOUT;
        }
        if (exception instanceof ConnectTimeoutException) {
            return NetError.TIMEOUT;
        }
        if (exception instanceof MalformedURLException) {
            return NetError.MALFORMED_URL;
        }
        if (exception instanceof InterruptedIOException) {
            return NetError.INTERRUPTED;
        }
        if (exception instanceof UnknownHostException) {
            return NetError.UNKNOWN_HOST;
        }
        if (exception instanceof SSLException) {
            return NetError.SSL_ERROR;
        }
        if (exception instanceof ProtocolException) {
            return NetError.PROTOCOL;
        }
        if (exception instanceof UnknownServiceException) {
            return NetError.UNKNOWN_SERVICE;
        }
        if (exception instanceof ConnectException) {
            return NetError.CONNECT_FAILED;
        }
        if (exception instanceof SocketException) {
            return NetError.SOCKET_ERROR;
        }
        if (exception instanceof EOFException) {
            return NetError.EOF;
        }
        return NetError.UNKNOWN;
    }

    public static final class NetError {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Negative error code; each predefined constant below has its own value from -2001 upward,
         * so the kinds stay distinct.
         */
        public final int code;

        /**
         * The constructor is public, so codes outside the predefined set can be built;
         * fromException itself returns only the shared constants.
         */
        public NetError(int code) {
            this.code = code;
        }

        public static final NetError TIMEOUT = new NetError(-2001);

        public static final NetError MALFORMED_URL = new NetError(-2002);

        public static final NetError INTERRUPTED = new NetError(-2003);

        public static final NetError UNKNOWN_HOST = new NetError(-2004);

        public static final NetError SSL_ERROR = new NetError(-2005);

        public static final NetError UNKNOWN = new NetError(-2006);
        
        public static final NetError UNKNOWN_SERVICE = new NetError(-2007);
        
        public static final NetError PROTOCOL = new NetError(-2008);
        
        public static final NetError CONNECT_FAILED = new NetError(-2009);
        
        public static final NetError SOCKET_ERROR = new NetError(-2010);
        
        public static final NetError EOF = new NetError(-2011);
        
        public static final NetError RESERVED = new NetError(-2012);
    }
}
