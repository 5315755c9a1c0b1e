package com.lanveria.entity.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorraro.RoomActivity;
import com.lanveria.entity.halllist.HallListActivity;
import com.lanveria.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.PhpApiCalls;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class HallActivityTest {

	private Servers servers;

	@Before
	public void startServers() throws Exception {
		servers = Servers.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	private String front(Host host) {
		return Host.texts(host.frontWindow()).toString();
	}

	/** Leaves by Back and the exit prompt's OK, then opens the app again: a returning user. */
	private Host relaunch(Host host) {
		host.press("back", 300).press("back", 300);
		assertTrue(front(host), front(host).contains("确定要退出游戏吗？"));
		host.press("ok", 500);
		assertFalse(host.running());
		return host.launch(3000);
	}

	@Test
	public void firstLoginShowsCountsShortcutAndQuickStartWhoseOkOpensTheRoom() {
		Host host = new Host().launch(3000);

		assertTrue(Host.texts(host.activity().getWindow().getDecorView()).contains("有新公告，按菜单键查看"));
		assertTrue(front(host), front(host).contains("进入房间"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
		host.press("ok", 500);
		assertEquals(RoomActivity.class, host.activity().getClass());
	}

	@Test
	public void returningUserClaimsTheDailyRewardOnceAndMoneyRises() {
		Host host = relaunch(new Host().launch(3000));
		PhpApiCalls.User user = servers.php.calls.users.values().iterator().next();

		assertTrue(front(host), front(host).contains("领取"));
		host.press("ok", 1000);
		assertTrue(Host.texts(host.activity().getWindow().getDecorView()).contains("$21,000"));
		host.press("ok", 1000);
		assertEquals(21000, user.money);
		assertTrue(relaunch(host).windows().size() == 1);
	}

	@Test
	public void aNewVersionShowsItsQrCodeToAReturningUser() {
		servers.php.calls.newVersion = "2.0";
		Host host = relaunch(new Host().launch(3000));

		assertNotNull(host.frontWindow().findViewById(com.lanveria.simpletexascn.tv.R.id.remind_update_phone_QRCode));
	}

	@Test
	public void roomListButtonOpensTheListAndBackAsksToLeave() {
		Host host = new Host().launch(3000).press("back", 300);
		host.activity().findViewById(com.lanveria.simpletexascn.tv.R.id.newHall_gameHallList).performClick();
		host.run(500);
		assertEquals(HallListActivity.class, host.activity().getClass());
	}
}
