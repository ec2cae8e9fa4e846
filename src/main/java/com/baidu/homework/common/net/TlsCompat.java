package com.baidu.homework.common.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS for old Android versions (below 7), whose sockets support TLS 1.1 and 1.2 but do not turn
 * them on: a socket factory whose sockets have every supported protocol of those two enabled.
 */
public final class TlsCompat {

    private static final String[] MODERN_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private TlsCompat() {
    }

    public static SSLSocketFactory createSocketFactory() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        return new ModernProtocolSocketFactory(context.getSocketFactory());
    }

    private static final class ModernProtocolSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        ModernProtocolSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return enableModernProtocols(delegate.createSocket(socket, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableModernProtocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableModernProtocols(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableModernProtocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            return enableModernProtocols(delegate.createSocket(address, port, localAddress, localPort));
        }

        private static Socket enableModernProtocols(Socket socket) {
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
                List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
                for (String protocol : MODERN_PROTOCOLS) {
                    if (supported.contains(protocol) && !enabled.contains(protocol)) {
                        enabled.add(protocol);
                    }
                }
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
            return socket;
        }
    }
}
