/*
 * Holds one shared record of the logged-in user's state: account, balance, avatar and server, plus
 * flags for notifications, quick play and reconnects. It owns a K2P session that connect,
 * isConnected and close all act on. The constructor is private and the single instance is created
 * eagerly at class load, so all callers share one session object.
 */
package com.k2.vmg.trachanh;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.k2.vmg.trachanh.data.Tygia;
import com.k2.vmg.trachanh.net.K2P;

import java.util.ArrayList;
import java.util.Vector;

public class BemContext {
	public K2P session;
	public long balance;
	public Context context;
	public String username;
	public String password;
	public String currentGameCode = "";
	public String sessionId;
	public long hostIndex = -2;
	public ArrayList<String> listTitle = new ArrayList<String>();
	public ArrayList<String> listContent = new ArrayList<String>();
	/**
	 * Created when the class loads; the private constructor builds the K2P session, so session is
	 * non-null from the start.
	 */
	public static BemContext instance = new BemContext();
	public boolean isMessenger = false;
	public boolean isChangeServer = false;
	public boolean isHoiDap = false;
	public boolean isNewNotify = true;
	public boolean is_Notify_Forum = false;
	public int numberMission;
	public int numberHoidap;
	public boolean isQuick = false;
	public int timeQuick = 0;
	public boolean exitApp = false;
	public boolean reconnect = true;
	public Vector<Long> blinds = null;
	public Vector<String> disableGames = null;
	public Tygia tygia;
	public boolean isLoggedFacebook = false;

	public boolean ignoreInvite = false;
	public int indexDisconect = 0;
	public int indexCount = 0;
	
	public int avatarId;
	public Drawable myavatar;
	public String imgAvatar;
	public String screen_name;
	public int serverId;
	public int gender;
	public String requestId;

	private BemContext() {

		session = new K2P();
	}



	/**
	 * Any Exception from session.connect is caught and dropped here, so callers learn whether it
	 * worked only through isConnected().
	 */
	public void connect() throws Exception {
		try {

			session.connect();

		} catch (Exception e) {
		}
	}	

	public boolean isConnected() {
		return session.isConnected();
	}

	/**
	 * A failure in disConnect is printed and not rethrown, so close() returns normally either way.
	 */
	public void close() {

		try {
			session.disConnect();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
