/*
 * Turns decrypted room packets from the game server into updates of shared table singletons:
 * MessageManager holds the seat map, board cards and animation queue, RoomStateManager holds the
 * own seat, blinds, buy-in range and turn-button state, and UserInfo and BetConfig hold the user's
 * totals. Each public on* method decrypts its Packet, reads the fields strictly in wire order
 * through PacketDecoder, and hands them to a private process* method. That method edits or creates
 * PlayerInfo entries under the entry's lock, queues animations and starts small tasks. A round
 * runs through onRoundStart or onGameStart, then onUserAction and onUserActionDetailed for each
 * turn, then onRoundOver, which marks winners through processMarkPots. Login, reconnect and
 * room-info packets rebuild the whole table the same way and may seat the user automatically
 * through getSeatStatus.
 */
package com.dorraro.manager;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.PokerHands;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.TableInfo;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.upload.UploadFlags;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.CodeConstants;
import com.lanveria.db.GameDataDao;
import com.lanveria.entity.huodong.HuodongManager;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.SessionState;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.dorraro.RoomActivity;
import com.dorraro.RoomService;
import com.dorraro.animation.MultiScoreAnimation;
import com.dorraro.animation.AnimationFlags;
import com.dorraro.animation.ChipFloatAnimation;
import com.dorraro.animation.FrameFlyAnimation;
import com.dorraro.animation.ChainEffectAnimation;
import com.dorraro.animation.SeatFlyAnimation;
import com.dorraro.animation.FlyingIconAnimation;
import com.dorraro.animation.RiseFadeAnimation;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.animation.land.SeatCircleAnimation;
import com.dorraro.config.BetConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.dorraro.socket.Packet;
import com.dorraro.socket.PacketDecoder;
import com.dorraro.surface.land.SeatRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a few per-round flags and the upload string live in the instance; everything the table
 * shows is kept in the singletons, so that state is shared with anything else that reads them.
 */
public class RoomMessageHandler {

	/** 空座位 */
	private int emptySeatIndex = 0;
	/** 记录上一次检测的时间戳 */
	private static long lastTimeCheckMillis;
	/** 活动信息 */
	private HuodongManager activityInfo;
	RoomService roomViewHelper;
	/**
	 * Gate for the rise-fade animation when the own seat wins a pot; processMarkPots sets it back
	 * to true after each own win.
	 */
	boolean showWinAnimation = true;
	
	/**
	 * Supplies strings, the socket client, dialogs and the exitRequested flag that many branches
	 * below check.
	 */
	RoomActivity roomActivity;
	public RoomMessageHandler(RoomActivity ra){
		roomActivity = ra;
	}
	
	private static final int SEAT_TYPE_ALT = 119;
	private static final int SEAT_TYPE_DEFAULT = 118;
	private Toast toast = null;
	/**
	 * Once-per-round gate shared by the win path (BuyBackTask in processMarkPots) and the loss
	 * path (AutoBuyChipTask in onRoundOver), so at most one of them fires per round; onRoundStart
	 * clears it.
	 */
	private boolean resultSent = false;
	/**
	 * Keeps ShowTipTask to once per round; onRoundStart clears it together with resultSent.
	 */
	private boolean hintSent = false;
	/**
	 * Start time of the current round; onRoundOver logs the elapsed seconds only while it is
	 * non-zero and then zeroes it, so a round-over with no recorded start logs no duration.
	 */
	private long roundStartMillis = 0;
	
