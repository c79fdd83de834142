package com.k2.vmg.trachanh.parceableobject;

import java.io.Serializable;
import java.util.ArrayList;

/** The news items shown in the lobby (extra "listevent"). */
public class Events implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<Event> lstEvent;

	public Events(ArrayList<Event> lstEvent) {
		this.lstEvent = new ArrayList<Event>(lstEvent);
	}
}
