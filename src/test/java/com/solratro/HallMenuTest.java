package com.solratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.start.Host;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.PhpApiCalls;
import standin.Servers;

/** The hall menu (Menu key; Left/Right from "profile", OK) and the screens its items open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class HallMenuTest {

	private Servers servers;
	private Host host;
	private PhpApiCalls.User user;

	@Before
	public void openTheHall() throws Exception {
		servers = Servers.start();
		// Back closes the first-login quick-start popup.
		host = new Host().launch(3000).press("back", 300);
		user = servers.php.calls.users.values().iterator().next();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Opens the menu (on "profile") and presses Left or Right to an item, then OK. */
	private void open(String key, int times) {
		host.press("menu", 300);
		for (int i = 0; i < times; i++) {
			host.press(key, 100);
		}
		host.press("ok", 1000);
	}

	private String screen() {
		// Flattens the texts of every open window into one string, so contains() searches them all
		// at once; it doubles as the assertion message, so a failure prints the screen.
		return host.windows().stream().map(Host::texts).toList().toString();
	}

	private String string(int id) {
		return host.activity().getString(id);
	}

	private void nick(String text) {
		// Up then OK opens the nickname field, which is cleared before typing; Down leaves it,
		// after which each caller expects a toast or a saved name.
		host.press("up", 100).press("ok", 200);
		((EditText) host.frontWindow().findFocus()).setText("");
		host.type(text);
		host.press("down", 1000);
	}

	@Test
	public void messagesShowNoticesThenTheEmptyInboxPlaceholderAndNoticesStayCached() {
		open("left", 1);
		assertEquals(MessageCenterPopupWindow.class, host.activity().getClass());
		assertTrue(screen(), screen().contains("欢迎来到德州扑克"));
		host.press("left", 1000);
		assertTrue(screen(), screen().contains("系统消息"));
		host.press("back", 500).press("back", 300);
		// With the servers stopped, reopening and switching back to notices still shows the
		// welcome notice, which is what proves the notices are cached.
		servers.stop();
		open("left", 1);
		host.press("right", 1000);
		assertTrue(screen(), screen().contains("欢迎来到德州扑克"));
	}

	@Test
	public void profileRefusesBadNicknamesSavesAGoodOneTogglesGenderAndUploadsAnAvatar() {
		open("left", 0);
		assertTrue(screen(), screen().contains("10001") && screen().contains("$20,000") && screen().contains("北京"));
		nick("");
		assertEquals(string(2131165329), ShadowToast.getTextOfLatestToast());
		nick("游客10001新名字");
		assertEquals(string(2131165330), ShadowToast.getTextOfLatestToast());
		for (String bad : new String[] { "a&b", "a?b", "a'b", "a\"b" }) {
			nick(bad);
			assertEquals(string(2131165437), ShadowToast.getTextOfLatestToast());
		}
		// None of the refused names reached the server, so the stored nick is unchanged.
		assertEquals("游客10001", user.nick);
		nick("新名字");
		assertEquals("新名字", user.nick);
		assertTrue(Host.texts(host.activity().getWindow().getDecorView()).contains("新名字"));
		host.press("ok", 1000);
		assertEquals("1", user.sex);
		host.press("left", 100).press("ok", 500).press("ok", 2000);
		assertEquals(string(2131165398), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsSubmittedAndShowsInTheHistoryTab() {
		open("right", 1);
		host.press("down", 100).press("ok", 500).press("ok", 1000);
		assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
		host.press("right", 1000);
		assertTrue(screen(), screen().contains("游戏卡顿或掉线"));
	}

	@Test
	public void settingsRowsToggleTheirPreferences() {
		open("right", 2);
		List<String> rows = Host.texts(host.frontWindow());
		assertEquals("[自动坐下, 中文数字单位, 结算提示, 自动买入, 显示牌型, 游戏规则]", rows.toString());
		android.content.SharedPreferences prefs = host.activity().getSharedPreferences(
				com.lanveria.common.utils.PrefCache.PREFS_NAME, 0);
		String[] keys = { "automatic", "gamelocalzetip", "gameresulttip", "autobuychip", "opencardtype" };
		// Each default is also the getBoolean fallback, so a row whose press never writes its key
		// keeps the default and fails the check; the keys follow the first five rows, and the last
		// row is not pressed.
		boolean[] before = { true, true, true, false, true };
		for (int row = 0; row < keys.length; row++) {
			host.press("ok", 400);
			assertEquals(keys[row], !before[row], prefs.getBoolean(keys[row], before[row]));
			host.press("down", 100);
		}
	}

	@Test
	public void helpShowsItsPagesAndTheOnlineFaq() {
		open("right", 3);
		assertEquals(HelpPopwindow.class, host.activity().getClass());
		for (int page = 0; page < 4; page++) {
			host.press("down", 300);
		}
		// Four Downs reach the online FAQ page; the extra second lets it load before the check.
		host.run(1000);
		assertTrue(screen(), screen().contains("破产了怎么办？"));
		for (int page = 4; page < 7; page++) {
			host.press("down", 300);
		}
	}

	@Test
	public void shopOpensTheMarket() {
		open("right", 4);
		assertEquals(NewMarketPopWindow.class, host.activity().getClass());
	}

	@Test
	public void activitiesSwitchTabsAndAnAwardIsClaimedOnce() {
		open("left", 3);
		assertEquals(ActivitysPopWindow.class, host.activity().getClass());
		assertTrue(screen(), screen().contains("每日礼包"));
		host.press("right", 1000);
		assertTrue(screen(), screen().contains("新手礼包"));
		host.press("ok", 1000);
		assertTrue(screen(), screen().contains("恭喜获得1000金币"));
		host.press("ok", 300).press("ok", 1000);
		// The profile's 20000 plus one 1000 award gives 21000, so the presses after the award must
		// not add a second one.
		assertEquals(21000, user.money);
	}

	@Test
	public void activitiesThatFailToLoadStayOpenOnTheArrowKeys() {
		servers.php.down("android-poker-cn.gamehub.example", "android-poker-cn-channel.channelhost.example",
				"channel.game-api.example");
		open("left", 3);
		host.press("right", 300).press("left", 300);
		assertEquals(ActivitysPopWindow.class, host.activity().getClass());
	}
}
