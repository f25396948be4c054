// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.nvstream.jni;

public class MoonBridge {
    /** No network call: always 0 ("no problem found"). */
    public static int testClientConnectivity(String host, int port, int flags) {
        return 0;
    }
}
