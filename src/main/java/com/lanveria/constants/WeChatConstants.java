/*
 * Holds the WeChat application identifier as one shared string constant.
 */
package com.lanveria.constants;

public class WeChatConstants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"; 

}
