/*
 * List adapter that keeps one selected position through selectOne, by flipping the isSelected flag
 * on the items and remembering the chosen index. Subclasses bind rows, because convert here does
 * nothing.
 */
package com.brivofen.kuka.function.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSingleSelectAdapter<T extends SelectableItem> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int selIndex = -1;
    private int lastSelIndex = -1;
    protected int duration = 300;
    protected float factor = 0.05f;

    private boolean showItemAni;

    public BaseSingleSelectAdapter(int layoutResId, List<T> data, boolean showItemAni) {
        super(layoutResId, data);
        this.showItemAni = showItemAni;
    }

    /**
     * Clears the old item's flag, sets the new one and redraws both rows. For example, selecting 5
     * while 2 is selected makes 2 the lastSelIndex. A position outside the list is still stored,
     * so getSelectItem then returns null. Reselecting the current position changes nothing.
     */
    public T selectOne(final int pos) {
        if (selIndex != pos) {
            if (selIndex >= 0 && selIndex < getItemCount()) {
                getItem(selIndex).isSelected = false;
            }
            if (pos >= 0 && pos < getItemCount()) {
                getItem(pos).isSelected = true;
            }

            if (selIndex >= 0) {
                notifyItemChanged(this.selIndex);
            }
            notifyItemChanged(pos);
            lastSelIndex = selIndex;
            selIndex = pos;
        }
        return getSelectItem();
    }

    public T getSelectItem() {
        if (selIndex >= 0 && selIndex < getItemCount()) {
            return getItem(selIndex);
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }
}
