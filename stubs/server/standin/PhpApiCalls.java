// Stand-in for the game's PHP API methods (the server side of com.lanveria.php.PhpRequest): each
// user's state kept in memory by mid, and every answer computed from the request and that state.
// PhpApiServer carries the calls over HTTP and checks their signatures.
package standin;

import com.lanveria.protobuf.Common;
import com.lanveria.protobuf.GetGameZoneTables;
import com.lanveria.protobuf.GetTablesInfo;
import com.lanveria.protobuf.LoadInit;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhpApiCalls {

	static final long[] LEVEL_EXPS = { 0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500 };
	/** Continuous-login reward per day 1..5, then "more" from day 6 on. */
	static final long[] DAY_CHIPS = { 1000, 2000, 3000, 4000, 5000, 6000 };
	static final long START_MONEY = 20000;
	static final long BANKRUPT_LINE = 1000;
	static final long BANKRUPT_RELIEF = 3000;
	static final int BANKRUPT_TIMES = 3;
	static final String[] ZONES = { "新手场", "初级场", "中级场", "高级场", "比赛场" };
	static final long[] ZONE_BLINDS = { 5, 50, 500, 5000, 100 };
	static final int SEATS = 9;
	static final int TABLES_PER_ZONE = 4;

	public static class User {
		int mid;
		String device;
		String mtkey = UUID.randomUUID().toString().replace("-", "");
		String vkey = UUID.randomUUID().toString().replace("-", "");
		public String nick;
		/** The channel the login gave: "appid-appkey", and cid (the seat id). */
		public String channel;
		public String cid;
		/** The signed calls this user made, in order. */
		public final List<String> called = new java.util.concurrent.CopyOnWriteArrayList<String>();
		public String sex = "0";
		String city = "北京";
		String avatar = "";
		public long money = START_MONEY;
		long exp;
		public int win;
		int lose;
		boolean firstLogin = true;
		boolean updateOffered;
		int continuousDays;
		LocalDate lastClaim;
		LocalDate lastLogin;
		int reliefToday;
		LocalDate reliefDay;
		final Set<Integer> awardsTaken = new HashSet<Integer>();
		final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
		final List<String> messages = new ArrayList<String>();
		public final List<String> orders = new ArrayList<String>();
	}

	public final Map<Integer, User> users = new ConcurrentHashMap<Integer, User>();
	private final Map<String, User> devices = new ConcurrentHashMap<String, User>();
	/** Uploaded avatars by URL path. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** Players seated per table id (raised by each zone lookup that sends a user there). */
	/** Calls counted per Stats method. */
	public final Map<String, Integer> stats = new ConcurrentHashMap<String, Integer>();
	private final Map<Integer, Integer> seated = new ConcurrentHashMap<Integer, Integer>();
	private final int gamePort;
	private int nextMid = 10001;
	private int nextOrder = 1;
	volatile String refuseLogin;
	volatile int refuseMid = -20;
	/** The dealer-sound pack's version Gifts.dealerSound gives. */
	public volatile String soundVersion = "1";
	/** When each user's online-time box opens (ms), and the wait between boxes (s). */
	private final Map<Integer, Long> treasureDue = new ConcurrentHashMap<Integer, Long>();
	public volatile int treasureSeconds = 30;
	static final long TREASURE_MONEY = 500;
	/** The crash reports Misc.saveErrorLogs sent, URL-decoded. */
	public final List<String> errorLogs = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/** The promo server's key per app id (PromoApi's appId and appKey), and the games it promotes. */
	static final Map<String, String> PROMO_KEYS = Map.of("YOUR_APP_ID", "YOUR_APP_KEY");
	public final List<JSONObject> promos = new java.util.concurrent.CopyOnWriteArrayList<JSONObject>();
	/** The newest version released (null: none newer than the app's). */
	public volatile String newVersion;

	PhpApiCalls(int gamePort) {
		this.gamePort = gamePort;
		promos.add(promoted(1, 2001, "欢乐斗地主", 2000));
		promos.add(promoted(2, 2002, "开心麻将", 1000));
	}

	private static JSONObject promoted(int actid, int toAppid, String name, int money) {
		return new JSONObject(Map.of("actid", "" + actid, "appid", "YOUR_APP_ID", "to_appid", "" + toAppid,
				"appname", name, "flag", 0, "icon", "", "money", money, "actdec", "下载" + name + "，领取" + money + "金币",
				"down_url", "http://promo.example/down/" + toAppid + ".apk", "run_url", "com.example.game" + toAppid + "#" + toAppid));
	}

	/**
	 * A promo request {appid, type, decrypt, version, sig[, actid, toappid]}, sig = md5(actid or "0",
	 * appid, toappid or "0", decrypt, type, the app's key): type 1 lists the promoted games.
	 */
	JSONObject promo(JSONObject request) throws Exception {
		String appid = request.optString("appid");
		String sig = PhpApiServer.md5(request.optString("actid", "0") + appid + request.optString("toappid", "0")
				+ request.optString("decrypt") + request.optString("type") + PROMO_KEYS.get(appid));
		if (!PROMO_KEYS.containsKey(appid) || !sig.equals(request.optString("sig"))) {
			PhpApiServer.log("promo: bad sig from " + appid);
			return new JSONObject().put("res", 0).put("msg", "签名错误");
		}
		if (!request.optString("type").equals("1")) {
			PhpApiServer.log("promo: unknown type " + request.optString("type"));
			return new JSONObject().put("res", 0).put("msg", "未知类型");
		}
		return new JSONObject().put("res", 1).put("list", new JSONArray(promos));
	}

	static String levelName(int level) {
		return "LV" + level;
	}

	static int level(long exp) {
		int level = 1;
		while (level < LEVEL_EXPS.length && exp >= LEVEL_EXPS[level]) {
			level++;
		}
		return level;
	}

	private static LocalDate today() {
		return LocalDate.now(ZoneOffset.ofHours(8));
	}

	/** The date as messages carry it: MessageManager splits "time-text" at the first '-'. */
	private static String day() {
		return today().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
	}

	/** The push-message server's address in the config answer (spkip, spkport). */
	private static JSONObject pushAddress(JSONObject ret) throws Exception {
		return ret.put("spkip", "127.0.0.1").put("spkport", Servers.PUSH_PORT);
	}

	/** The reply {"ret":...} (or the whole reply where the client reads beside ret); null for an unknown method. */
	synchronized JSONObject answer(String method, int mid, JSONObject param) throws Exception {
		if (method.equals("Members.oneKeyLogin")) {
			return ret(login(param));
		}
		if (method.equals("Misc.saveErrorLogs")) {
			// The crash report (ErrorReporter), before login too: kept, result 1.
			errorLogs.add(URLDecoder.decode(param.optString("errorlogs"), "UTF-8"));
			return ret(new JSONObject().put("result", 1));
		}
		if (method.startsWith("Stats.")) {
			// Sent from the launcher before login (mid 0): counted, result 1.
			stats.merge(method, 1, Integer::sum);
			return ret(new JSONObject().put("result", "1")
					.put("count", stats.get(method)));
		}
		User user = users.get(mid);
		if (user == null) {
			// Every other call needs a logged-in user.
			PhpApiServer.log(method + " from unknown mid " + mid);
			return ret(new JSONObject().put("result", -1).put("errno", -1).put("dec", "请重新登录"));
		}
		user.called.add(method);
		JSONObject ret = new JSONObject();
		switch (method) {
		case "Misc.getUserField":
			return ret(ret.put("result", "1").put("mid", user.mid).put("mnick", user.nick).put("mmoney", "" + user.money)
					.put("mvip", "0").put("babyFace", "0").put("newYearFace", "" + user.messages.size())
					.put("toolUnused", "{}").put("mviptime", 0).put("mpay", !user.orders.isEmpty())
					.put("userSkillExp", "" + user.exp).put("mgender", user.sex));
		case "Misc.setUserField":
			return ret(setUserField(user, param));
		case "Misc.getConfig":
			return ret(pushAddress(ret).put("switches", new JSONArray()).put("cservers", new JSONArray().put("4000000000").put("1"))
					.put("dailyTasks", 1).put("countDown", 1).put("randReceive", 1).put("webPayQr", "").put("spkmsg", "")
					.put("webPayUrl", "").put("serverversion", "{\"ver\":2,\"subver\":2}").put("pseudoCode", "1685")
					.put("request_time", new JSONObject().put("wifi", 5).put("no_wifi", 10))
					.put("service_tel", "4000000000"));
		case "Members.prelogin":
			return prelogin(user, param);
		case "Members.getNoticeNum":
			return ret(ret.put("result", 1).put("noticeNum", notices().length()).put("userMessageNum", user.messages.size()));
		case "Members.getUserNewInfo":
			return ret(ret.put("number", user.messages.size()).put("displayRoomShop", true));
		case "Members.getNoticeForPhone":
			return ret(ret.put("result", 1).put("noticeList", notices()));
		case "Members.getWin":
			return ret(ret.put("result", 1).put("list", new JSONArray(user.messages)));
		case "Members.getContinuousConf":
			return ret(continuousConf(user));
		case "Members.phoneContinuous":
			return ret(claimDay(user));
		case "Act.getNowAct":
			// With isNew the list; without it (NowActTask) the first activity alone.
			return ret(param.has("isNew") ? activities(user) : activities(user).get(0));
		case "Act.getAward":
			return ret(award(user, param));
		case "Bankrupt.show":
			return ret(bankruptShow(user));
		case "Bankrupt.dole":
		case "Bankrupt.useSave":
			return ret(bankruptRelief(user, method.equals("Bankrupt.useSave")));
		case "Feedback.sendFeedBack":
			return ret(sendFeedback(user, param));
		case "Feedback.mGetFeedback":
			return ret(feedbackList(user));
		case "Feedback.replyCount":
			return ret(ret.put("errno", 0).put("count", 0));
		case "Feedback.mSendFeedBackPicture":
			return ret(ret.put("isSave", 1));
		case "Goods.get":
			return ret(goods());
		case "Payment.andrCreateOrder":
			return ret(createOrder(user, param));
		case "Tables.getTableConf":
			return ret(ret.put("handCardConf", new JSONObject().put("min", 0))
					.put("bankrupt", new JSONObject().put("chips", BANKRUPT_LINE))
					.put("blindPlay", new JSONArray()).put("tuhaoConfig", new JSONObject().put("switch", 0).put("1", new JSONArray().put(1).put(5)))
					.put("blindSound", "[]").put("closeAi", 0).put("closeSmallGame", 1));
		case "Tables.getGameZoneTables":
			return gameZoneTablesJson(param.optInt("ttype"));
		case "Tables.getTablesInfo":
			return ret(tablesInfoJson(param.opt("tableIds")));
		case "Tables.getFlags":
			return ret(ret.put("ver", param.optString("ver", "0").equals("0") ? "1" : param.optString("ver"))
					.put("data", new JSONArray()));
		case "Tables.getOneGameZone":
			return ret(zone(pickTable(user, param.optInt("ttype"))));
		case "Tables.getOneGameZoneSng":
			return ret(zone(pickTable(user, 4)));
		case "Tables.getServersInfoByTid":
			return ret(serversInfo(param.optInt("tid")));
		case "Members.playReward":
			return ret(playReward(user));
		case "Tables.winAndLoseLimit":
		case "Members.setCols":
			return ret(ret.put("result", 1));
		case "Upload.PhotoUpload":
			// Multipart answer, read without ret: {result, url}.
			return new JSONObject().put("ret", ret.put("result", 1)
					.put("url", "http://upload.example/avatar/" + user.mid + "_" + System.nanoTime() + ".png"));
		case "Members.PhotoUpload":
			user.avatar = param.optString("fileUrl", user.avatar);
			return ret(ret.put("result", 1));
		case "Gifts.dealerSound":
			return ret(ret.put("status", 1).put("url", "http://upload.example/sound/dealer_sound.zip").put("ver", soundVersion));
		default:
			return null;
		}
	}

	private static JSONObject ret(Object ret) throws Exception {
		return new JSONObject().put("ret", ret);
	}

	/** Members.oneKeyLogin {deno,...}: one user per device id (deno). */
	private JSONObject login(JSONObject param) throws Exception {
		if (refuseLogin != null) {
			return new JSONObject().put("mid", refuseMid).put("dec", refuseLogin);
		}
		String device = param.optString("deno", "");
		User user = devices.get(device);
		if (user == null) {
			user = new User();
			user.mid = nextMid++;
			user.device = device;
			user.nick = "游客" + user.mid;
			users.put(user.mid, user);
			devices.put(device, user);
		} else {
			user.firstLogin = false;
		}
		user.lastLogin = today();
		user.channel = param.optString("appid") + "-" + param.optString("appkey");
		user.cid = param.optString("cid");
		return new JSONObject().put("mid", user.mid).put("mtkey", user.mtkey).put("vkey", user.vkey)
				.put("sitemid", "tv_" + device).put("havePromo", user.continuousDays).put("bytkn", "");
	}

	/** System.loadInit (protobuf): the profile of the signed header's user. */
	LoadInit.loadInitResponse loadInit(int mid) {
		User user = users.get(mid);
		LoadInit.loadInitResponse.Builder response = LoadInit.loadInitResponse.newBuilder();
		if (user == null) {
			return response.build();
		}
		user.called.add("System.loadInit");
		LoadInit.loadInitResponse.otherInfo.Builder other = LoadInit.loadInitResponse.otherInfo.newBuilder()
				.setCity(user.city).setDiamondnew("0").setMbig(user.avatar).setSexID(Integer.parseInt(user.sex))
				.setUserSkillExp(user.exp).setMaxOwnChips(user.money).setMaxWinChips(0).setBestCardType(0)
				.setGameCount(user.win + user.lose).setGameCountToday(0).setWinCount(user.win).setLoseCount(user.lose)
				.setSngAllWinCount(0).setSngAllLoseCount(0).setBestCards("");
		LoadInit.loadInitResponse.varibles.Builder vars = LoadInit.loadInitResponse.varibles.newBuilder()
				.setEveryDayAcca(user.continuousDays).setVipTime(0).setMbycoins("0");
		LoadInit.loadInitResponse.userInfo.Builder info = LoadInit.loadInitResponse.userInfo.newBuilder()
				.setIsFirstLogin(user.firstLogin ? 1 : 0).setSid(79).setMnick(user.nick).setMicon(user.avatar).setMvip(0)
				.setSngsub(0).setMlevel(level(user.exp)).setMmoney(user.money).setTid(0).setMvars(vars).setMother(other);
		return response.setRet(LoadInit.loadInitResponse.results.newBuilder().setAUser(info)).build();
	}

	/**
	 * Members.prelogin: "update" beside ret. Once a new version is out (newVersion), a returning user
	 * is offered it once (type 0, optional) with its QR-code image (updateimage); otherwise "update"
	 * has no type: nothing to offer.
	 */
	private JSONObject prelogin(User user, JSONObject param) throws Exception {
		JSONObject ret = new JSONObject().put("result", 1).put("webStatus", 0)
				.put("webVersion", param.optString("webVersion", "0")).put("vers", param.optString("vers", ""));
		JSONObject update = new JSONObject();
		if (newVersion != null && !user.firstLogin && !user.updateOffered) {
			user.updateOffered = true;
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB),
					"png", png);
			files.put("/update/qrcode.png", png.toByteArray());
			ret.put("updateimage", "http://upload.example/update/qrcode.png");
			update.put("type", 0).put("desc", "新版本" + newVersion + "已发布，扫码下载")
					.put("url", "http://upload.example/update/texas_" + newVersion + ".apk");
		}
		return ret(ret).put("update", update);
	}

	/** Misc.setUserField {mnick, mgender?}. */
	private JSONObject setUserField(User user, JSONObject param) throws Exception {
		String nick = param.optString("mnick", user.nick).trim();
		if (nick.isEmpty()) {
			return new JSONObject().put("errno", -1).put("dec", "昵称不能为空");
		}
		user.nick = nick;
		user.sex = param.optString("mgender", user.sex);
		return new JSONObject().put("errno", 0).put("mnick", user.nick).put("mgender", user.sex);
	}

	private static JSONArray notices() throws Exception {
		return new JSONArray().put(new JSONObject().put("time", day()).put("title", "欢迎")
				.put("content", "欢迎来到德州扑克，每天登录可领取连续登录奖励。"));
	}

	/** Members.getContinuousConf: todayContinue 0 while today's reward is unclaimed, 1 after. */
	private JSONObject continuousConf(User user) throws Exception {
		boolean claimed = today().equals(user.lastClaim);
		JSONObject conf = new JSONObject();
		for (int day = 1; day <= 5; day++) {
			conf.put("" + day, new JSONArray().put(day).put(DAY_CHIPS[day - 1]));
		}
		conf.put("more", new JSONArray().put(6).put(DAY_CHIPS[5]));
		// continuouDays is today's slot, counted from 0 (the popup lights itemList[continuouDays]).
		return new JSONObject().put("todayContinue", claimed ? 1 : 0).put("continuouDays", nextDay(user, claimed) - 1)
				.put("firstin", 800).put("thisConf", conf).put("tips", "连续登录天数越多，奖励越多")
				.put("mission", new JSONObject().put("desc", "每日登录").put("reward", "+" + dayChips(nextDay(user, claimed)))
						.put("status", claimed ? "1" : "0"));
	}

	/** The day of the run the next (or, once claimed, today's) reward counts as. */
	private static int nextDay(User user, boolean claimed) {
		if (claimed) {
			return user.continuousDays;
		}
		boolean run = user.lastClaim != null && user.lastClaim.plusDays(1).equals(today());
		return run ? user.continuousDays + 1 : 1;
	}

	private static long dayChips(int day) {
		return DAY_CHIPS[Math.min(day, 6) - 1];
	}

	/** Members.phoneContinuous: result 1 and the chips once a day; 0 when today's is taken. */
	private JSONObject claimDay(User user) throws Exception {
		if (today().equals(user.lastClaim)) {
			return new JSONObject().put("result", 0).put("money", user.money);
		}
		user.continuousDays = nextDay(user, false);
		user.lastClaim = today();
		long chips = dayChips(user.continuousDays);
		user.money += chips;
		user.messages.add(day() + "-连续登录第" + user.continuousDays + "天，获得" + chips + "金币");
		return new JSONObject().put("result", 1).put("money", user.money).put("addMoney", chips);
	}

	/** Act.getNowAct: the running activities, each with its award. */
	private JSONArray activities(User user) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		JSONArray list = new JSONArray();
		String[] titles = { "每日礼包", "新手礼包" };
		for (int i = 0; i < titles.length; i++) {
			int id = i + 1;
			list.put(new JSONObject().put("actID", id).put("version", "1").put("title", titles[i])
					.put("description", titles[i] + "：领取" + (id * 500) + "金币").put("submitInfo", "")
					.put("imgurl", "").put("tabImg", "").put("sort", id).put("startTime", now - 86400)
					.put("endTime", now + 86400 * 30).put("isLottery", 0).put("actType", 0)
					.put("lotteryInfo", new JSONObject().put("img", "").put("list", new JSONObject()))
					.put("extraInfo", new JSONObject()).put("extraOrder", 0)
					.put("isGetAward", user.awardsTaken.contains(id) ? 1 : 0));
		}
		return list;
	}

	/** Act.getAward {actID, isGetAward}: 0 asks, 1 claims once. */
	private JSONObject award(User user, JSONObject param) throws Exception {
		int id = param.optInt("actID");
		long money = id * 500L;
		// isShowSubmit: 1 the button claims, 0 it is greyed (taken or no such activity).
		JSONObject ret = new JSONObject().put("isShowSubmit", user.awardsTaken.contains(id) || id < 1 || id > 2 ? 0 : 1)
				.put("getUserInfo", 0).put("jump", 0)
				.put("jumpExt", new JSONArray()).put("lotteryTimes", 0).put("times", 0);
		if (id < 1 || id > 2) {
			return ret.put("result", 0).put("dec", "活动不存在");
		}
		if (user.awardsTaken.contains(id)) {
			return ret.put("result", 0).put("isFinish", 1).put("dec", "奖励已领取");
		}
		if (param.optInt("isGetAward") == 0) {
			return ret.put("result", 1).put("isFinish", 0).put("dec", "可领取" + money + "金币");
		}
		user.awardsTaken.add(id);
		ret.put("isShowSubmit", 0);
		user.money += money;
		user.messages.add(day() + "-活动奖励" + money + "金币");
		return ret.put("result", 1).put("isFinish", 1).put("money", money).put("thisGift", money + "金币")
				.put("dec", "恭喜获得" + money + "金币");
	}

	/** Bankrupt.show: relief offered while money is under the line and today's times remain. */
	private JSONObject bankruptShow(User user) throws Exception {
		if (user.money >= BANKRUPT_LINE || reliefLeft(user) == 0) {
			return new JSONObject().put("status", -3).put("data", new JSONArray());
		}
		return new JSONObject().put("status", 1).put("data", new JSONArray().put(new JSONObject().put("type", 1)
				.put("itemId", 1).put("img", "").put("desc", "破产救济：今天还可领取" + reliefLeft(user) + "次，每次"
						+ BANKRUPT_RELIEF + "金币")
				.put("btntitle", "领取").put("btnType", 1).put("time", 0)));
	}

	private static int reliefLeft(User user) {
		return today().equals(user.reliefDay) ? BANKRUPT_TIMES - user.reliefToday : BANKRUPT_TIMES;
	}

	/** Bankrupt.dole / useSave {cardid}: the relief money, while under the line. */
	private JSONObject bankruptRelief(User user, boolean save) throws Exception {
		JSONObject ret = new JSONObject();
		if (save) {
			ret.put("tool", "[]");
		}
		if (user.money >= BANKRUPT_LINE || reliefLeft(user) == 0) {
			return ret.put("result", 0).put("money", 0).put("desc", "不符合领取条件");
		}
		if (!today().equals(user.reliefDay)) {
			user.reliefDay = today();
			user.reliefToday = 0;
		}
		user.reliefToday++;
		user.money += BANKRUPT_RELIEF;
		return ret.put("result", 1).put("money", BANKRUPT_RELIEF).put("desc", "领取成功，获得" + BANKRUPT_RELIEF + "金币");
	}

	/** Feedback.sendFeedBack {fwords, fcontact, title, ...}: stored, answers its fid. */
	private JSONObject sendFeedback(User user, JSONObject param) throws Exception {
		String words = param.optString("fwords", "").trim();
		if (words.isEmpty()) {
			return new JSONObject().put("fid", 0);
		}
		user.feedbacks.add(new JSONObject().put("msgtitle", words).put("rptitle", ""));
		return new JSONObject().put("fid", user.mid * 1000 + user.feedbacks.size());
	}

	/** Feedback.mGetFeedback: ret is the user's feedback list. */
	private JSONArray feedbackList(User user) {
		return new JSONArray(user.feedbacks);
	}

	/** Faq.mGetFaq (GET on the support host, ?data={...}): a JSON array of {title, content}. */
	JSONArray faq(JSONObject data) throws Exception {
		return new JSONArray().put(new JSONObject().put("title", "如何获得金币？").put("content", "每日登录、参加活动或在商城购买。"))
				.put(new JSONObject().put("title", "破产了怎么办？").put("content", "金币不足" + BANKRUPT_LINE + "时可领取破产救济。"));
	}

	/** Goods.get: one tab of coin packs; names hold 金币 (the shop splits them there); ptype "127". */
	private static JSONObject goods() throws Exception {
		JSONArray tab = new JSONArray();
		int[] prices = { 6, 30, 98 };
		for (int i = 0; i < prices.length; i++) {
			long coins = prices[i] * 10000L;
			tab.put(new JSONObject().put("order", "" + (i + 1)).put("img", "").put("descImg", "").put("num", "" + coins)
					.put("pcard", "0").put("name", coins + "金币").put("desc", prices[i] + "元购买" + coins + "金币")
					.put("status", "1").put("logo", "").put("roomOrder", "" + (i + 1))
					.put("ptype", new JSONObject().put("127", new JSONObject().put("pid", "" + (101 + i)) // createOrder's ids
							.put("price", "" + prices[i]))));
		}
		return new JSONObject().put("version", "1").put("notice", "").put("labels", new JSONArray().put("金币"))
				.put("lists", new JSONArray().put(tab));
	}

	/** Payment.andrCreateOrder {id, pcenterData}: an order is created and never paid. */
	private JSONObject createOrder(User user, JSONObject param) throws Exception {
		int pid = param.optInt("id");
		if (pid < 101 || pid > 103) {
			// -11 has the client toast the error.
			return new JSONObject().put("result", -11).put("error", "商品不存在").put("data", "");
		}
		String order = "T" + user.mid + "_" + (nextOrder++);
		user.orders.add(order + ":" + param.optString("id"));
		return new JSONObject().put("result", 1).put("error", "")
				.put("data", new JSONObject().put("ORDER", order).put("RET", "0").toString());
	}

	/**
	 * A paid order, as the payment servers tell the game once the SDK's balance has paid it: the
	 * buyer gets the good's coins, once, when the amount is the good's price.
	 */
	synchronized void orderPaid(String order, String amount) throws Exception {
		JSONArray tab = goods().getJSONArray("lists").getJSONArray(0);
		for (User user : users.values()) {
			for (int at = 0; at < user.orders.size(); at++) {
				String[] entry = user.orders.get(at).split(":");
				for (int i = 0; entry[0].equals(order) && entry.length == 2 && i < tab.length(); i++) {
					JSONObject type = tab.getJSONObject(i).getJSONObject("ptype").getJSONObject("127");
					if (type.getString("pid").equals(entry[1]) && type.getString("price").equals(amount)) {
						user.money += tab.getJSONObject(i).getLong("num");
						user.orders.set(at, user.orders.get(at) + ":paid");
					}
				}
			}
		}
	}

	private static int tid(int ttype, int index) {
		return (ttype + 1) * 100 + index + 1;
	}

	private int players(int tid) {
		return seated.getOrDefault(tid, 0);
	}

	static long blind(int tid) {
		return ZONE_BLINDS[tid / 100 - 1] * (tid % 100);
	}

	/** Tables.getGameZoneTables (protobuf): the zone's tables with players and empty seats. */
	GetGameZoneTables.getGameZoneTablesResponse gameZoneTables(int ttype) {
		GetGameZoneTables.getGameZoneTablesResponse.results.Builder list = GetGameZoneTables.getGameZoneTablesResponse.results
				.newBuilder();
		for (int i = 0; i < TABLES_PER_ZONE && ttype >= 0 && ttype < ZONES.length; i++) {
			int tid = tid(ttype, i);
			list.addList(GetGameZoneTables.getGameZoneTablesResponse.tableInfo.newBuilder().setTid(tid)
					.setTplayernow(players(tid)).setTviewers(0).setTblindmin((int) blind(tid))
					.setEmptySeats(SEATS - players(tid)));
		}
		return GetGameZoneTables.getGameZoneTablesResponse.newBuilder().setRet(list)
				.setSys(Common.systemInfo.newBuilder().setVersion("1")).build();
	}

	/** Tables.getGameZoneTables (JSON): sys[0] version beside ret; ret.list a string of [tid,play,ready,blind,empty]. */
	private JSONObject gameZoneTablesJson(int ttype) throws Exception {
		JSONArray list = new JSONArray();
		for (GetGameZoneTables.getGameZoneTablesResponse.tableInfo t : gameZoneTables(ttype).getRet().getListList()) {
			list.put(new JSONArray().put(t.getTid()).put(t.getTplayernow()).put(0).put(t.getTblindmin())
					.put(t.getEmptySeats()));
		}
		return ret(new JSONObject().put("list", list.toString())).put("sys", new JSONArray().put("1"));
	}

	/** Tables.getTablesInfo (protobuf) for the ids asked; null ids (a bad signature) answer result 0. */
	GetTablesInfo.getTablesInfoResponse tablesInfo(List<Integer> ids) {
		GetTablesInfo.getTablesInfoResponse.results.Builder results = GetTablesInfo.getTablesInfoResponse.results
				.newBuilder().setResult(ids == null ? 0 : 1);
		for (int tid : ids == null ? new ArrayList<Integer>() : ids) {
			if (tid / 100 >= 1 && tid / 100 <= ZONES.length && tid % 100 >= 1 && tid % 100 <= TABLES_PER_ZONE) {
				results.addATables(GetTablesInfo.getTablesInfoResponse.tableInfo.newBuilder().setTid(tid)
						.setName(URLEncoder.encode(ZONES[tid / 100 - 1] + (tid % 100), java.nio.charset.StandardCharsets.UTF_8))
						.setTotalSeats(SEATS).setTbuymin(blind(tid) * 20).setTbuymax(blind(tid) * 200).setTtype(tid / 100 - 1));
			}
		}
		return GetTablesInfo.getTablesInfoResponse.newBuilder().setRet(results).build();
	}

	/** Tables.getTablesInfo (JSON) {tableIds: "7,9" or {"0":"7",...}}: aTables rows of 15 items. */
	private JSONObject tablesInfoJson(Object tableIds) throws Exception {
		List<Integer> ids = new ArrayList<Integer>();
		if (tableIds instanceof JSONObject) {
			JSONObject map = (JSONObject) tableIds;
			for (java.util.Iterator<String> keys = map.keys(); keys.hasNext();) {
				ids.add(map.getInt(keys.next()));
			}
		} else if (tableIds != null) {
			for (String id : String.valueOf(tableIds).split(",")) {
				ids.add(Integer.parseInt(id.trim()));
			}
		}
		JSONArray tables = new JSONArray();
		for (GetTablesInfo.getTablesInfoResponse.tableInfo t : tablesInfo(ids).getRet().getATablesList()) {
			JSONArray row = new JSONArray().put(t.getTid()).put(players(t.getTid())).put(0).put(blind(t.getTid()))
					.put(blind(t.getTid()) * 2).put(t.getName()).put(t.getTotalSeats()).put(t.getTbuymin())
					.put(t.getTbuymax()).put(t.getTtype());
			while (row.length() < 15) {
				row.put(0);
			}
			tables.put(row);
		}
		return new JSONObject().put("result", tables.length() > 0 ? 1 : 0).put("aTables", tables);
	}

	/** A table of the zone the user's money can buy into, fullest first; 0 when none. */
	private int pickTable(User user, int ttype) {
		int best = 0;
		for (int i = 0; i < TABLES_PER_ZONE && ttype >= 0 && ttype < ZONES.length; i++) {
			int tid = tid(ttype, i);
			if (user.money >= blind(tid) * 20 && players(tid) < SEATS && (best == 0 || players(tid) > players(best))) {
				best = tid;
			}
		}
		if (best != 0) {
			seated.merge(best, 1, Integer::sum);
		}
		return best;
	}

	/**
	 * Members.playReward, the online-time box at the table: the first call starts the wait (result 2,
	 * remainTime s); once it has passed, result 1 pays TREASURE_MONEY and starts the next wait (nextTime).
	 */
	private JSONObject playReward(User user) throws Exception {
		long now = System.currentTimeMillis();
		Long due = treasureDue.get(user.mid);
		if (due == null || now < due) {
			if (due == null) {
				treasureDue.put(user.mid, due = now + treasureSeconds * 1000L);
			}
			return new JSONObject().put("result", 2).put("remainTime", (due - now + 999) / 1000);
		}
		treasureDue.put(user.mid, now + treasureSeconds * 1000L);
		user.money += TREASURE_MONEY;
		return new JSONObject().put("result", 1).put("money", TREASURE_MONEY).put("nextTime", treasureSeconds);
	}

	/** Tables.getOneGameZone(Sng): tid, ttype and the game server's address. */
	private JSONObject zone(int tid) throws Exception {
		if (tid == 0) {
			return new JSONObject().put("tid", 0).put("desc", "金币不足，无法进入该场");
		}
		return new JSONObject().put("tid", tid).put("ttype", tid / 100 - 1).put("svip", "127.0.0.1")
				.put("svport", gamePort);
	}

	/** Tables.getServersInfoByTid {tid}: result 1 and info{tid, svip, svport}, or -100 with desc. */
	private JSONObject serversInfo(int tid) throws Exception {
		if (tid / 100 < 1 || tid / 100 > ZONES.length || tid % 100 < 1 || tid % 100 > TABLES_PER_ZONE) {
			return new JSONObject().put("result", -100).put("desc", "房间不存在");
		}
		return new JSONObject().put("result", 1).put("ttype", tid / 100 - 1).put("protocolType", 0)
				.put("info", new JSONObject().put("tid", tid).put("svip", "127.0.0.1").put("svport", gamePort));
	}
}
