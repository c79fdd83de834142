/*
 * Renders a ranked user list in one of three styles chosen by currentTop: the rich and level tops
 * show one badge picked by the user's god value, and any other value shows up to five stars. Each
 * call builds a fresh row view holding the 1-based rank. Avatars are fetched at most once per user
 * on a background thread. The image comes back through a Handler on the thread that ran getView,
 * which stores it in the User and calls notifyDataSetChanged so the row is rebuilt with the
 * picture.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.User;
import com.k2.vmg.trachanh.views.TopCaoThuView;
import com.k2.vmg.trachanh.views.TopDaiGiaView;
import com.k2.vmg.trachanh.views.TopHuyhieuView;

import java.util.List;

public class TopUserAdapter extends BaseAdapter {
	
	public static final String TOP_LEVEL="level";
	public static final String TOP_RICH="rich";
	public static final String TOP_HUYHIEU="vip";
	/**
	 * Compared with the constants by currentTop.equals, so it must not be null; any value other
	 * than rich or level selects the star style.
	 */
	public String currentTop;

	Context context;
	public TopUserAdapter(Context context,String top){
		this.context=context;
		this.currentTop=top;
	}
	/**
	 * Set directly by callers; null shows zero rows.
	 */
	public List<User> myArray;
	@Override
	public int getCount() {
		return (this.myArray == null) ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		// Always null; row data is read from myArray instead.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemview = convertView;

		try {
			final User user = myArray.get(position);
			// One Handler per row, bound to the calling thread's looper. It ignores msg.what and
			// writes into the captured user. It returns early if the list was emptied before the
			// download finished.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Drawable d = (Drawable) msg.obj;
					if (myArray == null || myArray.size() == 0)
						return;
					user.setAvatar(d);
					TopUserAdapter.this.notifyDataSetChanged();
					super.handleMessage(msg);

				}
			};

			// A final copy of the position, used as the message's what value in the worker thread.
			final int pos = position;
			if (user != null) {
			
				ImageView avatar=null, onOff=null,star=null;
				ImageView star1=null,star2=null,star3=null;
				ImageView star4=null,star5=null;
				RelativeLayout layout_avatar=null;
				if(currentTop.equals(TopUserAdapter.TOP_RICH)){
					// position+1 gives a 1-based rank, so row 0 shows as 1.
					itemview=new TopDaiGiaView(context, user,position+1);
					avatar=((TopDaiGiaView) itemview).avatar;
					layout_avatar=((TopDaiGiaView) itemview).layout_ava;
					onOff=((TopDaiGiaView) itemview).onOff;
					star=((TopDaiGiaView) itemview).star;
				}
				else if(currentTop.equals(TopUserAdapter.TOP_LEVEL)){
					itemview=new TopCaoThuView(context, user,position+1);
					avatar=((TopCaoThuView) itemview).avatar;
					layout_avatar=((TopCaoThuView) itemview).layout_ava;
					onOff=((TopCaoThuView) itemview).onOff;
					star=((TopCaoThuView) itemview).star;
				}
				else {
					itemview=new TopHuyhieuView(context, user,position+1);
					layout_avatar=((TopHuyhieuView) itemview).layout_ava;
					avatar=((TopHuyhieuView) itemview).avatar;
					onOff=((TopHuyhieuView) itemview).onOff;
					star1=((TopHuyhieuView) itemview).star1;
					star2=((TopHuyhieuView) itemview).star2;
					star3=((TopHuyhieuView) itemview).star3;
					star4=((TopHuyhieuView) itemview).star4;
					star5=((TopHuyhieuView) itemview).star5;
				}
				float hAvatar=avatar.getWidth();
				float wAvatar=avatar.getWidth();
				
				System.out.println("USER GOD ="+user.getUsername()+"|"+user.getGod());
				if(currentTop.equals(TopUserAdapter.TOP_RICH) || currentTop.equals(TopUserAdapter.TOP_LEVEL)){
					// A god value of 0 hides the badge, and 1 to 10 each pick one drawable. Any
					// other value leaves the badge as the view built it.
					switch(user.getGod()){
					case 0:
						star.setVisibility(View.INVISIBLE);
						break;
					case 1:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vdiamond);
						break;
					case 2:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vgold);
						break;
					case 3:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vsilver);
						break;
					case 4:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vblack_diamond);
						break;
					case 5:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vruby);
						break;
					case 6:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vjewel_red);
						break;
					case 7:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vemerald_red);
						break;
					case 8:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.vemerald);
						break;
					case 9:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.v_queen);
						break;
					case 10:
						star.setVisibility(View.VISIBLE);
						star.setBackgroundResource(R.drawable.v_king);
						break;
				}
				}
				else{
					// A god value n from 1 to 5 fills the first n stars; for example, 3 sets star1
					// to star3. Any other value changes none.
					switch(user.getGod()){
					case 1:
						star1.setBackgroundResource(R.drawable.star5big);
						break;
					case 2:
						star1.setBackgroundResource(R.drawable.star5big);
						star2.setBackgroundResource(R.drawable.star5big);
						break;
					case 3:
						star1.setBackgroundResource(R.drawable.star5big);
						star2.setBackgroundResource(R.drawable.star5big);
						star3.setBackgroundResource(R.drawable.star5big);
						break;
					case 4:
						star1.setBackgroundResource(R.drawable.star5big);
						star2.setBackgroundResource(R.drawable.star5big);
						star3.setBackgroundResource(R.drawable.star5big);
						star4.setBackgroundResource(R.drawable.star5big);
						break;
					case 5:
						star1.setBackgroundResource(R.drawable.star5big);
						star2.setBackgroundResource(R.drawable.star5big);
						star3.setBackgroundResource(R.drawable.star5big);
						star4.setBackgroundResource(R.drawable.star5big);
						star5.setBackgroundResource(R.drawable.star5big);
						break;
					}
				}
				
				// Offline users keep the indicator's default background.
				if(user.isOnline())
					onOff.setBackgroundResource(R.drawable.on);
				// A stored avatar is shown as a rounded bitmap. Otherwise the image is hidden and
				// the frame gets a placeholder: gender 1 gets ava_mini, and any other value gets
				// the girl image.
				if (user.getAvatar() != null) {		
					avatar.setVisibility(View.VISIBLE);
					avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(user
							.getAvatar())));					
				} else {					
					avatar.setVisibility(View.INVISIBLE);	
					if(user.getGender()!=1)
						layout_avatar.setBackgroundResource(R.drawable.ava_mini_girl);
					else layout_avatar.setBackgroundResource(R.drawable.ava_mini);
				}
				if (user.getImgAvatar() != null
						&& !user.isLoaded()
						&& user.getAvatar() == null) {
					// The flag is set before the thread starts, so later getView calls for the
					// same user start no second download. A failed download is not retried.
					user.setLoaded(true);

					// load the avatar off the UI thread and hand it back through the handler
					new Thread() {
						public void run() {
							// The avatar is requested at 53dp square, converted to pixels for the
							// current screen.
							Drawable d = Util
									.getAvatar(
											user.getImgAvatar(),
											(int) Util.convertDpToPixel(53, context),
											(int) Util.convertDpToPixel(53, context));
							// A null result sends nothing, so the placeholder stays.
							if (d != null) {
								Message msg = handler.obtainMessage(pos, d);
								handler.sendMessage(msg);
							}

						}
					}.start();
				} else {
					// Reached when there is no URL, a download was already started, or an avatar
					// exists. It redraws the placeholder or the stored bitmap; the placeholder for
					// gender 1 goes on the avatar view here, not on the frame.
					if (myArray.get(position).getAvatar() == null) {	
						if(user.getGender()!=1)
							layout_avatar.setBackgroundResource(R.drawable.ava_mini_girl);
						else	avatar.setBackgroundResource(R.drawable.ava_mini);
					} else {
						avatar.setImageBitmap(Util
								.getRoundedCornerBitmap(Util.drawableToBitmap(myArray
										.get(position).getAvatar())));
				
					}
				}
			}
		} catch (Exception e) {
		}
			
		

		// Any exception while binding is caught and dropped. What is returned is whatever itemview
		// holds at that point, which is convertView if the failure came before a row was built.
		return itemview;
	}
}
