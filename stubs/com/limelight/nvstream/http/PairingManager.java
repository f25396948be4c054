// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.nvstream.http;

import org.xmlpull.v1.XmlPullParserException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ProtocolException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

/** Pairs by PIN: GET /pair on the host, which waits (up to 15 s) until the backend holds the PIN. */
public class PairingManager {
    public enum PairState {
        NOT_PAIRED, PAIRED, PIN_WRONG, FAILED, ALREADY_IN_PROGRESS
    }

    private final NvHTTP http;

    PairingManager(NvHTTP http) {
        this.http = http;
    }

    public static String generatePinString() {
        return String.format("%04d", new SecureRandom().nextInt(10000));
    }

    /** A non-200 host status -> FAILED; an unreachable host throws IOException. */
    public PairState pair(String serverInfo, String pin) throws IOException, XmlPullParserException {
        String xml;
        try {
            xml = http.get("/pair", "&pin=" + pin);
        } catch (ProtocolException | FileNotFoundException e) {
            return PairState.FAILED;
        }
        if ("1".equals(NvHTTP.getXmlString(xml, "paired"))) {
            return PairState.PAIRED;
        }
        if ("1".equals(NvHTTP.getXmlString(xml, "inprogress"))) {
            return PairState.ALREADY_IN_PROGRESS;
        }
        return PairState.PIN_WRONG;
    }

    /** No certificates over plain HTTP. */
    public X509Certificate getPairedCert() {
        return null;
    }
}
