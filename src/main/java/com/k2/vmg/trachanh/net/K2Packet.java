/*
 * Turns one server packet, held as a service code plus body bytes, into a typed message object.
 * getDataObject switches on the code to choose which protobuf-style type's parseFrom reads the
 * body. For codes whose format varies by game, it also reads BemContext's currentGameCode. Unknown
 * codes, unlisted games and any parse exception all end in the same null result, with a log line.
 */
package com.k2.vmg.trachanh.net;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.proto.CommonInt;
import com.k2.vmg.trachanh.proto.CommonPokerProto;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.GambResultResponse;
import com.k2.vmg.trachanh.proto.GameTopUser;
import com.k2.vmg.trachanh.proto.InitInfoResponse;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.proto.ListAvatarResponse;
import com.k2.vmg.trachanh.proto.ListGambRoomResponse;
import com.k2.vmg.trachanh.proto.ListGambTableResponse;
import com.k2.vmg.trachanh.proto.ListMessageResponse;
import com.k2.vmg.trachanh.proto.ListSmallPotProto;
import com.k2.vmg.trachanh.proto.ListUserResponse;
import com.k2.vmg.trachanh.proto.LoginResponse;
import com.k2.vmg.trachanh.proto.OlpPlayerAnswer;
import com.k2.vmg.trachanh.proto.OlpQuestion;
import com.k2.vmg.trachanh.proto.PhomListBo;
import com.k2.vmg.trachanh.proto.PhomSendCardResponse;
import com.k2.vmg.trachanh.proto.User;
import com.k2.vmg.trachanh.proto.UserInfo;
import com.k2.vmg.trachanh.util.KLog;

/**
 * Lớp đại diện 1 gói tin data từ server conver được. 
 */
public class K2Packet {

	/**
	 * code service
	 */
	public int service;
	
	/**
	 * mảng byte data của phần body, tách ra từ gói tin.
	 */
	public byte[] body;
	
	/**
	 * khởi tạo mới 1 packet
	 * @param service code service
	 */
	public K2Packet(int service) {
		// body stays null until assigned; both fields are public and mutable, and getDataObject
		// reads them at call time.
		this.service = service;
		this.body = null;
	}
	
	
	/**
	 * Stores the caller's array reference itself, so later changes to that array are seen by
	 * getDataObject.
	 */
	public K2Packet(int service, byte[] body) {
		this.service = service;
		this.body = body;
	}

