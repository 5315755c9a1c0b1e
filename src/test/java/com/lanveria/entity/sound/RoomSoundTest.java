package com.lanveria.entity.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.net.ConnectivityManager;

import com.dorraro.RoomActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.start.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import standin.Servers;

/**
 * The room's sounds, in the room entered from the hall by keys; sitting at a table below the 100
 * blind asks for the dealer-voice pack, once per table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class RoomSoundTest {

	private Servers servers;
	private Host host;
	private ActivityController<RoomActivity> room;

	@Before
	public void logIn() throws Exception {
		servers = Servers.start();
		// no hand starts while a test runs, so no turn's panel takes the keys
		servers.game.pause = 20000;
		// The device: no pack from an earlier test, nor its state held as a new process holds none.
		deleteAll(new File(SoundConfig.contentDir));
		ReflectionHelpers.setStaticField(SoundDownloadManager.class, "instance", null);
		host = new Host().launch(3000);
	}

	@After
	public void leave() {
		try {
			leaveTheRoom();
		} finally {
			servers.stop();
		}
	}

	private static void deleteAll(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteAll(files[i]);
		}
		file.delete();
	}

	/** From the hall into the room by OK: the first-login popup's 进入房间, later 快速开始. */
	@SuppressWarnings("unchecked")
	private void openTheRoom() {
		host.press("ok", 3000);
		assertEquals(RoomActivity.class, host.activity().getClass());
		room = (ActivityController<RoomActivity>) host.top();
	}

	/** Plays a sound twice, as two effects of one name do: the first only loads it. */
	private static void effect(String name) {
		LanveriaApp.getInstance().playSoundIfEnabled(name);
		LanveriaApp.getInstance().playSoundIfEnabled(name);
	}

	private static ShadowSoundPool pool() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(SoundPoolManager.getInstance(), "soundPool"));
	}

	private static String version() {
		try {
			return new String(Files.readAllBytes(new File(SoundConfig.infoFilePath).toPath()));
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/** Quick sit by OK, until the pack of the version is in place; OK closes the guide. */
	private void sitDown(String packVersion) {
		host.press("ok", 0);
		assertTrue(host.until(() -> version().equals(packVersion), 10000));
		host.press("ok", 500);
	}

	@Test
	public void aTvWithoutAMobileRadioCountsItsWifi() {
		LanveriaApp app = LanveriaApp.getInstance();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(NetworkUtils.NETWORK_WIFI, NetworkUtils.getNetworkState(app));
	}

	@Test
	public void effectsPlayTheBundledSoundsWhileTheEffectsSettingIsOn() {
		openTheRoom();
		effect("cmts");
		PrefCache.putBoolean("setyinxiao", false);
		effect("qx");
		PrefCache.putBoolean("setyinxiao", true);

		assertTrue(pool().wasResourcePlayed(2131034113));
		assertFalse(pool().wasResourcePlayed(2131034121));
	}

	/** Back to the hall: Back, OK to leave; Back closes the daily reward where it shows (it may come late). */
	private void leaveTheRoom() {
		host.press("back", 500).press("ok", 3000);
		if (host.until(() -> host.activity() instanceof HallActivity && host.windows().size() > 1, 5000)) {
			host.press("back", 500);
		}
	}

	@Test
	public void sittingDownFetchesTheDealerVoicePackWhichIsUsedAndFetchedAgainForANewVersionAtTheNextTable() {
		openTheRoom();
		sitDown("1");
		effect("fp");

		assertTrue(SoundDownloadManager.getInstance().isPlayerAble());
		assertTrue(pool().wasPathPlayed(SoundConfig.contentDir + "game_soundpool/Licensing.ogg"));

		// the room list's first table of 新手场
		servers.php.calls.soundVersion = "2";
		leaveTheRoom();
		// the old pack's files go: with them the table's drawing thread reads "1" each frame, which may land between promptDownload's saveVersion("2") and deleteFile
		deleteAll(new File(SoundConfig.contentDir + "game_soundpool"));
		host.press("right", 500).press("ok", 1500).press("left", 1500).press("left", 1500).press("ok", 3000);
		assertEquals(RoomActivity.class, host.activity().getClass());
		sitDown("2");
		assertTrue(new File(SoundConfig.contentDir + "game_soundpool/Licensing.ogg").exists());
	}

	@Test
	public void withThePackTheNextRoomsMusicPlaysPausesAndResumesWithTheRoom() {
		openTheRoom();
		sitDown("1");
		leaveTheRoom();
		openTheRoom();
		assertEquals(1, SoundPlayer.state);

		room.pause();
		assertEquals(2, SoundPlayer.state);
		room.resume();
		assertEquals(1, SoundPlayer.state);
	}
}
