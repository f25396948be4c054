// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.nvstream.http;

/** One application the host can stream (an entry of /applist). */
public class NvApp {
    String appName = "";
    int appId;

    public String getAppName() {
        return appName;
    }

    public int getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return appName + "#" + appId;
    }
}
