package com.brivofen.kuka.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

public class AddComputerHelper {

    private static final String TAG = AddComputerHelper.class.getSimpleName();

    /**
     * Prefixes a throwaway scheme so the URI parser separates host and port. Returns null when
     * neither attempt gives a non-empty host.
     */
    public static URI parseRawUserInputToUri(String rawUserInput) {
        // Try adding a scheme and parsing the remaining input.
        // This handles input like 127.0.0.1, 127.0.0.1:47989, and [::1].
        try {
            URI uri = new URI("moonlight://" + rawUserInput);
            if (uri.getHost() != null && !uri.getHost().isEmpty()) {
                return uri;
            }
        } catch (URISyntaxException ignored) { }

        // Attempt to escape the input as an IPv6 literal.
        // This handles input like ::1.
        try {
            // Only reached when the first attempt threw or found no host. Bracketing lets a bare
            // IPv6 literal such as ::1 parse as the host.
            URI uri = new URI("moonlight://[" + rawUserInput + "]");
            if (uri.getHost() != null && !uri.getHost().isEmpty()) {
                return uri;
            }
        } catch (URISyntaxException ignored) { }

        return null;
    }

    /**
     * True only for a site-local IPv4 address that lies in no subnet of a local site-local IPv4
     * interface. Public, IPv6 and unresolvable input all give false.
     */
    public static boolean isWrongSubnetSiteLocalAddress(String addressString) {
        LogUtil.d(TAG,"需要检测的地址："+addressString);
        try {
            InetAddress address = InetAddress.getByName(addressString);
            if (!(address instanceof Inet4Address) || !address.isSiteLocalAddress()) {
                // We only filter site-local IPv4 addresses
                return false;
            }

            // We have a site-local address. Look for a matching local interface.
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress addr : iface.getInterfaceAddresses()) {
                    if (addr.getAddress() instanceof Inet4Address && addr.getAddress().isSiteLocalAddress()) {
                        // Check if the address is in this subnet
                        byte[] networkAddressBytes = addr.getAddress().getAddress();
                        byte[] addressBytes = address.getAddress();

                        // Prefix bits are compared most significant bit first
                        boolean addressMatches = true;
                        for (int i = 0; i < addr.getNetworkPrefixLength(); i++) {
                            if ((networkAddressBytes[i / 8] & (0x80 >> (i % 8))) != (addressBytes[i / 8] & (0x80 >> (i % 8)))) {
                                addressMatches = false;
                                break;
                            }
                        }

                        // One matching interface is enough to treat the address as locally
                        // reachable.
                        if (addressMatches) {
                            return false;
                        }
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
