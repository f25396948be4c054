// Stand-in for the carrier sign-in SDK, written from this app's callers.
package com.alicom.fusion.auth.error;

public class AlicomFusionEvent {
    public String errorCode;
    public String errorMsg;

    public AlicomFusionEvent(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
