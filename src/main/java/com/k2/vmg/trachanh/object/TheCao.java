package com.k2.vmg.trachanh.object;

/** A scratch-card network of the top-up dialog: id (THE_VINA..THE_BIT), its picture and bonus (-1 = maintenance). */
public class TheCao {
	public int id;
	public int drawableRes;
	public int km;
	public boolean isInvisible;

	public TheCao(int id, int drawableRes, int km) {
		this.id = id;
		this.drawableRes = drawableRes;
		this.km = km;
	}
}
