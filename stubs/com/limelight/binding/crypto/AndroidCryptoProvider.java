// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.binding.crypto;

import android.content.Context;

import com.limelight.nvstream.http.LimelightCryptoProvider;

import java.security.cert.X509Certificate;

/** Plain HTTP needs no client certificate: always null. */
public class AndroidCryptoProvider implements LimelightCryptoProvider {
    public AndroidCryptoProvider(Context c) {
    }

    @Override
    public X509Certificate getClientCertificate() {
        return null;
    }
}
