package com.k2.vmg.trachanh.itf;

import android.view.View;

/**
 * Interface định nghĩa việc xử lí 1 sự kiện kết thúc của 1 animation nào đó. 
 *
 */
public interface OnAnimationEnd {
	/**
	 * Single callback for the end of an animation; it receives the view involved.
	 */
	void onAnimationEnd(View view);
}
