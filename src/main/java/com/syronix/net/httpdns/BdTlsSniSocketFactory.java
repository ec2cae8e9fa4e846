/*
 * Wraps another SSL socket factory so TLS to a resolved address still names the real host. Only
 * the layered createSocket, which puts TLS over an already connected plain socket, swaps in the
 * connection's Host header as the peer host. Every other overload and both cipher suite lists pass
 * straight to the wrapped factory.
 */
package com.syronix.net.httpdns;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection whose url names a resolved address: the handshake names the
 * original host (its "Host" request header) for SNI, so the server picks the right certificate.
 */
public class BdTlsSniSocketFactory extends SSLSocketFactory {
    private final HttpsURLConnection connection;
    private final SSLSocketFactory base;

    public BdTlsSniSocketFactory(HttpsURLConnection connection, SSLSocketFactory base) {
        this.connection = connection;
        // When no factory is given, the platform default is wrapped.
        this.base = base != null ? base : (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    private String peerHost(String host) {
        String original = connection == null ? null : connection.getRequestProperty("Host");
        return TextUtils.isEmpty(original) ? host : original;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return base.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return base.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        // The host passed here becomes the SSL socket's peer host, which the handshake sends as
        // SNI.
        return base.createSocket(plain, peerHost(host), port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return base.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return base.createSocket(address, port, localAddress, localPort);
    }
}
