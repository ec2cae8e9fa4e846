/*
 * Reads connectivity and telephony state to describe the device's network: connection status, a
 * class label, the carrier name and an IP string. getNetworkClass builds on isWifiConnected and
 * getMobileNetworkClass, getNetworkOperator on getNetworkOperatorName, and getNetworkIP on
 * isWifiConnected and int2ip. Most failures from system services are caught, so callers get false,
 * 0, "unknown" or "0" instead of an exception.
 */
package com.dradenor.nlog.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.TextUtils

import java.net.NetworkInterface
import java.net.SocketException

object NetUtils {

    /** 判断网络是否连接 */
    @Synchronized
    fun isNetworkConnected(context: Context): Boolean {
        try {
            val mConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            // No active network counts as disconnected.
            return mNetworkInfo != null && mNetworkInfo.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /** 判断是否使用WIFI网络  */
    @Synchronized
    fun isWifiConnected(context: Context): Boolean {
        // Like isNetworkConnected, this is synchronized on the NetUtils object, so concurrent
        // calls to these two methods run one at a time.
        try {
            val cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null) {
                val nType = networkInfo.type
                // Ethernet is treated the same as Wi-Fi; any other active type returns false even
                // when connected.
                if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_ETHERNET) {
                    return networkInfo.isConnected
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /** 获取网络类型 */
    fun getNetworkClass(context: Context): String {
        // A connected Wi-Fi or Ethernet network is checked first. Code 1 from
        // getMobileNetworkClass still maps to "wifi" when the active network is of that type but
        // not connected, and code 0 falls to "unknown".
        if (NetUtils.isWifiConnected(context)) {
            return "wifi"
        }
        val mobileType = NetUtils.getMobileNetworkClass(context)
        when (mobileType) {
            1 -> return "wifi"
            2 -> return "2G"
            3 -> return "3G"
            4 -> return "4G"
            else -> return "unknown"
        }
    }

    /** 获取网络类别：1 WIFI，2 2G，3 3G，4 4G，0 未知 */
    fun getMobileNetworkClass(context: Context): Int {
        try {
            val mConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                // Returns 1 for an active Wi-Fi or Ethernet network whether or not it is
                // connected. For mobile, the subtype is read from the mobile network info, so LTE
                // gives 4 and EDGE gives 2.
                if (mNetworkInfo.type == ConnectivityManager.TYPE_WIFI || mNetworkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                    return 1
                } else if (mNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    val info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    if (info != null) {
                        when (info!!.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT -> return 2

                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0 -> return 3

                            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> return 4

                            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_IDEN -> return 3

                            TelephonyManager.NETWORK_TYPE_UNKNOWN -> return 0

                            else -> return 0
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions give 0, as do no active network, other active types and unrecognised
            // subtypes.
            return 0
        }

        return 0
    }

    /** 获取运营商名称 */
    fun getNetworkOperator(context: Context): String? {
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A missing or unknown SIM short-circuits to "unknown" without reading the operator
            // code.
            if (manager.simState == TelephonyManager.SIM_STATE_ABSENT || manager.simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                return "unknown"
            }
            val numeric = manager.networkOperator
            if (!TextUtils.isEmpty(numeric)) {
                return getNetworkOperatorName(numeric)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty operator code or a caught exception ends here; passing "0" makes
        // getNetworkOperatorName return "unknown".
        return getNetworkOperatorName("0")
    }

    private fun getNetworkOperatorName(oper: String?): String {
        var oper = oper
        if (TextUtils.isEmpty(oper)) {
            return "unknown"
        }
        if ("0" == oper) {
            return "unknown"
        }
        // Matching uses contains rather than equality and is checked in this order; a code that
        // matches none of the lists is returned unchanged as the name.
        if (oper!!.contains("46000") || oper.contains("46002") || oper.contains("46007") || oper.contains(
                "46008"
            )
        ) {
            oper = "中国移动"
        } else if (oper.contains("46001") || oper.contains("46006") || oper.contains("46009") || oper.contains(
                "46010"
            )
        ) {
            oper = "中国联通"
        } else if (oper.contains("46003") || oper.contains("46005") || oper.contains("46011")) {
            oper = "中国电信"
        } else if (oper.contains("46004")) {
            oper = "中国卫通"
        } else if (oper.contains("46020")) {
            oper = "中国铁通"
        }
        return oper
    }

    /** 获取IP地址  */
    fun getNetworkIP(context: Context?): String {
        if (context == null) {
            return "0"
        }

        // On Wi-Fi or Ethernet the address comes from WifiManager; if that lookup throws, "0" is
        // returned instead of falling back to the interface scan.
        if (isWifiConnected(context)) {
            var ipAddress = "0"
            try {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                ipAddress = NetUtils.int2ip(wifiInfo.ipAddress)
            } catch (ex: Exception) {
            }

            return ipAddress
        }

        try {
            // Otherwise the first non-loopback address found across all interfaces is returned,
            // which may be IPv4 or IPv6 depending on enumeration order.
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val nif = en.nextElement()
                val enumIpAddr = nif.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val mInetAddress = enumIpAddr.nextElement()
                    if (!mInetAddress.isLoopbackAddress) {
                        return mInetAddress.hostAddress.toString()
                    }
                }
            }
        } catch (ex: SocketException) {
        }

        return "0"
    }

    /** 将ip的整数形式转换成ip形式  */
    fun int2ip(ipInt: Int): String {
        // The lowest byte becomes the first octet, so 0x0100A8C0 gives 192.168.0.1.
        val sb = StringBuilder()
        sb.append(ipInt and 0xFF).append(".")
        sb.append(ipInt shr 8 and 0xFF).append(".")
        sb.append(ipInt shr 16 and 0xFF).append(".")
        sb.append(ipInt shr 24 and 0xFF)
        return sb.toString()
    }
}
