/*
 * Plain mutable record for one activity, filled by HuodongManager's parse methods and image tasks
 * and read through its getters.
 */
package com.lanveria.entity.huodong;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuodongItem
{
	public String period;
	public String description;
	public String title;
	public String gift = null;
	public String imgUrl;
	public String tabImgUrl;
	public String actId;
	public String version;
	public String lotteryImg;
	public String rewardText;
	public String submitInfo;
	public String rewardDesc;
	/**
	 * Copied from the award reply's jump field and returned by getRewardType.
	 */
	public int jump = 0;
	public int showSubmit;
	public int status;
	public int sort;
	public int isLottery;
	public int actType;
	/**
	 * Award outcome; HuodongManager treats any value other than 1 as failure and sets the response
	 * code to -1.
	 */
	public int result;
	public int userInfoFlag = 0;
	public long money;
	public JSONObject lotteryInfo;
	public JSONObject extraObj;
	public JSONArray jumpExt;
	public LinkedHashMap extraInfo;
	public List items;
	public Bitmap image = null;
	public Bitmap tabImage = null;
	public Bitmap rewardImage = null;
	public Map imageMap = new HashMap();
}
