// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.nvstream.http;

import java.security.cert.X509Certificate;

/** What the app knows about one streaming host (a cloud PC). */
public class ComputerDetails {
    public enum State {
        ONLINE, OFFLINE, UNKNOWN
    }

    public static class AddressTuple {
        public String address;
        public int port;

        public AddressTuple(String address, int port) {
            this.address = address;
            this.port = port;
        }

        @Override
        public String toString() {
            return address + ":" + port;
        }
    }

    public String uuid;
    public String name;
    public State state = State.UNKNOWN;
    public AddressTuple activeAddress;
    public AddressTuple manualAddress;
    public int httpsPort;
    public X509Certificate serverCert;
    public PairingManager.PairState pairState;
    public int runningGameId;
    public String rawAppList;
}
