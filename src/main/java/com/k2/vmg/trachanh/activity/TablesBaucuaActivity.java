package com.k2.vmg.trachanh.activity;

/** Table list of bầu cua; the game screens return here by this name. */
public class TablesBaucuaActivity extends TablesActivity {
}
