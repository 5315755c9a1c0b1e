package com.lanveria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What Android does for the app, under Robolectric: starts the launcher activity the manifest
 * names, then the activities and services the app starts (and finishes and stops them, handing a
 * result back to the caller; the front activity's window has the focus), runs the main looper in step with real time, and hands remote-control
 * keys and typed text to the front window. It never calls the app's own methods. Used by the start
 * and by the tests that drive the app from its launcher.
 */
public class Host {

	static final Map<String, Integer> KEYS = new HashMap<>();
	static {
		KEYS.put("up", KeyEvent.KEYCODE_DPAD_UP);
		KEYS.put("down", KeyEvent.KEYCODE_DPAD_DOWN);
		KEYS.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
		KEYS.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
		KEYS.put("ok", KeyEvent.KEYCODE_DPAD_CENTER);
		KEYS.put("back", KeyEvent.KEYCODE_BACK);
		KEYS.put("menu", KeyEvent.KEYCODE_MENU);
	}

	private static final Map<Integer, Integer> DIRECTIONS = Map.of(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP,
			KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT,
			KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);

	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** Starts the launcher activity, as the home screen does, and lets the app run for ms. */
	public Host launch(long ms) {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		network();
		// The TV's media player plays any audio file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, launcher.activityInfo.name);
		start(main, -1);
		run(ms);
		return this;
	}

	/** The TV's network as Android reports it: Wi-Fi, connected, with its type name; no mobile data. */
	public static void network() {
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
	}

	/** Presses a remote-control key (up, down, left, right, ok, back, menu) and runs for ms. */
	public Host press(String key, long ms) {
		View window = frontWindow();
		int code = KEYS.get(key);
		if (!window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) && DIRECTIONS.containsKey(code)) {
			// An arrow no view takes moves the focus, as the window's ViewRootImpl does.
			View focused = window.findFocus();
			if (focused == null) {
				window.restoreDefaultFocus();
			} else {
				View next = focused.focusSearch(DIRECTIONS.get(code));
				if (next != null && next != focused) {
					next.requestFocus(DIRECTIONS.get(code));
				} else {
					window.dispatchUnhandledMove(focused, DIRECTIONS.get(code));
				}
			}
		}
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(ms);
		return this;
	}

	/** A press and release at a screen point (a touch screen's or an air mouse's), handed to the front window; runs for ms. */
	public Host tap(int x, int y, long ms) {
		View window = frontWindow();
		int[] at = new int[2];
		window.getLocationOnScreen(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0);
			window.dispatchTouchEvent(event);
			event.recycle();
		}
		run(ms);
		return this;
	}

	/** Types text into the focused field, as an input method does; false if none has the focus. */
	public boolean type(String text) {
		View focused = frontWindow().findFocus();
		if (!(focused instanceof EditText)) {
			return false;
		}
		focused.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		return true;
	}

	public boolean running() {
		return !activities.isEmpty();
	}

	public Activity activity() {
		return activities.get(activities.size() - 1).get();
	}

	/** Lets the app run for about ms milliseconds, the main looper's clock keeping pace. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && running()) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			system();
		}
	}

	/** Lets the app run until the condition holds, for ms milliseconds at most; the condition's value. */
	public boolean until(java.util.function.BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			run(100);
		}
		return condition.getAsBoolean();
	}

	private void start(Intent intent, int requestCode) {
		if (running()) {
			top().windowFocusChanged(false).pause();
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activities.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		requestCodes.add(requestCode);
		if (activities.size() > 1) {
			activities.get(activities.size() - 2).stop();
		}
	}

	/** The front activity's lifecycle, as the system drives it (pause and resume, as the Home key does). */
	public ActivityController<? extends Activity> top() {
		return activities.get(activities.size() - 1);
	}

	private void system() {
		Application app = RuntimeEnvironment.getApplication();
		IntentForResult started;
		while (running() && (started = shadowOf(activity()).getNextStartedActivityForResult()) != null) {
			shadowOf(app).getNextStartedActivity();
			if (resolve(started.intent, false) != null) {
				start(started.intent, started.requestCode);
			}
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			String name = resolve(intent, true);
			if (name == null) {
				continue;
			}
			if (!services.containsKey(name)) {
				try {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			services.get(name).startCommand(0, 1);
		}
		for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null;) {
			ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		// one that finished as it started the next goes, as the system destroys it
		for (int i = activities.size() - 2; i >= 0; i--) {
			if (activities.get(i).get().isFinishing()) {
				requestCodes.remove(i);
				activities.remove(i).destroy();
			}
		}
		while (running() && activity().isFinishing()) {
			ActivityController<? extends Activity> done = activities.remove(activities.size() - 1);
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			done.pause().stop().destroy();
			if (running()) {
				if (requestCode >= 0) {
					shadowOf(activity()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
							shadowOf(done.get()).getResultIntent());
				}
				top().restart().resume().windowFocusChanged(true);
			}
		}
	}

	/**
	 * The app class an intent starts, as the package manager resolves it; null (and a line on
	 * standard error) when no installed app handles it, as here none but this one is.
	 */
	private static String resolve(Intent intent, boolean service) {
		if (intent.getComponent() == null) {
			PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
			List<ResolveInfo> found = service ? manager.queryIntentServices(intent, 0) : manager.queryIntentActivities(intent, 0);
			if (found.isEmpty()) {
				System.err.println("(no installed app handles " + intent + ")");
				return null;
			}
			ComponentInfo info = service ? found.get(0).serviceInfo : found.get(0).activityInfo;
			intent.setClassName(info.packageName, info.name);
		}
		return intent.getComponent().getClassName();
	}

	/** The front activity's windows on screen, back to front: its own, then its popups and overlays. */
	public List<View> windows() {
		List<View> views = new ArrayList<>();
		View decor = activity().getWindow().getDecorView();
		WindowManagerGlobal global = WindowManagerGlobal.getInstance();
		for (String name : global.getViewRootNames()) {
			View view = global.getRootView(name);
			IBinder token = view == null ? null : ((WindowManager.LayoutParams) view.getLayoutParams()).token;
			if (view != null && view.isShown() && (view == decor || token == decor.getWindowToken()
					|| token == activity().getWindow().getAttributes().token)) {
				views.add(view);
			}
		}
		return views;
	}

	/** The window that gets the keys: the top one that can take focus, as the window manager picks it. */
	public View frontWindow() {
		List<View> views = windows();
		for (int i = views.size() - 1; i >= 0; i--) {
			if ((((WindowManager.LayoutParams) views.get(i).getLayoutParams()).flags
					& WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				return views.get(i);
			}
		}
		return activity().getWindow().getDecorView();
	}

	/** The texts shown in a window, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		texts(view, texts);
		return texts;
	}

	private static void texts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Writes a PNG of the screen: every window drawn where it stands. */
	public void shot(String file) throws IOException {
		View decor = activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int[] at = new int[2];
		for (View window : windows()) {
			window.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			window.draw(canvas);
			canvas.restore();
			if (window == activity().getWindow().getDecorView()) {
				surfaces(window, canvas);
			}
		}
		try (FileOutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	/** Draws the frames the visible surfaces in the view tree posted, over their windows. */
	private void surfaces(View view, Canvas canvas) {
		if (view instanceof SurfaceView && view.isShown() && TvSurface.frame((SurfaceView) view) != null) {
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			canvas.drawBitmap(TvSurface.frame((SurfaceView) view), at[0], at[1], null);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			surfaces(((ViewGroup) view).getChildAt(i), canvas);
		}
	}
}
