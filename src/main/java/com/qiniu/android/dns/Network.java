package com.qiniu.android.dns;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

// get ip
public final class Network {
    private static String previousIp = "";

    public static String getIp() {
        DatagramSocket s = null;
        try {
            s = new DatagramSocket();
            // Connecting a UDP socket sends no packet. It only picks a route, so getLocalAddress
            // gives the local interface address used for that host. The setting names the probe host.
            s.connect(InetAddress.getByName(System.getProperty("qiniu.dns.probe", "114.114.114.114")), 53);
        } catch (IOException e) {
            // network is unreachable
            e.printStackTrace();
            if (s != null) s.close();
            return "";
        }
        InetAddress localAddr = s.getLocalAddress();
        s.close();
        return localAddr.getHostAddress();
    }

    public static synchronized boolean isNetworkChanged() {
        String currentIp = getIp();
        // An unreachable network yields "", the initial previousIp, so that case alone reports no
        // change.
        if (currentIp.equals(previousIp)) {
            return false;
        } else {
            previousIp = currentIp;
            return true;
        }
    }
}
