/*
 * User page filled by Gson, with the package items in list typed by T. It is Serializable, so it
 * can be serialized only when its items are too, as UserInfoBean is.
 */
package com.brivofen.kuka.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's page from the backend: profile, packages, and the package time of the header.
 */
public class DPageBase<T> implements Serializable {
    private String avatar;
    private String nickName;
    private String mobile;
    private String endTime;
    private String surplusTotal;
    private List<T> list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * This is the one setter, so nickName is the only field that can change after parsing.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSurplusTotal() {
        return surplusTotal;
    }

    public List<T> getList() {
        return list;
    }
}
