package com.k2.vmg.trachanh.data;

import java.util.Vector;

/**
 * The configuration last read from BemConfig.URL_SERVER (BaseActivity.loadServerConfig()).
 */
public class ConfigResult {
	public Vector<ServerInfor> servers = new Vector<ServerInfor>();
	public boolean showChoseServer;
	public boolean hasFaceBook;
}
