package com.brivofen.kuka.data.bean;

/**
 * A machine the backend turned on: wip is its address, wtpcport "rdpPort#streamPort".
 */
public class StartConnectBean {
    private String wip;
    private String wtpcport;
    private String vmName;

    public String getWip() {
        return wip;
    }

    public String getWtpcport() {
        return wtpcport;
    }

    public String getVmName() {
        return vmName;
    }
}
