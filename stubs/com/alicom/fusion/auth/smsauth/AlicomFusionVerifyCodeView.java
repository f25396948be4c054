// Stand-in for the carrier sign-in SDK, written from this app's callers.
package com.alicom.fusion.auth.smsauth;

public class AlicomFusionVerifyCodeView {
}
