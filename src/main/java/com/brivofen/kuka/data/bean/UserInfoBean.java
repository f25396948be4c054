/*
 * One package record. It is the list item of DPageBase from userInfo and getHomeList, and the body
 * of getRunMachine. Gson fills the private fields, and only getters are declared here, so these
 * fields do not change after parsing.
 */
package com.brivofen.kuka.data.bean;

import com.brivofen.kuka.function.widget.SelectableItem;

import java.io.Serializable;

/**
 * A cloud-PC package of the user.
 */
public class UserInfoBean extends SelectableItem implements Serializable {
    private int id;
    private int type;
    private String name;
    private String check;
    private boolean purchase;
    private String endTime;
    private String surplusTotal;
    private String runTime;
    private String vmName;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCheck() {
        return check;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSurplusTotal() {
        return surplusTotal;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getVmName() {
        return vmName;
    }
}
