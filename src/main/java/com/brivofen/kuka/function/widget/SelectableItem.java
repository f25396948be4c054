package com.brivofen.kuka.function.widget;

/**
 * An item of BaseSingleSelectAdapter; the adapter flips isSelected.
 */
public class SelectableItem {
    public boolean isSelected;
}
