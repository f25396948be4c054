package com.brivofen.kuka.function.pup;

/**
 * Buttons of the float-ball popup.
 */
public interface FloatBallCallBack {
    void openClickListener();

    void closeClickListener();
}
