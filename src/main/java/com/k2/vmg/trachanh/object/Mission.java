package com.k2.vmg.trachanh.object;

/** A mission: name, description and status text. */
public class Mission {
	public String name;
	public String description;
	public String status;
}
