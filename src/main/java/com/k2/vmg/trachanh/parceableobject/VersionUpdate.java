package com.k2.vmg.trachanh.parceableobject;

import java.io.Serializable;

/** Update advice of the login reply (extra "vsupdate"). */
public class VersionUpdate implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 0 none, 1 recommended, 2 forced */
	public int action;
	public String message;
	public String wap;
}
