/*
 * Provides static lookup data: reward item names read from app string resources, two tables of raw
 * resource ids, and lookupIndexValue, which turns a numeric id into one of those raw ids.
 * Everything is filled in when the class initializes, so resources are read only if the app
 * instance exists by then. lowIdMap and highIdMap must stay in the same order as the switch cases,
 * so adding an id means adding both an array entry and a case.
 */
package com.dorraro.config;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.LanveriaApp;

public class StringTable
{
	/**
	 * Plain unscaled integers; unlike the DimensionConfig values, these are not passed through
	 * DisplayUtils.
	 */
	public static final int cellWidth = 38;
	public static final int cellHeight = 38;
	public static final int rowSpacing = 94;
	public static final int columnSpacing = 30;

	/**
	 * Built during class initialization. An entry is null if LanveriaApp has no instance at that
	 * moment, since getResString then returns null.
	 */
	public static final String[] itemNames = new String[]
	{
		getResString(R.string.reward_winner), getResString(R.string.reward_get500),
		getResString(R.string.reward_phone), getResString(R.string.reward_avoidkick),
		getResString(R.string.reward_coupons), getResString(R.string.reward_eurouser50),
		getResString(R.string.reward_vippic), getResString(R.string.reward_phone_lucky),
		getResString(R.string.reward_vip50coupons), getResString(R.string.reward_phone_HTC_desire),
		getResString(R.string.reward_vip28coupons), getResString(R.string.reward_iphone7000),
		getResString(R.string.reward_vip_7day), getResString(R.string.reward_coupons50),
		getResString(R.string.reward_coupons100), getResString(R.string.reward_iphone3000),
		getResString(R.string.reward_tablet), getResString(R.string.reward_500voucher),
		getResString(R.string.reward_300yuan)
	};

	public static final int[] spareArrayA = new int[] {};
	public static final int[] spareArrayB = new int[] {};
	public static final int[] spareArrayC = new int[] {};
	/**
	 * Position k holds the raw resource for the k-th id that lookupIndexValue handles below 201.
	 * Ids 0 to 3 keep their own position, then id 5 sits at position 4 and id 26 at position 19.
	 */
	public static final int[] lowIdMap = new int[]
	{
		R.raw.expression_0, R.raw.expression_1, R.raw.expression_2, R.raw.expression_3,
		R.raw.expression_5, R.raw.expression_7, R.raw.expression_8, R.raw.expression_9,
		R.raw.expression_10, R.raw.expression_11, R.raw.expression_12, R.raw.expression_13,
		R.raw.expression_14, R.raw.expression_16, R.raw.expression_17, R.raw.expression_18,
		R.raw.expression_19, R.raw.expression_20, R.raw.expression_24, R.raw.expression_26
	};
	/**
	 * The same scheme applies to ids from 201: id 201 is at position 0, id 212 at 7 and id 231 at
	 * 19.
	 */
	public static final int[] highIdMap = new int[]
	{
		R.raw.gift_201, R.raw.gift_203, R.raw.gift_204, R.raw.gift_206,
		R.raw.gift_207, R.raw.gift_209, R.raw.gift_210, R.raw.gift_212,
		R.raw.gift_214, R.raw.gift_215, R.raw.gift_216, R.raw.gift_217,
		R.raw.gift_218, R.raw.gift_220, R.raw.gift_224, R.raw.gift_225,
		R.raw.gift_226, R.raw.gift_228, R.raw.gift_229, R.raw.gift_231
	};

	/**
	 * Returns the string for the given resource id
	 * @param stringId The string resource id
	 * @return The string content, or null when the app instance is not available
	 */
	public static String getResString(int stringId)
	{
		String str = null;
		// Resources.getString throws NotFoundException for an unknown id, so null comes only from
		// a missing app instance.
		if (LanveriaApp.getInstance() != null)
		{
			str = LanveriaApp.getInstance().getResources().getString(stringId);
		}
		return str;
	}

	public static int getStubValueA(int key)
	{
		return 0;
	}

	public static int getStubValueB(int key)
	{
		return 0;
	}

	public static int getStubValueC(int key)
	{
		return 0;
	}

	public static int getStubValueD(int key)
	{
		return 0;
	}

	/**
	 * Returns a raw resource id rather than an array position; ids with no case, such as 4, 25,
	 * 200 or 202, give 0.
	 */
	public static int lookupIndexValue(int id)
	{
		int index = 0;
		switch (id)
		{
		// From id 5 on, the array position trails the id because ids 4, 6, 15, 21 to 23 and 25
		// have no entry.
		case 0:
			index = lowIdMap[0];
			break;
		case 1:
			index = lowIdMap[1];
			break;
		case 2:
			index = lowIdMap[2];
			break;
		case 3:
			index = lowIdMap[3];
			break;
		case 5:
			index = lowIdMap[4];
			break;
		case 7:
			index = lowIdMap[5];
			break;
		case 8:
			index = lowIdMap[6];
			break;
		case 9:
			index = lowIdMap[7];
			break;
		case 10:
			index = lowIdMap[8];
			break;
		case 11:
			index = lowIdMap[9];
			break;
		case 12:
			index = lowIdMap[10];
			break;
		case 13:
			index = lowIdMap[11];
			break;
		case 14:
			index = lowIdMap[12];
			break;
		case 16:
			index = lowIdMap[13];
			break;
		case 17:
			index = lowIdMap[14];
			break;
		case 18:
			index = lowIdMap[15];
			break;
		case 19:
			index = lowIdMap[16];
			break;
		case 20:
			index = lowIdMap[17];
			break;
		case 24:
			index = lowIdMap[18];
			break;
		case 26:
			index = lowIdMap[19];
			break;
		// High ids are offset the same way: 201 takes the first slot, and each id without a case
		// (202, 205 and so on) shifts the later ones down.
		case 201:
			index = highIdMap[0];
			break;
		case 203:
			index = highIdMap[1];
			break;
		case 204:
			index = highIdMap[2];
			break;
		case 206:
			index = highIdMap[3];
			break;
		case 207:
			index = highIdMap[4];
			break;
		case 209:
			index = highIdMap[5];
			break;
		case 210:
			index = highIdMap[6];
			break;
		case 212:
			index = highIdMap[7];
			break;
		case 214:
			index = highIdMap[8];
			break;
		case 215:
			index = highIdMap[9];
			break;
		case 216:
			index = highIdMap[10];
			break;
		case 217:
			index = highIdMap[11];
			break;
		case 218:
			index = highIdMap[12];
			break;
		case 220:
			index = highIdMap[13];
			break;
		case 224:
			index = highIdMap[14];
			break;
		case 225:
			index = highIdMap[15];
			break;
		case 226:
			index = highIdMap[16];
			break;
		case 228:
			index = highIdMap[17];
			break;
		case 229:
			index = highIdMap[18];
			break;
		case 231:
			index = highIdMap[19];
			break;
		default:
			break;
		}
		return index;
	}
}
