/*
 * Robolectric tests of the room list on a TV landscape configuration, reached from the hall's list
 * button by roomList after Back closes the launch popup. Tests move across tabs with Right, enter
 * a table or quick-start with OK, and check texts and the activity class; Back returns to the
 * hall.
 */
package com.lanveria.entity.halllist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorraro.RoomActivity;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class HallListActivityTest {

	private Servers servers;

	@Before
	public void startServers() throws Exception {
		servers = Servers.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	private Host roomList() {
		Host host = new Host().launch(3000).press("back", 300);
		host.activity().findViewById(com.lanveria.simpletexascn.tv.R.id.newHall_gameHallList).performClick();
		// The list needs time to load its tables before the tests read them.
		host.run(1500);
		return host;
	}

	@Test
	public void rightLoadsTheNextTabsTablesAndOkEntersTheChosenTableWhereQuickSitShortOfMoneyOpensTheShop() {
		Host host = roomList();
		String before = Host.texts(host.frontWindow()).toString();
		// Right moves to the next tab, whose tables replace the first tab's, so the window texts
		// must differ.
		host.press("right", 1500);
		String after = Host.texts(host.frontWindow()).toString();

		assertNotEquals(before, after);
		// The next tab lists a table showing 0/9.
		assertTrue(after, after.contains("0/9"));
		host.press("ok", 3000);
		assertEquals(RoomActivity.class, host.activity().getClass());
		assertTrue(Host.texts(host.activity().getWindow().getDecorView()).contains("按OK键快速坐下"));
		// the next tab's tables ask more than the player's money: quick sit opens the shop
		host.press("ok", 1500);
		assertEquals(NewMarketPopWindow.class, host.activity().getClass());
	}

	@Test
	public void okOnTheLastTabQuickStarts() {
		Host host = roomList();
		// Four Right presses from the first tab reach the last tab, where OK quick-starts instead
		// of entering a listed table.
		for (int i = 0; i < 4; i++) {
			host.press("right", 800);
		}
		host.press("ok", 3000);
		assertEquals(RoomActivity.class, host.activity().getClass());
		assertTrue(Host.texts(host.activity().getWindow().getDecorView()).contains("按OK键快速坐下"));
	}

	@Test
	public void backReturnsToTheHall() {
		Host host = roomList().press("back", 1500);
		assertEquals(HallActivity.class, host.activity().getClass());
	}
}
