/*
 * Scans network interfaces in an outer loop and their addresses in an inner loop, and marks an
 * interface found when any of its addresses qualifies. It returns that interface's name, or an
 * empty string when none qualifies or enumeration throws a SocketException.
 */
package ms.bz.bd.c.Pgl;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class i extends pblz.pgla {
    // Returns the name of the first interface with a non-loopback IPv4 address whose name has the expected prefix.
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        String result = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (!networkInterfaces.hasMoreElements()) {
                    break;
                }
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                boolean found = false;
                while (true) {
                    if (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        // An address qualifies only if the interface name is non-empty, the
                        // address is not loopback, it is IPv4, and the name starts with the string
                        // the matrix call returns.
                        if (!TextUtils.isEmpty(networkInterface.getName()) && !address.isLoopbackAddress() && (address instanceof Inet4Address) && networkInterface.getName().startsWith((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]))) {
                            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]);
                            // This read is discarded, and the name is fetched again after the
                            // inner loop ends.
                            networkInterface.getName();
                            found = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The outer scan stops at the first qualifying interface, so later interfaces are
                // never examined.
                if (found && !TextUtils.isEmpty(networkInterface.getName())) {
                    result = networkInterface.getName();
                    break;
                }
            }
        } catch (SocketException unused) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]);
        }
        return result;
    }
}
