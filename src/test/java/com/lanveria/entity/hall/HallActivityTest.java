/*
 * Robolectric tests on a 1280×720 landscape TV configuration that drive the hall by key presses
 * through Host, against test servers started and stopped around each test. Tests check the front
 * window's texts and the current activity class, and read or set fields of the single user the PHP
 * test server holds. relaunch turns a first launch into a returning user's launch by exiting
 * through the prompt and launching again, so tests of later-login behaviour call it first.
 */
package com.lanveria.entity.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	/**
	 * Texts of the frontmost window as one string, used both for contains checks and as the
	 * assertion message.
	 */
	private String front(Host host) {
		return Host.texts(host.frontWindow()).toString();
	}

	/** Leaves by Back and the exit prompt's OK, then opens the app again: a returning user. */
	private Host relaunch(Host host) {
		// The first Back closes the popup the launch shows and the second brings up the exit
		// prompt.
		host.press("back", 300).press("back", 300);
		assertTrue(front(host), front(host).contains("确定要退出游戏吗？"));
		host.press("ok", 500);
		// The app must have stopped, so the next launch is a new start that logs in again.
		assertFalse(host.running());
		return host.launch(3000);
	}

	@Test
	public void firstLoginShowsCountsShortcutAndQuickStartWhoseOkOpensTheRoom() {
		Host host = new Host().launch(3000);

		// The notice text is on the activity's own window, not on the popup in front of it.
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
		// Only one device logs in, so the server holds one user.
		PhpApiCalls.User user = servers.php.calls.users.values().iterator().next();

		assertTrue(front(host), front(host).contains("领取"));
		host.press("ok", 1000);
		// The balance shown rises from the starting $20,000 to $21,000 after the first OK claims
		// the reward.
		assertTrue(Host.texts(host.activity().getWindow().getDecorView()).contains("$21,000"));
		host.press("ok", 1000);
		assertEquals(21000, user.money);
		// A second relaunch shows no reward popup, only the hall's window, so the reward is given
		// once.
		assertTrue(relaunch(host).windows().size() == 1);
	}

	@Test
	public void aNewVersionShowsItsQrCodeToAReturningUser() {
		// Set before the relaunch so that the login of the returning user sees the newer version.
		servers.php.calls.newVersion = "2.0";
		Host host = relaunch(new Host().launch(3000));

		assertNotNull(host.frontWindow().findViewById(com.lanveria.simpletexascn.tv.R.id.remind_update_phone_QRCode));
	}

	@Test
	public void quickStartButtonOpensATable() {
		Host host = new Host().launch(3000).press("back", 300).press("ok", 500);
		assertEquals(RoomActivity.class, host.activity().getClass());
	}

	/** The tenth win (the PHP user's count) and a hand left with money lost: the result, then the rate prompt. */
	@Test
	public void leavingATableShowsTheResultAndAtTenWinsTheRatePrompt() {
		Host first = new Host().launch(3000);
		// The win count is changed on the server after the first launch, so the relaunch's login
		// loads 10.
		servers.php.calls.users.values().iterator().next().win = 10;
		Host host = relaunch(first);
		host.activity().findViewById(com.lanveria.simpletexascn.tv.R.id.newHall_startGame).performClick();
		host.run(3000);
		host.press("ok", 1500).press("ok", 500);
		assertEquals(RoomActivity.class, host.activity().getClass());
		// the first turn: a call (OK) puts money in, else the big blind was paid; Back closes the panel
		assertTrue(host.until(() -> Host.texts(host.frontWindow()).contains("弃牌"), 20000));
		host.press(Host.texts(host.frontWindow()).stream().anyMatch(t -> t.startsWith("$")) ? "ok" : "back", 500);
		host.press("back", 500).press("ok", 3000);
		assertEquals(HallActivity.class, host.activity().getClass());
		// The result may sit on any window, so the texts of all windows are joined into one
		// string.
		String screen = host.windows().stream().map(w -> Host.texts(w).toString()).reduce("", String::concat);
		assertTrue(screen, screen.contains("$20,000") && screen.contains("亏损："));
		// Back closes the result, and then the rate prompt takes the front.
		host.press("back", 1000);
		assertTrue(front(host), front(host).contains("您已经赢了10局，给我们评个分吧！"));
	}

	@Test
	public void roomListButtonOpensTheList() {
		Host host = new Host().launch(3000).press("back", 300);
		host.activity().findViewById(com.lanveria.simpletexascn.tv.R.id.newHall_gameHallList).performClick();
		host.run(500);
		assertEquals(HallListActivity.class, host.activity().getClass());
	}
}
