/*
 * Stand-in for the phone that hosts the app: it starts the gateway stand-in, starts the app under
 * Robolectric from its launcher activity SplashScreen, follows its intent into MainActivity as the
 * launcher would, then, for each space-separated entry of -Dkeys, presses that entry's keypad
 * buttons and Call (or, for the entry "dismiss", presses Dismiss), lets the app work and prints
 * the screen. Like a finger, it gets nothing from a button that is disabled or hidden. It adds
 * nothing to the app.
 *
 *   mvn -B test -Dtest=KeypadRunner -Dkeys='*120# 5'
 */
package za.co.lanlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import za.co.lanlenia.emdialmtn.MainActivity;
import za.co.lanlenia.emdialmtn.SplashScreen;
import za.co.lanlenia.gateway.Gateway;
import za.co.lanlenia.mtn.mtnzakeypad.R;

@RunWith(RobolectricTestRunner.class)
public class KeypadRunner {

	private static final String KEYS = "0123456789*#";
	private static final int[] BUTTONS = { R.id.button1, R.id.button10, R.id.button11, R.id.button12,
			R.id.button7, R.id.button8, R.id.button9, R.id.button4, R.id.button5, R.id.button6,
			R.id.button2, R.id.button3 };

	@Test
	public void run() throws Exception {
		Gateway gateway = Gateway.start();
		try {
			MainActivity activity = launch();
			print(activity, "started");
			for (String entry : System.getProperty("keys", "").trim().split("\\s+")) {
				if (entry.equals("dismiss")) {
					click(activity, R.id.dissmissButton);
					print(activity, "dismissed");
				} else if (!entry.isEmpty()) {
					press(activity, entry);
					print(activity, "typed " + entry);
					click(activity, R.id.button13);
					settle(activity);
					print(activity, "called");
				}
			}
		} finally {
			gateway.stop();
		}
	}

	/** Starts SplashScreen, waits out its splash and starts the activity that its intent names. */
	public static MainActivity launch() throws ClassNotFoundException {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// On a phone the system starts the activity that SplashScreen asks for; Robolectric only
		// records the intent, so the runner reads the intent and builds that activity itself.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Presses the keypad button of each character. */
	public static void press(Activity activity, String keys) {
		for (char key : keys.toCharArray()) {
			click(activity, BUTTONS[KEYS.indexOf(key)]);
		}
	}

	/** Clicks the view if it is enabled and shown, then lets the app handle it. */
	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view.isEnabled() && view.isShown()) {
			view.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that the screen area (fragmentframe) shows, heading first. */
	public static String screen(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.findViewById(R.id.fragmentframe), texts);
		return texts.toString().replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText().toString().trim());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Lets the app work until the screen contains the text, for ten seconds at most. */
	public static void waitFor(Activity activity, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!screen(activity).contains(text)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no \"" + text + "\" on the screen: " + screen(activity));
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the app work until its screen has stayed the same, spinner off, for a second. */
	private static void settle(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		long still = System.currentTimeMillis();
		String last = "";
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - still < 1000) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			String now = screen(activity);
			if (!now.equals(last) || activity.findViewById(R.id.spinner).getVisibility() == View.VISIBLE) {
				last = now;
				still = System.currentTimeMillis();
			}
		}
	}

	private static void print(Activity activity, String step) {
		TextView dialer = activity.findViewById(R.id.dialeredittext);
		System.out.println("[" + step + "] " + screen(activity) + " || dialer: \"" + dialer.getText()
				+ "\" || Call " + (activity.findViewById(R.id.button13).isEnabled() ? "enabled" : "disabled"));
	}
}
