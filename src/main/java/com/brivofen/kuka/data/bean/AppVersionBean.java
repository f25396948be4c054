/*
 * Version check answer that Gson fills through its private fields. With no setters, values come
 * only from the JSON. forceUpdate and displayDescription are ints rather than booleans.
 */
package com.brivofen.kuka.data.bean;

public class AppVersionBean {
    private String newVersion;
    private String apkUrl;
    private int forceUpdate;
    private int displayDescription;
    private String updateDescription;

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getDisplayDescription() {
        return displayDescription;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }
}
