/*
 * Builds a player seat panel for a card table: photo, name, money, VIP badge, dealer and winner
 * marks, a blind pot, a countdown ring and two card rows. Each constructor inflates a layout
 * through initLayout, or through initRightLayout when the boolean constructor gets false. Both
 * paths then call findId, which binds the child views, hides and sizes the card rows and computes
 * the photo size. Callers then update the seat through the public fields and through the
 * show/hide, setMo, setAvatarImage and setVip methods, all of which need findId to have bound
 * their views first.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class AvatarXitoView extends RelativeLayout {

    public RelativeLayout avatar;
    public TextView username;
    public TextView money;
    public TimeLeftCircle time;
    public CardsXitoView cards;
    public ImageView sitting;
    public ImageView user_god;
    public ImageView dealer;
    public ImageView winner;
    public ImageView invite;
    public PotView blind;
    public CardsXitoView cardsback;
    public ImageView realAvatar;
    public LinearLayout tranparent_layer;
    public LinearLayout layout_username;
    public MyPotKetQua potKetQua;
    public boolean isShowInviting = true;
    public int wRealAva = 0;
    public int hRealAva = 0;
    public boolean mStt = false;

    public Drawable drawableAvatar = null;

    /**
     * Base card size before scaling; findId multiplies it by screen density and a per-row factor.
     */
    int wCard = 39;
    int hCard = 51;
    public final float density = getResources().getDisplayMetrics().density;

    AnimationSet animationSet = new AnimationSet(true);

    Context context;
    
    public AvatarXitoView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }
    
    public AvatarXitoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * true takes initLayout, so any subclass override applies; false inflates the right-side
     * layout instead.
     */
    public AvatarXitoView(Context context, boolean me) {
        super(context);
        System.out.println("LEFT=" + me);
        this.context = context;
        if (me)
            initLayout();
        else
            initRightLayout();
    }
    
    public void initRightLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_poker_right, this, true);
        findId();
    }

    /**
     * Showing the layer also fades it in from transparent to opaque over the platform's short
     * animation time. Hiding is immediate and uses GONE, so the layer then takes no space.
     */
    public void setMo(boolean mo) {

        System.out.println("---------set mo =" + mo + "|"
                + username.getText().toString());
        if (mo) {
            tranparent_layer.setVisibility(View.VISIBLE);
            AlphaAnimation aa = new AlphaAnimation(0f, 1f);
            aa.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            tranparent_layer.startAnimation(aa);
        } else {
            tranparent_layer.setVisibility(View.GONE);
        }

        mStt = mo;
    }

    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_xito_left, this, true);

        findId();
    }

    /**
     * Every layout bound here must contain cards and cardsback, because both are used right after
     * lookup; other missing ids just leave their field null.
     */
    protected void findId() {

        sitting = (ImageView) findViewById(R.id.sitting);
        invite = (ImageView) findViewById(R.id.invite);
        cards = (CardsXitoView) findViewById(R.id.cards);
        // Both card rows start hidden until a caller shows them.
        cards.setVisibility(View.INVISIBLE);
        cardsback = (CardsXitoView) findViewById(R.id.cardsback);
        cardsback.setVisibility(View.INVISIBLE); // an card con lai
        winner = (ImageView) findViewById(R.id.winner);

        // Scales the face-up row to 5/4 of base size in pixels. Multiplication happens before
        // division, so only the final cast truncates: at density 2, height 51*5*2/4 = 127.5 gives
        // 127 and width 39*5*2/4 = 97.5 gives 97.
        cards.sethCard((int) (hCard * 5 * density / 4)); // set scale cac card
        cards.setwCard((int) (wCard * 5 * density / 4));
        cards.setOffsetAbout1per5(true);

        // The remaining-cards row uses 2/3 of base size: at density 2, 51*2*2/3 = 68 and 39*2*2/3
        // = 52 pixels.
        cardsback.sethCard((int) (hCard * 2 * density / 3));
        cardsback.setwCard((int) (wCard * 2 * density / 3));
        cardsback.setOffsetAbout1per5(true);

        avatar = (RelativeLayout) findViewById(R.id.avatar);
        username = (TextView) findViewById(R.id.username);
        blind = (PotView) findViewById(R.id.blind);
        money = (TextView) findViewById(R.id.money);

        dealer = (ImageView) findViewById(R.id.dealer);

        user_god = (ImageView) findViewById(R.id.user_god); // vip

        realAvatar = (ImageView) findViewById(R.id.real_avatar);

        time = (TimeLeftCircle) findViewById(R.id.time);

        tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);

        potKetQua = (MyPotKetQua) findViewById(R.id.my_pot_kq);

        layout_username = (LinearLayout) findViewById(R.id.layout_my_ava);
        

        // Square photo slot of 47 dp, converted to whole pixels.
        wRealAva = (int) Util.convertDpToPixel(47f, getContext());
        hRealAva = (int) Util.convertDpToPixel(47f, getContext());

    }

    /**
     * Unlike the XocDia panel, there is no null check, so findId must have bound sitting. GONE
     * removes the marker from layout, while hideSitting keeps its space.
     */
    public void cancelSitting() {
        sitting.setVisibility(View.GONE);
        if (animationSet != null)
            animationSet.cancel();
    }

    /**
     * Reapplies the sitting drawable each time before showing it.
     */
    public void showSitting() {
        sitting.setBackgroundResource(R.drawable.sitting);
        sitting.setVisibility(View.VISIBLE);
    }

    public void hideSitting() {
        sitting.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Sets the invite drawable each time, then shows it; hideInviting uses INVISIBLE so the icon
     * keeps its space.
     */
    public void showInviting() {
        invite.setBackgroundResource(R.drawable.user_invite);
        invite.setVisibility(View.VISIBLE);
    }

    public void hideInviting() {
        invite.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the drawable as the view background, which is stretched to the view bounds, and keeps
     * it for getDrawableAvatar; null clears both.
     */
    public void setAvatarImage(Drawable drawable) {
        if (drawable != null) {
            this.drawableAvatar = drawable;
            realAvatar.setBackgroundDrawable(drawable);
        } else {
            this.drawableAvatar = null;
            realAvatar.setBackgroundDrawable(null);
        }
    }

    public Drawable getDrawableAvatar() {
        return this.drawableAvatar;
    }

    /**
     * 0 hides the badge, and 1 to 10 each show a drawable; any other value falls to default and
     * leaves the badge unchanged.
     */
    public void setVip( int star) {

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
        case 4:
            user_god.setVisibility(View.VISIBLE);
            user_god.setBackgroundResource(R.drawable.vblack_diamond);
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
