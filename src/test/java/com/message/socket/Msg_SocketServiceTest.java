/*
 * Checks the hall's push connection once Host has launched the app: the user logs in to the push
 * server, and a speaker message is drawn and then replaced by the default tip. It also checks that
 * a type-22 chat becomes a toast, that a dropped connection shows its message, and that leaving
 * the hall disconnects. drawn gathers text through drawText, so text the views draw themselves
 * counts too.
 */
package com.message.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lanveria.message.UserInfo;
import com.lanveria.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class Msg_SocketServiceTest {

	private Servers servers;
	private Host host;

	@Before
	public void openTheHall() throws Exception {
		servers = Servers.start();
		host = new Host().launch(3000);
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** The texts the front activity's windows draw, their own drawing included. */
	private String drawn() {
		StringBuilder texts = new StringBuilder();
		// Only the drawText(String, float, float, Paint) overload is recorded, and nothing is
		// painted; text drawn through other overloads is missed.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.append(text).append(' ');
			}
		};
		for (View window : host.windows()) {
			window.draw(canvas);
		}
		return texts.toString();
	}

	@Test
	public void theHallsServiceLogsInAndShowsASpeakerWhichTheDefaultTipFollowsAfterThirtySeconds() throws Exception {
		// The push server's clients map holds the ids of connected users as its values.
		int mid = servers.php.calls.users.keySet().iterator().next();
		assertTrue(servers.push.clients.containsValue(mid));

		servers.speaker("小明", "今晚一起打牌");

		assertTrue(drawn(), host.until(() -> drawn().contains("小明") && drawn().contains("今晚一起打牌"), 5000));
		String tip = UserInfo.getInstance().getDiamondText();
		// The tip is read after the speaker shows, and the 40000 ms limit covers the thirty
		// seconds before it returns.
		assertTrue(drawn(), host.until(() -> !tip.isEmpty() && drawn().contains(tip) && !drawn().contains("今晚一起打牌"), 40000));
	}

	@Test
	public void aType22ChatShowsAsAToast() throws Exception {
		servers.push.chat("比赛即将开始");
		host.run(1000);

		assertEquals("比赛即将开始", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLostConnectionShowsItsMessage() throws Exception {
		// Runs 3 s first so the connection is up before it is dropped.
		host.run(3000);
		servers.push.drop();
		host.run(1000);

		assertEquals("连接超时，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheHallStopsTheService() {
		// Back, back, then ok leaves the hall; afterwards no activity remains and the push server
		// has no clients.
		host.press("back", 500).press("back", 500).press("ok", 1000);

		assertFalse(host.running());
		assertTrue(servers.push.clients.isEmpty());
	}
}
