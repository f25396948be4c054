/*
 * Single-method callback interface whose one method takes no arguments and returns nothing.
 */
package com.brivofen.kuka.function.widget;

public interface OnFloatBallClickListener {
    void onFloatBallClick();
}
