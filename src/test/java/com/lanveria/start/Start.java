package com.lanveria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.Servers;

/**
 * The start (run by ./start, not by the test suite): the app on a 1280x720 landscape TV screen,
 * with the stand-in servers on loopback. It reads one line at a time from standard input: up, down,
 * left, right, ok, back, menu; "tap X Y" (a press and release at that screen point); "type TEXT"
 * (text for the focused field); "wait SECONDS";
 * "shot FILE" (a PNG of the screen); "launch" (once the app has left, opens it again from the
 * launcher, as the home screen does); "speaker NAME: TEXT" and "chat TEXT" (a speaker message and a
 * type-22 chat message from the push server, as another player's), "drop" (the push server drops
 * its connections). After each line it prints the front activity, the windows on
 * screen with their texts, the focused view and new toasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
			StandardCharsets.UTF_8);
	private final Host host = new Host();
	private int toastsSeen;
	private Servers servers;

	@Test
	public void run() throws Exception {
		servers = Servers.start();
		try {
			host.launch(3000);
			print();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (!host.running() && !line.equals("launch")) {
					out.println("== the app has left the screen (\"launch\" starts it again)");
				} else if (!line.isEmpty()) {
					out.println("> " + line);
					command(line);
					print();
				}
			}
			if (!host.running()) {
				out.println("== the app has left the screen");
			}
		} finally {
			servers.stop();
		}
	}

	private void command(String line) throws Exception {
		if (line.equals("launch") && !host.running()) {
			host.launch(3000);
		} else if (Host.KEYS.containsKey(line.toLowerCase())) {
			host.press(line.toLowerCase(), 1500);
		} else if (line.matches("tap \\d+ \\d+")) {
			host.tap(Integer.parseInt(line.split(" ")[1]), Integer.parseInt(line.split(" ")[2]), 1500);
		} else if (line.startsWith("type ")) {
			if (!host.type(line.substring(5))) {
				out.println("(no text field has the focus)");
			}
			host.run(500);
		} else if (line.startsWith("wait ")) {
			host.run((long) (Double.parseDouble(line.substring(5)) * 1000));
		} else if (line.startsWith("speaker ") && line.contains(":")) {
			servers.speaker(line.substring(8, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
			host.run(1500);
		} else if (line.startsWith("chat ")) {
			servers.push.chat(line.substring(5));
			host.run(1500);
		} else if (line.equals("drop")) {
			servers.push.drop();
			host.run(1500);
		} else if (line.startsWith("shot ")) {
			host.shot(line.substring(5).trim());
			out.println("(screen written to " + line.substring(5).trim() + ")");
		} else {
			out.println("(keys: up down left right ok back menu; tap X Y; type TEXT; wait S; shot FILE; speaker NAME: TEXT; chat TEXT; drop)");
		}
	}

	private void print() {
		if (!host.running()) {
			return;
		}
		Activity activity = host.activity();
		out.println("== " + activity.getClass().getSimpleName() + "  [" + SystemClock.uptimeMillis() / 1000 + " s]");
		View decor = activity.getWindow().getDecorView();
		for (View window : host.windows()) {
			out.println((window == decor ? "  screen: " : "  popup " + describe(window) + ": ")
					+ String.join(" | ", Host.texts(window)));
		}
		webPages(decor);
		View focused = host.frontWindow().findFocus();
		out.println("  focus: " + (focused == null ? "none" : describe(focused)));
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The page each web view on screen was given: Robolectric's web view loads and draws none. */
	private void webPages(View view) {
		if (view instanceof WebView && view.isShown()) {
			out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			webPages(((ViewGroup) view).getChildAt(i));
		}
	}

	/** A view's class, and the id of it or of its first descendant with one. */
	private static String describe(View view) {
		View named = view;
		while (named.getId() == View.NO_ID && named instanceof ViewGroup && ((ViewGroup) named).getChildCount() > 0) {
			named = ((ViewGroup) named).getChildAt(0);
		}
		String id = "";
		if (named.getId() != View.NO_ID) {
			try {
				id = "#" + named.getResources().getResourceEntryName(named.getId());
			} catch (RuntimeException e) {
				id = "#" + Integer.toHexString(named.getId());
			}
		}
		return view.getClass().getSimpleName() + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
	}
}
