/*
 * Checks the PHP API calls the app makes through PhpRequest against the local servers that
 * Servers.start runs. Before each test, logIn launches the app from its launcher through Host, so
 * calls are made for a known user. stopServers shuts the servers after each test. The tests cover
 * Chinese and nested parameters, the code each outcome gets, the callback each code triggers, the
 * protobuf load-init that fills UserInfo, and a speaker message kept when sending fails.
 */
package com.lanveria.php;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanveria.StatusCallback;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.lanveria.start.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PhpApiCalls;
import standin.Servers;

/** The rules under every PHP API call: signing, the codes a response gets, the protobuf round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class PhpRequestTest {

	/**
	 * Passing these host names to servers.php.down makes later calls to them fail, which the tests
	 * read as code -1 from a plain call or -3 from fetchLoadInit.
	 */
	private static final String[] API_HOSTS = { "android-poker-cn.gamehub.example",
			"android-poker-cn-channel.channelhost.example", "channel.game-api.example" };

	private Servers servers;
	private PhpApiCalls.User user;

	/** Logs in from the launcher, as the app does, so calls are signed for a known user. */
	@Before
	public void logIn() throws Exception {
		servers = Servers.start();
		new Host().launch(3000);
		// The first user in the PHP server's user table; tests preset its fields or read back what
		// a call changed.
		user = servers.php.calls.users.values().iterator().next();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/**
	 * Runs one request with a 5000 limit on a fresh response, which execute fills in, and returns
	 * it for the assertions.
	 */
	private PhpResponse call(String method, TreeMap<String, Object> params) {
		PhpResponse response = new PhpResponse();
		new PhpRequest().execute(response, method, params, 5000);
		return response;
	}

	@Test
	public void signedCallsWithChineseAndNestedParamsAreAccepted() throws Exception {
		TreeMap<String, Object> nick = new TreeMap<String, Object>();
		nick.put("mnick", "德州玩家");
		assertEquals(0, call("Misc.setUserField", nick).json.getJSONObject("ret").getInt("errno"));
		assertEquals("德州玩家", user.nick);

		TreeMap<String, Object> ids = new TreeMap<String, Object>();
		// Nests one map inside another under "tableIds", so the signing has to cover a nested
		// parameter and not only flat ones.
		ids.put("0", "101");
		TreeMap<String, Object> tables = new TreeMap<String, Object>();
		tables.put("tableIds", ids);
		assertEquals(1, call("Tables.getTablesInfo", tables).json.getJSONObject("ret").getInt("result"));
	}

	@Test
	public void responsesGetTheirCodesAndEachCodeItsCallback() {
		PhpResponse ok = call("Misc.getConfig", new TreeMap<String, Object>());
		assertEquals(0, ok.code);
		PhpResponse notJson = call("Misc.noSuchMethod", new TreeMap<String, Object>());
		// An unknown method gets code -2, and the message carries the server's own error text.
		assertEquals(-2, notJson.code);
		assertTrue(notJson.message, notJson.message.contains("未知方法"));
		PhpRequest aborted = new PhpRequest();
		// Aborting before execute makes the later request end with code -5.
		aborted.abort();
		PhpResponse cancelled = new PhpResponse();
		aborted.execute(cancelled, "Misc.getConfig", new TreeMap<String, Object>(), 5000);
		assertEquals(-5, cancelled.code);
		servers.php.down(API_HOSTS);
		assertEquals(-1, call("Misc.getConfig", new TreeMap<String, Object>()).code);

		List<String> heard = new ArrayList<String>();
		StatusCallback callback = new StatusCallback() {
			public void onStart() { heard.add("start"); }
			public void onStatus(int code, String text) { heard.add("status " + text); }
			public void onError(String text) { heard.add("error"); }
			public void onMessage(String text) { heard.add("message " + text); }
			public void onWarning(String text) { heard.add("warning"); }
			public void onStop() { heard.add("stop"); }
		};
		// Each code selects one callback; traced in this order: 0 gives start, 1 status with the
		// text, -1 error, -2 message with the text, -5 warning, -3 stop.
		for (int code : new int[] { 0, 1, -1, -2, -5, -3 }) {
			PhpResponse response = new PhpResponse();
			response.code = code;
			response.message = "文字";
			response.notifyCallback(callback);
		}
		assertEquals(List.of("start", "status 文字", "error", "message 文字", "warning", "stop"), heard);
	}

	@Test
	public void loadInitGoesOverProtobufAndFillsTheProfile() {
		user.nick = "牌桌新人";
		user.money = 12345;
		assertEquals(0, PhpApi.fetchLoadInit(new PhpRequest(), true));
		assertEquals("牌桌新人", UserInfo.getInstance().getMnick());
		assertEquals(12345, UserInfo.getInstance().getMmoney());
		assertEquals("北京", UserInfo.getInstance().getCity());

		servers.php.down(API_HOSTS);
		// With the hosts down, fetchLoadInit reports -3, unlike the -1 a plain call gets.
		assertEquals(-3, PhpApi.fetchLoadInit(new PhpRequest(), true));
	}

	@Test
	public void aSpeakerMessageThatFailsAfterOneWasSentIsKeptToOfferAgain() {
		// Set before the hosts go down, so the failed send counts as coming after one that
		// succeeded; the unsent text must then stay in PrefCache under "laba_msg".
		PhpApi.speakerResult = 1;
		servers.php.down(API_HOSTS);
		SpeakerSendTask send = new SpeakerSendTask("牌桌新人", "有人吗");
		send.runInBackground();
		send.onFinished();
		assertEquals("有人吗", PrefCache.getString("laba_msg", ""));
	}
}
