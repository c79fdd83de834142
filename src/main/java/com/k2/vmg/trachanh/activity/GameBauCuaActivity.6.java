package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.BaucuaDatCuaView;
import com.k2.vmg.trachanh.views.TimeLeftCircle;
import com.k2.vmg.trachanh.views.View_Coin_Pot;
import java.util.Random;

@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements
        OnAnimationEnd {

    LinearLayout layout_action2;
    RelativeLayout layoutChanCoin, layoutLeCoin, layout_4trang, layout_4do,
            layout_3trang, layout_3do;
    RelativeLayout layoutKoinFly;
    BaucuaDatCuaView cua_bau, cua_ca, cua_tom, cua_ga,
            cua_cua, cua_huou;
    TimeLeftCircle time;
    public XocdiaPlayers players;
    int TIME_BET;
    int TIME_PLAY;
    int TIME_CAIHO;
    View_Coin_Pot pot_coin1 , pot_coin2 , pot_coin3  , pot_coin4;
    OnAnimationEnd onAnimEnd;

    public int getRandom(final int min, final int max) {
        final Random generator = new Random();
        int random = 0;
        // The result lies in [min, max), so getRandom(1, 7) returns 1 to 6. max must be greater
        // than min, otherwise nextInt throws IllegalArgumentException.
        random = min + generator.nextInt(max - min);
        System.out.print("random: " + random);
        return random;
    }

    public void startXocDia() {
        System.out.println("--------------->chay time"+TIME_PLAY);
        // Each phase reuses the one TimeLeftCircle with its own duration: TIME_PLAY here, TIME_BET
        // and TIME_CAIHO below.
        time.setTime(TIME_PLAY);
        time.setVisibility(View.VISIBLE);
        time.startTimeRun();
    }

    public void startTimeDatCua() {
        time.setTime(TIME_BET);
        time.setVisibility(View.VISIBLE);
        time.startTimeRun();
    }

    public void startTimeCaiHo() {
        time.setTime(TIME_CAIHO);
        time.setVisibility(View.VISIBLE);
        time.startTimeRun();
    }

    public void hiddenNhaCaiHo() {// an chi nguoi lam cai
        layout_action2.setVisibility(View.INVISIBLE);
    }

    protected void setUserDeposit(int index, int d, int chanle) {

        // Matches the player whose server position equals index and looks up the avatar at its
        // newposition. d and chanle are not used here.
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

            if (players.lstXocdiaPlayer.get(i).position == index) {

                getAvaPlayer(players.lstXocdiaPlayer.get(i).newposition);
                System.out.println("");
            }
        }
    }

    protected void setKhachDeposit(int index, long d, int chanle) {
        int[] coin = new int[2];
        AvatarViewXocDia ava = getAvaPlayerFromSrvPos(index);

        ava.getLocationInWindow(coin);
        // Half the avatar size is added to its window position, so the coin starts from the
        // avatar's centre, e.g. a 60 x 80 avatar at (10, 20) starts it at (40, 60).
        int width = ava.getWidth() / 2;
    
        int heght = ava.getHeight() / 2;

        int[] end = new int[2];
        // chanle selects the betting square the coin flies to
        switch (chanle) {

        case 0:
            cua_huou.getLocationInWindow(end);

            flyCoin(0, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_huou);

            break;
        case 1:
            cua_bau.getLocationInWindow(end);
            flyCoin(1, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_bau);
            break;
        case 2:
            cua_ga.getLocationInWindow(end);

            flyCoin(2, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_ga);
            break;
        case 3:
            cua_ca.getLocationInWindow(end);

            flyCoin(3, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_ca);
            break;
        case 4:
            cua_cua.getLocationInWindow(end);
            flyCoin(4, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_cua);

            break;
        case 5:
            cua_tom.getLocationInWindow(end);
            flyCoin(5, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_tom);

            break;
        }
       
    }

    protected void setMeDeposit(int index, long d, int chanle) {
        int[] coin = new int[2];
        // the chip value picks the pot the coin starts from
        switch((int)d){
        case 1:
            pot_coin1.getLocationInWindow(coin);

            break;
        case 5:
            pot_coin2.getLocationInWindow(coin);
           
            
            break;
        case 10:
            pot_coin3.getLocationInWindow(coin);
            
            break;
        case 50:
            pot_coin4.getLocationInWindow(coin);
            
            break;

        }
       
        int[] end2 = new int[2];
        // chanle 0 to 5 maps to huou, bau, ga, ca, cua and tom. Any other value flies no coin.
        switch (chanle) {

        case 0:
            cua_huou.getLocationInWindow(end2);
            flyCoin(0, (int) d, coin[0], end2[0], coin[1], end2[1], cua_huou);

            break;
        case 1:
            cua_bau.getLocationInWindow(end2);

            flyCoin(1, (int) d, coin[0], end2[0], coin[1], end2[1], cua_bau);
            break;
        case 2:
            cua_ga.getLocationInWindow(end2);

            flyCoin(2, (int) d, coin[0], end2[0], coin[1], end2[1], cua_ga);
            break;
        case 3:

            cua_ca.getLocationInWindow(end2);

            flyCoin(3, (int) d, coin[0], end2[0], coin[1], end2[1], cua_ca);
            break;
        case 4:
            cua_cua.getLocationInWindow(end2);
            flyCoin(4, (int) d, coin[0], end2[0], coin[1], end2[1], cua_cua);

            break;
        case 5:
            cua_tom.getLocationInWindow(end2);
            flyCoin(5, (int) d, coin[0], end2[0], coin[1], end2[1], cua_tom);

            break;
        }
       

    }

    protected void flyAvatarAgain(final AvatarViewXocDia view1, final int sx,
            final int sy) {
        AnimationSet as = new AnimationSet(true);
       
        int location1[] = new int[2];
        location1[0] = 100;
        location1[1] = 100;
        view1.getLocationInWindow(location1);

        // Alpha stays at 1, so this only fills the 700 ms alongside the move without changing
        // opacity.
        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        aa.setDuration(700);
        as.addAnimation(aa);

        // The deltas are relative to the avatar's current window position, e.g. at (100, 300) with
        // target (40, 50) it moves by (-60, -250).
        TranslateAnimation ta = new TranslateAnimation(0, sx
                - location1[0], 0, sy - location1[1]);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700);
        as.addAnimation(ta);

       view1.startAnimation(as);

        // The listener is attached after startAnimation but still sees the end, because the
        // animation only advances on later frames.
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not move the layout, so the final position is written into
                // new margins. Without this the avatar jumps back when the animation ends.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1
                        .getLayoutParams();
                
                RelativeLayout.LayoutParams paramsDau1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsDau1.leftMargin = sx;
                paramsDau1.topMargin = sy;
                view1.setLayoutParams(paramsDau1);

            }
        });
    }

    protected void flyAvatar(final AvatarViewXocDia view1, final int sx,
            final int sy) {
        AnimationSet as = new AnimationSet(true);
        int location1[] = new int[2];
        location1[0] = 100;
        location1[1] = 100;
        view1.getLocationInWindow(location1);

        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        aa.setDuration(700);
        as.addAnimation(aa);

        TranslateAnimation ta = new TranslateAnimation(0, sx
                - location1[0], 0, sy - location1[1]);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700);
        as.addAnimation(ta);

           view1.startAnimation(as);

        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1
                        .getLayoutParams();
                
                RelativeLayout.LayoutParams paramsDau1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsDau1.leftMargin = sx;
                // This lands 20 px above sy, while flyAvatarAgain lands exactly on sy.
                paramsDau1.topMargin = sy - 20;
                view1.setLayoutParams(paramsDau1);

            }
        });
    }
    protected void flyCoinAgain(final int chanle, final int chipcolor,
            final int sx, final int dx, final int sy, final int dy,
            final View view, final View view2) {
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        // The chip is 15 dp square, scaled by the screen density.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

       
        // Only chip values 1, 5, 10 and 50 set a drawable. Other values leave the chip without a
        // background.
        switch (chipcolor) {
       
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }
        table.addView(im1);

       
        AnimationSet as = new AnimationSet(true);
        // The chip fades to half opacity while it flies.
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
    
        Random size1 = new Random();
        // z in [-25, 24] gives fade and flight times of 975 to 1024 ms.
        int z = size1.nextInt(50) - 25;

      
        aa.setDuration(1000 + z);
        as.addAnimation(aa);

        Random size = new Random();
        // The same x and y jitter in [-15, 14] is added to both ends, so the path shifts in
        // parallel and keeps its length.
        int x = size.nextInt(30) - 15;
        int y = size.nextInt(30) - 15;

        // Runs from the centre of view to the centre of view2.
        TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x,
                view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y,
                view2.getHeight() / 2 + dy + y);

        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(1000 + z);
        as.addAnimation(ta);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:


                    im1.setVisibility(View.VISIBLE);
                    im1.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The chip is hidden, not removed, and stays a child of table.
                            im1.setVisibility(View.INVISIBLE);
                      

                            onAnimEnd.onAnimationEnd(view);

                        }
                    });
                    break;
                }
            }

        };
          new Thread() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }
   

    protected void flyCoinAgain3(final int chanle, final int chipcolor,
            final int sx, final int dx, final int sy, final int dy,
            final View view) {
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

        switch (chipcolor) {
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }
        table.addView(im1);

        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
       

        Random size1 = new Random();
        int z = size1.nextInt(50) - 25;

        aa.setStartOffset(1000 + z);
        aa.setDuration(1000 + z);
        as.addAnimation(aa);

        Random size = new Random();
        int x = size.nextInt(30) - 15;
        int y = size.nextInt(30) - 15;

        // Only the start is centred on view; the chip lands at dx + x, dy + y with no half-size
        // offset.
        TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, dx
                + x, view.getHeight() / 2 + sy + y, dy + y);

        ta.setInterpolator(new AccelerateInterpolator());
        ta.setStartOffset(1000 + z);
        ta.setDuration(1000 + z);
        as.addAnimation(ta);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                    im1.setVisibility(View.VISIBLE);
                    im1.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            im1.setVisibility(View.INVISIBLE);
                       

                            onAnimEnd.onAnimationEnd(view);

                        }
                    });
                    break;
                }
            }

        };
        // The thread waits 2000 ms before posting, and the animations below also carry a 1000+z
        // start offset. With z = 10, the chip shows after 2000 ms, starts moving 1010 ms later and
        // travels for 1010 ms.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    protected void flyBauCuaVi(final View viewDia, final View viewFly,
            View viewFrom, View viewTo) {
        int location1[] = new int[2];
        location1[0] = 100;
        location1[1] = 100;
        viewFrom.getLocationInWindow(location1);

        int location2[] = new int[2];
        location2[0] = 100;
        location2[1] = 100;
        viewTo.getLocationInWindow(location2);

        AnimationSet as = new AnimationSet(true);
        // The move is the difference between the two views' window positions. The preset 100
        // values are overwritten by getLocationInWindow.
        TranslateAnimation ta = new TranslateAnimation(0, location2[0]
                - location1[0], 0, location2[1] - location1[1]);
        ta.setInterpolator(new AccelerateInterpolator());
        // The vi waits 1000 ms, then moves for 600 ms. fillAfter keeps it drawn at the target,
        // since its layout position never changes.
        ta.setStartOffset(1000);
        ta.setDuration(600);
        ta.setFillAfter(true);
        as.addAnimation(ta);
        as.setFillAfter(true);
        viewFly.startAnimation(as);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                    viewFly.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // viewDia is hidden only once the vi has reached its target.
                            viewDia.setVisibility(View.INVISIBLE);

                        }
                    });
                    break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    protected void flyCoinAgain2(final int chanle, final int chipcolor,
            final int sx, final int dx, final int sy, final int dy,
            final View view, final View view2) {
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

        switch (chipcolor) {
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }
        
        table.addView(im1);

        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
        
        Random size1 = new Random();
        int z = size1.nextInt(50) - 25;

        aa.setDuration(1000 + z);
        as.addAnimation(aa);

        Random size = new Random();
        int x = size.nextInt(30) - 15;
        int y = size.nextInt(30) - 15;

        TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x,
                view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y,
                view2.getHeight() / 2 + dy + y);

        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(1000 + z);
        as.addAnimation(ta);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                    im1.setVisibility(View.VISIBLE);
                    im1.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            im1.setVisibility(View.INVISIBLE);
                     

                            onAnimEnd.onAnimationEnd(view);

                        }
                    });
                    break;
                }
            }

        };
        // The 2000 ms sleep delays the chip's appearance. Unlike flyCoinAgain3, its animations
        // have no start offset, so the chip moves as soon as it shows.
        new Thread() {
                
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    private void flyCoin(final int chanle, final int chipcolor,int sx, int dx,
            int sy, final int dy, final View view) {

        System.out.println("---------------Chay vao day"+chipcolor);
        System.out.println("Toa do"+sx+"|"+dx+"|"+sy+"|"+dy);
        view.getMeasuredWidth();
        view.getMeasuredHeight();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

       
        switch (chipcolor) {
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }

        table.addView(im1);
        AnimationSet as = new AnimationSet(true);
        
        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        

        // x in [-75, 74] gives a flight time of 625 to 774 ms. dai in [-30, 29] and rong in [-15,
        // 14] scatter the landing point so stacked chips do not cover each other exactly.
        Random size = new Random();
        int x = size.nextInt(150) - 75;
        int dai = size.nextInt(60) - 30;
        int rong = size.nextInt(30) - 15;
        aa.setDuration(700 + x);
        as.addAnimation(aa);

        TranslateAnimation ta = new TranslateAnimation(sx, view.getWidth() / 2 + dx
                + dai, sy, view.getHeight() / 2 + dy + rong);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700 + x);
        as.addAnimation(ta);

        // ta1 is built the same way as ta but never added to the set or started.
        TranslateAnimation ta1 = new TranslateAnimation(sx, view.getWidth() / 2 + dx
                + dai, sy, view.getHeight() / 2 + dy + rong);

        ta1.setDuration(700 + x);
       

        // The no-argument Handler binds to the calling thread's Looper, so flyCoin must be called
        // from a thread that has one, and the chip animation then starts on that thread once the
        // background thread posts message 1.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                        im1.setVisibility(View.VISIBLE);
                        im1.startAnimation(as);

                        as.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // The flying chip is removed from layout (GONE), and a resting
                                // chip is added in its place below.
                                im1.setVisibility(View.GONE);

                                int location1[] = new int[2];
                                location1[0] = 100;
                                location1[1] = 100;
                                view.getLocationInWindow(location1);


                                // leave a resting chip on the layout of the chosen square
                                final ImageView im2 = new ImageView(
                                        getBaseContext());
                                // chanle 0 to 5 picks a square's coin layout; any other value puts
                                // the chip on layoutKoinFly.
                                switch(chanle){
                                case 0:
                                    layoutChanCoin.addView(im2);
                                    break;
                                case 1:
                                    layoutLeCoin.addView(im2);
                                    break;
                                case 2:
                                    layout_4trang.addView(im2);
                                    break;
                                case 3:
                                    layout_4do.addView(im2);
                                    break;
                                case 4:
                                    layout_3trang.addView(im2);
                                    break;
                                case 5:
                                    layout_3do.addView(im2);
                                    break;
                                default:
                                    layoutKoinFly.addView(im2);
                                    break;
                                    
                                }
                                // addView has already given im2 layout params from its
                                // RelativeLayout parent, so this cast works only after the addView
                                // above; reading them before that call returns null.
                                RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) im2
                                        .getLayoutParams();

                                Random s = new Random();
                                // Uses the same dx + half width + dai sum, and the matching dy
                                // sum, as the flight's end point, so the resting chip takes over
                                // from the flying one.
                                paramsDau1.leftMargin = dx + view.getWidth() / 2
                                        + dai;
                                paramsDau1.topMargin = dy + view.getHeight() / 2
                                        + rong;

                                im2.setLayoutParams(paramsDau1);


                                switch (chipcolor) {
                                case 1:
                                    im2.setBackgroundResource(R.drawable.xd_chip_5);
                                    break;
                                case 5:
                                    im2.setBackgroundResource(R.drawable.xd_chip_25);
                                    break;
                                case 10:
                                    im2.setBackgroundResource(R.drawable.xd_chip_50);
                                    break;
                                case 50:
                                    im2.setBackgroundResource(R.drawable.xd_chip_100);
                                    break;
                                }


                                        // onAnimEnd must be non-null before any chip flight,
                                        // because every flight ends with this call.
                                        onAnimEnd.onAnimationEnd(view);
                            }
                        });

                    
                    
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

   

}
