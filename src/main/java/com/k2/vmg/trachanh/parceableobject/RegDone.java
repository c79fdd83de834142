package com.k2.vmg.trachanh.parceableobject;

import java.io.Serializable;

/** Account made by the registration screen (result extra "regDone"). */
public class RegDone implements Serializable {
	private static final long serialVersionUID = 1L;

	public String username;
	public String password;
}
