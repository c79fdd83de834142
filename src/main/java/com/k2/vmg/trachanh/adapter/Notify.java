package com.k2.vmg.trachanh.adapter;

/** An item of the Bầu cua history list; the adapter uses no member of it. */
public class Notify {
}
