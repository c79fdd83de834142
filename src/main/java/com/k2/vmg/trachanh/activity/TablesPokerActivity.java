package com.k2.vmg.trachanh.activity;

/** Table list of poker; the game screens return here by this name. */
public class TablesPokerActivity extends TablesActivity {
}
