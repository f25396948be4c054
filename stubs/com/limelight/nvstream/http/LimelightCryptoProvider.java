// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.nvstream.http;

import java.security.cert.X509Certificate;

/** Client identity provider. */
public interface LimelightCryptoProvider {
    X509Certificate getClientCertificate();
}
