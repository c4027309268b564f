/*
 * Sets up each Robolectric test and plays the system's part between screens. The constructor
 * starts an ExamServer on a free port, sends the JVM's HTTPS traffic through it as a proxy with
 * its key store trusted, and clears CommonUtil's static session fields. Robolectric only records
 * the activities a screen starts, so next and nextForResult build the recorded screen, serve runs
 * a recorded LoadingActivity until it finishes and feeds its result back, and reply and returnTo
 * hand a result back directly. Each of these ends with idle, so work posted to the main looper has
 * run before the test asserts.
 */
package com.example.lisiexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

import examserver.ExamServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the tests: starts the stand-in exam server, points the app's HTTP client at
 * it, and drives the app screen by screen as Robolectric runs one activity at a time.
 */
public class Host {

	public final ExamServer server;

	/** A fresh stand-in server and fresh app settings for each test. */
	public Host() {
		try {
			// Port 0 lets the server take any free port; port() returns the chosen one, which
			// becomes the proxy port below.
			server = ExamServer.start(0);
			// keyStore() may throw IOException, which is why it sits in the try; naming its file
			// as the trust store lets the app's HTTPS connections accept the server's certificate.
			System.setProperty("javax.net.ssl.trustStore", ExamServer.keyStore());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("javax.net.ssl.trustStorePassword", ExamServer.KEY_STORE_PASSWORD);
		// With these standard proxy properties, HTTPS connections made through HttpURLConnection
		// go to the local server, whatever host the app's URLs name.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		// These CommonUtil fields are static and outlive a test in the same JVM, so each Host
		// clears the account, subject choice, activation flag and last HTTP reply before its test
		// runs.
		CommonUtil.account = null;
		CommonUtil.subjectCode = "";
		CommonUtil.subjects = null;
		CommonUtil.active = null;
		CommonUtil.isActiveCheck = false;
		CommonUtil.HTTPCLIENT_VALUE = "";
		CommonUtil.setMainBg(1);
	}

	public void stop() {
		server.stop();
	}

	/** Registers an account on the stand-in through the app's HTTP code. */
	public static void register(String account, String pwd) {
		ClientParm parm = new ClientParm();
		parm.setUrl("user/register");
		parm.getParms().put("account", account);
		parm.getParms().put("pwd", pwd);
		// Any reply that does not start with a JSON object brace, such as an error page or an
		// empty string, fails the test at once.
		assertTrue(CommonUtil.httpClient(parm).startsWith("{"));
	}

	/** Logs in through the main screen's login button and LoginActivity. */
	public static LoginActivity login(MainActivity main, String account, String pwd) {
		press(main.findViewById(R.id.main_login));
		// The login screen is started for result, so nextForResult builds it; the login request
		// itself is then served from that screen.
		LoginActivity login = nextForResult(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.pwd)).setText(pwd);
		login.findViewById(R.id.loginBtn).performClick();
		serve(login);
		// A successful login finishes the screen, but its result only reaches main once returnTo
		// hands it over; a failed login stays open so the caller can inspect it.
		if (login.isFinishing()) {
			returnTo(main, login);
		}
		return login;
	}

	/** Chooses a subject in the main screen's subject tree. */
	public static void choose(MainActivity main, int group, int child) {
		ExpandableListView subjects = (ExpandableListView) main.findViewById(R.id.subjects);
		subjects.expandGroup(group);
		// performItemClick takes a flat position, which counts only visible rows; expanding the
		// group first makes the child visible, and with group 0 open its child 0 is flat position
		// 1.
		int position = subjects.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		subjects.performItemClick(null, position, child);
		idle();
	}

	/**
	 * The main screen as a paying user sees it: subject list loaded, a new account registered and
	 * logged in, subject S1 chosen and paid, its activation check passed.
	 */
	public MainActivity readyMain() {
		register("student1", "123456");
		MainActivity main = startMain();
		login(main, "student1", "123456");
		// markPaid must come before choose: choosing the subject starts the activation request
		// that serve(main) then runs, and only a paid subject sets isActiveCheck.
		server.markPaid(CommonUtil.account.getCode(), "S1");
		choose(main, 0, 0);
		serve(main);
		assertTrue(CommonUtil.isActiveCheck);
		return main;
	}

	/** Launches the app's main screen and serves its subject list. */
	public static MainActivity startMain() {
		MainActivity main = launch(MainActivity.class);
		serve(main);
		return main;
	}

	public static <T extends Activity> T launch(Class<T> screen) {
		// setup() takes the activity through create, start and resume, so its views and first
		// requests exist when this returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The request the screen handed to LoadingActivity, still waiting there. */
	public static ClientParm pendingRequest(Activity caller) {
		// peek leaves the request queued, so a later serve or reply still finds the same intent.
		Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
		return (ClientParm) intent.getSerializableExtra("clientparm");
	}

	/** Runs the LoadingActivity that the caller started for result and hands its result back. */
	public static void serve(Activity caller) {
		// getNext removes the request from the queue, so each started request can be served only
		// once.
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertNotNull("no request started", request);
		assertEquals(LoadingActivity.class.getName(), request.intent.getComponent().getClassName());
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request.intent).setup().get();
		// The test fails if the loading screen has not finished within ten seconds; the 10 ms
		// sleeps give its request time to complete.
		long end = System.currentTimeMillis() + 10000;
		while (!loading.isFinishing()) {
			assertTrue("request did not finish", System.currentTimeMillis() < end);
			SystemClock.sleep(10);
		}
		// receiveResult calls the caller's onActivityResult with the loading screen's result code
		// and data, as the system would on return.
		shadowOf(caller).receiveResult(request.intent, shadowOf(loading).getResultCode(), shadowOf(loading).getResultIntent());
		idle();
	}

	/** Hands the caller the given reply to the request it started, as LoadingActivity leaves it. */
	public static void reply(Activity caller, String value) {
		// The reply text goes where the caller reads its HTTP result, and RESULT_OK is reported
		// without any network request being made.
		CommonUtil.HTTPCLIENT_VALUE = value;
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		idle();
	}

	/** Builds the activity that the caller started last, as the system would. */
	public static <T extends Activity> T next(Activity caller, Class<T> screen) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Like next, for a screen started for result: returns the built screen. */
	public static <T extends Activity> T nextForResult(Activity caller, Class<T> screen) {
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertNotNull("no screen started", request);
		assertEquals(screen.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, request.intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it for result. */
	public static void returnTo(Activity caller, Activity finished) {
		// receiveResult finds the request code by this intent, so it names the same component the
		// caller started for result.
		Intent intent = new Intent(caller, finished.getClass());
		shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	/** A finger pressed and lifted on the view without moving, as MainActivity's buttons take it. */
	public static void press(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
	}

	/** A horizontal swipe across the view by dx pixels. */
	public static void swipe(View view, float dx) {
		// The gesture starts at the centre and moves half-way before lifting; for a 480 px wide
		// view and dx of -240, down is at 240, move at 120 and up at 0.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y);
		touch(view, MotionEvent.ACTION_UP, x + dx, y);
	}

	private static void touch(View view, int action, float x, float y) {
		// Every event uses the current uptime as both down time and event time, with no pointer
		// metadata.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch and must not be touched afterwards.
		event.recycle();
	}

	public static void idle() {
		// Runs every task queued on the main looper, such as handler messages a screen posts while
		// handling a result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast CommonUtil.showToaast showed, or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// The text is read from the view with id title_activity_exam__set inside the toast's
		// custom view, not from the toast itself.
		return ((TextView) toast.getView().findViewById(R.id.title_activity_exam__set)).getText().toString();
	}
}