	/**
	 * parse 1 giá trị byte body thành 1 đối tượng dữ liệu tương ứng theo code service
	 * @return 1 đối tượng dữ liệu
	 */
	public Object getDataObject()  {
		Object object = null;
		
		try {
			// A code with no case label reaches default and leaves object null.
			switch (service) {
			case Constants.ACTION_REGISTER:
				object = CommonVectorValue.parseFrom(body);
				break;
			// These ten codes all carry a single string body.
			case Constants.ERROR:
			case Constants.ACTION_LOGOUT:
			case Constants.MSG_POPUP:
			case Constants.MSG_SLIDER:
			case Constants.TOAST_MESSAGE:
			case Constants.BAR_PLAYER_LEAVE:
			case Constants.GAME_SET_TABLE_PWD:
			case Constants.GAME_SET_NUM_PLAYER:
			case Constants.ACTION_SEND_FEEDBACK:
			case Constants.UPLOAD_IMAGE:
				//Đăng xuất, kick(k1),+ others: Nhận về chuỗi sau đó mới xử lí
				object = CommonString.parseFrom(body);
				break;
			// Normal login, guest login and NAP_INFORMATION all produce a LoginResponse.
			case Constants.ACTION_LOGIN:
			case Constants.ACTION_CHOI_THU: //đăng nhập khách
			case Constants.NAP_INFORMATION:
				//Đăng nhập -> user info
				object = LoginResponse.parseFrom(body);
				break;
			case Constants.ACTION_LIST_ROOM:
				object = ListGambRoomResponse.parseFrom(body);
				break;

			// These four codes produce a table list. ACTION_LIST_ROOM, above, produces a room list
			// instead.
			case Constants.JOIN_ROOM_NEW:
			case Constants.LIST_TABLE_NEW:
			case Constants.ACTION_LIST_TABLE:
			case Constants.ACTION_JOIN_ROOM:
				object = ListGambTableResponse.parseFrom(body);
				break;
			case Constants.ACTION_LIST_AVATAR:
				object = ListAvatarResponse.parseFrom(body);
				break;
			case Constants.MISSION_COMMON_FACEBOOK:
			case Constants.MISSION_NEW_STYLE:
			case Constants.MORE_GAME:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.ACTION_USER_INFO:
				object = User.parseFrom(body);
				break;
			case Constants.ACTION_MAIL_SET:
			case Constants.ACTION_CHANGE_PASS:
			case Constants.GET_INTEREST:
				object = CommonVectorValue.parseFrom(body);
				break;
				
				//Chat voi cac nguoi choi khac(bom chat)
			case Constants.GAME_CHAT: 
			case Constants.CHAT_ROOM:
			case Constants.PRIVATE_CHAT:
				object = CommonVectorValue.parseFrom(body);
				break;
			
			case Constants.ACTION_SEND_MSG:
				object = CommonString.parseFrom(body);
				break;
			case Constants.ACTION_GET_MESSAGE:
				object = ListMessageResponse.parseFrom(body);
				break;
			case Constants.FRIEND_FACEBOOK:
				object = ListUserResponse.parseFrom(body);
				break;
			case Constants.ACTION_GET_LIST_FRIEND:
				object = ListUserResponse.parseFrom(body);
				break;
			case Constants.ACTION_UPDATE_LIST_FRIEND:
			case Constants.GAME_GET_LIST_INVITE_PLAYER:
			case Constants.UPDATE_FRIEND_FACEBOOK:
				object = CommonVectorValue.parseFrom(body);
				break;

			case Constants.ACTION_TOP_USER:
			// ACTION_SEARCH_FRIEND_RECEIVED equals ACTION_SEARCH_FRIEND (83), so search replies
			// land here as GameTopUser. Adding the other name as its own case would be a duplicate
			// label.
			case Constants.ACTION_SEARCH_FRIEND_RECEIVED:
				object = GameTopUser.parseFrom(body);
				break;
			//	Game tinh diem
			case Constants.GAME_TINH_DIEM:
				object = GambResultResponse.parseFrom(body);
				break;
				
			case Constants.PHOM_GUI:
				// The same code 61 means different bodies per game: Chan sends a
				// CommonVectorValue, others a PhomSendCardResponse. A null currentGameCode throws
				// here, and the outer catch turns that into a null result.
				if (BemContext.instance.currentGameCode.equals(Constants.GAME_CHAN)) {
					object = CommonVectorValue.parseFrom(body);
				} else {					
					object = PhomSendCardResponse.parseFrom(body);
				}
				break;
			case Constants.PHOM_HA_PHOM:
				object = PhomListBo.parseFrom(body);
				break;
				
			case Constants.GAME_INVITE_PLAYER:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.GAME_INVITE_RECEIVED:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.QUIZ_ANSWER:
				object = OlpPlayerAnswer.parseFrom(body);
				break;
			case Constants.LIENG_TO:
			case Constants.LIENG_UP_BO:
			case Constants.XOCDIA_KETQUA:
			case Constants.XOCDIA_REQ_DAT_CUA_1:
			case Constants.XOCDIA_DATLAI:
			case Constants.XOCDIA_DAT_CUA_1:
			case Constants.XOCDIA_DAT_CUA_2:
			case Constants.XOCDIA_REQ_CAI_HO:
			case Constants.XOCDIA_CAI_HO:
			case Constants.XOCDIA_LANG_THUA_THIEU:
			case Constants.XOCDIA_HUYCUOC:
			case Constants.XOCDIA_GAPDOI:
			case Constants.XOCDIA_LAMCAI:
			// XITO_CHIABAI equals PHOM_DRAW_CARD (55), so phom draw-card packets are parsed here
			// too.
			case Constants.XITO_CHIABAI:
			case Constants.XITO_CHONBAI:
			case Constants.XITO_UPDATE_STATUS:
			case Constants.POKER_TURN:
			case Constants.BEM_REJOIN_CARD:
			case Constants.BEM_QUICK_PLAY:
			case Constants.BACAY_FLIP_CARD:
			case Constants.BACAY_CHANGE_RULER:
			case Constants.BACAY_SHOW_ALL:
			case Constants.BACAY_START_NEW_GAME:
			case Constants.GOI_XAM:
			case Constants.DROP_CARD:
			case Constants.PHOM_CATCH_CARD:
			case Constants.PHOM_U:
			case Constants.CHAN_XUONG_U:
				case Constants.CHAN_BO_CHIU:
				case Constants.CHAN_DUOI_BAI:
			case Constants.CHAN_FEED_CHICKEN_KOIN:
			case Constants.CHAN_CHIU_BAI:
			case Constants.CHAN_SET_LAW:
			case Constants.CHAN_BI_BAO:
			case Constants.CHAN_XEM_NOC:
			case Constants.SPEAKER_GLOBAL:
			case Constants.SPEAKER_ROOM:
			case Constants.UPDATE_GENDER:
			case Constants.PLAYER_ACTION:
			case Constants.PLAYER_MOVE:
			case Constants.PLAYER_EMO:
			case Constants.GAME_DEPOSIT:
			case Constants.ACTION_NAP_THE_CAO:
			case Constants.CHANGE_PHONE_NUBER:
			case Constants.GET_LOG_NAP_KOIN:
			case Constants.FACEBOOK_MONEY:
			case Constants.BEM_TYGIAIAP:
			case Constants.SMS_COMMAND:
			case Constants.CHANGE_SERVER:
			case Constants.ACTION_REQUEST_MAKE_FRIEND:
			case Constants.ACTION_REPLY_MAKE_FRIEND_REQUEST:
			case Constants.ACTION_DELETE_FRIEND:
			case Constants.ACTION_GET_EVENTS:
			case Constants.ACTION_LEAVE_TABLE:
			case Constants.GAME_TOGGLE_READY:
			case Constants.TLMB_SKIP_TURN:
			case Constants.MB_SUPER_WIN:
			case Constants.MB_SORT_CARD_DONE:
			case Constants.MB_COMPARE_CARD:
			case Constants.CHUONG_SET_BLIND_NEW:
			case Constants.BUY_NEW_AVATAR:
			case Constants.BUY_ITEM:
			// These are ERROR-2 and ERROR-1 (63998, 63999), so they do not collide with the ERROR
			// label above.
			case Constants.ACTION_POP_YEU_CAU_DANG_KY:
			case Constants.ACTION_POP_YEU_CAU_NHAN_TIN:
			case Constants.POKER_STAND_UP:
			case Constants.POKER_SMALL_BLIND:
			case Constants.POKER_BIG_BLIND:
			case Constants.POKER_RE_BUYIN:
			case Constants.POKER_CHECK:
			case Constants.POKER_CALL:
			case Constants.POKER_BET:
			case Constants.POKER_FOLD:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.BACAY_CHUONG_ROUND_BET:
			case Constants.BACAY_CHUONG_START_BET:
			case Constants.BACAY_CHUONG_CONFIRM_ROUND_BET:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.HOIDAP_REQUEST:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.LIST_BLINDS:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.HOIDAP_ADMIN:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.POKER_BUYIN:
				object = GambPlayer.parseFrom(body);
				break;
			case Constants.POKER_DEAL:
				object = DealHoleCards.parseFrom(body);
				break;
			case Constants.POKER_DEAL_COMMON_CARDS:
			case Constants.POKER_DO_SHOW_DOWN:
				object = CommonPokerProto.parseFrom(body);
				break;
			case Constants.POKER_END_GAME:
				object = ListSmallPotProto.parseFrom(body);
				break;
			case Constants.GAME_START_GAME:
				// parseStartGameData returns null for games it does not list (for example "baucua"
				// or "xocdia0"), and the null-log branch below then runs.
				object = parseStartGameData(body);
				break;
			case Constants.GET_MY_ITEM:
				object = UserInfo.parseFrom(body);
				break;
			case Constants.EXCHANGE_RATE:
				System.out.println("K2Packet EXCHANGE RATE");
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.ACTION_CHECK_USERNAME: 
			case Constants.ACTION_GET_RANDOM_TABLE:
			case Constants.SERVICE_INAPP_CHECK:
			case Constants.CHECK_SERVER_STATUS:
			case Constants.UPDATE_BALANCE:
				// These five codes carry a single integer.
				object = CommonInt.parseFrom(body);
				break;
			case Constants.ACTION_GET_INIT_CONFIG:
				object = InitInfoResponse.parseFrom(body);
				break;
		    case Constants.ACTION_JOIN_TABLE:
				object = JoinTableResponse.parseFrom(body);
				break;
		    case Constants.GET_CAPTRA:
		    	// The raw byte array is returned unparsed, so callers get a byte[] rather than a
		    	// message object and must cast it as such. If body is null, the result is null
		    	// too.
		    	object = body;
				break;
			case Constants.BEM_THEBIT:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.QUIZ_SET_NUM_QUESTION:
				object = CommonInt.parseFrom(body);
				break;
				
			case Constants.MORE_GAME_MONEY:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.NAP_MESSAGE:
				object = CommonVectorValue.parseFrom(body);
				break;
			case Constants.FORUM_CONTENT:
				object = CommonVectorValue.parseFrom(body);
				break;
				
			case Constants.HELP_CONTENT:
				object = CommonString.parseFrom(body);
				break;
			case Constants.GET_MISSION:
				object = CommonVectorValue.parseFrom(body);
				break;
			default:
				break;
			}
			
			// Null here means no case matched, GET_CAPTRA had a null body, or the start-game game
			// code was not listed.
			if (object == null) {
				KLog.log("================= Not parse proto object yet - service:"+ service);
			} else {
				KLog.logProto("--------- Parse object success -----------");
				// For GET_CAPTRA this logs the array's default Object.toString (type and hash),
				// not its contents.
				KLog.logProto(object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			KLog.log("------ Error parse object form bytes data");
			object = null;
		}
		
		return object;
	}
	/**
	 * Parse start game data
	 */
	protected Object parseStartGameData(byte[] bodyData) throws Exception {
		// Returns OlpQuestion for the quiz game and CommonVectorValue for the listed card games.
		// Any other current game leaves the result null.
		Object object = null;
		try {
			// Each branch calls equals on currentGameCode, so that field must be non-null before a
			// GAME_START_GAME packet is handled.
			if (BemContext.instance.currentGameCode.equals(Constants.GAME_QUIZ)) {
				object = OlpQuestion.parseFrom(body);
			} 
			else if (BemContext.instance.currentGameCode.equals(Constants.GAME_TIENLEN_MB)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_TIENLEN_MN)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_POKER_ROOT)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_TIENLEN_MN_SOLO)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_TIENLEN_MN_NHAT_ANTAT)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_TIENLEN_MN_DEM_CAY)
					||BemContext.instance.currentGameCode.equals(Constants.GAME_TIENLEN_MN_DEM_CAY_SOLO)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_XAM)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_XAM_SOLO)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_PHOM)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_PHOM_SOLO)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_3CAY)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_3CAY_CHUONG)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_LIENG)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_LIENG_9P)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_3CAY_NEW)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_MB)
					|| BemContext.instance.currentGameCode.equals(Constants.GAME_CHAN)) {
				// Every game in this list reads its start-game body the same way. A new game needs
				// its code added here, or its start packet yields null.
				object = CommonVectorValue.parseFrom(body);
			}
		} catch (Exception e) {
			// Rethrows unchanged, so getDataObject's catch logs the failure and returns null.
			throw e;
		}
		return object;
	}
	
	/**
	 * Logs each byte as a signed decimal, one call per byte; for example the byte 0xFF logs as "-1
	 * ".
	 */
	protected void printByteArray(byte[] bytes) {
		for(int i = 0; i< bytes.length;i++) {
			KLog.log(bytes[i] +" ");
		}
	}
	
	
}
