package com.k2.vmg.trachanh.activity;

/** Table list of xóc đĩa; the game screens return here by this name. */
public class TablesXocdiaActivity extends TablesActivity {
}
