/*
 * Drives the main, login and register screens under Robolectric through the Host helper. Each test
 * opens screens by pressing buttons and checks the ClientParm a screen has pending before
 * Host.serve answers it. Afterwards it checks the toast, CommonUtil's globals and the data
 * preferences. A test needing an account first registers it with Host.register, or starts from
 * host.readyMain.
 */
package com.example.lisiexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a subject, the slide menu, logging in and registering, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Host host = new Host();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void choosingASubjectSavesItAndChecksActivationWhenLoggedIn() {
		MainActivity main = Host.startMain();
		// Choosing position 0, 1 must set S2 both in CommonUtil.subjectCode and under subjectCode
		// in the data preferences.
		Host.choose(main, 0, 1);
		assertEquals("S2", CommonUtil.subjectCode);
		assertEquals("S2", main.getSharedPreferences("data", 0).getString("subjectCode", ""));
		assertNull("no check without an account", shadowOf(main).peekNextStartedActivityForResult());

		// Once an account is logged in, the activation check is sent for the chosen subject with
		// the account's code as user_code. Serving it leaves isActiveCheck false.
		Host.register("student1", "123456");
		Host.login(main, "student1", "123456");
		ClientParm check = Host.pendingRequest(main);
		assertEquals("exam/active_check", check.getUrl());
		assertEquals("S2", check.getParms().get("subjectCode"));
		assertEquals(CommonUtil.account.getCode() + "", check.getParms().get("user_code"));
		Host.serve(main);
		assertFalse("unpaid", CommonUtil.isActiveCheck);
	}

	@Test
	public void selectButtonOpensAndClosesTheMenu() {
		MainActivity main = Host.startMain();
		LinearLayout.LayoutParams menu = (LinearLayout.LayoutParams) main.findViewById(R.id.menu).getLayoutParams();
		// The menu starts off-screen with a negative left margin; the first press brings it to 0
		// and the second returns it to minus its own width.
		assertTrue(menu.leftMargin < 0);
		Host.press(main.findViewById(R.id.select_btn));
		waitForMargin(menu, 0);
		Host.press(main.findViewById(R.id.select_btn));
		waitForMargin(menu, -menu.width);
	}

	private static void waitForMargin(LinearLayout.LayoutParams menu, int margin) {
		// The margin changes over time rather than at once, so the looper is idled in 20 ms steps
		// for up to five seconds, then the margin is asserted either way.
		long end = System.currentTimeMillis() + 5000;
		while (menu.leftMargin != margin && System.currentTimeMillis() < end) {
			Host.idle();
			android.os.SystemClock.sleep(20);
		}
		assertEquals(margin, menu.leftMargin);
	}

	@Test
	public void loginSavesTheAccountAndAWrongPasswordIsRefused() {
		Host.register("student1", "123456");
		MainActivity main = Host.startMain();
		// The wrong password must take LoginActivity's refusal branch: the screen stays open and
		// CommonUtil.account stays null, so the later right attempt is the first to store an
		// account.
		LoginActivity refused = Host.login(main, "student1", "654321");
		assertFalse(refused.isFinishing());
		assertEquals(main.getString(R.string.login_error), Host.toast());
		assertNull(CommonUtil.account);

		Host.login(main, "student1", "123456");
		// The right login must go through the https scheme of the shared client. The main screen
		// then toasts login_ok and saves the account under the account key.
		assertTrue("the stand-in got the login over TLS", host.server.protocol().startsWith("TLS"));
		assertEquals(main.getString(R.string.login_ok), Host.toast());
		assertTrue(main.getSharedPreferences("data", 0).getString("account", "").contains("student1"));
	}

	/** The register screen, opened from the main screen's login button. */
	private static RegisterActivity openRegister(MainActivity main) {
		// The register screen is reached only through the login screen, and it has a request
		// pending as soon as it opens.
		Host.press(main.findViewById(R.id.main_login));
		LoginActivity login = Host.nextForResult(main, LoginActivity.class);
		login.findViewById(R.id.registerbtn).performClick();
		RegisterActivity register = Host.next(login, RegisterActivity.class);
		Host.serve(register);
		return register;
	}

	private static void fill(RegisterActivity register, String account, String pwd, String again) {
		((EditText) register.findViewById(R.id.register_account)).setText(account);
		((EditText) register.findViewById(R.id.register_pwd)).setText(pwd);
		((EditText) register.findViewById(R.id.reset_pwd)).setText(again);
		// back_btn01 submits the form, triggering the checks whose toasts the tests read.
		register.findViewById(R.id.back_btn01).performClick();
	}

	@Test
	public void registerChecksFieldsInOrderAndReturnsToMain() {
		Host.register("taken01", "123456");
		MainActivity main = Host.startMain();
		RegisterActivity register = openRegister(main);

		register.findViewById(R.id.xieyi).performClick();
		Intent agreement = shadowOf(register).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, agreement.getAction());
		assertEquals("http://exam-server.example/pact.html", agreement.getDataString());

		// Each row holds account, password, repeat and the expected string name. Each row breaks
		// the first rule not yet met: empty account, empty password, different repeat, short
		// account abc, short password 123. The last row uses a taken account, the only case that
		// needs a server answer.
		String[][] steps = { { "", "", "", "no_account" }, { "abc", "", "", "no_pwd" }, { "abc", "123", "124", "no_resetpwd" },
				{ "abc", "123", "123", "length_account" }, { "abcdef", "123", "123", "length_pwd" },
				{ "taken01", "123456", "123456", "register_account_old" } };
		for (String[] step : steps) {
			fill(register, step[0], step[1], step[2]);
			if (step[3].equals("register_account_old")) {
				Host.serve(register);
			}
			// Names become resource ids at run time, so the table can hold plain strings.
			int id = register.getResources().getIdentifier(step[3], "string", register.getPackageName());
			assertEquals(register.getString(id), Host.toast());
		}

		fill(register, "newuser", "123456", "123456");
		Host.serve(register);
		assertTrue(register.isFinishing());
		MainActivity back = Host.next(register, MainActivity.class);
		assertEquals(back.getString(R.string.register_ok), Host.toast());
		assertEquals("newuser", CommonUtil.account.getUsername());
	}

	@Test
	public void registeringOverASavedPaidAccountGoesOnAsTheNewUnpaidOne() {
		// readyMain gives a main screen with a saved, paid account, which the new registration
		// must replace in memory and in the preferences.
		MainActivity main = host.readyMain();
		RegisterActivity register = openRegister(main);
		fill(register, "newuser", "123456", "123456");
		Host.serve(register);
		MainActivity back = Host.next(register, MainActivity.class);
		assertEquals(back.getString(R.string.register_ok), Host.toast());
		assertEquals("newuser", CommonUtil.account.getUsername());
		assertTrue(back.getSharedPreferences("data", 0).getString("account", "").contains("newuser"));
		// The returning main screen sends one request before the activation check. The check is
		// pending only after that first request is served. Once the check is served, the exam
		// button refuses with check_error because the new account has not paid.
		Host.serve(back);
		ClientParm check = Host.pendingRequest(back);
		assertEquals("the new account's activation is checked", "exam/active_check", check.getUrl());
		assertEquals(CommonUtil.account.getCode() + "", check.getParms().get("user_code"));
		Host.serve(back);
		Host.press(back.findViewById(R.id.Zt_btn));
		assertEquals(back.getString(R.string.check_error), Host.toast());
	}
}
