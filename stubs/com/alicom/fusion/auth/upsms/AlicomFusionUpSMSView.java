// Stand-in for the carrier sign-in SDK, written from this app's callers.
package com.alicom.fusion.auth.upsms;

public class AlicomFusionUpSMSView {
}
