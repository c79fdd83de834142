/*
 * Holds one history entry: an id and three int points, set once by the constructor.
 */
package com.k2.vmg.trachanh.adapter;

public class historyBaucua {
	public int idHistory;
	public int point1;
	public int point2;
	public int point3;
	public historyBaucua(int idHistory, int point1, int point2, int point3){
		this.idHistory = idHistory;
		this.point1 = point1;
		this.point2 = point2;
		this.point3 = point3;
	}
}
