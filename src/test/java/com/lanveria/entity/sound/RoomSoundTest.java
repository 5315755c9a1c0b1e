package com.lanveria.entity.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.telephony.TelephonyManager;

import com.dorraro.RoomActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.start.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import standin.Servers;

/**
 * The room's sounds, in the room entered from the hall by keys; the dealer-voice pack is asked for
 * as RoomService.playSound does (nothing in the tree calls that), from the hall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class RoomSoundTest {

	private Servers servers;
	private Host host;
	private ActivityController<RoomActivity> room;
	private android.app.Activity hall;

	@Before
	public void logIn() throws Exception {
		servers = Servers.start();
		// The device: no pack from an earlier test, a fast mobile network, a player for any audio file.
		deleteAll(new File(SoundConfig.contentDir));
		shadowOf((TelephonyManager) LanveriaApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkType(TelephonyManager.NETWORK_TYPE_HSDPA);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		host = new Host().launch(3000);
		hall = host.activity();
	}

	@After
	public void leave() {
		room.pause().stop().destroy();
		servers.stop();
	}

	private static void deleteAll(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteAll(files[i]);
		}
		file.delete();
	}

	/** From the hall into the room, by OK on the first-login popup's 进入房间. */
	@SuppressWarnings("unchecked")
	private void openTheRoom() {
		host.press("ok", 3000);
		assertEquals(RoomActivity.class, host.activity().getClass());
		List<ActivityController<?>> activities = (List<ActivityController<?>>) ReflectionHelpers.getField(host, "activities");
		room = (ActivityController<RoomActivity>) activities.get(activities.size() - 1);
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

	private void installPack() {
		SoundDownloadManager.getInstance().prepareSound(hall, 0, 9);
		host.run(3000);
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

	@Test
	public void theDealerVoicePackIsDownloadedUnpackedUsedAndDownloadedAgainForANewVersion() throws Exception {
		installPack();
		openTheRoom();
		effect("fp");

		assertTrue(SoundDownloadManager.getInstance().isPlayerAble());
		assertTrue(pool().wasPathPlayed(SoundConfig.contentDir + "game_soundpool/Licensing.ogg"));
		assertEquals("1", version());

		servers.php.calls.soundVersion = "2";
		installPack();
		assertTrue(host.until(() -> version().equals("2"), 10000));
		assertTrue(new File(SoundConfig.contentDir + "game_soundpool/Licensing.ogg").exists());
	}

	@Test
	public void theRoomsMusicPlaysPausesAndResumesWithTheRoom() {
		installPack();
		openTheRoom();
		assertEquals(1, SoundPlayer.state);

		room.pause();
		assertEquals(2, SoundPlayer.state);
		room.resume();
		assertEquals(1, SoundPlayer.state);
	}
}
