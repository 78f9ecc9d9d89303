/*
 * Network helpers that classify the active connection, read Wi-Fi DHCP details and the MAC
 * address, and probe a host by ping or by TCP connection attempts. getNetworkType is the core
 * classifier, and isNetworkAvailable reduces it to yes or no for callers without a Context.
 * getGatewayAddress chains getWifiManager, getDhcpInfo and intToIpAddress, passing null through
 * when no WifiManager is available. ping and probePorts block the calling thread for several
 * seconds at worst.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tools.wifi.analyse.app.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class NetworkUtil {

    /**
     * Get Network Type
     */
    public static int getNetworkType(Context context) {
        // Return codes: 0 for none, 1 for Wi-Fi, 2, 3 and 4 for the mobile subtype groups below,
        // and 5 for any other mobile subtype.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return 0;
        NetworkInfo aNet = connectivityManager.getActiveNetworkInfo();

        // Only an available active network is classified; otherwise the result is 0.
        if ((aNet != null) && (aNet.isAvailable())) {

            // Wi-Fi is checked first, so it wins when Wi-Fi and mobile are both connected or
            // connecting.
            NetworkInfo mWi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWi != null) {
                NetworkInfo.State wi = mWi.getState();
                if (wi != null && (wi == NetworkInfo.State.CONNECTED || wi == NetworkInfo.State.CONNECTING)) {
                    return 1;
                }
            }
            NetworkInfo mMob = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMob != null) {
                NetworkInfo.State mob = mMob.getState();
                String subtypeName = mMob.getSubtypeName();
                if (mob != null && (mob == NetworkInfo.State.CONNECTED || mob == NetworkInfo.State.CONNECTING)) {
                    // The group comes from the active network's subtype, while the connected state
                    // comes from the mobile network entry.
                    switch (aNet.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return 3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 4;
                        default:
                            // Subtypes not listed above are matched by name: these three names
                            // give 3 and any other name gives 5, so an unlisted subtype named
                            // WCDMA returns 3.
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                return 3;
                            } else {
                                return 5;
                            }
                    }
                }

            }
        }
        return 0;
    }

    /**
     * Connectivity check for code that holds no Context.
     */
    public static boolean isNetworkAvailable() {
        // Uses the application instance as the Context; any nonzero type counts as available.
        return NetworkUtil.getNetworkType(MyApplication.getInstance()) != 0;
    }

    /**
     * getConnectivityManager
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Wifi is Connected or not
     *
     * @param context context
     * @return true is connected false is unconnected
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = getConnectivityManager(context);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo.isConnected();
    }


    /**
     * Get the gateway address of the current Wifi connection
     *
     * @param context context
     * @return Address
     */
    public static String getGatewayAddress(Context context) {
        DhcpInfo dhcpInfo = getDhcpInfo(context);
        // Gives null instead of an address when no WifiManager is available.
        return dhcpInfo != null ? intToIpAddress(dhcpInfo.gateway) : null;
    }

    /**
     * Obtains information about the current data connection state
     *
     * @param context context
     * @return DhcpInfo dhcpInfo
     */
    public static DhcpInfo getDhcpInfo(Context context) {
        WifiManager wm = getWifiManager(context);
        return wm != null ? wm.getDhcpInfo() : null;
    }

    /**
     * Convert the int-type IP address to a string type
     *
     * @param ipAddress ipAddress
     * @return Convert the int-type IP address to a string type
     */
    public static final String intToIpAddress(int ipAddress) {
        String str = "";
        // Prints the lowest byte first on little-endian devices and the highest byte first
        // otherwise, so 0x0101A8C0 on a little-endian device gives 192.168.1.1. The & 0xFF mask
        // keeps each part within 0 to 255 after the signed shift.
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
            str = str + String.valueOf(ipAddress & 0xFF);
            str = str + ".";
            str = str + String.valueOf(ipAddress >> 8 & 0xFF);
            str = str + ".";
            str = str + String.valueOf(ipAddress >> 16 & 0xFF);
            str = str + ".";
            str = str + String.valueOf(ipAddress >> 24 & 0xFF);
        } else {
            str = str + String.valueOf(ipAddress >> 24 & 0xFF);
            str = str + ".";
            str = str + String.valueOf(ipAddress >> 16 & 0xFF);
            str = str + ".";
            str = str + String.valueOf(ipAddress >> 8 & 0xFF);
            str = str + ".";
            str = str + String.valueOf(ipAddress & 0xFF);
        }
        return str;
    }

    /**
     * ping
     *
     * @param ip Ip address
     * @return whether a reply was received
     */
    public static boolean ping(String ip) {
        boolean exeSuccess = false;
        Runtime runtime = Runtime.getRuntime();
        Process process;
        try {
            // -c 10 asks for ten echo requests and -w 4 ends the command after four seconds, so
            // the call waits about that long at most.
            process = runtime.exec("/system/bin/ping -c 10 -w 4 " + ip);
            if (process != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line containing "bytes from" is a reply, so the first one settles the
                    // result and the rest of the output is not read.
                    if (line.contains("bytes from")) {
                        exeSuccess = true;
                        break;
                    }
                }
                reader.close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exeSuccess;
    }


    /**
     * Probe a fixed set of ports on the address
     *
     * @return true if any of the ports responds within the timeout
     */
    public static boolean probePorts(String adress) {
        boolean isRouter = false;
        // Ports are tried in this order, and the first one whose selector reports the connect
        // event stops the loop.
        int ports[] = {22, 80, 135, 137, 139, 445, 3389, 4253, 1034, 1900, 993, 5353, 5351, 62078};
        int length = ports.length;
        for (int i = 0; i < length; i++) {
            // Both are closed at the end of each try, on every path.
            try (Selector selector = Selector.open();
                 SocketChannel socketChannel = SocketChannel.open()) {
                InetSocketAddress adresses = new InetSocketAddress(adress, ports[i]);
                // A non-blocking connect returns at once, and select then waits up to 500 ms for
                // the attempt to finish. A host that answers on none of the 14 ports therefore
                // costs about 7 seconds.
                socketChannel.configureBlocking(false);
                socketChannel.connect(adresses);
                socketChannel.register(selector, SelectionKey.OP_CONNECT, adresses);
                int readyCount = selector.select(500);
                if (readyCount != 0) {
                    // Closing the selector here is harmless, because the try-with-resources close
                    // afterwards does nothing on a selector that is already closed.
                    selector.close();
                    isRouter = true;
                    break;
                } else {
                    selector.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isRouter;
    }

    /**
     * Get WifiManager
     *
     * @param context context
     * @return WifiManager
     */
    public static WifiManager getWifiManager(Context context) {
        // Looks the service up through the application context, so the returned manager is not
        // tied to the caller's activity.
        return (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
    }

    /**
     * Get Wifi mac address
     *
     * @param context context
     * @return wifi mac address
     */

    public static String getWifiMacAddress(Context context) {
        String macAddress = null;
        WifiManager wifiManager = getWifiManager(context);
        // Gives null when either the WifiManager or its connection info is missing.
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }
}
