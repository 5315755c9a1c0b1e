/*
 * Keeps the market state for one activity: package lists, prop lists, purchase records and the
 * last card and VIP results. Public methods start BackgroundTask subclasses through
 * TaskExecutor.runSyncTask. Those tasks make the PHP calls and then call back into the parse and
 * handle methods here, which fill the shared lists and fields. Problems are reported by rewriting
 * response.code: -2 when a reply cannot be read, -3 when the call had already failed. The tasks
 * pass that code to their callback only while isReady holds.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.simpletexascn.tv.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.pojo.GoodsListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaMarketManager {
	public final int requestCode = 135;
	protected static final int PAY_CODE_ALPHA = 199;
	protected static final int PAY_CODE_BETA = 245;
	public static final int CHARGE_CODE_A = 151;
	public static final int CHARGE_CODE_B = 102;
	private GoodsListResponse payOrder;
	public int state;
	public String label;
	public String desc;
	public static final int RESULT_CODE_A = 100;
	public static final int RESULT_CODE_B = 101;
	private ProgressDialog progressDialog;
	public int flag = 0;
	public int ddCard = 0;
	private List propList;
	private TreeMap itemMap;
	private List purchaseRecords;
	private String pendingKey = null;
	private StringBuilder logBuffer = new StringBuilder();
	/**
	 * Owning activity; it is passed to every task launcher, and launchers that read a wait-dialog
	 * string from it need it to be non-null.
	 */
	LanveriaActivity activity;
	private Map bitmapCache;
	/**
	 * Filled only by parseChipPackages and parseCoinPackages. CoinGoodsLoader checks their sizes
	 * to decide whether a catalog request is needed, so an empty list means not loaded yet.
	 */
	List chipPackages;
	List coinPackages;

	public SinaMarketManager(LanveriaActivity activity) {
		this.propList = new ArrayList();
		this.purchaseRecords = new ArrayList();
		this.bitmapCache = new HashMap();
		this.chipPackages = new ArrayList();
		this.coinPackages = new ArrayList();
		this.activity = activity;
	}

	/**
	 * Tasks check this in onFinished, so no callback runs after the activity is gone or inactive.
	 */
	public boolean isReady() {
		return ((this.activity != null) && (this.activity.isActive()));
	}

	/**
	 * Accepts the reply only when it holds ret.aUser.mvars; if any level is missing the code
	 * becomes -2 and the user is left untouched, otherwise the whole aUser object goes to
	 * UserInfo.
	 */
	final void applyUserInfo(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret == null) {
			response.code = -2;
			return;
		}
		JSONObject userObj = JsonHelper.getObject(ret, "aUser");
		if (userObj == null) {
			response.code = -2;
			return;
		}
		JSONObject myJson = JsonHelper.getObject(userObj, "mvars");
		if (myJson == null) {
			response.code = -2;
			return;
		}
		UserInfo.getInstance().processSelfInfo(userObj);
	}

	/**
	 * i becomes the card id and j the quantity that CardPurchaser sends.
	 */
	public void buyCard(int i, StatusCallback callback, int j) {
		TaskExecutor.runSyncTask(activity,
				activity.getString(R.string.lanveria_string_wait_dialog_tip),
				true, new CardPurchaser(this, i, j, callback));
	}

	public void checkAndPurchase(StatusCallback callback, int i) {
		// For prop id 33 the request is refused with a message whenever the user's money is above
		// CommonConfig.minBetLimit. Every other id, or 33 at or below the limit, runs PropUser
		// with no dialog text.
		if ((i == 33) && (UserInfo.getInstance().getMmoney() > CommonConfig.minBetLimit))
			LanveriaApp.getInstance().showMessage(
					LanveriaApp.getInstance().getString(
							R.string.lanveria_string_buy_vip_failed));
		else
			TaskExecutor.runSyncTask(activity, null, false, new PropUser(this,
					i, callback));
	}

	public void putVersion(TreeMap treeMap, String version) {
		treeMap.put("version", version);
	}

	public void purchaseWithPrice(String paramString, float paramFloat,
			int number) {
		TaskExecutor.runSyncTask(this.activity,
				this.activity.getString(R.string.payment_get_order),
				false, new PayOrderTask(this, paramFloat,number));
	}

	/**
	 * Builds the order from the user's sitemid and the amount as "id", passing the amount's
	 * decimal text as the second argument. Returns {ORDER, RET} from the JSON reply, or null when
	 * the reply is not a JSON object or RET does not read as 0.
	 */
	public String[] requestOrder(PhpRequest paramPayMethod, int money) {

		String[] result;
		PhpResponse localPayResponse = new PhpResponse();
		TreeMap localTreeMap = new TreeMap();
		localTreeMap.put("sitemid", UserInfo.getInstance().getSitemid());
		localTreeMap.put("id", money);
		String str2 = new StringBuilder(String.valueOf(money)).toString();

		String str1 = PhpApi.createPaymentOrderWithoutRequestTo(localTreeMap, str2);
		JSONObject localJSONObject = JsonHelper.parseObject(str1);
		if (localJSONObject == null)
			return null;
		result = new String[] {
				localJSONObject.optString("ORDER"),
				localJSONObject.optString("RET") };
		AppLogger.logDebugMessage(
				"MarketManagerSina",
				"order[1] RET:"
						+ result[1]);
		if (DisplayUtils.getInt(result[1]) != 0)
			result = null;
		return result;

	}

	public GoodsListResponse createPayOrder(String result) {
		this.payOrder = new GoodsListResponse(result);
		return this.payOrder;
	}

	public Bitmap getBitmap(String productName) {
		return (Bitmap) this.bitmapCache.get(productName);
	}

	/**
	 * Clears the chip list first, so a JSONException part-way leaves only the rows read before it
	 * and returns false. Each entry needs "chips", "price", "id" and "image". Every key of "id"
	 * becomes an Integer key of params, so keys must be decimal integers: Integer.valueOf throws
	 * NumberFormatException on anything else, and the catch here does not handle it.
	 */
	public boolean parseChipPackages(String response) {
		chipPackages.clear();
		try {
			JSONObject jsonObejct = new JSONObject(response);
			AppLogger.logInfoMessage(
					this,
					"explainGetChongzhiList result  ---------------->"
							+ jsonObejct.getString("ret"));
			JSONObject ret = jsonObejct.getJSONObject("ret");
			// Runs before the chip list is read, so the flag is stored even if a later entry
			// fails; both parsers store it from the same reply.
			saveNewTermFlag(ret);
			JSONArray chips = ret.getJSONArray("chips");
			for (int i = 0; i < chips.length(); i++) {
				PayOrderInfo chipPackage = new PayOrderInfo();
				JSONObject chip = chips.getJSONObject(i);
				chipPackage.balance = chip.getLong("chips");
				chipPackage.price = chip.getDouble("price");
				JSONObject id = chip.getJSONObject("id");
				if (id != null) {
					Iterator iterator = id.keys();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						chipPackage.params.put(Integer.valueOf(key),
								id.getString(key));
					}
				}
				chipPackage.orderId = chip.getString("image");
				AppLogger.logDebugMessage(
						this,
						"explainGetChongzhiList chips:" + chipPackage.balance
								+ " chips_price:" + chipPackage.price);
				chipPackages.add(chipPackage);
			}
			return true;
		} catch (JSONException e) {
			AppLogger.logErrorException(this, e);
		}
		return false;
	}

	/**
	 * Stores true only when "new" is the integer 1; a missing, non-numeric or other value stores
	 * false, because the finally block always writes.
	 */
	private void saveNewTermFlag(JSONObject ret) {
		boolean isNewTerm = false;
		try {
			isNewTerm = ret.getInt("new") == 1;
		} catch (Exception e) {
			// a missing or malformed flag counts as false
		} finally {
			PrefCache.putBoolean("is new term of payment:boolean", isNewTerm);
		}
	}

	/**
	 * Follows the chip parser but reads "lists" and "coins" (as an int), sets no orderId, and
	 * converts "id" keys with DisplayUtils.getInt instead of Integer.valueOf.
	 */
	public boolean parseCoinPackages(String response) {
		coinPackages.clear();
		try {
			JSONObject jsonObejct = new JSONObject(response);
			AppLogger.logInfoMessage(
					this,
					"explainGetChongzhiList result  ---------------->"
							+ jsonObejct.getString("ret"));
			JSONObject ret = jsonObejct.getJSONObject("ret");
			saveNewTermFlag(ret);
			JSONArray lists = ret.getJSONArray("lists");
			for (int i = 0; i < lists.length(); i++) {
				PayOrderInfo coinPackage = new PayOrderInfo();
				JSONObject coins = lists.getJSONObject(i);
				coinPackage.balance = coins.getInt("coins");
				coinPackage.price = coins.getDouble("price");
				JSONObject id = coins.getJSONObject("id");
				if (id != null) {
					Iterator iterator = id.keys();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						coinPackage.params.put(DisplayUtils.getInt(key),
								id.getString(key));
					}
				}
				AppLogger.logDebugMessage(
						this,
						"explainGetChongzhiList coins:" + coinPackage.balance
								+ " coins_price:" + coinPackage.price);
				coinPackages.add(coinPackage);
			}
			return true;
		} catch (JSONException e) {
			AppLogger.logErrorException(this, e);
		}
		return false;
	}

	/**
	 * Multiplies "pamount" by "num" in place and returns the same map; for example, num 3 and
	 * pamount 2.5f give pamount 7.5f. If either key is absent it returns null. The values must be
	 * an Integer and a Float, or the casts throw ClassCastException.
	 */
	public TreeMap multiplyAmount(TreeMap map) {
		if ((map.containsKey("num")) && (map.containsKey("pamount"))) {
			int num = ((Integer) map.get("num")).intValue();
			float priceMoney = ((Float) map.get("pamount")).floatValue();
			AppLogger.logInfoMessage(this, "num:" + num + "  pamount : "
					+ priceMoney);
			map.put("pamount", priceMoney * num);

		} else {
			map = null;
		}
		return map;
	}

	/**
	 * chargeCode becomes CoinGoodsLoader's goods type, where 0 selects the chip list and 99 the
	 * coin list; the catalog is fetched only when that list is empty.
	 */
	public void buyCoinGoods(StatusCallback callback, int chargeCode) {
		TaskExecutor.runSyncTask(this.activity,
				this.activity
						.getString(R.string.lanveria_string_wait_dialog_tip),
				true, new CoinGoodsLoader(this, chargeCode, callback));
	}

	public void confirmUseProp(int propId, StatusCallback callback) {
		TaskExecutor.runSyncTask(this.activity,
				this.activity
						.getString(R.string.lanveria_string_wait_dialog_tip),
				true, new BuyCardTask(this, propId, callback));

	}

	public LanveriaActivity getActivity() {
		return this.activity;
	}

	public void launchPayment(Activity activity, StatusCallback callback) {
		TaskExecutor.runSyncTask(this.activity, "", true, new LoadInitTask(
				this, callback));
	}

	public void refreshBalance(final Activity activity) {
		TaskExecutor.runSyncTask(activity, null, false, new UserFieldTask(this));
	}

	public GoodsListResponse getPayOrder() {
		return payOrder;
	}

	public List getPropList() {
		return propList;
	}

	public List getPurchaseRecords() {
		return purchaseRecords;
	}

	public Map getItemMap() {
		return itemMap;
	}

	public void purchaseProduct(StatusCallback callback, String productName) {
		TaskExecutor.runSyncTask(
				this.activity,
				"",
				false,
				new BitmapCacheTask(this,
						productName, callback));
	}

	public void loadPurchaseRecords(StatusCallback callback) {
		TaskExecutor.runSyncTask(
				this.activity,
				this.activity
						.getString(R.string.lanveria_string_wait_dialog_tip),
				true, new PaymentRecordTask(this, callback));
	}

	public void setPropList(List list) {
		this.propList = list;
	}

	public void setPurchaseRecords(List list) {
		this.purchaseRecords = list;
	}

	/**
	 * The list is cleared here, before the task runs, because both prop parsers only append to it.
	 */
	public void loadUsedProps(StatusCallback callback) {
		this.propList.clear();
		TaskExecutor.runSyncTask(
				this.activity,
				this.activity
						.getString(R.string.lanveria_string_wait_dialog_tip),
				false, new UsedPropsLoader(this, callback));
	}

	/**
	 * Always clears the records first, so a failed or rejected reply leaves the list empty. A
	 * prior non-zero code becomes -3. A body that cannot be read becomes -2, keeping any rows
	 * added before the error.
	 */
	public void parsePurchaseRecords(PhpResponse response) {
		purchaseRecords.clear();
		if (response != null) {
			if (response.code != 0) {
				response.code = -3;
				return;
			}
			try {
				JSONObject jsonObject1 = new JSONObject(response.body);
				AppLogger.logInfoMessage(
						this,
						"解析用户的购买记录返回信息 result  ---------------->"
								+ jsonObject1.getString("ret"));
				JSONObject jsonObject2 = jsonObject1.getJSONObject("ret");
				String str1 = jsonObject2.getString("result");
				AppLogger.logInfoMessage(
						this,
						"解析用户的购买记录返回信息   result----------------------->"
								+ jsonObject1.getString("ret"));
				// "-1" and "-2" return with the code unchanged, so the caller still sees success.
				// Only "1" yields rows; any other value gives an empty list.
				if (str1.equals("-1")) {
					AppLogger.logInfoMessage(this,
							"解析用户的购买记录返回信息 验证错误  -->result" + str1);
					return;
				} else if (str1.equals("-2")) {
					AppLogger.logInfoMessage(this,
							"解析用户的购买记录返回信息 参数错误  -->result" + str1);
					return;
				} else if (str1.equals("1")) {

					JSONArray jsonArray = jsonObject2.getJSONArray("list");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONArray subJson = jsonArray.getJSONArray(i);
						Map map = new HashMap();
						map.put("productId", subJson.getString(0));
						map.put("productName", subJson.getString(1));
						map.put("productNumj", subJson.getString(2));
						map.put("productTj", subJson.getString(3));
						String productBj;

						// Index 6 overrides the index-4 value when the row has at least seven
						// entries and index 6 is not "0". For example, "30" at 4 and "0" at 6
						// stores "30"; "25" at 6 stores "25".
						if (subJson.length() >= 7) {

							productBj = subJson.getString(6);
							if (productBj == null) {
								productBj = subJson.getString(4);
							} else if (productBj.equals("0")) {
								productBj = subJson.getString(4);
							}
						} else {
							productBj = subJson.getString(4);
						}
						map.put("productBj", productBj);
						map.put("productIcon", subJson.getString(5));

						purchaseRecords.add(map);
					}

				}

			} catch (JSONException jsonException) {
				AppLogger.logErrorException(this, jsonException);
				response.code = -2;

			}
		}
	}

	/**
	 * Appends to propList without clearing it. Each row needs at least 15 entries because index 14
	 * is read; a shorter row throws, setting -2 and keeping earlier rows. A prior non-zero code is
	 * logged and becomes -3. Entries are marked productisuse true.
	 */
	public void parseUsedProps(PhpResponse response) {
		if (response != null) {
			if (response.code != 0) {

				AppLogger.logErrorWithStack(
						this,
						"code:" + response.code + "  josn:"
								+ response.body);

				response.code = -3;
				return;
			}
			try {

				JSONObject jsonObject1 = new JSONObject(response.body);
				AppLogger.logInfoMessage(
						this,
						"解析获取使用道具的返回信息 result----------------->"
								+ jsonObject1.getString("ret"));
				JSONObject jsonObject2 = jsonObject1.getJSONObject("ret");
				JSONArray jsonArray = jsonObject2.getJSONArray("list");
				AppLogger.logInfoMessage(
						this,
						"解析获取使用道具的返回信息 result------------------->"
								+ jsonObject1.getString("ret"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray useProps = jsonArray.getJSONArray(i);
					Map map = new HashMap();

					map.put("productId", useProps.getString(0));
					map.put("productName", useProps.getString(1));
					map.put("productTip", useProps.getString(3));
					map.put("productIcon", useProps.getString(14));
					map.put("productBj", useProps.getString(4));
					map.put("productYj", useProps.getString(5));
					map.put("productFs", useProps.getString(6));
					map.put("productSycs", useProps.getString(10));
					map.put("productisuse", true);

					propList.add(map);
				}
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
				response.code = -2;
			}
		}
	}

	/**
	 * Same pattern as parseUsedProps for the unused list, reading indices 0, 1, 12 and 14, so rows
	 * also need 15 entries; entries are marked productisuse false.
	 */
	public void parseUnusedProps(PhpResponse response) {
		if (response != null) {
			if (response.code != 0) {

				AppLogger.logErrorWithStack(
						this,
						"code:" + response.code + "  josn:"
								+ response.body);

				response.code = -3;
				return;
			}
			try {
				JSONObject jsonObject1 = new JSONObject(response.body);
				AppLogger.logInfoMessage(
						this,
						"解析获取未使用道具的返回信息 result------------------->"
								+ jsonObject1.getString("ret"));
				JSONObject jsonObject2 = jsonObject1.getJSONObject("ret");
				JSONArray jsonArray = jsonObject2.getJSONArray("list");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray unUseProps = jsonArray.getJSONArray(i);
					Map map = new HashMap();
					map.put("productId", unUseProps.getString(0));
					map.put("productName", unUseProps.getString(1));
					map.put("productBj", unUseProps.getString(12));
					map.put("productIcon", unUseProps.getString(14));
					map.put("productisuse", false);
					propList.add(map);
				}
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
				response.code = -2;
			}
		}
	}

	final void handleBuyVipResult(PhpResponse response) {
		if (response != null) {
			if (response.code != 0) {

				AppLogger.logErrorWithStack(
						this,
						"code:" + response.code + "  josn:"
								+ response.body);

				response.code = -3;
			} else {

				JSONObject jsonObject = JsonHelper.getObject(response.json, "ret");

				if (jsonObject == null) {
					response.code = -2;
					return;
				}
				int result=0;
				result = JsonHelper.getInt(jsonObject, "result", 0);
				long mmoney=0;
				mmoney = JsonHelper.getLong(jsonObject, "mmoney", 0L);
				// After the -3 and missing-"ret" checks, the user's money changes only when
				// "result" is 1 and "mmoney" is non-zero; absent fields read as 0 and leave it
				// unchanged.
				if ((result == 1) && (mmoney!=0)){
					UserInfo.getInstance().setMoney(mmoney);
				}
				desc=JsonHelper.getString(jsonObject, "desc", "###");
				AppLogger.logInfoMessage(this,
						"解析*购买* 后使用道具vip的返回信息 result   desc:----------------->" + desc);
				
				// A missing "desc" reads as the "###" default, which turns the reply into -2 even
				// when the money was updated above; a desc that really ends in "###" does the
				// same.
				if (desc.endsWith("###")) {
					response.code = -2;
				}
			}
		}
	}

	 /**
	  * Returns true whenever a "ret" object exists. If "flag" and "ddcard" are absent, both fields
	  * are reset to 0. The local flag is separate from the field of the same name.
	  */
	 final boolean parseCardInfo(PhpResponse pr) {
		boolean flag = false;
		if (pr != null) {
			JSONObject ret = JsonHelper.getObject(pr.json, "ret");
			if (ret != null) {
				this.flag = JsonHelper.getInt(ret, "flag", 0);
				this.ddCard= JsonHelper.getInt(ret, "ddcard", 0);
				flag = true;
			}
		}
		return flag;
	}

}
