/*
 * Maps this module's seven data-bound layouts to their binding classes. getDataBinder turns a
 * layout resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root
 * view's tag before building the matching binding; getLayoutId goes the other way, from tag text
 * to resource id. convertBrIdToString names the two BR variable ids, and collectDependencies adds
 * the base adapters mapper so its layouts are found too. The tables are filled once at class load
 * and only read afterwards.
 */
package com.brivofen.kuka;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivofen.kuka.databinding.ActivityMainBindingImpl;
import com.brivofen.kuka.databinding.ActivityMsgCenterBindingImpl;
import com.brivofen.kuka.databinding.ActivityOnkeyLoginBindingImpl;
import com.brivofen.kuka.databinding.ActivityUrlWebBindingImpl;
import com.brivofen.kuka.databinding.FragmentHomeBindingImpl;
import com.brivofen.kuka.databinding.FragmentMineBindingImpl;
import com.brivofen.kuka.databinding.FragmentNewVipserviceBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** Hand-written app-module mapper (what the data-binding compiler would generate). */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so a layout
     * mapped to 0 would look unknown. Each value must be distinct so that each switch case reaches
     * exactly one layout.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYMSGCENTER = 2;
    private static final int LAYOUT_ACTIVITYONKEYLOGIN = 3;
    private static final int LAYOUT_ACTIVITYURLWEB = 4;
    private static final int LAYOUT_FRAGMENTHOME = 5;
    private static final int LAYOUT_FRAGMENTMINE = 6;
    private static final int LAYOUT_FRAGMENTNEWVIPSERVICE = 7;
    /**
     * Initial capacity 7 matches the seven put calls below, so the array does not need to grow.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_center, LAYOUT_ACTIVITYMSGCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onkey_login, LAYOUT_ACTIVITYONKEYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_url_web, LAYOUT_ACTIVITYURLWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_vipservice, LAYOUT_FRAGMENTNEWVIPSERVICE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_home gives 5 and lands on the LAYOUT_FRAGMENTHOME case. A
        // layout this table does not hold gives 0 and returns null, so the caller can look for it
        // elsewhere.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A root without a tag cannot be checked against the expected layout, so this fails hard
        // instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYMAIN:
                // Only the _0 variant of each layout is accepted. Any other tag on a known layout
                // throws rather than returning null.
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYMSGCENTER:
                if ("layout/activity_msg_center_0".equals(tag)) {
                    return new ActivityMsgCenterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_msg_center is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYONKEYLOGIN:
                if ("layout/activity_onkey_login_0".equals(tag)) {
                    return new ActivityOnkeyLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_onkey_login is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYURLWEB:
                if ("layout/activity_url_web_0".equals(tag)) {
                    return new ActivityUrlWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_url_web is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTHOME:
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTMINE:
                if ("layout/fragment_mine_0".equals(tag)) {
                    return new FragmentMineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTNEWVIPSERVICE:
                if ("layout/fragment_new_vipservice_0".equals(tag)) {
                    return new FragmentNewVipserviceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_vipservice is invalid. Received: " + tag);
        }
        // Reached only for a local id with no case, which none of the seven put calls produce.
        return null;
    }

    /**
     * This form, for layouts with several root views, always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Uses the same tag texts as getDataBinder. A null or unknown tag falls through every
        // check and returns 0.
        if ("layout/activity_main_0".equals(tag)) {
            return R.layout.activity_main;
        }
        if ("layout/activity_msg_center_0".equals(tag)) {
            return R.layout.activity_msg_center;
        }
        if ("layout/activity_onkey_login_0".equals(tag)) {
            return R.layout.activity_onkey_login;
        }
        if ("layout/activity_url_web_0".equals(tag)) {
            return R.layout.activity_url_web;
        }
        if ("layout/fragment_home_0".equals(tag)) {
            return R.layout.fragment_home;
        }
        if ("layout/fragment_mine_0".equals(tag)) {
            return R.layout.fragment_mine;
        }
        if ("layout/fragment_new_vipservice_0".equals(tag)) {
            return R.layout.fragment_new_vipservice;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the two ids declared in BR are known; any other id gives null.
        switch (localId) {
            case BR._all: return "_all";
            case BR.viewModel: return "viewModel";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns one dependency, the androidx base adapters mapper, in a new list on each call.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
