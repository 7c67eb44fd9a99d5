/*
 * Robolectric tests of the app's user-facing jobs. Each test starts MainActivity, dials codes
 * through KeypadRunner's keypad helpers against a Gateway on the loopback ports, and waits for
 * text on the screen. The service number in each code chooses how the gateway replies, so the code
 * that is dialled picks the scenario. The gateway starts once for the class and stops after the
 * last test, so its sessions, pending references and registered accounts carry over from one test
 * to the next. Each test's activity is torn down afterwards through the shared controller field.
 */
package za.co.lanlenia.emdialmtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.lanlenia.host.KeypadRunner.click;
import static za.co.lanlenia.host.KeypadRunner.press;
import static za.co.lanlenia.host.KeypadRunner.screen;
import static za.co.lanlenia.host.KeypadRunner.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.UUID;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import za.co.lanlenia.gateway.Gateway;
import za.co.lanlenia.mtn.mtnzakeypad.R;

/** One test for each job of JOBS.md, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/** The welcome screen's tip; the Wi-Fi warning shares its heading. */
	private static final String WELCOME = "| Tip: Dial";

	private static Gateway gateway;
	/**
	 * Set by start() or by a test that builds the activity itself, so that closeActivity can tear
	 * down whatever activity is still running.
	 */
	private ActivityController<MainActivity> controller;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = Gateway.start();
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
	}

	@After
	public void closeActivity() {
		// Null when no activity was built through it, or when a test has already destroyed its
		// activity and cleared the field, as deviceIdIsKeptAndTonesPlay does before a build that
		// is expected to fail.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private MainActivity start() {
		// setup() takes the activity through create, start, resume and visible; idle() then runs
		// the queued main-thread work before the test looks at the screen.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void dial(MainActivity a, String code) {
		press(a, code);
		// button13 is the Call button, as KeypadRunner's print labels it.
		click(a, R.id.button13);
	}

	private static SharedPreferences settings() {
		// The same store from which the app reads IPADDRESS1.0 and PORT1.0, so a test can point
		// the next activity at a different host or port.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A horizontal stroke across the view, from x = from to x = to. */
	private static void swipe(View view, float from, float to) {
		// Eleven events over 110 ms: a down at from, ten moves in equal steps (300 to 100 goes
		// 280, 260, … 100) and an up at to, all at y 20. The two-second idle then lets delayed
		// work finish.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 20, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, 20, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void startShowsSplashThenWelcomeAboveEmptyKeypad() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		// Nothing starts until the 1500 ms splash delay has passed; idling for two seconds runs
		// it.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(R.anim.fadeinmain, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());

		// Robolectric records started activities rather than launching them, so the test builds
		// MainActivity from the recorded intent.
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		idle();
		MainActivity a = controller.get();
		assertTrue(screen(a).contains(WELCOME));
		assertEquals("", a.dialerEditText.getText().toString());
		assertFalse(a.callButton.isEnabled());
	}

	@Test
	public void keypadAndSoftKeyboardFeedTheDialer() {
		MainActivity a = start();
		press(a, "*120#");
		assertEquals("*120#", a.dialerEditText.getText().toString());
		assertTrue(a.callButton.isEnabled());
		assertEquals(Color.WHITE, a.dialerEditText.getCurrentTextColor());

		// The test requests focus first because the text watcher updates Call and the colour only
		// while the dialer is focused; "12" is not a valid code.
		a.dialerEditText.requestFocus();
		a.dialerEditText.setText("12");
		idle();
		assertFalse(a.callButton.isEnabled());
		assertEquals(Color.RED, a.dialerEditText.getCurrentTextColor());

		InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(a.dialerEditText, 0);
		// Enter on the dialer is consumed, hides the soft keyboard and leaves the code as it was.
		assertTrue(a.dialerEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertEquals("12", a.dialerEditText.getText().toString());
	}

	@Test
	public void delLongPressAndFlingEditTheCode() {
		MainActivity a = start();
		press(a, "*141#");
		// A Del click removes the last character; a long press clears the whole code.
		click(a, R.id.buttonDel);
		assertEquals("*141", a.dialerEditText.getText().toString());
		a.findViewById(R.id.buttonDel).performLongClick();
		idle();
		assertEquals("", a.dialerEditText.getText().toString());

		press(a, "*141#");
		// A leftward fling across the dialer, from x 300 to 100, also clears the code and disables
		// Call.
		swipe(a.dialerEditText, 300, 100);
		assertEquals("", a.dialerEditText.getText().toString());
		assertFalse(a.callButton.isEnabled());
	}

	@Test
	public void callRefusesEmptyAndOverlongCodes() {
		MainActivity a = start();
		// performClick calls the listener even though Call is disabled here, unlike
		// KeypadRunner.click, so the refusal toast can be seen.
		a.callButton.performClick();
		assertEquals("Please enter a dial code", ShadowToast.getTextOfLatestToast());

		a.dialerEditText.requestFocus();
		// *123*, 155 ones and # make 161 characters. click presses only enabled buttons and the
		// toast appears, so the input rules enable Call for this code and the length limit is
		// applied only when dialling.
		a.dialerEditText.setText("*123*" + "1".repeat(155) + "#");
		idle();
		click(a, R.id.button13);
		assertEquals("Code exceeds maximum length", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(a).contains(WELCOME));
		assertNull(a.session);
	}

	@Test
	public void dialShowsDialingAndSendsHashCodesToThePrimaryServer() throws Exception {
		MainActivity a = start();
		// The gateway reads *130# but never answers it, so the dialling screen and spinner stay up
		// long enough to check until the app gives up.
		dial(a, "*130#");
		assertTrue(screen(a).startsWith("Dialing"));
		assertEquals(View.VISIBLE, a.spinner.getVisibility());
		waitFor(a, "Transaction aborted by server");

		click(a, R.id.dissmissButton);
		// After Dismiss the dialled code is still in the dialer, so a long press clears it before
		// the next code.
		a.findViewById(R.id.buttonDel).performLongClick();
		dial(a, "#999#");
		// The gateway echoes the code as it arrived: the app sent the leading # as ! and sent it
		// to the primary port, whereas * codes reach the fallback port.
		waitFor(a, "Code !999# reached port " + Gateway.PRIMARY_PORT);
	}

	@Test
	public void promptIsAnsweredInTheSameSession() throws Exception {
		MainActivity a = start();
		// For *120# the gateway sends a prompt and waits. The reply typed next goes back in the
		// same session, and the gateway ends the session by echoing that reply.
		dial(a, "*120#");
		waitFor(a, "Prompt | Service *120#");
		press(a, "5");
		assertTrue(a.callButton.isEnabled());
		assertEquals(Color.WHITE, a.dialerEditText.getCurrentTextColor());
		click(a, R.id.button13);
		waitFor(a, "Final Message | You replied: 5");
	}

	@Test
	public void finalMessageShowsGreenDismissAndClosesTheSession() throws Exception {
		MainActivity a = start();
		// A service number with no case of its own, such as 999, gets a final message naming the
		// port it reached.
		dial(a, "*999#");
		waitFor(a, "Final Message | Code *999# reached port " + Gateway.FALLBACK_PORT);
		assertTrue(a.dismissButton.isShown());
		assertEquals(R.drawable.dismissgreen, shadowOf(a.dismissButton.getBackground()).getCreatedFromResId());
		assertNull(a.session);
	}

	@Test
	public void notificationIsAcknowledgedWithItsStatus() throws Exception {
		MainActivity a = start();
		// *121# brings a notification with status 5. The app acknowledges it with that status, and
		// the gateway's final message, sent 300 ms later, replaces the notification on screen.
		dial(a, "*121#");
		waitFor(a, "Notification | Your request is being processed");
		waitFor(a, "Final Message | Notification 5 acknowledged");
	}

	@Test
	public void settingsRecordMovesTheFallbackServer() throws Exception {
		MainActivity a = start();
		// *122# arrives on the fallback port, so the settings record names the primary port on the
		// loopback host. The app stores both values, and the next *999# reaches the new port.
		dial(a, "*122#");
		String host = InetAddress.getLoopbackAddress().getHostAddress();
		waitFor(a, "Server moved to " + host + ":" + Gateway.PRIMARY_PORT);
		assertEquals(host, a.preferences.getString("IPADDRESS1.0", null));
		assertEquals(Gateway.PRIMARY_PORT, a.preferences.getInt("PORT1.0", 0));

		click(a, R.id.dissmissButton);
		dial(a, "*999#");
		waitFor(a, "Code *999# reached port " + Gateway.PRIMARY_PORT);
	}

	@Test
	public void challengeIsAnsweredWithTheAccountId() throws Exception {
		MainActivity a = start();
		// The account id is the UUID kept under uau3 in the uprefs store; the account the gateway
		// reads back is A followed by that id.
		String id = a.getSharedPreferences("uprefs", Context.MODE_PRIVATE).getString("uau3", null);
		dial(a, "*123#");
		waitFor(a, "Identity confirmed for A" + id);
	}

	@Test
	public void registrationPostsAndRedialsOrReportsTheFailure() throws Exception {
		MainActivity a = start();
		String id = a.getSharedPreferences("uprefs", Context.MODE_PRIVATE).getString("uau3", null);
		// For *124# the gateway issues a challenge. Because the account is not registered yet, it
		// then sends a registration record for its /register endpoint, which accepts only a
		// pending Ref together with Uuid and Uvf headers. Once the app has registered and dialled
		// again, the next pairing finds the account registered.
		dial(a, "*124#");
		waitFor(a, "Account A" + id + " is registered");

		click(a, R.id.dissmissButton);
		// *125# points the app at /missing, where the HTTP server has no handler and answers 404,
		// and the app reports a network problem.
		dial(a, "*125#");
		waitFor(a, "Network Problem");

		click(a, R.id.dissmissButton);
		a.findViewById(R.id.buttonDel).performLongClick();
		// *126# points the app at HTTP_PORT + 1, where nothing listens.
		dial(a, "*126#");
		waitFor(a, "Registration Failure...");
	}

	@Test
	public void keepAlivesOnlyRearmTheListener() throws Exception {
		MainActivity a = start();
		// Each of these codes makes the gateway send packets that the app should take only as
		// keep-alives, followed by a final message. Seeing that message shows the listener was
		// rearmed rather than the session ended.
		dial(a, "*127#");
		waitFor(a, "Keep-alive *127# done");
		click(a, R.id.dissmissButton);
		dial(a, "*128#");
		waitFor(a, "Keep-alive *128# done");
	}

	@Test
	public void errorsShowRedDismiss() throws Exception {
		MainActivity a = start();
		// The gateway answers *129# with a packet type the app does not recognise.
		dial(a, "*129#");
		waitFor(a, "Error: | Error is: unexpected data");
		assertEquals(R.drawable.dismissred, shadowOf(a.dismissButton.getBackground()).getCreatedFromResId());
		// Each of the next cases changes the server settings, then starts a fresh activity.
		controller.pause().stop().destroy();

		settings().edit().putString("IPADDRESS1.0", "unknown-host.example").commit();
		a = start();
		dial(a, "*999#");
		waitFor(a, "Please check internet connection");
		controller.pause().stop().destroy();

		// The port of a socket that has just been closed has nothing listening on it. Removing
		// IPADDRESS1.0 leaves the app with its default host.
		int closed;
		try (DatagramSocket socket = new DatagramSocket()) {
			closed = socket.getLocalPort();
		}
		settings().edit().remove("IPADDRESS1.0").putInt("PORT1.0", closed).commit();
		a = start();
		dial(a, "*999#");
		waitFor(a, "No data connection");
	}

	@Test
	public void dismissAndLeftSwipeHangUpAndReturnToWelcome() throws Exception {
		MainActivity a = start();
		dial(a, "*129#");
		waitFor(a, "unexpected data");
		// Dismiss returns to the welcome screen but keeps the dialled code.
		click(a, R.id.dissmissButton);
		waitFor(a, WELCOME);
		assertEquals("*129#", a.dialerEditText.getText().toString());

		a.findViewById(R.id.buttonDel).performLongClick();
		dial(a, "*120#");
		waitFor(a, "Prompt");
		// A leftward swipe over the screen area, from x 300 to 20, hangs up an open prompt; unlike
		// Dismiss, it also empties the dialer.
		swipe(a.findViewById(R.id.fragmentframe), 300, 20);
		waitFor(a, WELCOME);
		assertNull(a.session);
		assertEquals("", a.dialerEditText.getText().toString());
	}

	@Test
	public void wifiLocksTheDialerUntilItGoes() throws Exception {
		MainActivity a = start();
		Application app = a.getApplication();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// The activity has registered a connectivity receiver; after pause the end of the test
		// expects it to be gone and the session dropped.
		assertFalse(shadowOf(app).getReceiversForIntent(change).isEmpty());
		ConnectivityManager connectivity = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(change);
		waitFor(a, "cannot be used over WiFi");
		// button10 is the key for 1 in KeypadRunner's map.
		assertFalse(a.findViewById(R.id.button10).isEnabled());

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(change);
		waitFor(a, WELCOME);
		assertTrue(a.findViewById(R.id.button10).isEnabled());

		dial(a, "*120#");
		waitFor(a, "Prompt");
		controller.pause();
		assertNull(a.session);
		assertTrue(shadowOf(app).getReceiversForIntent(change).isEmpty());
	}

	@Test
	public void deviceIdIsKeptAndTonesPlay() throws Exception {
		MainActivity a = start();
		SharedPreferences ids = a.getSharedPreferences("uprefs", Context.MODE_PRIVATE);
		String id = ids.getString("uau3", null);
		// The id must be a random, version 4 UUID, and a later start must keep the same one.
		assertEquals(4, UUID.fromString(id).version());
		assertTrue(a.onCreateOptionsMenu(new RoboMenu(a)));

		// The activity's soundPool is read by reflection; Robolectric's shadow of it records which
		// sound resources have played.
		SoundPool sounds = ReflectionHelpers.getField(a, "soundPool");
		dial(a, "*999#");
		waitFor(a, "Final Message");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.ussd));
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.error));
		click(a, R.id.dissmissButton);
		dial(a, "*129#");
		waitFor(a, "unexpected data");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.error));
		controller.pause().stop().destroy();

		start();
		assertEquals(id, ids.getString("uau3", null));
		controller.pause().stop().destroy();
		// Cleared so that closeActivity does not tear down the destroyed activity again, because
		// the next build is expected to throw.
		controller = null;
		ids.edit().putString("uau3", "not-a-uuid").commit();
		assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
	}
}
