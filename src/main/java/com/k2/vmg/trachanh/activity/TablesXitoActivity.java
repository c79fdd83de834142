package com.k2.vmg.trachanh.activity;

/** Table list of xì tố; the game screens return here by this name. */
public class TablesXitoActivity extends TablesActivity {
}
