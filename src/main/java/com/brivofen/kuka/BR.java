package com.brivofen.kuka;

/** Hand-written stand-in for the BR class the data-binding compiler would generate. */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