	/**
	 * Filled in processSitSuccess while UploadFlags.uploadEnabled is set, as
	 * gamenumber=N#gamesblind=B#gamepro=S, and sent as event 10109 by the next onRoundStart, which
	 * then clears the flag.
	 */
	private StringBuilder uploadParams = new StringBuilder();
	private String pendingText = "";
	private boolean stateFlag = false;

	
	/**
	 * 开始发牌
	 */
	private void processStartDealCard(int dealerSeat, int smallBlind) {
		// Called only when a round packet lists at least two seats and a non-negative dealer seat;
		// onRoundStart passes 0 as smallBlind, which keeps the stored blind.
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessStartDealCard", dealerSeat,
					smallBlind);
		}
		// Only positive values replace the small blind; 0 keeps the current one.
		if(smallBlind>0){
			RoomStateManager.getInstance().setSmallBlind(smallBlind);
		}
		RoomStateManager.getInstance().setDealerSeat(dealerSeat);
		SeatRenderer.sCachePaused = true;
		// A non-zero turn is the own seat number written by processSitSuccess, so the seated flag
		// is raised only while the user holds a seat.
		if (RoomStateManager.getInstance().getTurn() != 0) {
			RoomStateManager.getInstance().setSeated(true);
		}
	}
	
	/**
	 * 存储最大牌型信息
	 * 
	 * @param bigType
	 *            最大牌型
	 * @param c
	 *            牌1
	 * @param c2
	 *            牌2
	 * @param c3
	 *            牌3
	 * @param c4
	 *            牌4
	 * @param c5
	 *            牌5
	 */
	private void saveBestCards(int bigType, int c, int c2, int c3, int c4,
			int c5) {
		// Overwrites the stored best hand with no check of its own; processMarkPots calls this
		// only after isBetterHand has approved the new cards against the old ones.
		UserInfo userInfo = UserInfo.getInstance();
		userInfo.setBestCardType(bigType);
		// Cards are kept with their full values; isBetterHand reduces them modulo 256 only when it
		// compares them.
		int cards[] = new int[] { c, c2, c3, c4, c5 };
		int[] bestCards = userInfo.getBestCards();
		if (bestCards == null) {
			bestCards = new int[5];
		}
		for (int i = 0; i < cards.length; i++) {
			bestCards[i] = cards[i];
		}
		userInfo.setBestCards(bestCards);
	}
	
	/**
	 * 处理用户的操作
	 */
	private void processUserAction(int pos, int type, int bet, long myBet,
			long playerThinkRemainingTime, long k) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logDebugObjects("test", "ProcessUserAction", pos, type,
					bet, myBet, playerThinkRemainingTime, k);
		}
		// Any action ends the acting player's wait, so the countdown animation set by
		// processStartChipin is removed before the seat changes state.
		MessageManager.getInstance().setAnimation((WaitinTimeAnimation) null);
		PlayerInfo player = MessageManager.getInstance().getSeat(pos);
		if (player != null) {
			// prepare the player state information
			int nextStatus = -1;
			// A non-zero bet lifts the reserve to the largest single bet of the round and adds to
			// the balance; both are zeroed at round start. Bets of 100 then 300 leave a reserve of
			// 300 and a balance of 400.
			if (0 != bet) {
				if (bet >= BetConfig.getReserve()) {
					BetConfig.setReserve(bet);
				}
				BetConfig.setBalance(BetConfig.getBalance() + bet);
			}

			// Action codes map to seat states and a short tag for recordAction: 7 gives state 6, 1
			// gives 2, 3 gives 3 or 6, 4 gives 5 or 6, 2 gives 4. Any other code leaves the state
			// and the tag list untouched, although the bet totals above have already changed.
			switch (type) {
			case 7:
				nextStatus = 6;
				recordAction("qx");
				{
					// The chip flight from the seat gets the amount, the remaining think time and
					// k unchanged from the packet.
					FrameFlyAnimation flyChipAni = new FrameFlyAnimation(pos,
							myBet, playerThinkRemainingTime, k);
					MessageManager.getInstance().enqueueAnimation(flyChipAni);
				}
				break;
			case 1:
				// 弃牌
				RoomStateManager.getInstance().setAutoRetry(true);
				// A fold by the own seat resets its stake to 0; a fold by another seat shows a
				// flying icon only when the fold animation option is on.
				nextStatus = 2;
				recordAction("qp");
				if (pos == RoomStateManager.getInstance().getTurn()) {
					RoomStateManager.getInstance().setStake(0);
				}
				if (pos != RoomStateManager.getInstance().getTurn() && 
						RoomStateManager.getInstance().isFoldAnimationOn()) {
					MessageManager.getInstance().addAnimation(
							new FlyingIconAnimation(pos));
				}
				break;
			case 3:
				// myBet is the seat's amount after the action; 0 gives state 6, the same state
				// that code 7 gives, otherwise 3. The raise branch below uses 5 in place of 3.
				if (myBet != 0) {
					nextStatus = 3; 
				} else {
					nextStatus = 6;
				}
				recordAction("gz");
				{
					FrameFlyAnimation flyChipAni = new FrameFlyAnimation(pos,
							myBet, playerThinkRemainingTime, k);
					MessageManager.getInstance().enqueueAnimation(flyChipAni);
				}
				break;
			case 4:
				if (myBet != 0) {
					nextStatus = 5;
				} else {
					nextStatus = 6;
				}
				recordAction("jz");
				{
					FrameFlyAnimation flyChipAni = new FrameFlyAnimation(pos,
							myBet, playerThinkRemainingTime, k);
					MessageManager.getInstance().enqueueAnimation(flyChipAni);
				}
				break;
			case 2:
				nextStatus = 4;
				recordAction("kp");
				break;
			default:
				break;
			}

			// The state changes only for recognized codes, and under the player's lock like every
			// PlayerInfo write in this class.
			if (-1 != nextStatus) {
				synchronized (player) {
					player.setState(nextStatus);
				}
			}
		}
	}
	
	/**
	 * 加入桌子
	 */
	private void processTableInfo(int k, int i1, long tableallincash,
			long tableallincash2, long tableallincash3, int num,
			ArrayList l1, ArrayList l2, int count, int countt) {

		// Restores a hand in progress from room-info packets; applyTableInfo repeats the same
		// steps without the expiry check at the end.
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessTableinfo", k, i1,
					tableallincash, tableallincash2, tableallincash3, num,
					count, countt);
		}
		// num receives the caller's leftpeople field and is stored as the dealer seat.
		RoomStateManager.getInstance().setDealerSeat(num);
		// Only the first five entries map to flop1–riverCard; -1 entries and later entries are
		// ignored. The lists must hold Integer and Long values, or the casts fail.
		for (int i = 0; i < l1.size(); i++) {
			int t = (Integer) l1.get(i);
			if (-1 != t) {
				switch (i + 1) {
				case 1:
					MessageManager.getInstance().flop1.set(t);
					break;
				case 2:
					MessageManager.getInstance().flop2.set(t);
					break;
				case 3:
					MessageManager.getInstance().flop3.set(t);
					break;
				case 4:
					MessageManager.getInstance().turnCard.set(t);
					break;
				case 5:
					MessageManager.getInstance().riverCard.set(t);
					break;
				}
			}
		}
		// Pot amounts are added in list order; callers always supply indexsign + 1 entries.
		for (int i = 0; i < l2.size(); i++) {
			MessageManager.getInstance().addMoney((Long) l2.get(i));
		}
		// Resumes the turn prompt: i1 is the acting seat, and the three amounts are the call, the
		// minimum raise and the maximum raise for processStartChipin.
		processStartChipin(i1, tableallincash, tableallincash2,
				tableallincash3);
		// When getVipExpireDays() returns exactly 1, the socket client runs handleVipExpired after
		// the table is restored.
		if(UserInfo.getInstance().getVipExpireDays() == 1){
			roomActivity.getSocketClient().handleVipExpired();
		}
	}
	
	/**
	 * 用户坐下
	 * 
	 * @param searchname
	 *            用户信息
	 */
	private void processUserSit(int pos, int uid, long money, long bet,
			String searchname, int basescore, long limitmoneymax, int status) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessUserSit", pos, uid, money,
					bet, searchname, basescore, limitmoneymax, status);
		}
		// Used for the compact seat entries in login and reconnect packets, where searchname holds
		// a JSON array of strings rather than an object.
		String name = null;
		String searchphoto = null;
		int tu_face = 0;
		String sex = null;
		String mvip = null;
		AppLogger.logDebugObjects("good", "用户信息：" + searchname);
		try {
			// Array positions: 0 is the name, 1 the photo URL, 5 the frame number parsed as an int
			// with default 1, 6 the gender and 8 the vip level; the other optString calls read
			// values and drop them.
			JSONArray obj = new JSONArray(searchname);
			if (obj != null) {
				sex = obj.optString(6, "0");
				name = obj.optString(0, "");
				searchphoto = obj.optString(1, "");
				obj.optString(2, "0");
				obj.optString(3, "0");
				obj.optString(4, "0");
				tu_face = Integer.parseInt(obj.optString(5, "1"));
				obj.optString(7, "0");
				mvip = obj.optString(8, "");
				obj.optString(9, "");
			} else {
				sex = null;
				tu_face = 0;
				name = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An existing seat is updated in place under its lock; otherwise a new PlayerInfo is built
		// and registered with putSeat. Only new entries get avatar, vip, level and gender.
		PlayerInfo player = MessageManager.getInstance().getSeat(pos);
		if (player != null) {
			synchronized (player) {
				// An empty photo never overwrites a photo URL already set on an existing seat.
				if(searchphoto != null && !"".equals(searchphoto)){
					player.setPhotoUrl(searchphoto);
				}
				AppLogger.logDebugObjects("good", "玩家名字：" + name);
				player.setFrame(tu_face);
				player.setSeatId(pos);
				player.setName(name);
				player.setGold(limitmoneymax);
				player.setUid(uid);
				player.setMoney(money);
				player.setBet(bet);
				// Status mapping: 1 clears the hole cards to -1 with state 0; 2 gives 4; 3 gives
				// 3, or 6 with no money; 4 gives 5, or 6 with no money; 5 gives 20; 6 gives 19; 7
				// gives 6; any other status gives 0 when basescore is 0 and 22 otherwise.
				if (status == 1) {
					player.setHoleCard1(-1);
					player.setHoleCard2(-1);
					player.setState(0);
				} else if (status == 2) {
					player.setState(4);
				} else if (status == 3) {
					if (money != 0) {
						player.setState(3);
					} else {
						player.setState(6);
					}
				} else if (status == 4) {
					if (money != 0) {
						player.setState(5);
					} else {
						player.setState(6);
					}
				} else if (status == 5) {
					player.setState(20);
				} else if (status == 6) {
					player.setState(19);
				} else if (status == 7) {
					player.setState(6);
				} else if (basescore == 0) {
					if( UserInfo.getInstance()
							.getVipExpireDays() ==1){
						player.setState(21);
					}
					player.setState(0);
				} else {
					player.setState(22);
				}
			}
		} else {
			PlayerInfo gp = new PlayerInfo();
			if(searchphoto != null && !"".equals(searchphoto)){
				gp.setPhotoUrl(searchphoto);
			}
			gp.setFrame(tu_face);
			gp.setSeatId(pos);
			gp.setName(name);
			gp.setGold(limitmoneymax);
			gp.setUid(uid);
			gp.setMoney(money);
			gp.setBet(bet);
			// The avatar starts from PrefCache for the photo URL and may be replaced by
			// MessageManager's cached bitmap. When that is null and the URL is longer than five
			// characters, ImageLoadTask loads the avatar into this new entry.
			gp.setAvatar(PrefCache.getBitmap(searchphoto));
			// A blank vip string, or the literal text null, counts as vip 0.
			if(mvip != null && !"".equals(mvip.trim()) && !"null".equals(mvip.trim())){
				gp.setVip(DisplayUtils.getInt(mvip.trim()));
			}else{
				gp.setVip(0);
			}
			// 头像缓存使用
			Bitmap tmpbitmap1 = MessageManager.getInstance()
					.getCachedBitmap("");
			if (tmpbitmap1 != null) {
				gp.setAvatar(tmpbitmap1);
			} else if (searchphoto!=null&& searchphoto.length() > 5) {
				ImageLoadTask imloapho1 = new ImageLoadTask(this,
						240, null, searchphoto,
						gp);
				imloapho1.execute();
			}
			// level takes the raw status value.
			gp.setLevel(status);
			gp.setGender(sex);
			if (status == 1) {
				gp.setHoleCard1(-1);
				gp.setHoleCard2(-1);
				gp.setState(0);
			} else if (status == 2) {
				gp.setState(4);
			} else if (status == 3) {
				if (money != 0) {
					gp.setState(3);
				} else {
					gp.setState(6);
				}
			} else if (status == 4) {
				if (money != 0) {
					gp.setState(5);
				} else {
					gp.setState(6);
				}
			} else if (status == 5) {
				gp.setState(20);
			} else if (status == 6) {
				gp.setState(19);
			} else if (status == 7) {
				gp.setState(6);
			} else if (basescore == 0) {
				gp.setState(0);
			} else {
				gp.setState(22);
			}
			MessageManager.getInstance().putSeat(pos, gp);
		}
	}
	
	/**
	 * 用户坐下扩展，用户信息为JSON格式
	 * 
	 * @param photo
	 *            JSON格式的用户信息
	 */
	private void processUserSitDetail(int pos, int uid, long money,
			long bet, String searchname, String desc1, String desc2,
			String photo, String desc3, int basescore, long limitmoneymax,
			int status) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessUserSit", pos, uid, money,
					bet, searchname, desc1, desc2, photo, desc3,
					basescore, limitmoneymax, status);
		}
		// photo carries the profile as a JSON object, while searchname is used directly as the
		// display name.
		String name = searchname;
		String cannotSitDown = "";
		String signImg = "";
		boolean mozhuanvip = false;
		int plantform = 0;
		ArrayList<Integer> tags = new ArrayList<Integer>();
		JSONObject s = JsonHelper.parseObject(photo);
		int userScore;
		String userlevel;
		String birthdaystr;
		String mvip;
		int winCount;
		int losecount;
		String userCity;
		String userMostMoney;
		int goldFrame;
		String winrate = null;
		if (s != null) {
			userScore = JsonHelper.getInt(s, "userSkillExp", 0);
			plantform = JsonHelper.getInt(s, "platformType", 1);

			userlevel = new GameDataDao().getLevelDescription(String.valueOf(userScore));

			birthdaystr = JsonHelper.getString(s, "sexID", "");
			JsonHelper.getString(s, "gameCount", "");
			winCount = JsonHelper.getInt(s, "winCount", 0);
			losecount = JsonHelper.getInt(s, "loseCount", 0);
			mozhuanvip = JsonHelper.getBoolean(s, "mozhuanVip", false);
			mvip = JsonHelper.getString(s, "vipLevel", "");
			cannotSitDown = JsonHelper.getString(s, "sitID", "");
			signImg = JsonHelper.getString(s, "diamondnew", "");
			goldFrame = JsonHelper.getInt(s, "goldFrame", 0);

			// Win rate in whole percent, truncated: 3 wins and 1 loss give 75%, and 2 wins and 1
			// loss give 66%; with no games it stays null.
			if (winCount + losecount > 0) {
				winrate = (int) ((float) winCount / (winCount + losecount) * 100) + "%";
			}
			userCity = JsonHelper.getString(s, "city", "");
			// maxWinChips is read as an int and kept as text; a missing value gives 0.
			userMostMoney = String.valueOf(JsonHelper.getInt(s, "maxWinChips", 0));
			String bestCards = JsonHelper.getString(s, "bestCards", "");
			// Tags hold the best hand only when the array has exactly five entries and none is -1
			// or missing; one bad entry clears the list, so tags is either empty or five cards.
			if (!bestCards.trim().equals("")) {
				JSONArray bestCardArray = JsonHelper.parseArray(bestCards);
				if (bestCardArray != null && bestCardArray.length() == 5) {
					for (int i = 0; i < 5; i++) {
						int card = JsonHelper.getInt(bestCardArray, i, -1);
						if (-1 == card) {
							tags.clear();
							break;
						}
						tags.add(card);
					}
				}
			}
		} else {
			// Without a profile object the numeric fields default to 0 and the text fields to
			// null.
			userScore = 0;
			userlevel = null;
			birthdaystr = null;
			mvip = null;
			winCount = 0;
			losecount = 0;
			userCity = null;
			userMostMoney = null;
			goldFrame = 0;
		}

		PlayerInfo player = MessageManager.getInstance().getSeat(pos);

		if (player != null) {
			synchronized (player) {
				// The large photo under mbig replaces the stored photo only when it is non-empty,
				// so a profile without one keeps the previous picture.
				if(JsonHelper.getString(s, "mbig", "") != null 
						&& !JsonHelper.getString(s, "mbig", "").equals("")){
					player.setPhotoUrl(JsonHelper.getString(s, "mbig", ""));
				}
				player.setHidden(mozhuanvip);
				player.setFrame(plantform);
				player.setSeatId(pos);
				player.setName(name);
				player.setGold(limitmoneymax);
				player.setUid(uid);
				player.setMoney(money);
				player.setGoldFrame(goldFrame);
				player.setScore(userScore);
				player.setBet(bet);
				player.setTitle(cannotSitDown);
				player.setMotto(signImg);
				// Same status-to-state mapping as in processUserSit.
				if (status == 1) {
					player.setHoleCard1(-1);
					player.setHoleCard2(-1);
					player.setState(0);
				} else if (status == 2) {
					player.setState(4);
				} else if (status == 3) {
					if (money != 0) {
						player.setState(3);
					} else {
						player.setState(6);
					}
				} else if (status == 4) {
					if (money != 0) {
						player.setState(5);
					} else {
						player.setState(6);
					}
				} else if (status == 5) {
					player.setState(20);
				} else if (status == 6) {
					player.setState(19);
				} else if (status == 7) {
					player.setState(6);
				} else if (basescore == 0) {
					if( UserInfo.getInstance().getVipExpireDays() ==1){
						player.setState(21);
					}
					player.setState(0);
				} else {
					player.setState(22);
				}
			}
		} else {
			PlayerInfo gp = new PlayerInfo();
			if(JsonHelper.getString(s, "mbig", "") != null 
					&& !JsonHelper.getString(s, "mbig", "").equals("")){
				gp.setPhotoUrl(JsonHelper.getString(s, "mbig", ""));
			}
			gp.setHidden(mozhuanvip);
			gp.setFrame(plantform);
			gp.setScore(userScore);
			gp.setSeatId(pos);
			gp.setName(name);
			gp.setGold(limitmoneymax);
			gp.setUid(uid);
			gp.setGoldFrame(goldFrame);
			gp.setMoney(money);
			gp.setBet(bet);
			gp.setTitle(cannotSitDown);
			gp.setMotto(signImg);
			if(mvip != null && !"".equals(mvip.trim()) && !"null".equals(mvip.trim())){
				gp.setVip(DisplayUtils.getInt(mvip.trim()));
			}else{
				gp.setVip(0);
			}
			// 头像缓存使用
			Bitmap tmpbitmap1 = MessageManager.getInstance()
					.getCachedBitmap(JsonHelper.getString(s, "mbig", ""));
			// A cached bitmap for the mbig URL is used directly; otherwise a URL longer than five
			// characters is loaded by PhotoLoadTask into this entry.
			if (tmpbitmap1 != null) {
				gp.setAvatar(tmpbitmap1);
			} else if (JsonHelper.getString(s, "mbig", "").length() > 5) {
				PhotoLoadTask imloapho1 = new PhotoLoadTask(this,
						240, null, s, gp);
				imloapho1.execute();
			}
			// These profile fields are set only on new entries; an existing entry keeps its
			// previous record, city, tags, level text and gender.
			gp.setRecord(winCount, losecount);
			gp.setMaxWinChips(userMostMoney);
			gp.setCity(userCity);
			gp.setTags(tags);
			gp.setLevelDescription(userlevel);
			gp.setLevel(status);
			gp.setGender(birthdaystr);
			if (status == 1) {
				gp.setHoleCard1(-1);
				gp.setHoleCard2(-1);
				gp.setState(0);
			} else if (status == 2) {
				gp.setState(4);
			} else if (status == 3) {
				if (money != 0) {
					gp.setState(3);
				} else {
					gp.setState(6);
				}
			} else if (status == 4) {
				if (money != 0) {
					gp.setState(5);
				} else {
					gp.setState(6);
				}
			} else if (status == 5) {
				gp.setState(20);
			} else if (status == 6) {
				gp.setState(19);
			} else if (status == 7) {
				gp.setState(6);
			} else if (basescore == 0) {
				gp.setState(0);
			} else {
				gp.setState(22);
			}
			MessageManager.getInstance().putSeat(pos, gp);
		}
	}
	
	/**
	 * 标记奖池
	 */
	private void processMarkPots(int pos, long leftmoney, int bupkie, int id,
			long money, int holeCard1, int holeCard2, int type,
			int s1, int s2, int s3, int s4, int s5) {
		// Called once for each winner entry decoded in onRoundOver.
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessMarkPots", pos, leftmoney,
					bupkie, id, money, holeCard1, holeCard2, type, s1,
					s2, s3, s4, s5);
		}
		// id is the winning seat; an entry for an empty seat is skipped entirely, including the
		// own-seat bookkeeping.
		PlayerInfo winnerPi = MessageManager.getInstance().getSeat(
				id);
		if (winnerPi != null) {
			synchronized (winnerPi) {
				winnerPi.setCards(s1, s2, s3, s4, s5);
				// The winner's state is 7 plus the hand type, so type 0 gives 7; onRoundOver
				// forces type 0 when the round's itype is below 2.
				winnerPi.setState(7 + type);
				winnerPi.setHoleCard1(holeCard1);
				winnerPi.setHoleCard2(holeCard2);
			}
			RoomStateManager.getInstance().setStake(0);

			// The chain animation receives the table total, the winner's seat, this winner's
			// amount and the pot position.
			ChainEffectAnimation p2w = new ChainEffectAnimation(leftmoney,
					winnerPi.getSeatId(), money, pos);
			MessageManager.getInstance().enqueueAnimation(p2w);
			// Everything below applies only when the winner is the own seat.
			if (RoomStateManager.getInstance().getTurn() == id) {
				RoomStateManager.getInstance().setOwnStack(money);
				AppLogger
						.logWarnObjects(this, "game_win", "牌局得胜");
				
				// The stored maximum keeps the larger value, narrowed to int: 5000 over a stored
				// 3000 becomes the new maximum.
				if (leftmoney>UserInfo.getInstance().getMaxWinChips()) {
					UserInfo.getInstance().setMaxWinChips((int) leftmoney);
				}
				
				// Resumes every queued animation through WaitAnimationResumer before the win
				// effects are added.
				MessageManager.getInstance().forEachAnimation(new WaitAnimationResumer(this));
				if (showWinAnimation) {
					RiseFadeAnimation uplef_animation = new RiseFadeAnimation();
					MessageManager.getInstance().addAnimation(
							uplef_animation);
				}
				showWinAnimation = true;
				RoomStateManager.getInstance().setReady(true);
				// Static win counter, raised once for each own winning entry; onRoundOver compares
				// it with its snapshot to tell whether the round was lost.
				TableInfo.winCount++;
				AppLogger.logErrorObjects(this,"processMarkPots type:" + ( type + 7));
				if (!"".equals(getActionHint(type + 7))
						&& !PrefCache.getBooleanObject("do_not_share:boolean",
								Boolean.valueOf(false))) {
					LanveriaApp.getLoginMethod();
				}

				// isBetterHand reads the stored best hand before saveBestCards overwrites it, so
				// the order matters; the approved hand is also sent through BestCardTask.
				if (isBetterHand(type, s1, s2, s3, s4, s5)) {
					saveBestCards(type, s1, s2, s3, s4, s5);
					sendPotsResult(type, s1, s2, s3, s4, s5);
				}

				// Shares resultSent with the loss path, so a won round suppresses the loss tasks
				// in onRoundOver.
				if (!resultSent) {
					new BuyBackTask(this, 798, "", money).executeDelayed(1000);
					resultSent = true;
				}

				// Receives the winner state, which is 7 plus the hand type.
				TableInfo.getInstance().onGameResult(roomActivity, winnerPi.getState());

			}

		}
	}
	
	/**
	 * 更新筹码
	 */
	private void processUpdateChips(int pos, long money, long bet,
			int k, long i2) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessUpdataChips", pos, money,
					bet, k, i2);
		}
		PlayerInfo player = MessageManager.getInstance().getSeat(pos);
		if (player != null) {
			// Both round-start handlers call this before processStartDealCard, so the comparison
			// uses the small blind stored before the packet's new value.
			int smallBlind = RoomStateManager.getInstance().getSmallBlind();
			synchronized (player) {
				player.setMoney(money);
				// gold takes i2, which callers pass from the packet's third amount.
				player.setGold(i2);
				player.setBet(bet);
				
				// bet is cast to int before comparing with the small blind. With a small
				// blind of 50: 50 gives state 20, 100 gives 19, anything else (including 0) gives
				// 22.
				if((int)bet == smallBlind) {
					player.setState(20);
				} else if((int)bet == (2 * smallBlind)) {
					player.setState(19);
				} else {
					player.setState(22);
				}
			}
			// Money for the own seat is mirrored into UserInfo only while in game.
			if (pos == RoomStateManager.getInstance().getTurn()
					&& RoomStateManager.getInstance().isInGame()) {
				UserInfo.getInstance().setMoney(i2);
				// Only a positive difference is counted. i2 1000, money 700 and bet 100
				// add 200 as profit; losses are not recorded.
				if (i2 - (money + bet) > 0) {
					UserInfo.getInstance().addProfit(
							i2 - (money + bet));
				}
			}
		}
	}

	/**
	 * 开始下注
	 */
	private void processStartChipin(int tablepos, long callAmount,
			long minRaise, long maxRaise) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessStartChipin", tablepos,
					callAmount, minRaise, maxRaise);
		}
		// tablepos is the seat now to act; its state becomes 1, and its money and bet are read
		// under the lock for the checks below.
		PlayerInfo player = MessageManager.getInstance().getSeat(
				tablepos);
		if (player != null) {
			int oldstauts;
			long money, bet;

			synchronized (player) {
				oldstauts = player.getSeatId();
				money = player.getMoney();
				bet = player.getBet();
				player.setState(1);
			}

			// Amount to call for the own seat: callAmount plus the acting player's bet, minus
			// the own bet, capped at the own chips. Example: 200 + 100 - 50 = 250; with only 200
			// chips the amount to call is 200.
			long tableBigMoney = callAmount;
			tableBigMoney += bet;

			// PlayerInfo.getSelf() may return null when the user is not seated; the amount to call
			// is then left unchanged.
			PlayerInfo me = PlayerInfo.getSelf();
			if (me != null) {
				long myMoney = 0;
				long myBet = 0;
				synchronized (me) {
					myMoney = me.getMoney();
					myBet = me.getBet();
				}
				// A pending call amount is consumed once: the amount to call drops to 0 and the pending
				// value is cleared.
				if (RoomStateManager.getInstance().pendingCallAmount > 0) {
					RoomStateManager.getInstance().setAmountToCall(0);
					RoomStateManager.getInstance().pendingCallAmount = 0;
				} 
				else if (tableBigMoney - myBet > myMoney) {

					// Button state 2 is reset to 0 whenever the computed amount differs from the
					// stored amount to call, so a preselection made for another amount is not carried
					// out.
					if (myMoney != RoomStateManager
							.getInstance().getAmountToCall()
							&& RoomStateManager.getInstance()
									.getButtonState() == 2) {
						RoomStateManager.getInstance().setButtonState(0);
					}
					RoomStateManager.getInstance().setAmountToCall(myMoney);
				} else {
					if (tableBigMoney - myBet != RoomStateManager
							.getInstance().getAmountToCall()
							&& RoomStateManager.getInstance()
									.getButtonState() == 2) {
						RoomStateManager.getInstance().setButtonState(0);
					}
					RoomStateManager.getInstance().setAmountToCall(tableBigMoney - myBet);
				}
			}

			RoomStateManager.getInstance().setPot(oldstauts);

			// Replaces the countdown with one for the acting seat; processUserAction clears it
			// when that seat acts.
			WaitinTimeAnimation wait_time_animation = new WaitinTimeAnimation(
					tablepos);
			MessageManager.getInstance()
					.setAnimation(wait_time_animation);

			// The prompt, alerts, stored raise limits and any preselected action apply only when
			// the acting seat is the own seat.
			if (tablepos == RoomStateManager.getInstance().getTurn()) {
				String title = roomActivity.getString(R.string.string_now_t);
				LanveriaApp.getInstance().showTaskNotification(roomActivity, RoomActivity.class, title);
				if (RoomStateManager.getInstance().isTurnAlertOn()) {
					new ToastTask(this, 141, null).execute();
					// 震动提醒
					if (PrefCache.getBooleanObject("zdms", Boolean.valueOf(false))) {
						// Repeat index 0 makes the pattern loop until the vibrator is cancelled.
						LanveriaApp.getInstance().vibrator.vibrate(new long[] {100, 100,
								100, 1000 }, 0);
					}
				}
				recordAction("kdwj");
				// Stored for the raise controls.
				RoomStateManager.getInstance().setCallAmount(
						callAmount);
				RoomStateManager.getInstance().setMinRaise(
						minRaise);
				RoomStateManager.getInstance().setMaxRaise(maxRaise);
				// The button state holds an action picked before the turn: 1 and 3 send it now, 2
				// sends a call only when an amount to call is pending, and 0 or any other value
				// only chooses the stake shown.
				switch (RoomStateManager.getInstance()
						.getButtonState()) {
				// The first matching branch wins; e.g. callAmount 0 always gives stake 3, whatever
				// the chips.
				case 0:
					//按钮状态为正常
					if (callAmount == 0) {
						RoomStateManager.getInstance().setStake(3);
					} else if (minRaise >= money && callAmount < money) {
						if (callAmount + bet == maxRaise) {
							RoomStateManager.getInstance().setStake(6);
						} else {
							RoomStateManager.getInstance().setStake(5);
						}

					} else if (callAmount >= money) {
						RoomStateManager.getInstance().setStake(4);
					} else if (minRaise >= money) {
						RoomStateManager.getInstance().setStake(5);
					} else if (callAmount >= maxRaise) {
						RoomStateManager.getInstance().setStake(4);
					} else {
						RoomStateManager.getInstance().setStake(2);
					}
					break;
				// Sends action 2 with 0 when nothing is owed, otherwise action 1; either way the
				// preselection is cleared and stake 1 is set. Without a socket client nothing is
				// sent and the preselection stays.
				case 1:

					if (callAmount == 0) {
						if (roomActivity.getSocketClient() != null) {
							roomActivity.getSocketClient().sendAction(2, 0,
									UserInfo.getInstance().getMtkey());
							RoomStateManager.getInstance()
									.setButtonState(0);
							RoomStateManager.getInstance().setStake(1);
						}
					} else {
						if (roomActivity.getSocketClient() != null) {
							roomActivity.getSocketClient().sendAction(1, 0,
									UserInfo.getInstance().getMtkey());
							
							RoomStateManager.getInstance()
									.setButtonState(0);
							RoomStateManager.getInstance().setStake(1);
						}
					}

					break;
				case 2:

					if (RoomStateManager.getInstance().getAmountToCall() > 0) {
						// The acting seat is the own seat here, so this sends the smaller of
						// callAmount and the own chips.
						if (callAmount >= money) {
							if (roomActivity.getSocketClient() != null) {
								roomActivity.getSocketClient().sendAction(3,
										money, UserInfo.getInstance()
												.getMtkey());
								RoomStateManager.getInstance()
										.setButtonState(0);
								RoomStateManager.getInstance().setStake(1);
							}
						} else if (callAmount < money) {
							if (roomActivity.getSocketClient() != null) {
								roomActivity.getSocketClient().sendAction(3,
										callAmount, UserInfo.getInstance()
												.getMtkey());
								RoomStateManager.getInstance()
										.setButtonState(0);
								RoomStateManager.getInstance().setStake(1);
							}
						}
					} else {
						// With no amount pending and nothing to call, action 2 is sent; otherwise
						// the preselection is dropped and the stake is chosen as in state 0.
						if (callAmount == 0) {
							String tag = UserInfo.getInstance()
									.getMtkey();
							if (roomActivity.getSocketClient() != null) {
								roomActivity.getSocketClient().sendAction(2,
										callAmount, tag);
								RoomStateManager.getInstance()
										.setButtonState(0);
								RoomStateManager.getInstance().setStake(1);
							}
						} else {
							RoomStateManager.getInstance()
									.setButtonState(0);
							if (minRaise >= money && callAmount < money) {
								if (callAmount + bet == maxRaise) {
									RoomStateManager.getInstance()
											.setStake(6);
								} else {
									RoomStateManager.getInstance()
											.setStake(5);
								}

							} else if (callAmount >= money) {
								RoomStateManager.getInstance().setStake(4);
							} else if (minRaise >= money) {
								RoomStateManager.getInstance().setStake(5);
							} else if (callAmount >= maxRaise) {
								RoomStateManager.getInstance().setStake(4);
							} else {
								RoomStateManager.getInstance().setStake(2);
							}
						}
					}

					break;

				case 3:

					// Sends action 2 when nothing is owed, otherwise action 3 capped at the own
					// chips: a call of 1000 with 800 chips sends 800.
					if (callAmount == 0) {
						if (roomActivity.getSocketClient() != null) {
							roomActivity.getSocketClient().sendAction(2, 0,
									UserInfo.getInstance().getMtkey());
							RoomStateManager.getInstance().setButtonState(0);
							RoomStateManager.getInstance().setStake(1);
						}
					} else if (callAmount >= money) {
						if (roomActivity.getSocketClient() != null) {
							roomActivity.getSocketClient().sendAction(3,
									money, UserInfo.getInstance()
											.getMtkey());
							RoomStateManager.getInstance().setButtonState(0);
							RoomStateManager.getInstance().setStake(1);
						}
					} else if (callAmount < money) {
						if (roomActivity.getSocketClient() != null) {
							roomActivity.getSocketClient().sendAction(3,
									callAmount, UserInfo.getInstance()
											.getMtkey());
							RoomStateManager.getInstance().setButtonState(0);
							RoomStateManager.getInstance().setStake(1);
						}

					}
					break;
				default:
					// Works like state 0 but never chooses stake 6.
					if (callAmount == 0) {
						RoomStateManager.getInstance().setStake(3);

					} else if (minRaise >= money && callAmount < money) {
						RoomStateManager.getInstance().setStake(5);
					} else if (callAmount >= money) {
						RoomStateManager.getInstance().setStake(4);
					} else {
						if (callAmount >= maxRaise) {
							RoomStateManager.getInstance().setStake(4);
						} else {
							RoomStateManager.getInstance().setStake(2);
						}
					}
					break;
				}

				// ShowPopupTask follows every own turn, whichever branch ran.
				new ShowPopupTask(this, 141, null).execute();
			}
		}
	}

	/**
	 * 用户起立（离开桌子)
	 * 
	 * @param pos
	 *            座位
	 */
	private void processUserStand(int pos, String desc2, long desc3,
			boolean b) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessUserStand", pos, desc2,
					desc3, b);
		}
		boolean isme = false;
		long money = 0;
		PlayerInfo player = MessageManager.getInstance().getSeat(pos);
		if (player != null) {
			synchronized (player) {
				isme = PlayerInfo.isSelf(player);
				money = player.getMoney();
			}
			// showRetryDialog runs for every known seat that stands up, whether it is the own seat
			// or not.
			roomActivity.showRetryDialog();
			// whether the user is a bankruptor
			boolean isbankruptor = false;
			// Zero chips at stand-up marks the user as broke, which later selects the free-seat
			// search.
			if (money == 0) {
				isbankruptor = true;
			}
			// With getVipExpireDays() at 1 and room status 1, the seat is kept with state 21 and
			// hidden cards instead of being removed.
			if (UserInfo.getInstance()
					.getVipExpireDays() ==1 
					 && RoomState.getInstance().getStatus() == 1) {
				synchronized (player) {
					player.setState(21);
					player.setHoleCard1(-1);
					player.setHoleCard2(-1);
				}
				if (isme) {
					UserInfo.getInstance().setMoney(
							desc3);
					RoomState.getInstance().setReady(true);
				}
				PlayerInfo me = PlayerInfo.getSelf();
				if (me != null) {
					boolean mySelfStatus = false;

					synchronized (me) {
						if (me.getState() == 21) {
							mySelfStatus = true;
						}
					}

					// The toast appears only when another player left and the own seat is not
					// itself in state 21.
					if (isme != true && mySelfStatus == false) {
						new ResolutionToastTask(this, 115, null).execute();
					}
				}
			} else {
				// When the user stands up, the score and win and loss counts are copied back from
				// the seat entry, and the room state is cleared before the entry is wiped.
				if (isme) {
					// 自己站起
					UserInfo.getInstance().setMoney(
							desc3);
					UserInfo.getInstance().setUserSkillExp(
							player.getScore());
					UserInfo.getInstance().setLoseCount(
							player.getLoseTimes());
					UserInfo.getInstance().setWinCount(
							player.getWinTimes());
					UserInfo.getInstance().setGameCount(
							player.getLoseTimes() + player.getWinTimes());
					RoomStateManager.getInstance().clear();
					roomActivity.closeDialog(132);
					MessageManager.getInstance()
							.setAnimation((WaitinTimeAnimation) null);
				}

				synchronized (player) {
					player.clearAll();
				}
				// Reset before the search, so a seat found at an earlier stand-up is not reused.
				emptySeatIndex = 0;

				MessageManager.getInstance().removeSeat(
						pos);

				// Only a broke own stand-up searches for a free seat by table layout (sequence): 5
				// tries 3 to 7, 2 tries 4 and 6, 3 tries 2, 5 and 8, 4 tries 1, 4, 6 and 9, 6
				// skips 2, 5 and 8, 7 skips 1 and 9, 8 skips 5, 0 searches nothing, and any other
				// value tries 1 to 9. These sets match getSeatStatus.
				if (isme && isbankruptor) {
					if (RoomStateManager.getInstance().getSequence() == 5) {
						for (int i = 3; i <= 7; i++) {
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 0) {
						// 不查找空位
					} else if (RoomStateManager.getInstance().getSequence() == 2) {
						for (int i = 4; i <= 6; i += 2) {
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 3) {
						for (int i = 2; i <= 8; i += 3) {
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 4) {
						for (int i = 1; i <= 9; i++) {
							if ((i == 1 || i == 4 || i == 6 || i == 9)
									&& MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 6) {
						for (int i = 1; i <= 9; i++) {
							if (i == 2 || i == 5 || i == 8) {
								continue;
							}
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 7) {
						for (int i = 1; i <= 9; i++) {
							if (i == 1 || i == 9) {
								continue;
							}
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 8) {
						for (int i = 1; i <= 9; i++) {
							if (i == 5) {
								continue;
							}
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					} else {
						for (int i = 1; i <= 9; i++) {
							if (MessageManager.getInstance().getSeat(i) == null) {
								emptySeatIndex = i;
								break;
							}
						}
					}

					// desc3 is compared with SessionState's timestamp value. Above it, with a free
					// seat found, no expiry flag and no exit pending, a user below the minimum
					// buy-in gets one of two activity callbacks. The callback is chosen by login
					// method, pay count and a minimum buy-in of at most 20000; other users get
					// NoOpTask.
					if (emptySeatIndex != 0 && 
							UserInfo
							.getInstance()
							.getVipExpireDays() != 1
							&& !roomActivity.exitRequested
							&& desc3 > SessionState
									.getInstance()
									.getTimestamp()) {
						if (UserInfo.getInstance()
								.getMmoney() < RoomStateManager
								.getInstance().getMinBuyIn()) {
							if (LanveriaApp.getLoginMethod() == LoginMethod.QQ
									&& UserInfo.getInstance().getPayCount() >= 2
									&& RoomStateManager
											.getInstance().getMinBuyIn() <= 20000) {
								roomActivity.onRoomReady();
							} else {
								roomActivity.showDelayedNotice();
							}
						} else {
							new NoOpTask(this, 124, null).execute();
						}
					}
					// Below that value a bankrupt dialog follows after 100 ms; an equal value
					// triggers neither branch.
					if (!roomActivity.exitRequested
							&& desc3 < SessionState
									.getInstance().getTimestamp()) {
						new BankruptDialogTask(this, 345, null).executeDelayed(100);
					}

				}
			}
		}

	}
	/**
	 * 牌局结束时桌面发生的改变
	 */
	private void applyTableInfo(int btnseat, int btnSitSwitch, long autoBuy1,
			long autoBuy2, long autoBuy3, int playerNum, ArrayList seats,
			ArrayList poollist, int seq, int rank) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessTableinfo", btnseat,
					btnSitSwitch, autoBuy1, autoBuy2, autoBuy3, playerNum,
					seq, rank);
		}
		// Same restore steps as processTableInfo, used after login and reconnect, without the
		// expiry check at the end.
		RoomStateManager.getInstance().setDealerSeat(playerNum);
		for (int i = 0; i < seats.size(); i++) {
			int t = (Integer) seats.get(i);
			if (-1 != t) {
				switch (i + 1) {
				case 1:
					MessageManager.getInstance().flop1.set(t);
					break;
				case 2:
					MessageManager.getInstance().flop2.set(t);
					break;
				case 3:
					MessageManager.getInstance().flop3.set(t);
					break;
				case 4:
					MessageManager.getInstance().turnCard.set(t);
					break;
				case 5:
					MessageManager.getInstance().riverCard.set(t);
					break;
				}
			}
		}
		for (int i = 0; i < poollist.size(); i++) {
			MessageManager.getInstance().addMoney((Long) poollist.get(i));
		}
		processStartChipin(btnSitSwitch, autoBuy1, autoBuy2, autoBuy3);

	}

	/**
	 * 判断手牌是否是最大牌型
	 * 
	 * @return boolean
	 */
	private boolean isBetterHand(int bigType, int card0, int card1, int card2,
			int card3, int card4) {
		boolean isTrue = false;
		UserInfo userInfo = UserInfo.getInstance();
		// bigType == 0,什么牌都没有这里不进行以下处理，return false
		if (bigType != 0 && bigType >= userInfo.getBestCardType()) {
			if (bigType > userInfo.getBestCardType()) {
				isTrue = true;
			} else if (bigType == userInfo.getBestCardType()) {
				int[] cards = new int[] { card0 % 256, card1 % 256,
						card2 % 256, card3 % 256, card4 % 256 };
				int[] bestCards = userInfo.getBestCards();
				// 牌型相同时只比较第一张牌
				if (bestCards != null && bestCards.length >= 5
						&& 0 < cards.length && cards[0] > (bestCards[0] % 256)) {
					isTrue = true;
				}
			}
		}
		return isTrue;
	}

	/**
	 * BestCardTask takes the five cards first and the hand type last.
	 */
	private void sendPotsResult(int handType, int card0, int card1, int card2,
			int card3, int card4) {

		new BestCardTask(this, 220, null, card0, card1, card2, card3, card4, handType).execute();
	
	}

	/**
	 * 游戏进行中记录各个操作
	 * 
	 * @param type
	 */
	private void recordAction(String type) {
		// Appends the short action tag to MessageManager's list.
		MessageManager.getInstance().add(type);
	}
	
	/**
	 * 添加展示手牌
	 * 
	 * @param myPos
	 *            当前位置
	 * @param s1
	 *            牌1
	 * @param s2
	 *            牌2
	 * @param show
	 *            是否显示
	 */
	private void processAddShowPreflop(int myPos, int s1, int s2, boolean show) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessAddShowPreflop", myPos, s1,
					s2, show);
		}
		PlayerInfo player = MessageManager.getInstance().getSeat(myPos);
		if (player != null) {
			synchronized (player) {
				// Own cards and cards marked as shown are stored as given; other seats get 0 for
				// both cards, unlike the -1 used for cleared hands, and lose chat.
				if (PlayerInfo.isSelf(player) || show) {
					player.setHoleCard1(s1);
					player.setHoleCard2(s2);
				} else {
					player.setAllowChat(false);
					player.setHoleCard1(0);
					player.setHoleCard2(0);
				}

			}
		}
	}

	/**
	 * 处理用户聊天数据
	 * 
	 * @param userId
	 *            用户id
	 * @param nickName
	 *            用户昵称
	 * @param msg
	 *            消息
	 */
	private void processUserChat(int userId, String nickName, String msg) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessUserChat", userId, nickName,
					msg);
		}
		// Every message reaches the timestamped log even when the sender has no seat; only a
		// seated sender, found by uid, gets a bubble at its seat.
		RoomStateManager.getInstance().addTimestampedMessage(nickName ,msg);
		PlayerInfo player = MessageManager.getInstance()
				.findSeatByUid(userId);
		if (player != null) {
			synchronized (player) {
				int userIdsc = player.getSeatId();
				new ChatMessageTask(this, 104, msg, userIdsc).execute();
			}
		}
	}
	
	/**
	 * 尝试坐下
	 * 
	 * @return
	 */
	private int trySitDown(int index) {
		// The buy-in is the midpoint of the room's range when affordable; otherwise it is
		// everything the user holds, if that reaches the minimum. Example: min 2000 and max 10000
		// give a midpoint of 6000. With 7000 chips the request is 6000, with 3000 it is 3000, and
		// with 1500 nothing is sent and 2 is returned. A non-zero CodeConstants.chosenBuyIn
		// overrides the amount in both sending cases.
		int result;
		if (UserInfo.getInstance()
				.getMmoney() >= (RoomStateManager
						.getInstance().getMaxBuyIn() + RoomStateManager
						.getInstance().getMinBuyIn()) / 2) {
			roomActivity.getSocketClient().sitDown(index,
					CodeConstants.chosenBuyIn == 0 ?
							((RoomStateManager.getInstance()
									.getMaxBuyIn() + RoomStateManager
									.getInstance()
									.getMinBuyIn()) / 2)
									: CodeConstants.chosenBuyIn, 0);
			// consumeSeat records the seat and spends one attempt.
			consumeSeat(index);
			result = 1;
		} else if (UserInfo.getInstance()
				.getMmoney() >= RoomStateManager.getInstance().getMinBuyIn()) {
			roomActivity.getSocketClient().sitDown(index,
					CodeConstants.chosenBuyIn == 0 ?
							UserInfo.getInstance().getMmoney(): CodeConstants.chosenBuyIn, 0);
			consumeSeat(index);
			result = 1;
		} else {
			result = 2;
		}
		return result;
	}

	/**
	 * 尝试为付费用户坐下
	 * 
	 * @param index
	 * @return
	 */
	private int trySitDownPaid(int index) {
		// Returns 0 without a request while in game, when the room status is not 0, or when
		// exiting. The buy-in is the minimum bet plus the tip, e.g. 100 + 10 = 110; fewer chips
		// return 2.
		int result = 0;
		if (!RoomStateManager.getInstance().isInGame()
				&& RoomState.getInstance().getStatus() == 0
				&& !roomActivity.exitRequested) {
			RoomState st = RoomState.getInstance();
			long base = st.getMinBet() + st.getTip();
			if (UserInfo.getInstance().getMmoney() >= base) {
				roomActivity.getSocketClient().sitDown(index, base, 0);
				consumeSeat(index);
				result = 1;
			} else {
				result = 2;
			}
		}
		return result;
	}
	/**
	 * Records the tried seat in rounds, which the searches in getSeatStatus skip, and spends one
	 * attempt from wins. Room info sets wins to 2, two requests bring it to 0, and getSeatStatus
	 * then returns 3.
	 */
	private void consumeSeat(int index){
		RoomStateManager.getInstance().setRounds(index);
		RoomStateManager.getInstance().setWins(RoomStateManager.getInstance().getWins() - 1);
	}
	
	/**
	 * 这里会根据牌型的值拿到对应的进行提示
	 * 
	 * @param type
	 *            牌型
	 * @return String
	 */
	private String getActionHint(int type) {
		// Only hand values 12 to 18 have text; processMarkPots passes type + 7, so types 5 to 11
		// produce a hint, and the empty string means none.
		String res = "";
		switch (type) {
		case 12:
			res = roomActivity.getString(R.string.action_huangjin);
			break;
		case 13:
			res = roomActivity.getString(R.string.action_cheliu);
			break;
		case 14:
			res = roomActivity.getString(R.string.action_chegou);
			break;
		case 15:
			res = roomActivity.getString(R.string.action_cheba);
			break;
		case 16:
			res = roomActivity.getString(R.string.action_cheshi);
			break;
		case 17:
			res = roomActivity.getString(R.string.action_cheer);
			break;
		case 18:
			res = roomActivity.getString(R.string.action_chedan);
			break;
		}
		return res;
	}
	
	/**
	 * 奖池移动结束
	 * 
	 * @param tablepos
	 *            当前座位
	 */
	private void onPotsMoved(int tablepos) {
		// Clears the countdown once the pots are settled; tablepos is only logged.
		MessageManager.getInstance()
				.setAnimation((WaitinTimeAnimation) null);
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessPotsMove", tablepos);
		}

	}
	
	/**
	 * 坐下失败
	 * 
	 * @param myPos
	 *            失败原因
	 */
	private void showSitFailed(int myPos) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessSitFailed", myPos);
		}
		String errString = "";
		// Reasons 1 and 5 go through getFailMessage, which calls getSeatStatus and may send a
		// fresh sit request before the text is chosen; unknown reasons produce no dialog.
		switch (myPos) {
		case 1:
			errString = getFailMessage();
			break;
		case 2:
			EventBuffer.addEvent(10025,
					false);
			errString = roomActivity.getString(R.string.error_for_code_2);
			break;
		case 3:
			EventBuffer.addEvent(10024,
					false);
			errString = roomActivity.getString(R.string.error_for_code_3);
			
			break;
		case 4:
			errString = roomActivity.getString(R.string.error_for_code_4);
			break;
		case 5:
			errString = getFailMessage();
			break;
		default:
			errString = "";
			break;
		}
		// The dialog appears after 300 ms, and the chosen buy-in is reset, only when not exiting
		// and the text is non-empty.
		if (!roomActivity.exitRequested) {// 非退出状态
			if (!errString.equals("")) {
				new ShowTextDialogTask(this, 104, errString).executeDelayed(300);
				CodeConstants.chosenBuyIn = 0;
			}

		}

	}

	private void onEmptyTable(int myPosCount, int seq, int rank) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessEmptyTableinfo",
					myPosCount, seq, rank);
		}
		// An empty table still runs the same expiry handling as processTableInfo.
		if( UserInfo.getInstance()
				.getVipExpireDays() ==1){
			roomActivity.getSocketClient().handleVipExpired();
		}

	}

	/**
	 * 贴水提示
	 * 
	 * @param coverMoney
	 *            贴水金额
	 */
	private void showSmallFeeNotice(int tablepos, int myPos, int coverMoney) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessUserSmallfee", tablepos,
					myPos, coverMoney);
		}
		// A random line from the chat_text array, with xx replaced by the payer's name; the same
		// index names the sound, so index 2 plays 2_other2.
		String[] msgs = roomActivity.getResources().getStringArray(
				R.array.chat_text);
		int i = new Random().nextInt(msgs.length);
		String msg = msgs[i];
		// myPos here is a user id, matched with findSeatByUid.
		PlayerInfo player = MessageManager.getInstance()
				.findSeatByUid(myPos);
		if (player != null) {
			long money;
			synchronized (player) {
				// The chips left after the fee go to the float animation: 5000 with a fee of 200
				// gives 4800. The animation and sound run only in landscape.
				money = player.getMoney() - coverMoney;
				msg = msg.replace("xx", player.getName());
				roomActivity.showChatText(msg);
			}
			if (LanveriaApp.getInstance().isLandscape()) {
				MessageManager.getInstance().addAnimation(
						new ChipFloatAnimation(tablepos, money, coverMoney));
				LanveriaApp.getInstance().playSoundIfEnabled(i + "_other2");
			}
			RoomStateManager.getInstance().addTimestampedMessage(roomActivity.getString(R.string.room_tip_text), msg);
		}
	}

	private void onFlopDealt(int myPos, int k, int i1) {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessDealFlop", k, i1, myPos);
		}
		// Both values are later passed to SeatFlyAnimation at the next round start.
		RoomStateManager.getInstance().setScore(k);
		RoomStateManager.getInstance().setGold(i1);

	}

	private void requestTableSync() {
		// Called only when RoomStateManager reports ready at a round start.
		new ChipCheckTask(this, 131, null).execute();
	}

	/**
	 * 获取状态
	 * @return
	 */
	private int getSeatStatus() {
		// Tries to seat the user and reports the outcome: 1 a request was sent, 2 not enough
		// chips, 3 no attempts left in wins. 4 covers layout 0, a user above mediumLimit at a
		// maxLimit table, or an exit in progress. 0 covers no free seat in the layout, an expiry
		// value other than 0 or 1, or a request that trySitDownPaid declined.
		int result = 4;
		if (RoomStateManager.getInstance().getWins() > 0) {
			switch (UserInfo.getInstance()
					.getVipExpireDays()) {
			case 0:
				if (UserInfo.getInstance()
						.getMmoney() > CommonConfig.mediumLimit
						&& (RoomStateManager.getInstance()
								.getSmallBlind() == CommonConfig.maxLimit || roomActivity.exitRequested)) {
					// 保持 4
				} else {
					if (RoomStateManager.getInstance().getSequence() == 5) {
						result = 0;
						for (int i = 3; i <= 7; i++) {
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								// The seat recorded by consumeSeat is skipped, so a seat that was
								// just tried is not tried again.
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDown(i);
									break;
								}
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 0) {
						result = 4;
					} else if (RoomStateManager.getInstance().getSequence() == 2) {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							if (i == 4 || i == 6) {
								PlayerInfo tmp = MessageManager
										.getInstance().getSeat(
												i);
								if (tmp == null) {
									if (i != RoomStateManager.getInstance()
											.getRounds()) {
										result = trySitDown(i);
										break;
									}
								}
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 3) {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							if (i == 2 || i == 5 || i == 8) {
								PlayerInfo tmp = MessageManager
										.getInstance().getSeat(
												i);
								if (tmp == null) {
									if (i != RoomStateManager.getInstance()
											.getRounds()) {
										result = trySitDown(i);
										break;
									}
								}
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 4) {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							if (i == 1 || i == 4 || i == 6 || i == 9) {
								PlayerInfo tmp = MessageManager
										.getInstance().getSeat(
												i);
								if (tmp == null) {
									if (i != RoomStateManager.getInstance()
											.getRounds()) {
										result = trySitDown(i);
										break;
									}
								}
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 6) {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							if (i == 2 || i == 5 || i == 8) {
								continue;
							}
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDown(i);
									break;
								}
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 7) {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							if (i == 1 || i == 9) {
								continue;
							}
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDown(i);
									break;
								}
							}
						}
					} else if (RoomStateManager.getInstance().getSequence() == 8) {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							if (i == 5) {
								continue;
							}
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDown(i);
									break;
								}
							}
						}
					} else {
						result = 0;
						for (int i = 1; i <= 9; i++) {
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDown(i);
									break;
								}
							}
						}
					}
				}
				break;
			// Same layouts, but each sit goes through trySitDownPaid with its fixed buy-in.
			case 1:
				if (RoomStateManager.getInstance().getSequence() == 5) {
					result = 0;
					for (int i = 3; i <= 7; i++) {
						PlayerInfo tmp = MessageManager
								.getInstance().getSeat(i);
						if (tmp == null) {
							if (i != RoomStateManager.getInstance()
									.getRounds()) {
								result = trySitDownPaid(i);
								break;
							}
						}
					}
				} else if (RoomStateManager.getInstance().getSequence() == 0) {
					result = 4;
				} else if (RoomStateManager.getInstance().getSequence() == 2) {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						if (i == 4 || i == 6) {
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDownPaid(i);
									break;
								}
							}
						}
					}
				} else if (RoomStateManager.getInstance().getSequence() == 3) {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						if (i == 2 || i == 5 || i == 8) {
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDownPaid(i);
									break;
								}
							}
						}
					}
				} else if (RoomStateManager.getInstance().getSequence() == 4) {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						if (i == 1 || i == 4 || i == 6 || i == 9) {
							PlayerInfo tmp = MessageManager
									.getInstance().getSeat(i);
							if (tmp == null) {
								if (i != RoomStateManager.getInstance()
										.getRounds()) {
									result = trySitDownPaid(i);
									break;
								}
							}
						}
					}
				} else if (RoomStateManager.getInstance().getSequence() == 6) {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						if (i == 2 || i == 5 || i == 8) {
							continue;
						}
						PlayerInfo tmp = MessageManager
								.getInstance().getSeat(i);
						if (tmp == null) {
							if (i != RoomStateManager.getInstance()
									.getRounds()) {
								result = trySitDownPaid(i);
								break;
							}
						}
					}
				} else if (RoomStateManager.getInstance().getSequence() == 7) {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						if (i == 1 || i == 9) {
							continue;
						}
						PlayerInfo tmp = MessageManager
								.getInstance().getSeat(i);
						if (tmp == null) {
							if (i != RoomStateManager.getInstance()
									.getRounds()) {
								result = trySitDownPaid(i);
								break;
							}
						}
					}
				} else if (RoomStateManager.getInstance().getSequence() == 8) {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						if (i == 5) {
							continue;
						}
						PlayerInfo tmp = MessageManager
								.getInstance().getSeat(i);
						if (tmp == null) {
							if (i != RoomStateManager.getInstance()
									.getRounds()) {
								result = trySitDownPaid(i);
								break;
							}
						}
					}
				} else {
					result = 0;
					for (int i = 1; i <= 9; i++) {
						PlayerInfo tmp = MessageManager
								.getInstance().getSeat(i);
						if (tmp == null) {
							if (i != RoomStateManager.getInstance()
									.getRounds()) {
								result = trySitDownPaid(i);
								break;
							}
						}
					}
				}
				break;
			default:
				result = 0;
				break;
			}
		} else {
			result = 3;
		}
		return result;
	}
	
	
	private void sendShowPreflop() {
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logDebugObjects(this, "ProcessShowPreflop");
		}
	}
	
	/**
	 * 根据坐下结果得到提示文字
	 * 
	 * @return
	 */
	private String getFailMessage() {
		String errString = "";
		// Maps the status to text: 0 gives open_card, 2 gives have_card plus event 10024, 3 gives
		// have_full_card; 1 and 4 give the empty string, so showSitFailed shows nothing.
		switch (getSeatStatus()) {
		case 0:
			errString = roomActivity.getString(R.string.open_card);
			break;
		case 2:
			EventBuffer.addEvent(10024,
					false);
			errString = roomActivity.getString(R.string.have_card);
			break;
		case 3:
			errString = roomActivity.getString(R.string.have_full_card);
			break;
		}
		return errString;
	}
	/**
	 * 牌局开始
	 * @param packet
	 */
	public void onGameStart(Packet packet) {
		// Start time for the duration logged at round over.
		roundStartMillis = System.currentTimeMillis();
		new ActivityRefreshTask(this, 150, null).execute();
		// Reserve and balance start at 0 because the loop below adds each seat's bet to the
		// balance.
		BetConfig.setBalance(0);
		BetConfig.setReserve(0);
		// Decrypt must come before any read. The fields follow in order: small blind, table id,
		// signed dealer seat and seat count, then for each seat a position byte and three amounts.
		packet.decrypt();
		// smallBlind replaces the stored small blind in processStartDealCard when positive.
		int smallBlind = PacketDecoder.decode(this, packet.readInt());
		int tableId = PacketDecoder.decode(this, packet.readInt());
		int dealerSeat = PacketDecoder.decodeSigned(this, packet.readByte());
		int infoCount = PacketDecoder.decode(this, packet.readByte());
		// The board and per-round state are cleared before the seats are refreshed.
		MessageManager.getInstance().clear();
		RoomStateManager.getInstance().setReady(false);
		// For a seated user, any action preselected in the previous round is dropped and stake 1
		// is set.
		if (RoomStateManager.getInstance().getTurn() > 0) {
			RoomStateManager.getInstance().setStake(1);
			RoomStateManager.getInstance().setButtonState(0);
		}
		RoomStateManager.getInstance().setWaiting(false);
		for (int i = 0; i < infoCount; i++) {
			int pos = packet.readByte();
			long hp = PacketDecoder.decode(this,packet.readInt64());
			long bet = PacketDecoder.decode(this,packet.readInt64());
			long money = PacketDecoder.decode(this,packet.readInt64());
			if (bet != 0) {
				// 每局开始累加筹码
				BetConfig.setBalance(BetConfig.getBalance()
						+ bet);
			}
			// tableId goes in as k, and money as i2, the value mirrored into UserInfo for the own
			// seat.
			processUpdateChips(pos, hp, bet,tableId, money);
		}
		
		// Cards are dealt only when at least two seats are listed and the signed dealer seat is not
		// negative.
		if(infoCount >=2 && dealerSeat >= 0)
			processStartDealCard(dealerSeat, smallBlind);
		MessageManager.getInstance().addAnimation(
				new SeatFlyAnimation(roomActivity,RoomStateManager.getInstance().getScore(),
						RoomStateManager.getInstance().getGold()));
		if (RoomStateManager.getInstance().isReady()) {
			requestTableSync();
		}
	}
	
	/**
	 * 牌局结束
	 */
	public void onRoundOver(Packet packet){
		
		/**统计牌局时间*/
		if (0 != roundStartMillis) {
			if (RoomStateManager.getInstance().getTimeLevel() < 18) {
				EventBuffer.addEvent(77110, false, "牌局时间(快):"
						+(System.currentTimeMillis()-roundStartMillis)/1000+"s");
			}else{
				EventBuffer.addEvent(77110, false, "牌局时间(快):"
						+(System.currentTimeMillis()-roundStartMillis)/1000+"s");
			}
		}
		roundStartMillis = 0;
		
		// Fields: pot position, table total, signed itype and winner count, then for each winner a
		// seat, an amount, two hole cards, a hand type and five cards.
		packet.decrypt();
		int tablePos = PacketDecoder.decode(this, packet.readByte());
		long tableall = PacketDecoder.decode(this, packet.readInt64());
		int itype = PacketDecoder.decodeSigned(this, packet.readByte());
		int infoCount = PacketDecoder.decode(this, packet.readByte());
		// The chip-in popup is closed first through RoomExitTask.
		new RoomExitTask(this, 130, "ChipinPopupClose").execute();
		EventBuffer.addEvent(14061,
				true, RoomStateManager.getInstance()
				.getSmallBlind()+"小盲"+"_每局时间="+1);
		// Marks the table as waiting for the next round.
		RoomStateManager.getInstance().setWaiting(true);
		UserInfo.getInstance().setReady(true);
		if (RoomStateManager.getInstance().isInGame()) {
			new RefreshRoomTask(this, 635, "").executeDelayed(100);

		}
		PlayerInfo.getSelf();
		// Snapshot of the static win counter; processMarkPots raises it for each own win, so an
		// unchanged value below means the user won nothing.
		int mestatus = TableInfo.winCount;
		for (int i = 0; i < infoCount; i++) {
			int id = PacketDecoder.decodeSigned(this, packet.readByte());
			long leftmoney = PacketDecoder.decode(this, packet.readInt64());
			int bupkie = PacketDecoder.decodeShort(this, packet.readShort());
			int gemount = PacketDecoder.decodeShort(this, packet.readShort());
			int type = PacketDecoder.decode(this, packet.readByte());
			
			int s1 = PacketDecoder.decodeShort(this, packet.readShort());
			int s2 = PacketDecoder.decodeShort(this, packet.readShort());
			int s3 = PacketDecoder.decodeShort(this, packet.readShort());
			int s4 = PacketDecoder.decodeShort(this, packet.readShort());
			int s5 = PacketDecoder.decodeShort(this, packet.readShort());
			
			if (itype < 2) {
				type = 0;
			}
			// Arguments bind by position. tableall arrives as processMarkPots' leftmoney and itype
			// as bupkie. This entry's leftmoney arrives as money, and bupkie and gemount become
			// the two hole cards.
			processMarkPots(tablePos, tableall, itype, id, leftmoney, bupkie,
					gemount, type, s1, s2, s3, s4, s5);
		}

		if (RoomStateManager.getInstance().isInGame()
				&& UserInfo.getInstance()
						.getMissionCount()==1) {
			if (!hintSent) {
				new ShowTipTask(this, 654, "").execute();
				hintSent = true;
			}
		}
		
		// 本局没有赢
		if (mestatus == TableInfo.winCount) {
			// On a loss the counter restarts at 0 and AutoBuyChipTask runs after 1 s. With mission
			// count 1 outside level 3, ShowRechargeTask follows after 2 s. All of this happens
			// once per round.
			AppLogger.logWarnObjects(this, "game_lose", "牌局输局");
			TableInfo.winCount = 0;
			if (!resultSent) {
				new AutoBuyChipTask(this, 798, "").executeDelayed(1000);
				if (UserInfo.getInstance()
						.getMissionCount()==1 && 
						RoomStateManager.getInstance().getLevel() != 3) {
					new ShowRechargeTask(this, 632, "").executeDelayed(2000);
				}
				resultSent = true;
			}
		}
		// For one login method with getVipExpireDays() at 0, the prompt task runs after 200 ms if
		// the panel exists, is enabled and was last shown more than 5 s ago.
		if (LanveriaApp.getLoginMethod() == LoginMethod.SINA
				&& UserInfo.getInstance()
						.getVipExpireDays() == 0) {
			if (roomActivity.sinaPanel != null && roomActivity.sinaEnabled) {
				if (System.currentTimeMillis()
						- roomActivity.sinaShownTime > 5000) {
					new SinaPromptTask(this, 555, "").executeDelayed(200);
				}
			}
		}
		
		// itype is passed as the position but is only logged there.
		onPotsMoved(itype);
		if (lastTimeCheckMillis == 0) {
			// 第一局初始化
			lastTimeCheckMillis = System.currentTimeMillis();
		}
		// Throttle: with an interval of 60000 ms, EmptyTask is considered at most once a minute.
		// It runs only for getVipExpireDays() at 0, a mission count other than 1 and room level 1.
		if (System.currentTimeMillis() - lastTimeCheckMillis 
				>= UserInfo.getInstance().refreshIntervalMs) {
			lastTimeCheckMillis = System.currentTimeMillis();
			if( UserInfo.getInstance().getVipExpireDays() ==0
					&&UserInfo.getInstance().getMissionCount()!=1 
					&&UserInfo.getInstance().getRoomLevel()==1){
				new EmptyTask(this, 456, null).execute();
			}
		}
		// With mission count 1 and level 3, ResetAdTask runs after 2 s unless the popup was shown.
		if (UserInfo.getInstance().getMissionCount() == 1) {
			if (RoomStateManager.getInstance().getLevel() == 3) {
				if (!RoomStateManager.getInstance().isPopupShown())
					new ResetAdTask(this, 335, null).executeDelayed(2000);
			}
		}
	}
	/**
	 * 停止游戏
	 */
	public void onStopGame(Packet packet){
		// The controller is told to stop only when the mission count is 1.
		if (UserInfo.getInstance()
				.getMissionCount()==1) {
			AppLogger.logDebugObjects("good", "停止游戏");
			roomActivity.roomController.stopGame(0);
		}
	}
	
	/**
	 * 开始下注
	 * @param packet
	 */
	public void onUserAction(Packet packet) {
		packet.decrypt();
		// Fields: signed acting seat, call amount, minimum raise, maximum raise.
		int seat = PacketDecoder.decodeSigned(this, packet.readByte());
		long action = PacketDecoder.decode(this, packet.readInt64());
		long m = PacketDecoder.decode(this, packet.readInt64());
		long total = PacketDecoder.decode(this, packet.readInt64());
		processStartChipin(seat, action, m, total);
	}
	
	public void onUserActionDetailed(Packet packet){
		packet.decrypt();
		// Fields: signed seat, action code and int bet, then three amounts passed as myBet, the
		// remaining think time and k.
		int n1 = PacketDecoder.decodeSigned(this, packet.readByte());
		int n2 = PacketDecoder.decode(this, packet.readByte());// 操作类型
		int n3 = PacketDecoder.decode(this, packet.readInt());// 下注
		long n4 = PacketDecoder.decode(this, packet.readInt64());
		long n5 = PacketDecoder.decode(this, packet.readInt64());
		long n6 = PacketDecoder.decode(this, packet.readInt64());
		processUserAction(n1, n2, n3, n4, n5, n6);
	}
	
	public void onShowPreflopUpdate(Packet packet){
		packet.decrypt();
		int count = PacketDecoder.decode(this,packet.readByte());
		for (int i = 0; i < count ; i++){
			int inx = PacketDecoder.decodeSigned(this, packet.readByte());
			int s1 = PacketDecoder.decodeShort(this, packet.readShort());
			int s2 = PacketDecoder.decodeShort(this, packet.readShort());
			boolean show = packet.readByte() > 0;
			// Mission count 1 reveals every listed hand regardless of the shown byte.
			if( UserInfo.getInstance().getMissionCount()==1){
				show = true;
			}
			processAddShowPreflop(inx, s1, s2, show);
		}
		if (count > 0) {
			sendShowPreflop();
		}
	}
	
	/**
	 * 用户坐下(详情)
	 * @param packet
	 */
	public void onUserSit(Packet packet){
		packet.decrypt();
		int pos = PacketDecoder.decodeSigned(this,packet.readByte());
		int uid = PacketDecoder.decode(this,packet.readInt());
		long money = PacketDecoder.decode(this,packet.readInt64());
		String searchphoto = PacketDecoder.decodeString(this,packet.readString());
		String basic = PacketDecoder.decodeString(this,packet.readString());
		String searchname = PacketDecoder.decodeString(this,packet.readString());
		String photo = PacketDecoder.decodeString(this,packet.readString());
		String signature = PacketDecoder.decodeString(this,packet.readString());
		// Arguments bind by position: limitmoneymax, read without PacketDecoder, becomes the
		// chips, and indexE the bet. The first string becomes the display name, the fourth string
		// the profile JSON, and the packet's money the gold.
		long limitmoneymax = packet.readInt64();
		long  indexE= PacketDecoder.decode(this,packet.readInt64());
		int basescore = PacketDecoder.decode(this,packet.readByte());
		int status = PacketDecoder.decode(this,packet.readByte());
		AppLogger.logDebugObjects(this, "reciveRoomUserSit",pos,uid,limitmoneymax, indexE,searchphoto,basic,searchname,photo,signature,basescore,money,status);
		processUserSitDetail(pos, uid, limitmoneymax, indexE, searchphoto, basic, searchname, photo, signature, basescore, money, status);
	}

	/**
	 * 房间信息
	 * @param packet
	 */
	public void onRoomInfo(Packet packet){
		EventBuffer.addEvent(10021,
				true);
		new DismissActivityTask(this, 122, null).execute();

		// Starts the room surface before the table is rebuilt.
		roomActivity.getRoomSurface().setRunning(true);
		packet.decrypt();
		int sum = PacketDecoder.decode(this,packet.readByte());
		int seq = PacketDecoder.decode(this,packet.readByte());
		int rank = PacketDecoder.decode(this,packet.readInt());
		int leftpeople = PacketDecoder.decode(this,packet.readByte());

		int itype = PacketDecoder.decode(this,packet.readByte());
		int indexsign = PacketDecoder.decodeSigned(this,packet.readByte());
		ArrayList<Long> indexPoolList = new ArrayList<Long>();

		// The pot count is signed and the loop runs indexsign + 1 times, so -1 reads no pot and 0
		// reads one.
		for (int i = 0; i <= indexsign; i++) {
			indexPoolList.add(Long.valueOf(PacketDecoder.decode(this, packet.readInt64())));
		}
		ArrayList<Integer> indexList = new ArrayList<Integer>();

		// Board cards default to -1; only a count of 3 to 5 consumes shorts from the packet, so a
		// count of 0 before the flop reads nothing.
		for (int j = 0; j < sum; j++) {
			indexList.add(-1);
		}
		if (sum >= 3 && sum <= 5) {
			for (int j = 0; j < sum; j++) {
				indexList.set(j, (int) packet.readShort());
			}
		}
		short seqrank = packet.readShort();
		long serflop = 0;
		long serriver = 0;
		long serturn = 0;
		// A non-zero value is followed by three amounts; zero leaves them at 0.
		if (seqrank != 0) {
			serflop = PacketDecoder.decode(this,packet.readInt64());
			serriver = PacketDecoder.decode(this,packet.readInt64());
			serturn = PacketDecoder.decode(this,packet.readInt64());
		}
		RoomStateManager.getInstance().setSequence(seq);
		// Outside a game, with room status 0 and no exit pending, the seat attempts restart:
		// rounds goes to 0 and wins to two tries.
		if (!roomActivity.exitRequested && !RoomStateManager.getInstance().isInGame() && RoomState.getInstance().getStatus() == 0) {
			RoomStateManager.getInstance().setRounds(0);
			RoomStateManager.getInstance().setWins(2);
		}
		AppLogger.logDebugObjects(this, "reciveRoominfo", itype, sum,
				seqrank, serflop, serriver, serturn, leftpeople, indexList,
				indexPoolList, seq, rank);
		// At least two players and a non-negative dealer field restore the hand; otherwise only
		// the empty-table handling runs.
		if ( itype >= 2 && leftpeople >= 0) {
			processTableInfo(sum, seqrank, serflop, serriver, serturn, leftpeople, indexList,
					indexPoolList, seq, rank);
		} else {
			onEmptyTable(itype, seq, rank);
		}
	}
	
	/**
	 * 房间信息(新)
	 * @param packet
	 */
	public void onRoomInfoNew(Packet packet){
		// Raises the stored score sum to a screen-scaled minimum, 390 on large screens and 475
		// otherwise, before scaling.
		if (LanveriaApp.getInstance().isLargeScreen()) {
			if(UserInfo.getInstance()
					.getScoreSum() < DisplayUtils.scaleLarge(390)){
				UserInfo.getInstance()
				.setScoreSum(DisplayUtils.scaleLarge(390));
			}
		}else {
			if(UserInfo.getInstance()
					.getScoreSum() < DisplayUtils.scaleNormal(475)){
				UserInfo.getInstance()
				.setScoreSum(DisplayUtils.scaleNormal(475));
			}
		}
		
		UserInfo.getInstance().isPlaying = true;
		EventBuffer.addEvent(10021,
				true);
		new DismissDialogTask(this, 122, null).executeDelayed(200);
		roomActivity.getRoomSurface().setRunning(true);
		packet.decrypt();
		int sum = PacketDecoder.decode(this,packet.readByte());
		int seq = PacketDecoder.decode(this,packet.readByte());
		int rank = PacketDecoder.decode(this,packet.readInt());
		int leftpeople = PacketDecoder.decode(this,packet.readByte());

		int itype = PacketDecoder.decode(this,packet.readByte());
		int indexsign = PacketDecoder.decodeSigned(this,packet.readByte());
		ArrayList<Long> indexPoolList = new ArrayList<Long>();

		for (int i = 0; i <= indexsign; i++) {
			indexPoolList.add(Long.valueOf(PacketDecoder.decode(this, packet.readInt64())));
		}
		ArrayList<Integer> indexList = new ArrayList<Integer>();

		for (int j = 0; j < sum; j++) {
			indexList.add(-1);
		}
		if (sum >= 3 && sum <= 5) {
			for (int j = 0; j < sum; j++) {
				indexList.set(j, (int) packet.readShort());
			}
		}
		short seqrank = packet.readShort();
		long serflop;
		long serriver;
		long serturn;
		if (seqrank != 0) {
			serflop = PacketDecoder.decode(this,packet.readInt64());
			serriver = PacketDecoder.decode(this,packet.readInt64());
			serturn = PacketDecoder.decode(this,packet.readInt64());
		} else {
			serflop = 0;
			serriver = 0;
			serturn = 0;
		}

		List<Integer> idList = new ArrayList<Integer>();
		// itype player entries follow the table header, each in the same layout as in onUserSit.
		for (int k = 0; k < itype; k++) {
			// 座位号
			int perpos = PacketDecoder.decodeSigned(this,packet.readByte());
			int uid = PacketDecoder.decode(this,packet.readInt());
			long num = PacketDecoder.decode(this,packet.readInt64());
			String searchphoto = PacketDecoder.decodeString(this,packet.readString());
			String basic = PacketDecoder.decodeString(this,packet.readString());
			String searchname = PacketDecoder.decodeString(this,packet.readString());
			String photo = PacketDecoder.decodeString(this,packet.readString());
			String signature = PacketDecoder.decodeString(this,packet.readString());
			long limitmoneymax = packet.readInt64();
			long  indexE = PacketDecoder.decode(this,packet.readInt64());
			int basescore = PacketDecoder.decode(this,packet.readByte());
			int status = PacketDecoder.decode(this,packet.readByte());

			idList.add(perpos);

			processUserSitDetail(perpos, uid, limitmoneymax, indexE, searchphoto, basic, searchname, photo, signature, basescore, num, status);
		}

		// Layout and attempts are set after the seats are filled, so the auto-sit search sees the
		// occupied seats and the new layout.
		RoomStateManager.getInstance().setSequence(seq);
		if (!roomActivity.exitRequested && !RoomStateManager.getInstance().isInGame() && RoomState.getInstance().getStatus() == 0) {
			RoomStateManager.getInstance().setRounds(0);
			RoomStateManager.getInstance().setWins(2);
			// Auto-sit: result 0 shows open_card, 4 shows out_of_room, 2 hands off to one of two
			// activity callbacks, and 1 and 3 show nothing.
			if(UserInfo.getInstance().isAutoSit()){
				int result = getSeatStatus();
			
				String text = "";
				if (result == 0) {
					text = roomActivity.getString(R.string.open_card);
				} else if (result == 2) {

					if (LanveriaApp.getLoginMethod() == LoginMethod.QQ
							&& UserInfo.getInstance().getPayCount() >= 2
							&& RoomStateManager.getInstance().getMinBuyIn() <= 20000) {
						roomActivity.onRoomReady();
					} else {
						roomActivity.showDelayedNotice();
					}
				} else if (result == 4) {
					text = roomActivity.getString(R.string.out_of_room);
				}
				if (!text.equals("")) {
					new DialogShowTask(this, 125, text).execute();
				}
				
			}
		}
		if ( itype >= 2 && leftpeople >= 0) {
			processTableInfo(sum, seqrank, serflop, serriver, serturn, leftpeople, indexList,
					indexPoolList, seq, rank);
		} else {
			onEmptyTable(itype, seq, rank);
		}
	}
	
	
	/**
	 * 用户聊天
	 * @param packet
	 */
	public void onChat(Packet packet){
		packet.decrypt();
		// The first int is the sender's user id, matched by uid in processUserChat.
		int pos = PacketDecoder.decode(this, packet.readInt());
		String name = PacketDecoder.decodeString(this,packet.readString());
		String tmp = PacketDecoder.decodeString(this,packet.readString());
		processUserChat(pos, name, tmp);
	}

	/**
	 * 贴水信息
	 * @param packet
	 */
	public void onSmallFee(Packet packet){
		packet.decrypt();
		int tablePos = PacketDecoder.decodeSigned(this,packet.readByte());
		int myPos = PacketDecoder.decode(this,packet.readInt());
		int coverMoney = PacketDecoder.decode(this,packet.readInt());
		PacketDecoder.decode(this,packet.readInt64());

		showSmallFeeNotice(tablePos, myPos, coverMoney);

	}
	
	/**
	 * 坐下成功
	 * @param packet
	 */
	public void onUserStand(Packet packet){
		packet.decrypt();
		int pos = PacketDecoder.decodeSigned(this,packet.readByte());
		String desc2 = PacketDecoder.decodeString(this,packet.readString());
		long desc3 = PacketDecoder.decode(this,packet.readInt64());
		// This packet seats the user through processSitSuccessDefault, with desc3 as the chips.
		processSitSuccessDefault(pos, desc2, desc3);
		// The six sit events are marked once, then the pending flag is cleared.
		if (UserInfo.getInstance().sitReportEnabled && UserInfo.getInstance().sitReportPending) {
			EventBuffer.markStart(10086);
			EventBuffer.markStart(10087);
			EventBuffer.markStart(10088);
			EventBuffer.markStart(10089);
			EventBuffer.markStart(10090);
			EventBuffer.markStart(10091);
			UserInfo.getInstance().sitReportPending = false;
		}
	}
	
	/**
	 * 坐下失败
	 * @param packet
	 */
	public void onSitFailed(Packet packet){
		packet.decrypt();
		int myPos =  PacketDecoder.decode(this,packet.readInt());
		showSitFailed(myPos);
	}

	/**
	 * 登录回执，没有要处理的内容
	 * @param packet
	 */
	public void onLoginBack(Packet packet){
	}

	/**
	 * 登录游戏服务器失败：提示后返回
	 * @param packet
	 */
	public void onLoginError(Packet packet){
		packet.decrypt();
		// The error code is decoded and dropped; the user sees a generic toast and leaves the
		// room.
		PacketDecoder.decodeErrorCode(this,packet.readInt());
		LanveriaApp.getInstance().showToast(roomActivity.getString(R.string.msg_server_connect_error));
		roomActivity.back();
	}
	
	/**
	 * 发牌
	 * @param packet
	 */
	public void onDealFlop(Packet packet){
		packet.decrypt();
		int myPos = PacketDecoder.decodeSigned(this,packet.readByte());
		int k =  PacketDecoder.decodeShort(this,packet.readShort());
		int i1 =  PacketDecoder.decodeShort(this,packet.readShort());
		// k and i1 become the room's score and gold.
		onFlopDealt(myPos, k, i1);
	}
	
	
	/**
	 * 同步各座位筹码，格式为 [座位:筹码_等级,...]
	 * @param packet
	 */
	public void onSeatChipsUpdate(Packet packet){
		packet.decrypt();
		// The string is read raw, without PacketDecoder. Example: [3:500_2,5:800_4] gives seats 3
		// and 5, chips 500 and 800, next values 2 and 4, and a top of 800.
		String data = packet.readString();
		if (data.length() > 0) {
			String c = data.substring(1, data.length() - 1);
			String s[] = c.split(",");
			int number[] = new int[s.length];
			int chipincash[] = new int[s.length];
			int chipfornext[] = new int[s.length];
			int temp = 0;
			for (int s1 = 0, len = s.length; s1 < len; s1++) {
				String p[] = s[s1].split(":");
				// Entries without exactly one colon leave 0 in all three arrays.
				if (null != p && 2 == p.length) {
					int pos = DisplayUtils.getInt(p[0]);
					String prices[] = p[1].split("_");
					number[s1] = pos;
					chipincash[s1] = DisplayUtils.getInt(prices[0]);
					chipfornext[s1] = DisplayUtils.getInt(prices[1]);
					if (chipincash[s1] > temp) {
						temp = chipincash[s1];
					}
				}
			}
			// Outside mission count 1, each seat is found by uid and takes its next value as
			// score; the top chip count scores a win and the rest a loss, so every seat tied at
			// the top wins. In the example seat 5 wins and seat 3 loses.
			if (UserInfo.getInstance()
					.getMissionCount()!=1) {
				for (int t = 0; t < number.length; t++) {
					int pos = number[t];
					PlayerInfo player = MessageManager.getInstance()
							.findSeatByUid(pos);
					if (player != null) {
						synchronized (player) {
							player.setScore(chipfornext[t]);
							if (chipincash[t] == temp) {
								player.setRecord(player.getWinTimes() + 1,
										player.getLoseTimes());
							} else if (chipincash[t] < temp) {
								player.setRecord(player.getWinTimes(),
										player.getLoseTimes() + 1);
							}
						}
					}
				}
			} else {
				// With mission count 1, only the first listed position is handed to
				// SeatCountUpdater, which visits every seat.
				if (number.length > 0) {
					int pos = number[0];
					SeatCountUpdater seaCou = new SeatCountUpdater(this,pos); 
					MessageManager.getInstance().forEachSeat(seaCou);
				}
			}

			// The score animation runs for every non-empty update.
			MessageManager.getInstance().addAnimation(
					new MultiScoreAnimation(number, chipincash));
		}
		
	}
	
	/**
	 * 登陆成功
	 * @param packet
	 */
	public void onLoginSuccess(Packet packet){
		AppLogger.logDebugObjects("good", "新版登陆");
		// The minimum score sum here is 260 or 330 before scaling, and the comparison includes
		// equality, unlike onRoomInfoNew.
		UserInfo.getInstance().setVipExpireDays(0);
		if (LanveriaApp.getInstance().isLargeScreen()) {
			if(UserInfo.getInstance()
					.getScoreSum() <= DisplayUtils.scaleLarge(260)){
				UserInfo.getInstance()
				.setScoreSum(DisplayUtils.scaleLarge(260));
			}
		}else {
			if(UserInfo.getInstance()
					.getScoreSum() <= DisplayUtils.scaleNormal(330)){
				UserInfo.getInstance()
				.setScoreSum(DisplayUtils.scaleNormal(330));
			}
		}
		new DismissTask(this, 122, null)
				.executeDelayed(200);

		roomActivity.getRoomSurface().setRunning(true);
		packet.decrypt();
		int mytabletid = packet.readInt();
		// Each header field is checked with hasError, and nothing is stored until all six are
		// read, so an early return leaves the previous room settings.
		if (packet.hasError()) {
			return;
		}
		int smallBlind = PacketDecoder.decode(this,mytabletid);
		long readBaseScore = packet.readInt64();
		if (packet.hasError()) {
			return;
		}
		long minBuyIn = PacketDecoder.decode(this,readBaseScore);
		long readSum = packet.readInt64();
		if (packet.hasError()) {
			return;
		}
		long maxBuyIn = PacketDecoder.decode(this,readSum);
		String readSignature = packet.readString();
		if (packet.hasError()) {
			return;
		}
		String signature = PacketDecoder.decodeString(this,readSignature);
		long mytotal = packet.readInt64();
		if (packet.hasError()) {
			return;
		}
		long toTypesTotal = PacketDecoder.decode(this,mytotal);
		int rank = packet.readInt();
		if (packet.hasError()) {
			return;
		}
		int toTypesRank = PacketDecoder.decode(this,rank);
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessLoginSuccess", smallBlind,
					minBuyIn, maxBuyIn, signature, toTypesTotal, toTypesRank);
		}
		RoomStateManager.getInstance().setRoomKey(signature);
		RoomStateManager.getInstance().setSmallBlind(smallBlind);
		RoomStateManager.getInstance().setMaxBuyIn(maxBuyIn);
		RoomStateManager.getInstance().setMinBuyIn(minBuyIn);
		roomActivity.updateStatusText();
		RoomStateManager.getInstance().setRank(toTypesRank);
		// The reads from here on are not checked.
		int seatSum = PacketDecoder.decode(this,packet.readByte());
		int tableSeq = PacketDecoder.decode(this,packet.readByte());
		int tableRank = PacketDecoder.decode(this,packet.readInt());
		int leftpeople = PacketDecoder.decode(this,packet.readByte());
		int itype = PacketDecoder.decode(this,packet.readByte());
		int indexsign = PacketDecoder.decodeSigned(this,packet.readByte());
		// 奖池
		ArrayList<Long> poollist = new ArrayList<Long>();
		for (int i = 0; i <= indexsign; i++) {
			poollist.add(Long.valueOf(PacketDecoder.decode(this,packet.readInt64())));
		}

		ArrayList<Integer> arrindex = new ArrayList<Integer>();
		for (int i = 0; i < seatSum; i++) {
			arrindex.add(-1);
		}
		if (seatSum >= 3 && seatSum <= 5) {
			for (int i = 0; i < seatSum; i++) {
				arrindex.set(i, (int) packet.readShort());
			}
		}
		short seqrank = packet.readShort();
		long serJump;
		long serRiver;
		long serTurn;
		if (seqrank != 0) {
			serJump = PacketDecoder.decode(this,packet.readInt64());
			serRiver = PacketDecoder.decode(this,packet.readInt64());
			serTurn = PacketDecoder.decode(this,packet.readInt64());
		} else {
			serJump = 0;
			serRiver = 0;
			serTurn = 0;
		}
		List<Integer> idList = new ArrayList<Integer>();

		for (int k = 0; k < itype; k++) {
			// 座位号
			int perpos = PacketDecoder.decodeSigned(this,packet.readByte());
			int uid = PacketDecoder.decode(this,packet.readInt());
			// 带入筹码
			long num = PacketDecoder.decode(this,packet.readInt64());
			String searchphotos = PacketDecoder.decodeString(this,packet.readString());
			long totalBet = PacketDecoder.decode(this,packet.readInt64());
			long personTotalBet = PacketDecoder.decode(this,packet.readInt64());
			int retryTime = PacketDecoder.decode(this,packet.readByte());
			int streetBet = PacketDecoder.decode(this,packet.readByte());
			idList.add(perpos);

			// Arguments bind by position: totalBet becomes the chips, personTotalBet the bet, and
			// the string the JSON array that processUserSit parses. retryTime becomes the
			// basescore, num the gold and streetBet the status.
			processUserSit(perpos, uid, totalBet, personTotalBet, searchphotos,
					retryTime, num, streetBet);
		}
		// The table id follows the player entries and is read raw.
		int amountInt = packet.readInt();
		UserInfo.getInstance().setTableId(amountInt);

		RoomStateManager.getInstance().setSequence(tableSeq);
		if (!roomActivity.exitRequested && !RoomStateManager.getInstance().isInGame() && RoomState.getInstance().getStatus() == 0) {
			RoomStateManager.getInstance().setRounds(0);
			RoomStateManager.getInstance().setWins(2);
		}
		// Restores the hand and returns; the empty-table path runs only when this branch is not
		// taken.
		if (itype >= 2 && leftpeople >= 0) {
			applyTableInfo(seatSum, seqrank, serJump, serRiver, serTurn, leftpeople,
					arrindex, poollist, tableSeq, tableRank);
			return;
		}
		onEmptyTable(itype, tableSeq, tableRank);
	}
	
	/**
	 * 绑定用户房间成功（断线重连）
	 * @param packet
	 */
	public void onBindSuccess(Packet packet){
		AppLogger.logDebugObjects("good", "异常退出，新版重新连接");
		UserInfo.getInstance().setVipExpireDays(0);
		if (LanveriaApp.getInstance().isLargeScreen()) {
			if(UserInfo.getInstance()
					.getScoreSum() <= DisplayUtils.scaleLarge(260)){
				UserInfo.getInstance()
				.setScoreSum(DisplayUtils.scaleLarge(260));
			}
		}else {
			if(UserInfo.getInstance()
					.getScoreSum() <= DisplayUtils.scaleNormal(330)){
				UserInfo.getInstance()
				.setScoreSum(DisplayUtils.scaleNormal(330));
			}
		}
		new HideDialogTask(this, 122, null).executeDelayed(200);
		roomActivity.getRoomSurface().setRunning(true);

		if(roomActivity.getRoomSurface()!=null)
		{
			// Seats and room state are cleared before decoding, so the reconnect rebuilds the
			// table from the packet alone.
			MessageManager.getInstance().clearAll();
			RoomStateManager.getInstance().clear();
		}

		packet.decrypt();
		int smallBlind =  PacketDecoder.decode(this,packet.readInt());
		if (packet.hasError()) {
			return;
		}
		long minBuyIn = PacketDecoder.decode(this,packet.readInt64());
		if (packet.hasError()) {
			return;
		}
		long maxBuyIn =PacketDecoder.decode(this,packet.readInt64());
		if (packet.hasError()) {
			return;
		}
		String signature = PacketDecoder.decodeString(this,packet.readString());
		if (packet.hasError()) {
			return;
		}
		long mytotal =  PacketDecoder.decode(this,packet.readInt64());
		if (packet.hasError()) {
			return;
		}
		int loadingType =  PacketDecoder.decodeSigned(this,packet.readShort());
		if (packet.hasError()) {
			return;
		}
		int mylevel= 0;
		int myjump= 0;
		// A non-zero loadingType is followed by two shorts that become the own hole cards.
		if (loadingType != 0) {
			mylevel = PacketDecoder.decodeShort(this,packet.readShort());
			myjump = PacketDecoder.decodeShort(this,packet.readShort());
			roomActivity.showTreasureBox(0,  null);
		}
		// Read raw, without PacketDecoder.
		int toTypesRank = packet.readInt();

		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessBindSuccess", signature,
					smallBlind, minBuyIn, maxBuyIn, mytotal, loadingType,
					mylevel, myjump, toTypesRank);
		}
		if (loadingType != 0) {
			// loadingType is used as the own seat, with ten times the minimum buy-in as chips; e.g.
			// 500 gives 5000.
			this.processSitSuccess(loadingType, "", 10L * minBuyIn, mylevel, myjump);
		}
		RoomStateManager.getInstance().setRoomKey(signature);
		RoomStateManager.getInstance().setSmallBlind(smallBlind);
		RoomStateManager.getInstance().setMaxBuyIn(maxBuyIn);
		RoomStateManager.getInstance().setMinBuyIn(minBuyIn);
		roomActivity.updateStatusText();
		RoomStateManager.getInstance().setRank(toTypesRank);
		int seatSum = PacketDecoder.decode(this,packet.readByte());
		int tableSeq = PacketDecoder.decode(this,packet.readByte());
		int tableRank = PacketDecoder.decode(this,packet.readInt());
		int leftpeople = PacketDecoder.decode(this,packet.readByte());
		int playerCount = PacketDecoder.decode(this,packet.readByte());
		int poolCount = PacketDecoder.decodeSigned(this,packet.readByte());
		// 奖池
		ArrayList<Long> poollist = new ArrayList<Long>();
		for (int pi = 0; pi <= poolCount; pi++) {
			poollist.add(Long.valueOf(PacketDecoder.decode(this,packet.readInt64())));
		}
		ArrayList<Integer> arrindex = new ArrayList<Integer>();

		for (int i = 0; i < seatSum; i++) {
			arrindex.add(-1);
		}
		if (seatSum >= 3 && seatSum <= 5) {
			for (int i = 0; i < seatSum; i++) {
				arrindex.set(i, (int) packet.readShort());
			}
		}
		short crankSeqIndex = packet.readShort();
		long serJump;
		long serRiver;
		long serTurn;
		if (crankSeqIndex != 0) {
			serJump = PacketDecoder.decode(this,packet.readInt64());
			serRiver = PacketDecoder.decode(this,packet.readInt64());
			serTurn = PacketDecoder.decode(this,packet.readInt64());
		} else {
			serJump = 0;
			serRiver = 0;
			serTurn = 0;
		}
		List<Integer> idList = new ArrayList<Integer>();
		// Player entries use the same layout as in onLoginSuccess.
		for (int k = 0; k < playerCount; k++) {
			// 座位号
			int perpos = PacketDecoder.decodeSigned(this,packet.readByte());
			int uid = PacketDecoder.decode(this,packet.readInt());
			// 带入筹码
			long num = PacketDecoder.decode(this,packet.readInt64());
			String searchphotos = PacketDecoder.decodeString(this,packet.readString());
			long totalBet = PacketDecoder.decode(this,packet.readInt64());
			long personTotalBet = PacketDecoder.decode(this,packet.readInt64());
			int retryTime = PacketDecoder.decode(this,packet.readByte());
			int streetBet = PacketDecoder.decode(this,packet.readByte());
			idList.add(perpos);

			this.processUserSit(perpos, uid, totalBet, personTotalBet, searchphotos,
					retryTime, num, streetBet);
		}
		RoomStateManager.getInstance().setSequence(tableSeq);
		if (!roomActivity.exitRequested && !RoomStateManager.getInstance().isInGame() && RoomState.getInstance().getStatus() == 0) {
			RoomStateManager.getInstance().setRounds(0);
			RoomStateManager.getInstance().setWins(2);
		}

		// The player count decides between restoring the hand and the empty-table handling.
		if (playerCount >= 2 && leftpeople >= 0) {
			applyTableInfo(seatSum, crankSeqIndex, serJump, serRiver, serTurn, leftpeople,
					arrindex, poollist, tableSeq, tableRank);
			return;
		}
		onEmptyTable(playerCount, tableSeq, tableRank);
	}

	/**
	 * 房间内用户信息更新
	 * @param packet
	 */
	public void onRoomUserInfo(Packet packet){
		packet.decrypt();
		// 座位号
		int perpos = PacketDecoder.decode(this,packet.readByte());
		// The user id is read first and decoded in a second step.
		int uid = packet.readInt();
		uid = PacketDecoder.decode(this,uid);
		String searchphoto = PacketDecoder.decodeString(this,packet.readString());// 用户信息
		String signature = "";
		String cannotSitDown = "";
		boolean mozhuanvip = false;
		int plantform = 0;
		ArrayList<Integer> tags = new ArrayList<Integer>();
		// The string is a JSON profile object, not a name.
		JSONObject s = JsonHelper.parseObject(searchphoto);
		int userScore;
		String userlevel;
		String birthdaystr;
		String mvip;
		int winCount;
		int losecount;
		int goldFrame;
		String userCity;
		String userMostMoney;

		if (s != null) {
			userScore = JsonHelper.getInt(s, "userSkillExp", 0);
			plantform = JsonHelper.getInt(s, "platformType", 1);

			userlevel = new GameDataDao().getLevelDescription(String.valueOf(userScore));

			birthdaystr = JsonHelper.getString(s, "sexID", "");
			winCount = JsonHelper.getInt(s, "winCount", 0);
			losecount = JsonHelper.getInt(s, "loseCount", 0);
			mozhuanvip = JsonHelper.getBoolean(s, "mozhuanVip", false);
			mvip = JsonHelper.getString(s, "vipLevel", "");
			cannotSitDown = JsonHelper.getString(s, "sitID", "");
			signature = JsonHelper.getString(s, "diamondnew", "");
			goldFrame = JsonHelper.getInt(s, "goldFrame", 0);
			userCity = JsonHelper.getString(s, "city", "");
			userMostMoney = String.valueOf(JsonHelper.getInt(s, "maxWinChips", 0));
			String bestCards = JsonHelper.getString(s, "bestCards", "");
			if (!bestCards.trim().equals("")) {
				JSONArray bestCardArray = JsonHelper.parseArray(bestCards);
				if (bestCardArray != null && bestCardArray.length() == 5) {
					for (int i = 0; i < 5; i++) {
						int card = JsonHelper.getInt(bestCardArray, i, -1);
						if (-1 == card) {
							tags.clear();
							break;
						}
						tags.add(card);
					}
				}
			}

		} else {
			userScore = 0;
			userlevel = null;
			birthdaystr = null;
			mvip = null;
			winCount = 0;
			losecount = 0;
			goldFrame = 0;
			userCity = null;
			userMostMoney = null;
		}

		PlayerInfo player = MessageManager.getInstance()
				.getSeat(perpos);

		// An existing seat gets profile fields only; its name, money, bet and state stay as they
		// were.
		if (player != null) {
			synchronized (player) {
				if (JsonHelper.getString(s, "mbig", "") != null
						&& !JsonHelper.getString(s, "mbig", "").equals("")) {
					player.setPhotoUrl(JsonHelper.getString(s,
							"mbig", ""));
				}
				
				player.setHidden(mozhuanvip);
				player.setFrame(plantform);

				player.setUid(uid);

				player.setScore(userScore);
				player.setTitle(cannotSitDown);
				player.setMotto(signature);
				player.setGoldFrame(goldFrame);
				player.setRecord(winCount, losecount);
				player.setMaxWinChips(userMostMoney);
				player.setCity(userCity);
				player.setTags(tags);
				player.setLevelDescription(userlevel);
				player.setGender(birthdaystr);
			}
		} else {
			// A new entry holds only the profile: no name, chips or state are set.
			PlayerInfo gp = new PlayerInfo();
			if (JsonHelper.getString(s, "mbig", "") != null
					&& !JsonHelper.getString(s, "mbig", "").equals("")) {
				gp.setPhotoUrl(JsonHelper.getString(s, "mbig",
						""));
			}
			gp.setHidden(mozhuanvip);
			gp.setFrame(plantform);
			gp.setScore(userScore);
			gp.setSeatId(perpos);

			gp.setUid(uid);
			gp.setTitle(cannotSitDown);
			gp.setMotto(signature);
			gp.setGoldFrame(goldFrame);
			if(mvip != null && !"".equals(mvip.trim()) && !"null".equals(mvip.trim())){
				gp.setVip(DisplayUtils.getInt(mvip.trim()));
			}else{
				gp.setVip(0);
			}
			// 头像缓存使用
			String i1 = JsonHelper.getString(s, "mbig", "");
			Bitmap tmpbitmap1 = MessageManager.getInstance().getCachedBitmap(
					i1);
			if (tmpbitmap1 != null) {
				gp.setAvatar(tmpbitmap1);
			} else if (JsonHelper.getString(s,"mbig", "").length() > 5) {
				AvatarLoadTask imloapho1 = new AvatarLoadTask(this,
						240, null, s, gp);
				imloapho1.execute();
			}
			gp.setRecord(winCount, losecount);
			gp.setMaxWinChips(userMostMoney);
			gp.setCity(userCity);
			gp.setTags(tags);
			gp.setLevelDescription(userlevel);
			
			gp.setGender(birthdaystr);
			MessageManager.getInstance().putSeat(perpos, gp);
		}
	}

	/**
	 * 模拟场退出提示
	 * @param packet
	 */
	public void onSimRoomExitTip(Packet packet){
		packet.decrypt();
		int numTypeTip = PacketDecoder.decode(this,packet.readInt());
		AppLogger.logErrorObjects(this, "模拟场退出提示类型" + numTypeTip);
		// Only type 1 changes state, setting LanveriaApp.entrySource to 3.
		if (numTypeTip == 1) {
			roomActivity.getString(R.string.simulate_exit_tip_rest);
			roomActivity.getString(R.string.simulate_exit_button_text_rest);
			LanveriaApp.entrySource = 3;
		} else if (numTypeTip == 2) {
			roomActivity.getString(R.string.simulate_exit_tip_winner);
			roomActivity.getString(R.string.simulate_exit_button_text_winner);
		}
	}

	
	/**
	 * 模拟场机器人发言
	 * @param packet
	 */
	public void onSimRoomRobotChat(Packet packet){
		packet.decrypt();
		int userBuff = packet.readInt();
		AppLogger.logErrorObjects(this,"模拟场机器人发言" + userBuff );
		// The raw value is logged before it is decoded.
		userBuff = PacketDecoder.decode(this,userBuff);
		int optStyle = PacketDecoder.decode(this,packet.readInt());
		for (int k = 0; k < optStyle; k++) {
			int character = PacketDecoder.decode(this,packet.readInt());
			String info = null;
			int indexChat = 0;
			try {
				// 存储格式为 序号*内容
				info = PrefCache.getString(
						"interactive" + userBuff, "");
				// A stored value of 3*hi gives index 3 and text hi. Without a star the substring
				// call throws, the full text is kept and the index stays 0.
				indexChat = Integer.parseInt(info.substring(0, info.indexOf("*")));
				info = info.substring(info.indexOf("*") + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every iteration reads the same key, so each listed robot shows the same stored line;
			// an empty value stops the loop.
			if (info == null || "".equals(info)) {
				break;
			}
			new GiftEffectTask(this, 104, null, character, info, indexChat).execute();
		}
	}

	/**
	 * 模拟场给用户补币
	 */
	public void onSimRoomAddChips(Packet packet){
		packet.decrypt();
		long numAddChips = PacketDecoder.decode(this,packet.readInt64());
		AppLogger.logErrorObjects(this,"模拟场给玩家补币" + numAddChips );
		// The decoded amount is passed to InsufficientChipsTask.
		new InsufficientChipsTask(this, 336, null, numAddChips).execute();
	}

	public void processSitSuccessDefault(int pos, String seleDesk,
			long takeChips) {
		// 缺省数据
		this.processSitSuccess(pos, seleDesk, takeChips,0,0);
		// Event 10022 is recorded after the seat is built.
		EventBuffer.addEvent(10022, false);
	}
	
	
	public void processSitSuccess(int pos, String seleDesk, long takeChips,
			int holeCard1, int holeCard2) {
		// Cleared first, so a buy-in chosen for this sit does not carry over to the next request.
		CodeConstants.chosenBuyIn = 0;
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.logInfoObjects(this, "ProcessSitSuccess", pos, seleDesk,
					takeChips);
		}
		roomActivity.showRetryDialog();
		// 自己坐下信息
		PlayerInfo player = new PlayerInfo();
		player.setSeatId(pos);
		player.setHoleCard1(holeCard1);
		player.setHoleCard2(holeCard2);
		player.setUid(UserInfo.getInstance().getMid());
		player.setName(UserInfo.getInstance().getMnick());
		player.setHidden(UserInfo.getInstance().isHidden());
		player.setGoldFrame(UserInfo.getInstance().getGoldFrame());
		player.setMoney(takeChips);
		player.setScore(UserInfo.getInstance().getUserSkillExp());
		player.setLevelDescription(new GameDataDao().getLevelDescription(String
				.valueOf(UserInfo.getInstance().getUserSkillExp())));
		player.setRecord(UserInfo.getInstance().getWinCount(),
				UserInfo.getInstance().getLoseCount()); // 输赢
		player.setCity(UserInfo.getInstance().getCity()); // 所在地
		player.setMaxWinChips(String.valueOf(UserInfo.getInstance()
				.getMaxWinChips()));
		player.setVip(UserInfo.getInstance().getMvip());
		ArrayList<Integer> arr = new ArrayList<Integer>();
		if (UserInfo.getInstance().getBestCards() != null
				&& UserInfo.getInstance().getBestCards().length > 0) {
			int[] res = UserInfo.getInstance().getBestCards();
			for (int id : res) {
				arr.add(id);
			}
		}
		player.setTags(arr); // 最好牌型

		// turn becomes the own seat, which the rest of the handler uses to recognize the user.
		RoomStateManager.getInstance().setInGame(true);
		RoomStateManager.getInstance().setTurn(pos);
		player.setGold(UserInfo.getInstance().getMmoney());
		// 性别
		player.setGender(UserInfo.getInstance().getSexId());
		player.setState(0);
		player.setAvatar(UserInfo.getInstance().getAvatarBitmap());

		player.setMotto(UserInfo.getInstance().getMotto());
		// The offset is 5 minus the seat: seat 2 gives 3, seat 8 gives -3 and seat 5 gives 0.
		RoomStateManager.getInstance().setOffset(
				5 - pos);
		MessageManager.getInstance()
				.setAnimation((WaitinTimeAnimation) null);
		// Checked before putSeat below, so this is true when the seat was empty before this call.
		// Seats other than 5 set RoomStateManager's enabled flag to false and play the seat
		// circle; seat 5 may play the time animation.
		if (MessageManager.getInstance().getSeat(pos) == null) {
			if (pos != 5) {
				RoomStateManager.getInstance().setEnabled(false);
				SeatCircleAnimation seatCircle = new SeatCircleAnimation();
				MessageManager.getInstance().addAnimation(seatCircle);
			} else {
				if(  UserInfo.getInstance()
					.getVipExpireDays() ==0 && !LanveriaApp.getInstance().isLargeScreen()){
					new ShowTimeAnimationTask(this, 555, "").execute();
				}
			}
		}
		if (UserInfo.getInstance().getMissionCount()==1  ) {
			new SuccessAnimationTask(this, 556, "").executeDelayed(4000);
		}else{
			if (!PrefCache.getBooleanObject(
					"operate_pan_guide_is_show", Boolean.valueOf(false))) {
				if(roomActivity.getDialog(141) == null){
					new ShowDialogTask(this, 556, "").executeDelayed(100);
				}
			}
		}
		MessageManager.getInstance().putSeat(pos, player);
		if (roomActivity.roomController.checkVoiceTip(roomActivity)) {
			roomActivity.roomController.playSound(RoomStateManager.getInstance().getSmallBlind());
		}
		if( UserInfo.getInstance()
				.getVipExpireDays() == 0
				){
			roomActivity.showTreasureBox(0,  null);
		}
		// gamepro records how far the board has come: 5 river, 4 turn, 3 flop, 0 before the flop.
		// Six seats at a small blind of 50 after the flop give
		// gamenumber=6#gamesblind=50#gamepro=3.
		if (UploadFlags.uploadEnabled) {
			EventBuffer
					.markStart(10109);
			uploadParams = new StringBuilder();
			uploadParams.append("gamenumber=");
			uploadParams.append(MessageManager.getInstance().getSeatCount() + "#");
			uploadParams.append("gamesblind=");
			uploadParams.append(RoomStateManager.getInstance().getSmallBlind()
					+ "#");
			StringBuilder level = new StringBuilder(
					"gamepro=");
			int seat = 0;
			if (MessageManager.getInstance().riverCard
					.get() > -1) {
				seat = 5;
			} else if (MessageManager.getInstance().turnCard
					.get() > -1) {
				seat = 4;
			} else if (MessageManager.getInstance().flop3
					.get() > -1) {
				seat = 3;
			}
			uploadParams.append(level.append(seat).toString());
		}
	}

	/**
	 * 用户坐下(简要)
	 * @param packet
	 */
	public void onUserSitBrief(Packet packet){
		packet.decrypt();
		int pos = PacketDecoder.decodeSigned(this,packet.readByte());
		int uid = PacketDecoder.decode(this,packet.readInt());
		long basescore = PacketDecoder.decode(this,packet.readInt64());
		String searchname = PacketDecoder.decodeString(this,packet.readString());
		String basic = PacketDecoder.decodeString(this,packet.readString());
		String searchphoto = PacketDecoder.decodeString(this,packet.readString());
		String photo = PacketDecoder.decodeString(this,packet.readString());
		String signature = PacketDecoder.decodeString(this,packet.readString());
		// Arguments bind by position: the last int64 becomes money and basescore fills the
		// limitmoneymax slot. bet, basescore and status are all 0, so the status mapping
		// ends at state 0.
		processUserSitDetail(pos, uid, PacketDecoder.decode(this,packet.readInt64()), 0,
				searchname, basic, searchphoto, photo, signature, 0, basescore, 0);
	}

	/**
	 * 站起
	 * @param packet
	 */
	public void onStandUp(Packet packet){
		packet.decrypt();
		// Fields: signed seat, a string, then the amount that processUserStand uses as desc3.
		int pos = PacketDecoder.decodeSigned(this,packet.readByte());
		String searchname = PacketDecoder.decodeString(this,packet.readString());
		long bonus = PacketDecoder.decode(this,packet.readInt64());
		processUserStand(pos, searchname, bonus, true);
	}


	/**
	 * 新一局开始
	 * @param packet
	 */
	public void onRoundStart(Packet packet)
	{
		// The round start runs only when PokerHands has a cached list; otherwise the packet is
		// left undecrypted and nothing is reset.
		if(PokerHands.getCachedCards()!=null)
		{
			PokerHands.getCachedCards().clear();
			RoomStateManager.getInstance().setPriority(0);
			RoomStateManager.getInstance().setNewRound(true);
			int level = RoomStateManager.getInstance().getLevel();
			// level counts round starts; onRoundOver checks it for 3 before the recharge and ad
			// tasks.
			level++;
			RoomStateManager.getInstance().setLevel(level);
			EventBuffer.markStart(14061);
			roundStartMillis=System.currentTimeMillis();
			packet.decrypt();
			BetConfig.setBalance(0);
			BetConfig.setReserve(0);
			stateFlag = false;

			// The first byte is decoded and dropped.
			PacketDecoder.decode(this,packet.readByte());
			// id goes to processUpdateChips as k.
			int id = PacketDecoder.decode(this, packet.readInt());

			int cards = PacketDecoder.decodeSigned(this,packet.readByte());
			int sum = PacketDecoder.decode(this,packet.readByte());
			MessageManager.getInstance().clear();
			RoomStateManager.getInstance().setReady(false);
			RoomStateManager.getInstance().setRetryLimit(0);
			
			if (UserInfo.getInstance().sitReportEnabled) {
				EventBuffer.addEvent(10086, true);
			}
			// New round: the once-per-round gates open again.
			resultSent = false;
			hintSent = false;
			RoomStateManager.getInstance().setPaused(false);
			new TableClearTask(this, 788, "").executeDelayed(100);
			if (RoomStateManager.getInstance().getScore() > 0) {
				RoomStateManager.getInstance().setStake(1);
				RoomStateManager.getInstance().setButtonState(0);
			}

			RoomStateManager.getInstance().setWaiting(false);
			// The seat and player id lists are dropped before the new seats are read.
			RoomStateManager.getInstance().seats = null;
			RoomStateManager.getInstance().playerIds = null;
			for (int i = 0; i < sum; i++) {
				int pos = packet.readByte();
				long hp = PacketDecoder.decode(this,packet.readInt64());

				long bet = PacketDecoder.decode(this,packet.readInt64());
				long money = PacketDecoder.decode(this,packet.readInt64());
				if (bet != 0) {
					// 每局开始累加筹码
					BetConfig.setBalance(BetConfig.getBalance()
							+ bet);
				}
				this.processUpdateChips(pos, hp, bet, id, money);
			}
			if(sum >=2 && cards >= 0 )
				this.processStartDealCard(cards,0);
			// Hides any wait animations left from the last round before the seat fly animation is
			// queued.
			MessageManager.getInstance().forEachAnimation(new WaitAnimationHider(this));
			MessageManager.getInstance().addAnimation(
					new SeatFlyAnimation(roomActivity, RoomStateManager.getInstance().getScore(),
							RoomStateManager.getInstance().getGold()));
			AnimationFlags.setSharedFlag(false);
			if (RoomStateManager.getInstance().isReady()) {
				requestTableSync();
			}
			// A pending sit report from processSitSuccess is sent once, then the flag is cleared.
			if (UploadFlags.uploadEnabled) {

				EventBuffer.addEvent(10109,
						true, uploadParams.toString());
				UploadFlags.uploadEnabled = false;
			}

		}
	}
}
