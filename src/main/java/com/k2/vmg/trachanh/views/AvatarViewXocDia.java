/*
 * Builds a player avatar panel from an inflated layout and exposes its child views as public
 * fields for callers to fill in. Both constructors call initLayout, which inflates the layout,
 * runs findId to bind the child views and size the photo in pixels, then binds user_god.
 * Subclasses override initLayout to choose another layout. After that, callers drive the panel
 * through setMo for the dimming layer, setAvatarImage for the photo, setVip for the badge and
 * showSitting/cancelSitting for the sitting marker.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class AvatarViewXocDia extends RelativeLayout {

    public RelativeLayout avatar;
    public TextView username;
    public TextView money;
    public TimeLeft time;
    public ImageView star;
    public ImageView user_god;
    public ImageView sitting;
    public ImageView realAvatar;
    public LinearLayout tranparent_layer;

    /**
     * Photo size in pixels, filled in by findId and zero until then.
     */
    public int wRealAva = 0;
    public int hRealAva = 0;
    /**
     * Records whether setMo last showed the transparent layer.
     */
    public boolean mStt = false;
    final int POS_0 = 0;
    final int POS_1 = 1;
    final int POS_2 = 2;
    final int POS_3 = 3;
    final int POS_4 = 4;
    final int POS_5 = 5;
    final int POS_6 = 6;
    final int POS_7 = 7;
    final int POS_8 = 8;

    public Drawable drawableAvatar = null;

    int wCard = 45;
    int hCard = 59;
    /**
     * Field initializers like this run before the constructor body, so density and animationSet
     * already exist when initLayout is called. Fields added in a subclass would not yet be set
     * when its initLayout override runs.
     */
    public final float density = getResources().getDisplayMetrics().density;

    AnimationSet animationSet = new AnimationSet(true);

    Context context;

    public AvatarViewXocDia(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public AvatarViewXocDia(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public void setMo(boolean mo) {

        if (mo) {
            tranparent_layer.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden layer takes no layout space.
            tranparent_layer.setVisibility(View.GONE);
        }

        mStt = mo;
    }

    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_xd_bottom, this, true);

        findId();

        user_god = (ImageView) findViewById(R.id.user_god);
    }

    protected void findId() {

        avatar = (RelativeLayout) findViewById(R.id.avatar);
        username = (TextView) findViewById(R.id.username);
        money = (TextView) findViewById(R.id.money);
        star = (ImageView) findViewById(R.id.star);
        realAvatar = (ImageView) findViewById(R.id.real_avatar);
        tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);

        // Converts the photo size from dp to pixels for the current screen; the int cast drops any
        // fraction.
        wRealAva = (int) Util.convertDpToPixel(66.67f, getContext());
        hRealAva = (int) Util.convertDpToPixel(53.55f, getContext());

    }

    /**
     * findId does not bind sitting, so it may still be null; the checks keep both sitting methods
     * from throwing.
     */
    public void cancelSitting() {
        if (sitting != null)
            sitting.setVisibility(View.GONE);
        if (animationSet != null)
            animationSet.cancel();
    }

    public void showSitting() {
        if (sitting != null)
            sitting.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the drawable so getDrawableAvatar can return it later; null clears both the stored
     * copy and the shown image.
     */
    public void setAvatarImage(Drawable drawable) {

        if (drawable != null) {
            this.drawableAvatar = drawable;
            realAvatar.setImageDrawable(drawable);
        } else {
            this.drawableAvatar = null;
            realAvatar.setImageDrawable(null);
        }
    }

    public Drawable getDrawableAvatar() {
        return this.drawableAvatar;
    }

    /**
     * Only star chooses the badge; type_vip is not read. 0 hides the badge, and 1 to 3 and 5 to 10
     * each show a drawable. Any other value, such as 4 or -1, falls to default and leaves the
     * badge as it was.
     */
    public void setVip(int type_vip, int star) {
        switch (star) {
        case 0:
            user_god.setVisibility(View.INVISIBLE);
            break;

        case 1:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vdiamond);
            break;
        case 2:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vgold);
            break;
        case 3:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vsilver);
            break;
        case 5:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vruby);
            break;
        case 6:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vjewel_red);
            break;
        case 7:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vemerald_red);
            break;
        case 8:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vemerald);
            break;
        case 9:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.v_queen);
            break;
        case 10:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.v_king);
            break;
        default:
            break;
        }
    }
}
