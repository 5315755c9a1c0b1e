package com.dorraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.start.Host;

import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.PhpApiCalls;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class RoomActivityTest {

	private Servers servers;
	private Host host;

	@Before
	public void startServers() throws Exception {
		servers = Servers.start();
		servers.game.pause = 150;
	}

	@After
	public void stopServers() {
		// leave the room as a user does, so the next test enters afresh
		if (host.running() && host.activity() instanceof RoomActivity) {
			host.press("back", 500).press("ok", 1500);
		}
		servers.stop();
	}

	/** From the launcher into a room (OK on the first-login popup), seated with OK, the guide closed. */
	private Host seated() {
		host = new Host().launch(3000).press("ok", 3000);
		assertEquals(RoomActivity.class, host.activity().getClass());
		assertTrue(screen(host), screen(host).contains("按OK键快速坐下"));
		// the title line under the board: the player's name, then the blinds
		assertEquals(servers.php.calls.users.values().iterator().next().nick, RoomStateManager.getInstance().getDisplayName());
		return host.press("ok", 1500).press("ok", 500);
	}

	/** Menu, its third item (站起), OK on the confirmation once it shows: spectating again. */
	private void standUp() {
		host.press("menu", 500).until(() -> screen(host).contains("皇家同花顺"), 3000);
		host.press("right", 100).press("right", 100).press("ok", 500).until(() -> screen(host).contains("确定站起旁观吗？"), 3000);
		host.press("ok", 1500).until(() -> screen(host).contains("按OK键快速坐下"), 5000);
	}

	private static String screen(Host host) {
		StringBuilder texts = new StringBuilder();
		for (android.view.View window : host.windows()) {
			texts.append(Host.texts(window));
		}
		return texts.toString();
	}

	@Test
	public void aHandIsPlayedToTheEndAndLeavingShowsTheChange() {
		// a deal that all five chop leaves the money as it was, and the hall shows no change: this seed deals none
		servers.game.random = new Random(1);
		seated();
		PhpApiCalls.User user = servers.php.calls.users.values().iterator().next();
		for (int i = 0; i < 200 && servers.game.hands == 0; i++) {
			List<String> panel = Host.texts(host.frontWindow());
			if (panel.contains("弃牌")) {
				// the turn's panel: OK calls what it shows, Right checks
				host.press(panel.stream().anyMatch(t -> t.startsWith("$")) ? "ok" : "right", 300);
			} else {
				host.run(100);
			}
		}
		assertEquals(1, servers.game.hands);

		host.press("back", 500);
		assertTrue(screen(host), screen(host).contains("确定离开房间吗？"));
		host.press("ok", 3000);
		assertEquals(HallActivity.class, host.activity().getClass());
		String money = String.format("$%,d", user.money);
		assertTrue(screen(host) + " " + money, screen(host).contains("$20,000, " + money));
	}

	@Test
	public void aTappedSeatTakesThePlayerWithTheChosenBuyIn() {
		servers.game.pause = 5000;
		host = new Host().launch(3000).press("ok", 3000);
		// seat 4 (bottom right), empty: the buy-in popup opens at the table's maximum, $10,000
		host.tap(958, 583, 1000).press("left", 100).press("left", 100).press("right", 100);
		assertTrue(screen(host), screen(host).contains("$9,550"));
		host.press("ok", 1500).press("ok", 500);
		assertEquals(9550, MessageManager.getInstance().getSeat(4).getMoney());
	}

	@Test
	public void theMenuShowsTheHandChartAndStandsUp() {
		servers.game.pause = 5000;
		seated();
		host.press("menu", 500);
		assertTrue(screen(host), screen(host).contains("皇家同花顺, 同花顺, 四条, 葫芦, 同花, 顺子, 三条, 两对, 一对, 高牌"));
		// the menu clicks its item half a second after OK, by the main looper's clock, which a loaded machine runs slower
		host.press("right", 100).press("right", 100).press("ok", 500).until(() -> screen(host).contains("确定站起旁观吗？"), 3000);
		assertTrue(screen(host), screen(host).contains("确定站起旁观吗？"));
		host.press("ok", 1000);
		assertTrue(screen(host), screen(host).contains("按OK键快速坐下"));
	}

	@Test
	public void sittingAgainAfterTheOnlineWaitPaysTheBox() {
		servers.game.pause = 5000;
		servers.php.calls.treasureSeconds = 1;
		seated();
		standUp();
		host.press("ok", 1500);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("500"));
	}

	@Test
	public void outOfMoneyQuickSitOffersBankruptReliefAndOkPaysIt() {
		servers.game.pause = 5000;
		seated();
		PhpApiCalls.User user = servers.php.calls.users.values().iterator().next();
		user.money = 500;
		standUp();
		host.press("ok", 2000).until(() -> screen(host).contains("破产救济："), 5000);
		assertTrue(screen(host), screen(host).contains("破产救济：今天还可领取3次，每次3000金币"));
		host.press("ok", 2000);
		assertEquals("领取成功，获得3000金币", ShadowToast.getTextOfLatestToast());
		assertEquals(3500, user.money);
	}

	@Test
	public void backWhileTheRoomLoadsLeavesIt() {
		host = new Host().launch(3000).press("ok", 0);
		host.until(() -> host.activity() instanceof RoomActivity, 3000);
		assertTrue(screen(host), screen(host).contains("按返回键退出房间"));
		host.press("back", 1000);
		assertFalse(host.running());
	}

	@Test
	public void theShopOpensFromTheRoomMenuAndFromTheBankruptPopup() {
		servers.game.pause = 5000;
		host = new Host().launch(3000).press("ok", 3000).press("menu", 500).press("left", 100).press("ok", 1500);
		assertEquals(NewMarketPopWindow.class, host.activity().getClass());
		host.press("back", 1500);
		host.press("ok", 1500).press("ok", 500);
		servers.php.calls.users.values().iterator().next().money = 500;
		standUp();
		// Right on the bankrupt popup, once its server answer has shown it
		host.press("ok", 2000).until(() -> screen(host).contains("破产救济："), 5000);
		host.press("right", 1500).until(() -> host.activity() instanceof NewMarketPopWindow, 5000);
		assertEquals(NewMarketPopWindow.class, host.activity().getClass());
		host.press("back", 1500);
	}
}
