package com.lanveria.login.lanveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanveria.entity.hall.HallActivity;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class EnterGameActivityTest {

	private Servers servers;

	@Before
	public void startServers() throws Exception {
		servers = Servers.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	@Test
	public void launcherLogsInByDeviceAndOpensTheHallWithTheServersProfile() {
		Host host = new Host().launch(3000);

		assertEquals(HallActivity.class, host.activity().getClass());
		PhpApiCalls.User user = servers.php.calls.users.values().iterator().next();
		List<String> shown = Host.texts(host.activity().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains(user.nick));
		assertTrue(shown.toString(), shown.contains("$20,000"));
	}

	@Test
	public void refusedLoginShowsTheServersMessageAndBackLeaves() {
		servers.php.refuseLogins("该设备已被禁止登录");
		Host host = new Host().launch(3000);

		assertEquals(EnterGameActivity.class, host.activity().getClass());
		assertEquals("该设备已被禁止登录", ShadowToast.getTextOfLatestToast());
		host.press("back", 500);
		assertFalse(host.running());
	}
}
