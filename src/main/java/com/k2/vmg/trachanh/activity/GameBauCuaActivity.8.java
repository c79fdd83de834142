package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.adapter.historyBaucua;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.gambling.BacayResult;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.views.AvatarViewBauCuaMyBottom;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaLeft;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaRight;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaTop;
import com.k2.vmg.trachanh.views.BauCuaViView;
import com.k2.vmg.trachanh.views.BaucuaDatCuaView;
import com.k2.vmg.trachanh.views.TimeLeftCircle;
import com.k2.vmg.trachanh.views.ViewTableInfoBauCua;
import com.k2.vmg.trachanh.views.View_Coin_Pot;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView2;

import java.util.ArrayList;
import java.util.Vector;

// Bau cua table activity. Handles server events for the dice round: host seat changes,
// bet totals, turn and banker state, and the seat positions.
@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd{

	//----------------------------------MAIN GAME DEPOSIT------------------------------------------------------//
	//down
	TimeLeftCircle time;
	BaucuaDatCuaView cua_tom;
	BaucuaDatCuaView cua_bau;
	BaucuaDatCuaView cua_cua;
	
	//top
	BaucuaDatCuaView cua_huou;
	BaucuaDatCuaView cua_ca;
	BaucuaDatCuaView cua_ga;
	
	//PLAYER
	AvatarViewXocDiaLeft player_1;
	AvatarViewXocDiaLeft player_2;
	AvatarViewBauCuaMyBottom player_0;
	AvatarViewXocDiaTop player_3;
	AvatarViewXocDiaTop player_4;
	AvatarViewXocDiaTop player_5;
	AvatarViewXocDiaTop player_6;
	AvatarViewXocDiaRight player_7;
	AvatarViewXocDiaRight player_8;
	//VI
	BauCuaViView vi_1;
	BauCuaViView vi_2;
	BauCuaViView vi_3;
	
	XocdiaDatcuaView2 cua_3do;
	XocdiaDatcuaView2 cua_3trang;
	XocdiaDatcuaView2 cua_4trang;
	XocdiaDatcuaView2 cua_4do;
	XocdiaDatcuaView cua_chan;
	XocdiaDatcuaView cua_le;
	ImageView img_cai;
	ImageView img_ho;

	long tongxuDat;
	long totalLe;
	TextView txt_koinBalance;
	
	//xocdia
	public XocdiaPlayers players;
	
	LinearLayout layout_action;
	LinearLayout layout_action2;
	Button btn_huycuoc;
	Button btn_gapdoi;
	Button btn_datlai;
	Button btn_banchan;
	Button btn_banle;
	Button btn_caican;
	Button btn_lamcai;
	ImageView imvDia;
	ImageView imvBat;
	ImageView imvBatFake;
	ImageView imvDiaFake;
	// variable deposit
	long minBlind;
	long hostPlayerBalance;
	long typeCaiHo;
	View_Coin_Pot pot_coin1;
	View_Coin_Pot pot_coin2;
	View_Coin_Pot pot_coin3;
	View_Coin_Pot pot_coin4;
	TextView txt_Chan;
	TextView txt_Le;
	public ArrayList<historyBaucua> lstHistory;
	//--------------------------------------------------------------------------------------------------------//

	public int indexPot;
	Boolean isHuyDat;
	Animation animation;
	Animation animation_mo;
	ArrayList<Long> lstCoinMePo;
	ArrayList<Long> lstCoinTotalPo;
	ArrayList<Integer> lstPosX;
	ArrayList<Integer> lstPosY;
	int host;
	public long indexHost;
	long deposit; // giá trị 1 nút
	final Handler handerXD;
	
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object args[] = event.getArgs();
		switch (event.getType()) {
		// a player joined the table
		case 5: {
			XocdiaPlayer [] pls = (XocdiaPlayer[]) args[0];
			add_player(pls, players.lstXocdiaPlayer);
			 
			// args[6] is the banker's server seat, and negative means no banker.
			host = (Integer)args[6];
			indexHost = (Integer)args[6];
			BemContext.instance.hostIndex=(Integer)args[6];
			System.out.println("Time:"+time+" "+host);
			// Another player's avatar is flown to the banker spot only when a banker exists and it
			// is not this client.
			if (host>=0 && !BemContext.instance.username.equals(getUserNameSrvPos(host))) {
				AvatarViewXocDia ava = getAvaPlayerFromSrvPos(host);
				int [] caiLocation = new int[2];
				caiLocation[0]=100;caiLocation[1]=100;
				img_cai.getLocationInWindow(caiLocation);
				System.out.println("Vi tri:"+caiLocation[0]+" "+caiLocation[1]);
				flyAvatar(ava, caiLocation[0], caiLocation[1]);
				btn_lamcai.setVisibility(View.INVISIBLE);
				img_cai.setVisibility(View.INVISIBLE);
			}
			// New arrivals are marked as not playing before the seats are redrawn.
			for(int i=0; i<pls.length; i++){
				pls[i].isPlaying=false;
			}
			 setXocdiaPlayers(false);
			 // Seat 0 is made visible only when this client is the banker.
			 if (BemContext.instance.username.equals(getUserNameSrvPos(host))) {
					player_0.setVisibility(View.VISIBLE);
				}
			// Only the first joined player's avatar is loaded, so pls must not be empty.
			loadAvatar(pls[0].newposition, pls[0].imgAvatar, pls[0].gender);
		}
		break;
		// chat message
		case 6: 
			// A username that appears more than once gets the message once per matching entry.
			ChatMessage chatMsg1 = (ChatMessage) event.getArgs()[0];
				for(int k =0; k<players.lstXocdiaPlayer.size(); k++){
					if(players.lstXocdiaPlayer.get(k).username.equals(chatMsg1.username)){
						addChat(players.lstXocdiaPlayer.get(k).newposition, chatMsg1.message);
						mChatAdapter.myArray.add(new ChatMessage( players.lstXocdiaPlayer.get(k).screen_name, chatMsg1.message));
						mChatAdapter.notifyDataSetChanged();
					}
				}
		break;
		// all doors locked
		case 8:
			cua_tom.setClickable(false);
			cua_bau.setClickable(false);
			cua_cua.setClickable(false);
			cua_huou.setClickable(false);
			cua_ca.setClickable(false);
			cua_ga.setClickable(false);
			// The real plate and bowl replace the placeholder images before the bowl animation
			// starts.
			imvDia.setVisibility(View.VISIBLE);
			imvBat.setVisibility(View.VISIBLE);
			imvBatFake.setVisibility(View.INVISIBLE);
			imvDiaFake.setVisibility(View.INVISIBLE);
			img_ho.setVisibility(View.INVISIBLE);
			imvBat.startAnimation(animation);
			break;
		// round result
		case 14: {
			Vector<BacayResult> vResult = (Vector<BacayResult>) args[0];
					// Only the first result entry is read. It gives the dice value and the new
					// banker seat.
					int kq = vResult.get(0).point;	
					
					host = Integer.valueOf(vResult.get(0).host);
					System.out.println("---------------------> host"+host);
					indexHost = Integer.valueOf(host);
						if (indexHost<0) {
							// BemContext.instance.hostIndex is not updated in this case, so it
							// still holds the seat of the previous banker. That is the avatar
							// flown back to its saved seat position.
							switch (getClientPosFromSrvPos((int) BemContext.instance.hostIndex)) {
							case 0:
								flyAvatarAgain(player_0, lstPosX.get(0), lstPosY.get(0));
								player_0.setVisibility(View.INVISIBLE);
								break;
							case 1:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(1))+" "+String.valueOf(lstPosX.get(1)));
								this.flyAvatarAgain(this.player_1, lstPosX.get(1), this.lstPosY.get(1));
								break;
							case 2:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(2))+" "+String.valueOf(lstPosX.get(2)));
								this.flyAvatarAgain(this.player_2, lstPosX.get(2), this.lstPosY.get(2));
								break;
							case 3:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(3))+" "+String.valueOf(lstPosX.get(3)));
								this.flyAvatarAgain(this.player_3, lstPosX.get(3), this.lstPosY.get(3));
								break;
							case 4:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(4))+" "+String.valueOf(lstPosX.get(4)));
								this.flyAvatarAgain(this.player_4, lstPosX.get(4), this.lstPosY.get(4));
								break;
							case 5:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(5))+" "+String.valueOf(lstPosX.get(5)));
								this.flyAvatarAgain(this.player_5, lstPosX.get(5), this.lstPosY.get(5));
								break;
							case 6:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(6))+" "+String.valueOf(lstPosX.get(6)));
								this.flyAvatarAgain(this.player_6, lstPosX.get(6), this.lstPosY.get(6));
								break;
							case 7:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(7))+" "+String.valueOf(lstPosX.get(7)));
								this.flyAvatarAgain(this.player_7, lstPosX.get(7), this.lstPosY.get(7));
								break;
							case 8:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(8))+" "+String.valueOf(lstPosX.get(8)));
								this.flyAvatarAgain(this.player_8, lstPosX.get(8), this.lstPosY.get(8));
								break;
							default:
								break;
							}
							layout_action.setVisibility(View.VISIBLE);
							layout_action2.setVisibility(View.GONE);
							// Chip 1 is selected again and drawn with the highlighted image, and
							// all four chip buttons are re-enabled, because there is no banker any
							// more.
							indexPot = 1;
							this.pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
							this.pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
							this.pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
							this.pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
							this.pot_coin1.setEnabled(true);
							this.pot_coin2.setEnabled(true);
							this.pot_coin3.setEnabled(true);
							this.pot_coin4.setEnabled(true);
						}
						if(host>=0){
							btn_lamcai.setVisibility(View.INVISIBLE);
							img_cai.setVisibility(View.INVISIBLE);
						}
						
						// The banker avatar is flown to the banker spot only for a client that was
						// not playing.
						if (!meIsPlaying && host>=0 && !BemContext.instance.username.equals(getUserNameSrvPos(host))) {
							AvatarViewXocDia ava = getAvaPlayerFromSrvPos(host);
							int [] caiLocation = new int[2];
							caiLocation[0]=100;caiLocation[1]=100;
							img_cai.getLocationInWindow(caiLocation);
							System.out.println("Vi tri:"+caiLocation[0]+" "+caiLocation[1]);
							flyAvatar(ava, caiLocation[0], caiLocation[1]);
							btn_lamcai.setVisibility(View.INVISIBLE);
							img_cai.setVisibility(View.INVISIBLE);
						}
						showKetquaDau(kq);
					showViBauCua(kq);
					imvBat.startAnimation(animation_mo);
			        Animation znoomi = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc); 
			        Animation znoomi2 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc_2); 
			        vi_2.startAnimation(znoomi2);
			        Animation znoomi3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc); 
			        vi_3.startAnimation(znoomi3);
			        Animation znoomi1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc1); 
					vi_1.startAnimation(znoomi1);
					final String newhost = (String)event.getArgs()[1];
					
					// The no-argument Handler binds to the Looper of the thread running
					// dispatchEvent, so this case must be dispatched on a Looper thread. ketqua
					// then runs on that thread about 3 s later, after the reveal animations have
					// started.
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what==1) {
								ketqua(vResult, newhost);
							}
						}
					};
					new Thread(){
						public void run() {
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = handler.obtainMessage(1);
							handler.sendMessage(msg);
						}
					}.start();
					
					//clear chip
					clearCoinFly();
					clear3doCoin();
					clear4doCoin();
					clear3trangCoin();
					clear4TrangCoin();
					clearChanCoin();
					clearLeCoin();
					//clear potCoin
					for(int c =0; c<6; c++){
						lstCoinMePo.set(c, 0L);
					}
					for(int z =0 ; z<6; z++ ){
						lstCoinTotalPo.set(z, 0L);
					}
					
					
					// Message 2 to handerXD is posted after a 4 s sleep. The other thread sleeps 3
					// s, so ketqua normally runs before message 2 arrives. Changing either delay
					// changes that order.
					new Thread(){
						public void run() {
							try {
								sleep(4000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = handerXD.obtainMessage(2);
							handerXD.sendMessage(msg);
						}
					}.start();
			}
			break;
		// a player left the table
		case 17: {
			args = event.getArgs();
			String hostTable = "";
			// The seat number is converted through Long.intValue, so values outside the int range
			// wrap.
			String userLeave = getUserNameSrvPos(((Long) args[1]).intValue());
			int indexHosts = ((Long)args[2]).intValue();
			indexHost=((Long)args[2]).intValue();
			
				if (indexHosts>=0) {
					hostTable = getUserNameSrvPos(indexHosts);
				}
				// A negative banker seat means the banker left. The avatar is flown back and the
				// even/odd doors are reopened for betting.
				if(indexHosts<0){
					switch (getClientPosFromSrvPos((int) BemContext.instance.hostIndex)) {
					case 0:
						this.flyAvatarAgain(this.player_0, lstPosX.get(0), lstPosY.get(0));
						this.player_0.setVisibility(View.INVISIBLE);
						break;
					case 1:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(1))+" "+String.valueOf(lstPosX.get(1)));
						this.flyAvatarAgain(this.player_1, lstPosX.get(1), this.lstPosY.get(1));
						break;
					case 2:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(2))+" "+String.valueOf(lstPosX.get(2)));
						this.flyAvatarAgain(this.player_2, lstPosX.get(2), this.lstPosY.get(2));
						break;
					case 3:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(3))+" "+String.valueOf(lstPosX.get(3)));
						this.flyAvatarAgain(this.player_3, lstPosX.get(3), this.lstPosY.get(3));
						break;
					case 4:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(4))+" "+String.valueOf(lstPosX.get(4)));
						this.flyAvatarAgain(this.player_4, lstPosX.get(4), this.lstPosY.get(4));
						break;
					case 5:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(5))+" "+String.valueOf(lstPosX.get(5)));
						this.flyAvatarAgain(this.player_5, lstPosX.get(5), this.lstPosY.get(5));
						break;
					case 6:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(6))+" "+String.valueOf(lstPosX.get(6)));
						this.flyAvatarAgain(this.player_6, lstPosX.get(6), this.lstPosY.get(6));
						break;
					case 7:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(7))+" "+String.valueOf(lstPosX.get(7)));
						this.flyAvatarAgain(this.player_7, lstPosX.get(7), this.lstPosY.get(7));
						break;
					case 8:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(8))+" "+String.valueOf(lstPosX.get(8)));
						this.flyAvatarAgain(this.player_8, lstPosX.get(8), this.lstPosY.get(8));
						break;
					default:
						break;
					}
					cua_3do.setClickable(true);
					cua_3trang.setClickable(true);
					cua_chan.setClickable(true);
					cua_le.setClickable(true);
					cua_4trang.setClickable(true);
					cua_4do.setClickable(true);
					layout_action.setVisibility(View.VISIBLE);
					layout_action2.setVisibility(View.GONE);
					indexPot = 1;
					this.pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
					this.pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
					this.pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
					this.pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
					this.pot_coin1.setEnabled(true);
					this.pot_coin2.setEnabled(true);
					this.pot_coin3.setEnabled(true);
					this.pot_coin4.setEnabled(true);
				}
				
				// hostTable is never null here, so the field is always overwritten, with "" when
				// args[2] is negative.
				if (!hostTable.equals(null)) {
					this.hostTable = hostTable;
				}
				// args[0]==1 means kicked, args[1] is the seat that left, and args[2] is the new
				// banker seat, negative for none.
				boolean kicked = ((Long)args[0]).intValue()==1?true:false;
				if (userLeave==null) {
					return;
				}
				if (userLeave.equals(me)) {
					if (kicked) {
						if (me.equals(hostTable)) {
							Toast.makeText(this, "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng!", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(this, "Bạn bị kích khỏi bàn!", Toast.LENGTH_LONG).show();
						}
					}else{
						// The balance is refreshed only on a voluntary leave, before returning to
						// the table list.
						BemContext.instance.session.updateBalance();
					}
					back2Activity();
				}
				else if (!userLeave.equals(me)) {
					// Stays -1 if no player in the list has the leaving username, and -1 is then
					// passed to leaveUser.
					int posUserLeave = -1;
					for(int i =0; i<players.lstXocdiaPlayer.size(); i++){
						if(players.lstXocdiaPlayer.get(i).username.equals(userLeave)){
							posUserLeave = players.lstXocdiaPlayer.get(i).newposition;
							players.lstXocdiaPlayer.remove(i);
						}
					}
					leaveUser(posUserLeave);
					// Only sets isHost on the matching player; flags already set on others are
					// left as they are.
					for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
						if (players.lstXocdiaPlayer.get(i).username.equals(hostTable)) {
								players.lstXocdiaPlayer.get(i).isHost = true;
						} 
					}
				}
		}
		break;
		// bet totals after a deposit
		case 197: {
			clearChanCoin();
			clearCoinFly();
			clearLeCoin();
			clear4TrangCoin();
			clear3trangCoin();
			clear4doCoin();
			clear3doCoin();
			args = event.getArgs();
			CommonVectorValue cvvPos = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntGD = cvvPos.getLstIntValue();
			ArrayList<Long> listTotalKoinMeGD = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinGD = new ArrayList<Long>();
			
			// Vector layout: 0 to 5 are table totals per door, 6 to 11 are this client's amounts
			// per door, 12 is a server seat and 13 is that seat's balance. The door order is huou,
			// bau, ga, ca, cua, tom. Only this client's amounts are stored in lstCoinMePo here.
			for (int g = 0; g <= 5; g++) {
				listTotalKoinGD.add(lstIntGD.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMeGD.add(lstIntGD.get(g));
				lstCoinMePo.set(g-6, lstIntGD.get(g)); 
			}
			cua_huou.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(0)));
			cua_bau.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(1)));
			cua_ga.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(2)));
			cua_ca.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(3)));
			cua_cua.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(4)));
			cua_tom.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(5)));
			
			cua_huou.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(0)));
			cua_bau.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(1)));
			cua_ga.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(2)));
			cua_ca.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(3)));
			cua_cua.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(4)));
			cua_tom.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeGD.get(5)));	

			// update balance when the position is mine
			long vitri2 = lstIntGD.get(12);
			long balances2 = lstIntGD.get(13);
				// The balance label changes only when the seat in index 12 belongs to this client.
				if(BemContext.instance.username.equals(getUserNameSrvPos((int) vitri2))){
					txt_koinBalance.setText(Util.formatCurrency(balances2));
				}
		}	
		
		
			break;
		// bet totals after a bet was cancelled
		case 199: {
			CommonVectorValue cvvHC = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntHC = cvvHC.getLstIntValue();
			ArrayList<Long> listTotalKoinMeHC = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinHC = new ArrayList<Long>();
			
			// clear the chips of every door whose total is now empty
			if(lstIntHC.get(0)<=0){
				clearChanCoin();
			}
			if(lstIntHC.get(1)<=0){
				clearLeCoin();
			}
			if(lstIntHC.get(2)<=0){
				clear4TrangCoin();
			}
			if(lstIntHC.get(3)<=0){
				clear4doCoin();
			}
			if(lstIntHC.get(4)<=0){
				clear3trangCoin();
			}
			if(lstIntHC.get(5)<=0){
				clear3doCoin();
			}
			// The same layout as case 197. Both lists are updated with set(), so each must already
			// hold six entries.
			for (int g = 0; g <= 5; g++) {
				listTotalKoinHC.add(lstIntHC.get(g));
				lstCoinTotalPo.set(g, lstIntHC.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMeHC.add(lstIntHC.get(g));
				lstCoinMePo.set(g-6, lstIntHC.get(g));
			}
			cua_huou.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(0)));
			cua_bau.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(1)));
			cua_ga.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(2)));
			cua_ca.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(3)));
			cua_cua.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(4)));
			cua_tom.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(5)));
			
			cua_huou.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(0)));
			cua_bau.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(1)));
			cua_ga.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeHC.get(2)));
			cua_ca.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(3)));
			cua_cua.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(4)));
			cua_tom.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(5)));

			long vitri = lstIntHC.get(12);
			long balances = lstIntHC.get(13);
			if(BemContext.instance.username.equals(getUserNameSrvPos((int) vitri))){
				txt_koinBalance.setText(Util.formatCurrency(balances));
			}
			for(int h = 0; h<players.lstXocdiaPlayer.size(); h++){
				getAvaPlayerFromSrvPos((int) vitri).money.setText(Util.formatCurrency(balances));
			}
		}
		break;
		// a new round starts
		case 201: {
			startXocDia();
			// Betting is re-enabled for everyone except the banker. indexHost comes from the last
			// banker event.
			if(!BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				btn_huycuoc.setEnabled(true);
				btn_gapdoi.setEnabled(true);
				btn_datlai.setEnabled(true);
				cua_3do.setClickable(true);
				cua_3trang.setClickable(true);
				cua_chan.setClickable(true);
				cua_le.setClickable(true);
				cua_4trang.setClickable(true);
				cua_4do.setClickable(true);
				cua_tom.setClickable(true);
				cua_bau.setClickable(true);
				cua_cua.setClickable(true);
				cua_huou.setClickable(true);
				cua_ca.setClickable(true);
				cua_ga.setClickable(true);
			}
			imvBat.setVisibility(View.INVISIBLE);
			imvDia.setVisibility(View.INVISIBLE);
			imvBatFake.setVisibility(View.VISIBLE);
			imvDiaFake.setVisibility(View.VISIBLE); 
			removeDau();
			removeCua();
			isHuyDat=false;
			isPlaying=true;
			meIsPlaying=true;
			btn_lamcai.setVisibility(View.INVISIBLE);
			cua_huou.txt_kointotal.setText("0");
			cua_bau.txt_kointotal.setText("0");
			cua_ga.txt_kointotal.setText("0");
			cua_tom.txt_kointotal.setText("0");
			cua_cua.txt_kointotal.setText("0");
			cua_ca.txt_kointotal.setText("0");
			cua_huou.txt_koinme.setText("0");
			cua_bau.txt_koinme.setText("0");
			cua_ga.txt_koinme.setText("0");
			cua_tom.txt_koinme.setText("0");
			cua_cua.txt_koinme.setText("0");
			cua_ca.txt_koinme.setText("0");
			for(int j =0; j <players.lstXocdiaPlayer.size(); j++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(j);
				AvatarViewXocDia ava = getAvaPlayer(player.username);
				player.datChanLe = -1;
			}
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_choncua);
			// Posts message 4 to handerXD 4 s after the round starts.
			new Thread(){
				public void run() {
					try {
						sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handerXD.obtainMessage(4);
					handerXD.sendMessage(msg);
				}
			}.start();
			
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			Vector<Long> lstInt = cvv.getLstIntValue();
			hostPlayerBalance = lstInt.get(0);
			// Index 0 is the banker's balance and index 1 is the base bet. The four chip labels
			// show 1x, 5x, 10x and 50x of it, matching the chip sizes used in the split of case
			// 202.
			minBlind=lstInt.get(1);
			pot_coin1.txt_koin.setText(Util.formatCurrency3(minBlind));
			pot_coin2.txt_koin.setText(Util.formatCurrency3(minBlind*5));
			pot_coin3.txt_koin.setText(Util.formatCurrency3(minBlind*10));
			pot_coin4.txt_koin.setText(Util.formatCurrency3(minBlind*50));

			for(int n =0 ; n< players.lstXocdiaPlayer.size(); n++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(n);
				player.moneyPos1=0;
				player.moneyPos2=0;
			}
		}
		break;
		// a player placed a bet
		case 202: {	
			CommonVectorValue cvv3 = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntXD = cvv3.getLstIntValue();
			ArrayList<Long> listTotalKoinMe = new ArrayList<Long>();
			ArrayList<Long> listTotalKoin = new ArrayList<Long>();
			
			for (int g = 0; g <= 5; g++) {
				listTotalKoin.add(lstIntXD.get(g));
				lstCoinTotalPo.set(g, lstIntXD.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMe.add(lstIntXD.get(g));
				lstCoinMePo.set(g-6, lstIntXD.get(g));
			}
			cua_huou.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(0)));
			cua_bau.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(1)));
			cua_ga.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(2)));
			cua_ca.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(3)));
			cua_cua.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(4)));
			cua_tom.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(5)));
			
			cua_huou.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(0)));
			cua_bau.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(1)));
			cua_ga.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(2)));
			cua_ca.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(3)));
			cua_cua.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(4)));
			cua_tom.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(5)));
			// Indices 12 to 15 hold the bettor's server seat, the door, the amount bet and the
			// bettor's new balance.
			long positionUser = lstIntXD.get(12);
			long cuaChanle = lstIntXD.get(13);
			long tienDat = lstIntXD.get(14);
			long balanceMe = lstIntXD.get(15);
			
			AvatarViewXocDia avatar = getAvaPlayer((int)positionUser);
			System.out.println("Name: "+avatar.username);
			System.out.println("Names: "+BemContext.instance.username);
			// split the bet into chips of 50, 10, 5 and 1 deposit units
			long t4 = tienDat/(50*this.deposit);
			long t3 = (tienDat-(50*t4*this.deposit))/(10*this.deposit);
			long t2 = (tienDat-(50*t4*this.deposit)-(10*t3*this.deposit))/(5*this.deposit);
			long t1 = (tienDat-(50*t4*this.deposit)-(10*t3*this.deposit)-(5*t2*this.deposit))/this.deposit;
			

			// This client's chips and other players' chips are animated by different methods. Only
			// this client's bet also updates the balance label.
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)positionUser))){
				for(int i = 0; i < t4; i++){
					this.setMeDeposit((int)positionUser,50,(int)cuaChanle);
				}
				for(int i = 0; i < t3; i++){
					this.setMeDeposit((int)positionUser,10,(int)cuaChanle);
				}
				for(int i = 0; i < t2; i++){
					this.setMeDeposit((int)positionUser,5,(int)cuaChanle);
				}
				for(int i = 0; i <t1; i++){
					this.setMeDeposit((int)positionUser,1,(int)cuaChanle);
				}
				txt_koinBalance.setText(Util.formatCurrency(balanceMe));
			}else{
				for(int k = 0; k < t4; k++){
					this.setKhachDeposit((int)positionUser,50,(int)cuaChanle);
				}
				for(int t = 0; t < t3; t++){
					this.setKhachDeposit((int)positionUser,10,(int)cuaChanle);
				}
				for(int j = 0; j < t2; j++){
					this.setKhachDeposit((int)positionUser,5,(int)cuaChanle);
				}
				for(int h = 0; h <t1; h++){
					this.setKhachDeposit((int)positionUser,1,(int)cuaChanle);
				}
				
			}
			getAvaPlayerFromSrvPos((int)positionUser).money.setText(Util.formatCurrency(balanceMe));
		}
		break;
		// totals of all bets
		case 204: {
			Vector<Integer> lstIntXD2 = ((CommonVectorValue) event.getObject()).getLstIntValue();
			int totalLe2 = lstIntXD2.get(1);
			int totalChan2 = lstIntXD2.get(0);
			int positionUser2 = lstIntXD2.get(2);
			int tienDat2 = lstIntXD2.get(3);
			int cuaChanle2 = lstIntXD2.get(4);
			// Sums index 1 and index 0 of an Integer vector, unlike the Long vectors used by the
			// other cases.
			tongxuDat = totalLe2+totalChan2;
			for(int i=0; i <players.lstXocdiaPlayer.size(); i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				long currentPos = player.currentPos ;
				if(player.position == positionUser2){
					player.datChanLe = cuaChanle2;
					player.moneyPos2 = tienDat2;
				}
				// Recomputed for every player, not only the bettor. moneyPos2 is replaced, not
				// added to.
				player.currentPos = player.moneyPos1+player.moneyPos2;
			}
			this.setUserDeposit(positionUser2, tienDat2, cuaChanle2);
		}
		break;
		// betting closed, the banker chooses
		case 205: {
			if(!BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				btn_huycuoc.setEnabled(false);
				btn_gapdoi.setEnabled(false);
				btn_datlai.setEnabled(false);
				cua_3do.setClickable(false);
				cua_3trang.setClickable(false);
				cua_chan.setClickable(false);
				cua_le.setClickable(false);
				cua_4trang.setClickable(false);
				cua_4do.setClickable(false);
			}

			// showNhaCaiHo disables the banker buttons, so they are enabled only after it has run.
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				showNhaCaiHo();
				btn_banchan.setEnabled(true);
				btn_banle.setEnabled(true);
				btn_caican.setEnabled(true);
			}
			for(int i=0; i<players.lstXocdiaPlayer.size();i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if(player.isHost && player.username.equals(me)){
					for(int k=0; k<players.lstXocdiaPlayer.size(); k++){
						getAvaPlayer(players.lstXocdiaPlayer.get(k).username);
					}
				}
			}
			for(int i=0; i<players.lstXocdiaPlayer.size();i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if(meIsPlaying == false){
					for(int k=0; k<players.lstXocdiaPlayer.size(); k++){
						getAvaPlayer(players.lstXocdiaPlayer.get(k).username);
					}
				}
			}
			// only the first player in the list is checked here
			if(players.lstXocdiaPlayer.size() > 0){
				XocdiaPlayer player = null;
				if(players.lstXocdiaPlayer.get(0).username.equals(me)){
					player = players.lstXocdiaPlayer.get(0);
				}
							
				if(player!=null){
					if(!player.isHost && player.currentPos == BemContext.instance.balance){
						for(int k=0; k<players.lstXocdiaPlayer.size(); k++){
							getAvaPlayer(players.lstXocdiaPlayer.get(k).username);
						}
					}
				}	
			}
			for(int i=0; i<players.lstXocdiaPlayer.size(); i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if(!player.isHost && player.username.equals(me)){
					int cuaChanLeMe = player.datChanLe;
					for(int c = 0; c<players.lstXocdiaPlayer.size(); c++){
						if(players.lstXocdiaPlayer.get(c).balance == players.lstXocdiaPlayer.get(c).currentPos){
							getAvaPlayer(players.lstXocdiaPlayer.get(c).username);
						}
						if(players.lstXocdiaPlayer.get(c).datChanLe==cuaChanLeMe && cuaChanLeMe!=-1){
							getAvaPlayer(players.lstXocdiaPlayer.get(c).username);
						}
					}
					break;
				}
			}
			for(int w=0; w<players.lstXocdiaPlayer.size(); w++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(w);
				if(!player.isHost && player.username.equals(me)){
					for(int p = 0; p<players.lstXocdiaPlayer.size(); p++){
						if(players.lstXocdiaPlayer.get(p).datChanLe == -1){
							getAvaPlayer(players.lstXocdiaPlayer.get(p).username);
						}
					}
				}
			}

			startTimeCaiHo();
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caiho);	
		}
		break;
		// the banker's choice is known
		case 206: {
			btn_banchan.setEnabled(true);
			btn_banle.setEnabled(true);
			btn_caican.setEnabled(true);
			
			hiddenChatCai();
			
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				showNhaCaiHo();
			}
			
			CommonVectorValue cvv3 = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntCH = cvv3.getLstIntValue();
			long totalLegD = lstIntCH.get(1);
			long totalChangD = lstIntCH.get(2);
			ArrayList<Long> listTotalKoinMeCH = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinCH = new ArrayList<Long>();
			ArrayList<Long> listBalance = new ArrayList<Long>();
			
			for (int g = 0; g <= 5; g++) {
				listTotalKoinCH.add(lstIntCH.get(g));
				lstCoinTotalPo.set(g, lstIntCH.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMeCH.add(lstIntCH.get(g));
				lstCoinMePo.set(g-6, lstIntCH.get(g));
			}
			// Indices 13 to 21 hold one balance per server seat, nine in all. Index 12 holds this
			// client's balance and index 22 holds the banker's choice.
			for(int d = 13; d <=21; d++){
				listBalance.add(lstIntCH.get(d));
			}
			cua_chan.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(0)));
			cua_le.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(1)));
			cua_4trang.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(2)));
			cua_4do.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(3)));
			cua_3trang.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(4)));
			cua_3do.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(5)));
			
			cua_chan.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(0)));
			cua_le.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(1)));
			cua_4trang.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(2)));
			cua_4do.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(3)));
			cua_3trang.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(4)));
			cua_3do.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(5)));
			long balance = lstIntCH.get(12);
					txt_koinBalance.setText(Util.formatCurrency(balance));
			// h is used both as an index into listBalance and as a server seat. This relies on the
			// player list having at most nine entries. Balances of 0 or less leave the avatar text
			// unchanged.
			for(int h = 0; h<players.lstXocdiaPlayer.size(); h++){
				
						if(listBalance.get(h)>0){
							getAvaPlayerFromSrvPos(h).money.setText(Util.formatCurrency(listBalance.get(h)));
						}
			
					
			}
			
			//get type to handle img
			this.typeCaiHo = lstIntCH.get(22);
				// For 2 and 3, every player who bet on the sold door has moneyPos1 and currentPos
				// reset to minBlind, and that door's chips are cleared. For 1, only the image
				// changes.
				switch ((int)typeCaiHo) {
				case 2:  //ban chan
					for(int i=0; i<players.lstXocdiaPlayer.size(); i++){
						XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
						if(player.datChanLe==0){
							AvatarViewXocDia ava = getAvaPlayer(player.newposition);
							player.currentPos = minBlind;
							player.moneyPos1 = minBlind;
						}
					}
					img_ho.setVisibility(View.VISIBLE);
					img_ho.setBackgroundResource(R.drawable.xd_banchan);
					clearChanCoin();
					break;
				case 3: //ban le
					for(int i=0; i<players.lstXocdiaPlayer.size(); i++){
						XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
						if(player.datChanLe==1){
							AvatarViewXocDia ava = getAvaPlayer(player.newposition);
							player.currentPos = minBlind;
							player.moneyPos1 = minBlind;
						}
					}
					
					// Subtracts the totalLe field, not the totals just received in this event.
					tongxuDat = tongxuDat-totalLe;
					img_ho.setVisibility(View.VISIBLE);
					img_ho.setBackgroundResource(R.drawable.xd_banle);
					clearLeCoin();
					break;
				case 1:
					img_ho.setVisibility(View.VISIBLE);
					img_ho.setBackgroundResource(R.drawable.xd_caican);
					break;
				default:
					break;
				}
			
			startTimeDatCua();
			
		}
		break;
		case 207: {
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caican);
		}
		break;
		
		// a player became the banker
		case 208: {
			int [] playerLoc0 = new int[2];
			playerLoc0[0]=100;playerLoc0[1]=100;
			player_0.getLocationInWindow(playerLoc0);
			
			// Seat positions are appended in client seat order 0 to 8. Cases 14 and 17 read them
			// by that index, so only the first nine entries are ever used. The list grows each
			// time this case runs.
			lstPosX.add(playerLoc0[0]);
			lstPosY.add(playerLoc0[1]);
			
			int [] playerLoc1 = new int[2];
			playerLoc1[0]=100;playerLoc1[1]=100;
			player_1.getLocationInWindow(playerLoc1);
			
			lstPosX.add(playerLoc1[0]);
			lstPosY.add(playerLoc1[1]);
			
			int [] playerLoc2 = new int[2];
			playerLoc2[0]=100;playerLoc2[1]=100;
			player_2.getLocationInWindow(playerLoc2);
			
			lstPosX.add(playerLoc2[0]);
			lstPosY.add(playerLoc2[1]);
			
			int [] playerLoc3 = new int[2];
			playerLoc3[0]=100;playerLoc3[1]=100;
			player_3.getLocationInWindow(playerLoc3);
			
			lstPosX.add(playerLoc3[0]);
			lstPosY.add(playerLoc3[1]);
			
			int [] playerLoc4 = new int[2];
			playerLoc4[0]=100;playerLoc4[1]=100;
			player_4.getLocationInWindow(playerLoc4);
			
			lstPosX.add(playerLoc4[0]);
			lstPosY.add(playerLoc4[1]);
			
			int [] playerLoc5 = new int[2];
			playerLoc5[0]=100;playerLoc5[1]=100;
			player_5.getLocationInWindow(playerLoc5);
			
			lstPosX.add(playerLoc5[0]);
			lstPosY.add(playerLoc5[1]);
			
			int [] playerLoc6 = new int[2];
			playerLoc6[0]=100;playerLoc6[1]=100;
			player_6.getLocationInWindow(playerLoc6);
			
			lstPosX.add(playerLoc6[0]);
			lstPosY.add(playerLoc6[1]);
			
			int [] playerLoc7 = new int[2];
			playerLoc7[0]=100;playerLoc7[1]=100;
			player_7.getLocationInWindow(playerLoc7);
			
			lstPosX.add(playerLoc7[0]);
			lstPosY.add(playerLoc7[1]);
			
			int [] playerLoc8 = new int[2];
			playerLoc8[0]=100;playerLoc8[1]=100;
			player_8.getLocationInWindow(playerLoc8);
			
			lstPosX.add(playerLoc8[0]);
			lstPosY.add(playerLoc8[1]);
			
			
			img_cai.setVisibility(View.INVISIBLE);
			CommonVectorValue cvv4 = (CommonVectorValue) event.getObject();
			btn_lamcai.setVisibility(View.INVISIBLE);
			Vector<Long> lstIntCai = cvv4.getLstIntValue();
			indexHost = lstIntCai.get(0);
			BemContext.instance.hostIndex=lstIntCai.get(0);
			AvatarViewXocDia avas = getAvaPlayerFromSrvPos((int)indexHost);
			avas.star.setVisibility(View.VISIBLE);
			
			// Seat 0 may have been hidden when a previous banker was flown back, so it is shown
			// again when it becomes the banker.
			if (avas == player_0) {
				avas.setVisibility(View.VISIBLE);
			}
			int [] caiLocation = new int[2];
			caiLocation[0]=100;caiLocation[1]=100;
			img_cai.getLocationInWindow(caiLocation);
			System.out.println("Vi tri:"+caiLocation[0]+" "+caiLocation[1]);
			flyAvatar(avas, caiLocation[0], caiLocation[1]);
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				cua_3do.setClickable(false);
				cua_3trang.setClickable(false);
				cua_chan.setClickable(false);
				cua_le.setClickable(false);
				cua_4trang.setClickable(false);
				cua_4do.setClickable(false);
				showNhaCaiHo();
				// The banker cannot bet. Its chip buttons are disabled and chip 1 loses its
				// highlighted image.
				this.pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
				this.pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
				this.pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
				this.pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
				this.pot_coin1.setEnabled(false);
				this.pot_coin2.setEnabled(false);
				this.pot_coin3.setEnabled(false);
				this.pot_coin4.setEnabled(false);
			}
			
		}
		break;
		// result history
		case 209: {
			lstHistory.clear();
			// Captures the seat positions only if case 208 has not already done so. Either path
			// leaves nine entries before a banker can be flown back.
			if(lstPosX.size()==0){
				int [] playerLoc0 = new int[2];
				playerLoc0[0]=100;playerLoc0[1]=100;
				player_0.getLocationInWindow(playerLoc0);
				
				lstPosX.add(playerLoc0[0]);
				lstPosY.add(playerLoc0[1]);
				
				int [] playerLoc1 = new int[2];
				playerLoc1[0]=100;playerLoc1[1]=100;
				player_1.getLocationInWindow(playerLoc1);
				
				lstPosX.add(playerLoc1[0]);
				lstPosY.add(playerLoc1[1]);
				
				int [] playerLoc2 = new int[2];
				playerLoc2[0]=100;playerLoc2[1]=100;
				player_2.getLocationInWindow(playerLoc2);
				
				lstPosX.add(playerLoc2[0]);
				lstPosY.add(playerLoc2[1]);
				
				int [] playerLoc3 = new int[2];
				playerLoc3[0]=100;playerLoc3[1]=100;
				player_3.getLocationInWindow(playerLoc3);
				
				lstPosX.add(playerLoc3[0]);
				lstPosY.add(playerLoc3[1]);
				
				int [] playerLoc4 = new int[2];
				playerLoc4[0]=100;playerLoc4[1]=100;
				player_4.getLocationInWindow(playerLoc4);
				
				lstPosX.add(playerLoc4[0]);
				lstPosY.add(playerLoc4[1]);
				
				int [] playerLoc5 = new int[2];
				playerLoc5[0]=100;playerLoc5[1]=100;
				player_5.getLocationInWindow(playerLoc5);
				
				lstPosX.add(playerLoc5[0]);
				lstPosY.add(playerLoc5[1]);
				
				int [] playerLoc6 = new int[2];
				playerLoc6[0]=100;playerLoc6[1]=100;
				player_6.getLocationInWindow(playerLoc6);
				
				lstPosX.add(playerLoc6[0]);
				lstPosY.add(playerLoc6[1]);
				
				int [] playerLoc7 = new int[2];
				playerLoc7[0]=100;playerLoc7[1]=100;
				player_7.getLocationInWindow(playerLoc7);
				
				lstPosX.add(playerLoc7[0]);
				lstPosY.add(playerLoc7[1]);
				
				int [] playerLoc8 = new int[2];
				playerLoc8[0]=100;playerLoc8[1]=100;
				player_8.getLocationInWindow(playerLoc8);
				
				lstPosX.add(playerLoc8[0]);
				lstPosY.add(playerLoc8[1]);
			}
			
			CommonVectorValue cvvKQ = (CommonVectorValue) event.getObject();
			ArrayList<Integer> lstKQ = new ArrayList<Integer>();
			Vector<Long> lstIntKQ = cvvKQ.getLstIntValue();
			int tongIndexChan = 0;
			int tongIndexLe = 0;
			
			for(int i=0; i<lstIntKQ.size(); i++){
				lstKQ.add((int) (long)lstIntKQ.get(i));
			}
			int dem = 1;
			// Row 1 is a fixed placeholder with all three dice 0, so the real results are numbered
			// from 2.
			historyBaucua history1 = new historyBaucua(dem, 0, 0, 0);
			lstHistory.add(history1);
			// each result holds the three dice as decimal digits
			for (int i = lstKQ.size() - 1; i >= 0; i--) {
				dem++;
				int x = lstKQ.get(i);
				// Each history value is read as three decimal digits, one per die. For example,
				// 123 gives y1=1, y2=2 and y3=3. A value below 100 gives y1=0, and a value above
				// 999 puts the extra leading digits into y1.
				int y1 = (x / 100);
				int y2 = ((x % 100) / 10);
				int y3 = (x % 100) % 10;
				
				historyBaucua history = new historyBaucua(dem, y1, y2, y3);
				lstHistory.add(history);
			}
			
		
			for(int i=0; i<lstHistory.size(); i++){
				System.out.println("----------------> lst point"+lstHistory.get(i).point1+" | "+lstHistory.get(i).point2+" | "+lstHistory.get(i).point3);
			}
			txt_Chan.setText(tongIndexChan+"");
			txt_Le.setText(tongIndexLe+"");
			
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Switches to the banker's action row and disables its three buttons. A caller that wants them
	 * enabled must enable them after this call, as case 205 does. In case 206 the enabling runs
	 * first, so for the banker the buttons end disabled.
	 */
	public void showNhaCaiHo(){
		layout_action.setVisibility(View.GONE);
		layout_action2.setVisibility(View.VISIBLE);
		btn_banchan.setEnabled(false);
		btn_banle.setEnabled(false);
		btn_caican.setEnabled(false);
	}
	
	@Override
	public void addTableInfo(ViewGroup view) {
		// Inserted as child 0 so later children draw above it. The top margin is 25 dp scaled to
		// pixels. Until this runs, tableDeposit and tableName are null and their setters skip the
		// text.
		ViewTableInfoBauCua vcb = new ViewTableInfoBauCua(getBaseContext());
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		pa.setMargins(0, (int)(25*density), 0, 0);
		view.addView(vcb,0,pa);
		
		tableDeposit=vcb.tableDeposit;
		tableName = vcb.tableName;
		
	}
	@Override
	public void setTableDeposit(long deposit) {
		// Stored even if the label is missing, because the chip split in case 202 divides by it.
		this.deposit=deposit;
		if (tableDeposit!=null) {
			tableDeposit.setText("Cược: " + Util.formatCurrency(deposit, false));
		}
	}
	@Override
	public void setTableName(String tblName) {
		if (tableName!=null) {
			tableName.setText("Bàn: " + tblName);
		}
	}
	@Override
	public void back2Activity() {
		// Removed first so no further server events reach this finishing activity. When go_to_home
		// is true, nothing navigates from here.
		BemContext.instance.session.removeEventListener(this);
		System.out.println("---------back2Activity="+go_to_home);
		if (!go_to_home) {	
			System.out.println("------------------------------------BACK 2 ACTC");
			Intent intent = new Intent(this, TablesBaucuaActivity.class);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Recurses through nested groups, so every descendant and the container itself are disabled.
	 */
	private static void disable(ViewGroup layout) {
	    layout.setEnabled(false);
	    for(int i = 0; i < layout.getChildCount(); i++) {
	        View child = layout.getChildAt(i);
	        if(child instanceof ViewGroup) {
	            disable((ViewGroup)child);
	        } else {
	            child.setEnabled(false);
	        }
	    }
	}
	private static void enable(ViewGroup layout) {
	    layout.setEnabled(true);
	    for(int i = 0; i < layout.getChildCount(); i++) {
	        View child = layout.getChildAt(i);
	        if(child instanceof ViewGroup) {
	            enable((ViewGroup)child);
	        } else {
	            child.setEnabled(true);
	        }
	    }
	}

	

	
}
