/*
 * Shows one item_new_device row per UserInfoBean and sends each item click to the base class's
 * selectOne with the tapped position.
 */
package com.brivofen.kuka.function.maintable.adapter;

import com.brivofen.kuka.R;
import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.function.widget.BaseSingleSelectAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 首页的云电脑套餐列表，点击选中一个
 */
public class NewDeviceAdapter extends BaseSingleSelectAdapter<UserInfoBean> {

    public NewDeviceAdapter(List<UserInfoBean> data) {
        super(R.layout.item_new_device, data, false);
        setOnItemClickListener((adapter, view, position) -> selectOne(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean item) {
        helper.setText(R.id.tv_device_name, item.getName())
                .setText(R.id.tv_device_state, item.isPurchase() ? "已购买" : "未购买")
                .setBackgroundResource(R.id.ll_device, item.isSelected ? R.drawable.shape_btn_blue : R.drawable.shape_btn_grey);
    }
}
