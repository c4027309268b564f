/*
 * Robolectric tests that drive the app's screens through the Host helper and check the results in
 * toasts, started intents, views and CommonUtil's static fields. Each test gets its own Host,
 * which stop() closes after the test. The first three tests follow the gate the practice and buy
 * buttons keep: a subject, then a login, then a paid check. The other three enter the system menu
 * through openSystem. They check that exam settings, once saved, come back through
 * CommonUtil.loading, that the chosen style sets the main background, and that feedback is
 * refused, fails and is then stored, in that order.
 */
package com.example.lisiexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetro.util.CommonUtil;
import com.garnetro.util.MyRadioButton;
import com.garnetro.util.MyRadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activation gate, buying, and the system menu's settings, style and feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Host host = new Host();

	@After
	public void stop() {
		// Runs after every test, including the one that already stopped the host partway through.
		host.stop();
	}

	/**
	 * Every system-menu test starts here: press system_btn, then take the SystemActivity that main
	 * started.
	 */
	private static SystemActivity openSystem(MainActivity main) {
		Host.press(main.findViewById(R.id.system_btn));
		return Host.next(main, SystemActivity.class);
	}

	/**
	 * Compares against the string resource instead of literal text, so a changed message does not
	 * break the check.
	 */
	private static void assertToast(MainActivity main, int id) {
		assertEquals(main.getString(id), Host.toast());
	}

	@Test
	public void practiceButtonPassesTheActivationGateInOrder() {
		// Each press clears one more check: the first fails for want of a subject, the second for
		// want of a login, the third because the subject is not paid.
		MainActivity main = Host.startMain();
		Host.press(main.findViewById(R.id.Zt_btn));
		assertToast(main, R.string.no_select_subject);
		Host.choose(main, 0, 0);
		Host.press(main.findViewById(R.id.Zt_btn));
		assertToast(main, R.string.no_login);
		Host.register("student1", "123456");
		Host.login(main, "student1", "123456");
		Host.serve(main);
		Host.press(main.findViewById(R.id.Zt_btn));
		assertToast(main, R.string.check_error);

		// The server answers active_check as paid only for this user code and subject "S1".
		// Choosing the subject again makes the app repeat the check, and serve answers it.
		host.server.markPaid(CommonUtil.account.getCode(), "S1");
		Host.choose(main, 0, 0);
		Host.serve(main);
		Host.press(main.findViewById(R.id.Zt_btn));
		// The -1 default makes a missing paperType extra fail the check rather than pass as 0.
		assertEquals(0, Host.next(main, PaperActivity.class).getIntent().getIntExtra("paperType", -1));
	}

	@Test
	public void anotherSubjectWhoseCheckCannotConnectIsNotOpened() {
		MainActivity main = host.readyMain();
		Host.choose(main, 0, 1);
		// Stopping the host before serve makes the check request for the newly chosen subject
		// fail. A failed check then counts as not paid when the button is pressed.
		host.stop();
		Host.serve(main);
		assertToast(main, R.string.no_conection_server);
		Host.press(main.findViewById(R.id.Zt_btn));
		assertToast(main, R.string.check_error);
	}

	@Test
	public void buyShowsPricesOpensTheShopAndRefusesActivationCodes() {
		MainActivity main = Host.startMain();
		Host.choose(main, 0, 0);
		Host.register("student1", "123456");
		Host.login(main, "student1", "123456");
		Host.serve(main);
		Host.press(main.findViewById(R.id.buy_btn));
		BuyActivity buy = Host.next(main, BuyActivity.class);
		Host.serve(buy);
		// The three labels show the bank's prices in type order, matching the buttons' positions.
		assertEquals("30元", ((TextView) buy.findViewById(R.id.buy_money_01)).getText().toString());
		assertEquals("80元", ((TextView) buy.findViewById(R.id.buy_money_02)).getText().toString());
		assertEquals("200元", ((TextView) buy.findViewById(R.id.buy_money_03)).getText().toString());

		// the bank lists the prices out of type order; each button opens its own type's shop page
		int[] buttons = {R.id.buy_btn01, R.id.buy_btn02, R.id.buy_btn03};
		String[] pages = {"month", "season", "year"};
		for (int i = 0; i < 3; i++) {
			buy.findViewById(buttons[i]).performClick();
			// getNextStartedActivity consumes the intent, so each pass of the loop sees only its
			// own button's page.
			Intent shop = shadowOf(buy).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, shop.getAction());
			assertEquals("http://exam-server.example/buy/" + pages[i], shop.getDataString());
		}

		((EditText) buy.findViewById(R.id.active_code)).setText("ANYCODE1");
		buy.findViewById(R.id.active_btn).performClick();
		Host.serve(buy);
		assertEquals(buy.getString(R.string.check_active_error), Host.toast());
		// The server answers every activation with "0", so even a well-formed code leaves
		// isActiveCheck false.
		assertFalse(CommonUtil.isActiveCheck);
	}

	/**
	 * Clicks whichever button of the group carries value. If no button carries it, the final
	 * assert fails, so a misspelt value cannot pass silently.
	 */
	private static void pick(Exam_SetActivity screen, int group, String value) {
		MyRadioGroup radioGroup = (MyRadioGroup) screen.findViewById(group);
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			MyRadioButton button = (MyRadioButton) radioGroup.getChildAt(i);
			if (button.getValue().equals(value)) {
				button.performClick();
			}
		}
		assertEquals(value, radioGroup.getValue());
	}

	@Test
	public void examSettingsAreShownSavedAndReadBack() {
		MainActivity main = Host.startMain();
		SystemActivity system = openSystem(main);
		system.findViewById(R.id.exam_set_btn).performClick();
		Exam_SetActivity settings = Host.next(system, Exam_SetActivity.class);
		assertEquals("0", ((MyRadioGroup) settings.findViewById(R.id.font_size_btn)).getValue());
		assertTrue(((MyRadioButton) settings.findViewById(R.id.radio0)).isChecked());
		// The defaults: font size "0" with radio0 checked, and a special count of 150.
		assertEquals("150", ((EditText) settings.findViewById(R.id.special_num_text)).getText().toString());

		pick(settings, R.id.font_size_btn, "2");
		pick(settings, R.id.special_group, "false");
		pick(settings, R.id.next_exam_btn, "true");
		pick(settings, R.id.drill_exam_num, "false");
		((EditText) settings.findViewById(R.id.special_num_text)).setText("");
		settings.findViewById(R.id.keep_btn).performClick();
		assertEquals(settings.getString(R.string.special_num_error), Host.toast());
		// With the count empty, keep only shows the error, and the font size picked as "2" is not
		// saved either.
		assertEquals("nothing taken without a count", 0, CommonUtil.examFontSize);
		((EditText) settings.findViewById(R.id.special_num_text)).setText("50");
		settings.findViewById(R.id.keep_btn).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// The statics are reset to other values first, so the asserts below can pass only if
		// loading reads the saved values back.
		CommonUtil.examFontSize = 0;
		CommonUtil.specialNum = 150;
		CommonUtil.loading(main);
		assertEquals(2, CommonUtil.examFontSize);
		// special_group "false" comes back as isDistill false, next_exam_btn "true" as
		// isAutoNextExam, and drill_exam_num "false" as isAutoAnalyze false.
		assertFalse(CommonUtil.isDistill);
		assertTrue(CommonUtil.isAutoNextExam);
		assertFalse(CommonUtil.isAutoAnalyze);
		assertEquals(50, CommonUtil.specialNum);
	}

	@Test
	public void styleSetsTheMainBackground() {
		MainActivity main = Host.startMain();
		SystemActivity system = openSystem(main);
		system.findViewById(R.id.ks_btn).performClick();
		StyleSetActivity style = Host.next(system, StyleSetActivity.class);
		style.findViewById(R.id.mainbgBtn3).performClick();
		MainActivity back = Host.next(style, MainActivity.class);
		// The third background button gives main_bg03 on the content view of the MainActivity it
		// starts.
		assertEquals(R.drawable.main_bg03, shadowOf(back.findViewById(R.id.content).getBackground()).getCreatedFromResId());
	}

	@Test
	public void feedbackNeedsRemarkAndContactAndIsStored() {
		MainActivity main = Host.startMain();
		Host.register("student1", "123456");
		Host.login(main, "student1", "123456");
		SystemActivity system = openSystem(main);
		system.findViewById(R.id.feedback_btn).performClick();
		UserFeedBackActivity feedback = Host.next(system, UserFeedBackActivity.class);
		// In this layout the remark box has the id active_code.
		EditText remark = (EditText) feedback.findViewById(R.id.active_code);
		EditText contact = (EditText) feedback.findViewById(R.id.contact);

		// Spaces alone count as no remark.
		remark.setText("  ");
		feedback.findViewById(R.id.keep_btn).performClick();
		assertEquals(feedback.getString(R.string.feedback_remark), Host.toast());
		remark.setText("题目有错");
		feedback.findViewById(R.id.keep_btn).performClick();
		assertEquals(feedback.getString(R.string.feedback_contact), Host.toast());
		contact.setText("13800000000");
		feedback.findViewById(R.id.keep_btn).performClick();
		Host.reply(feedback, ""); // what LoadingActivity leaves when the request throws
		assertEquals(feedback.getString(R.string.feedback_error), Host.toast());
		// A second press after the failed reply sends the request again, and this time the server
		// answers it.
		feedback.findViewById(R.id.keep_btn).performClick();
		Host.serve(feedback);
		assertEquals(feedback.getString(R.string.feedback_submit), Host.toast());
		// The server stores each entry as remark, contact and the logged-in account.
		assertEquals("[题目有错, 13800000000, student1]", java.util.Arrays.toString(host.server.feedbacks().get(0)));
	}
}
