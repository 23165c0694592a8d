/*
 * Resolves host names for OkHttp by asking the system resolver for every address of the host and
 * returning them all, with IPv4 addresses moved ahead of IPv6 ones so that connection attempts try
 * IPv4 first.
 */
package com.zalroria.cranepark.okhttp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * @ProjectName: Crane_park_two
 * @Description: Dns工具类，IPv4地址优先
 */
public class ApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostName) throws UnknownHostException {
        if (hostName == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> result = new ArrayList<>();
            InetAddress[] addresses = InetAddress.getAllByName(hostName);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 reverses the IPv4 addresses among themselves: a
                    // resolver answer of [A(v4), B(v6), C(v4)] becomes [C, A, B].
                    result.add(0, address);
                } else {
                    result.add(address);
                }
            }
            return result;
        } catch (NullPointerException e) {
            // This rewraps the NullPointerException so callers only see the declared
            // UnknownHostException, with the original exception kept as its cause.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
