/*
 * Builds a JSON object of device facts, for now only the MAC address taken from the network
 * interfaces; a socket or JSON failure is logged and returns whatever was filled so far instead of
 * throwing.
 */
package eu.ixnolix.atv.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Facts about this device, read from the system.
 */
public class DeviceInfo {

    /**
     * "mac": the hardware address of the first network interface that has one, as six hex pairs
     * joined by colons; absent when no interface has one.
     */
    public static JSONObject get() {
        JSONObject info = new JSONObject();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address give null; only a six-byte address counts,
                // and the break keeps the first one found.
                if (address != null && address.length == 6) {
                    // %X treats a negative byte as unsigned by adding 256, so a byte of -1 prints
                    // as FF and every part is two uppercase digits.
                    info.put("mac", String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                            address[0], address[1], address[2], address[3], address[4], address[5]));
                    break;
                }
            }
        } catch (SocketException | JSONException e) {
            Logger.debug("No MAC address: " + e);
        }
        return info;
    }
}
