/*
 * Robolectric tests of the launcher's login, run against test servers whose payment server records
 * each device whose balance it is asked for. They cover the splash and spinner, the device login
 * that opens the hall with the server's profile, and the channel taken from stored preferences.
 * They also cover the stats and event uploads, the order of the first server calls, and the
 * payment device report. The last group covers falling back across server hosts when some are
 * down, and the screens for refused logins. Assertions read the PHP test server's recorded users,
 * calls, stats counts and per-host request counts.
 */
package com.lanveria.login.lanveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.upload.StatsUploader;
import com.lanveria.db.GameDataDao;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.simpletexascn.tv.R;
import com.lanveria.start.Host;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentServer;
import standin.PhpApiCalls;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class EnterGameActivityTest {

	private Servers servers;
	/** The devices the payment SDK reported (report_device asks the stand-in for their balance). */
	private final List<String> reportedDevices = new CopyOnWriteArrayList<>();

	@Before
	public void startServers() throws Exception {
		servers = Servers.start(new PaymentServer() {
			@Override
			protected BigDecimal balance(String did) {
				// Records the device, then answers with the default balance.
				reportedDevices.add(did);
				return super.balance(did);
			}
		});
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	private PhpApiCalls.User user() {
		// Exactly one user must exist; a second login would create another and fail here.
		assertEquals(1, servers.php.calls.users.size());
		return servers.php.calls.users.values().iterator().next();
	}

	@Test
	public void launcherShowsTheSplashAndASpinnerWhileItLogsIn() {
		// Launching with no run time shows the launcher before login finishes; run(3000) later
		// lets it reach the hall.
		Host host = new Host().launch(0);

		Activity launcher = host.activity();
		assertEquals(EnterGameActivity.class, launcher.getClass());
		assertEquals(R.drawable.opbackground,
				shadowOf(launcher.findViewById(R.id.splash_screen).getBackground()).getCreatedFromResId());
		Animation spin = launcher.findViewById(R.id.enter_game_activity_loading_img).getAnimation();
		assertTrue(spin instanceof RotateAnimation);
		assertEquals(Animation.INFINITE, spin.getRepeatCount());
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.enter_game_activity_loading_layout).getVisibility());
		host.run(3000);
		assertEquals(HallActivity.class, host.activity().getClass());
	}

	@Test
	public void launcherLogsInByDeviceAndOpensTheHallWithTheServersProfile() {
		Host host = new Host().launch(3000);

		assertEquals(HallActivity.class, host.activity().getClass());
		PhpApiCalls.User user = user();
		// The nick comes only from System.loadInit, signed with the mid and mtkey the login gave.
		List<String> shown = Host.texts(host.activity().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains(user.nick));
		assertTrue(shown.toString(), shown.contains("$20,000"));
		assertEquals("System.loadInit", user.called.get(0));
		// With nothing stored, the login sends channel 10000-init and cid 0.
		assertEquals("10000-init", user.channel);
		assertEquals("0", user.cid);
	}

	@Test
	public void aStoredChannelWinsOverTheManifestAndGoesWithTheLogin() {
		// Stored before launch in the SinaLogin preferences; CHANNEL becomes the login's channel
		// and BGDP_CHANNEL its cid.
		RuntimeEnvironment.getApplication().getSharedPreferences("SinaLogin", 0).edit()
				.putString("CHANNEL", "20001-tvbox").putString("BGDP_CHANNEL", "7").commit();
		new Host().launch(3000);

		assertEquals("20001-tvbox", user().channel);
		assertEquals("7", user().cid);
	}

	@Test
	public void launchReportsTheInstallAndTheStartOnce() {
		new Host().launch(3000);

		assertEquals(Integer.valueOf(1), servers.php.calls.stats.get("Stats.countInstallInfo"));
		assertEquals(Integer.valueOf(1), servers.php.calls.stats.get("Stats.countStartInfo"));
	}

	/** Waits up to 10 s, without running the app's main thread, for the condition; its value. */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 100 tries of 100 ms give 10 s; the result is checked once more, so a condition that
		// turns true on the last sleep still counts.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	private int requests() {
		// Total requests the PHP server saw across all hosts, used to notice that an upload went
		// out.
		return servers.php.hosts.values().stream().mapToInt(Integer::intValue).sum();
	}

	@Test
	public void eventsLoggedWhileTheirUploadIsInFlightStayForTheNextUpload() throws Exception {
		new Host().launch(3000);
		GameDataDao dao = new GameDataDao();
		EventBuffer.addEvent(10006, false);
		// Flushing writes the buffered event to the database, where the uploader reads it.
		EventBuffer.flushPending();
		assertTrue(waitFor(() -> dao.getTongjiLogs().size() > 0));
		int uploaded = dao.getTongjiLogs().size();
		StatsUploader uploader = new StatsUploader();
		int requests = requests();
		synchronized (servers.php.calls) {
			// The stand-in answers nothing until this block ends, so the upload waits for its reply.
			uploader.start();
			// A rise in the count means the upload request has been sent and is blocked awaiting
			// the reply.
			assertTrue(waitFor(() -> requests() > requests));
			EventBuffer.addEvent(10007, false);
			EventBuffer.flushPending();
			// The event logged during the upload adds one row beside the rows being sent.
			assertTrue(waitFor(() -> dao.getTongjiLogs().size() == uploaded + 1));
		}
		// Once the reply arrives, the uploaded rows are deleted, so the count falls.
		assertTrue(waitFor(() -> dao.getTongjiLogs().size() <= uploaded));
		uploader.stop();
		// Only the row written during the upload remains; it was not deleted with the batch that
		// had been sent.
		assertEquals(1, dao.getTongjiLogs().size());
		// The server counted one eventSend call.
		assertEquals(Integer.valueOf(1), servers.php.calls.stats.get("Stats.eventSend"));
	}

	@Test
	public void loginLoadsTheUserFieldsAndTheConfigAsTheLoggedInUser() {
		new Host().launch(3000);

		List<String> called = user().called;
		// The first three calls come in this order, with the user fields and config asked after
		// the login.
		assertEquals(called.toString(), List.of("System.loadInit", "Misc.getUserField", "Misc.getConfig"),
				called.subList(0, 3));
	}

	@Test
	public void paymentSdkReportsTheDeviceAtLaunch() {
		new Host().launch(3000);

		// The device is reported once per launch.
		assertEquals(1, reportedDevices.size());
	}

	@Test
	public void whenTheCurrentServerIsDownTheBundledListsServerIsUsed() {
		// With the current host and the login xml's channel host down, the longer launch lets the
		// app fall back to the bundled channel host; the CDN host is never contacted.
		servers.php.down("android-poker-cn.gamehub.example", "channel.game-api.example");
		Host host = new Host().launch(4000);

		assertEquals(HallActivity.class, host.activity().getClass());
		assertTrue(servers.php.hosts.containsKey("android-poker-cn-channel.channelhost.example"));
		assertFalse(servers.php.hosts.containsKey("cdn.cardhouse-cdn.example"));
	}

	@Test
	public void whenTheBundledServersAreDownTheLoginXmlsServersAreProbed() {
		// With the current and bundled hosts down, the app contacts both the CDN host and the
		// login xml's channel host and still reaches the hall.
		servers.php.down("android-poker-cn.gamehub.example", "android-poker-cn-channel.channelhost.example");
		Host host = new Host().launch(4000);

		assertEquals(HallActivity.class, host.activity().getClass());
		assertTrue(servers.php.hosts.containsKey("cdn.cardhouse-cdn.example"));
		assertTrue(servers.php.hosts.containsKey("channel.game-api.example"));
	}

	@Test
	public void refusedLoginShowsTheServersMessageAndBackLeaves() {
		// The refusal's message shows as a toast, the launcher stays, and Back exits the app.
		servers.php.refuseLogins("该设备已被禁止登录");
		Host host = new Host().launch(3000);

		assertEquals(EnterGameActivity.class, host.activity().getClass());
		assertEquals("该设备已被禁止登录", ShadowToast.getTextOfLatestToast());
		host.press("back", 500);
		assertFalse(host.running());
	}

	@Test
	public void otherLoginRefusalsShowAPopupOrOnlyStopTheSpinner() {
		// -2: dec "text title [more]" becomes a popup; -21 (a verify image, which this client has no
		// screen for): the spinner stops and nothing shows.
		servers.php.refuseLogins(-2, "设备异常 登录失败 请联系客服");
		Host host = new Host().launch(3000);
		assertEquals(EnterGameActivity.class, host.activity().getClass());
		// Two windows: the launcher and the popup that the -2 refusal opens.
		assertEquals(2, host.windows().size());
		assertTrue(Host.texts(host.frontWindow()).containsAll(List.of("登录失败", "设备异常", "请联系客服")));

		servers.php.refuseLogins(-21, "");
		host = new Host().launch(3000);
		assertEquals(EnterGameActivity.class, host.activity().getClass());
		assertEquals(1, host.windows().size());
		// For -21 the spinner's layout is hidden, no popup opens and no toast appears.
		assertEquals(View.GONE, host.activity().findViewById(R.id.enter_game_activity_loading_layout).getVisibility());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
