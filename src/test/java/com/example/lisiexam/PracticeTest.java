/*
 * Checks the practice screens end to end against ExamServer's questions, driven through Host. Each
 * test starts from a ready main screen, opens a paper list, the special practice tree or quick
 * practice, answers by operating the option views, and checks the pager, analysis text, reports
 * and what the server recorded. Screen hops follow one order: a press or click, Host.next or
 * nextForResult to build the started screen, then Host.serve or reply to give it its HTTP reply.
 * The helpers reach into view trees by child index and into StartExamActivity's exams list by
 * reflection, so they follow the exact layout the app builds.
 */
package com.example.lisiexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.util.ChapterExpendableadapler;
import com.garnetro.util.DirectoryExpendableadapler;
import com.garnetro.util.MyCheckBox;
import com.garnetro.util.MyCheckBoxGroup;
import com.garnetro.util.MyRadioButton;
import com.garnetro.vo.FinishJobVo;
import com.garnetro.vo.TExam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Practice: papers, the pager, answer card, reports, keeping, special and quick practice. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own Host, server and
	 * cleared CommonUtil state.
	 */
	private final Host host = new Host();

	@After
	public void stop() {
		host.stop();
	}

	/** Opens the paper list of a main-screen button and the paper in the given row. */
	private static StartExamActivity openPaper(MainActivity main, int button, int row) {
		// The paper screen is started plainly, then its list request is served; clicking a row
		// starts StartExamActivity, whose question request started serves.
		Host.press(main.findViewById(button));
		PaperActivity papers = Host.next(main, PaperActivity.class);
		Host.serve(papers);
		((LinearLayout) papers.findViewById(R.id.paper_list)).getChildAt(row).performClick();
		return started(papers);
	}

	private static StartExamActivity started(Activity caller) {
		StartExamActivity exam = Host.next(caller, StartExamActivity.class);
		Host.serve(exam);
		return exam;
	}

	private static ViewGroup page(StartExamActivity exam, int i) {
		// Each pager child is a ScrollView wrapping one question page in order, so index i is
		// question i; the answer card page, when present, follows the questions.
		return (ViewGroup) ((ScrollView) pager(exam).getChildAt(i)).getChildAt(0);
	}

	private static MultiViewGroup pager(StartExamActivity exam) {
		return (MultiViewGroup) exam.findViewById(R.id.fipper);
	}

	/** Checks the options of question i whose letters (or "1"/"0") are in answer; other check boxes are unchecked. */
	private static void answer(StartExamActivity exam, int i, String answer) {
		// Child 2 of a question page holds the option views, child 0 the question text and the
		// last child the analysis text.
		ViewGroup group = (ViewGroup) page(exam, i).getChildAt(2);
		for (int c = 0; c < group.getChildCount(); c++) {
			View option = group.getChildAt(c);
			String value = option instanceof MyRadioButton ? ((MyRadioButton) option).getValue() : ((MyCheckBox) option).getValue();
			// Check boxes are set directly, so options missing from answer are unchecked; radio
			// buttons are only clicked when listed, so answering "A" then "B" leaves B selected.
			// Letters are matched with contains, so "CA" checks A and C.
			if (option instanceof MyCheckBox) {
				((CompoundButton) option).setChecked(answer.contains(value));
			} else if (answer.contains(value)) {
				option.performClick();
			}
		}
	}

	private static TextView analysis(StartExamActivity exam, int i) {
		ViewGroup page = page(exam, i);
		return (TextView) page.getChildAt(page.getChildCount() - 1);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static List<String> codes(StartExamActivity exam) {
		List<String> codes = new ArrayList<>();
		for (TExam e : examsOf(exam)) {
			codes.add(e.getCode());
		}
		return codes;
	}

	@SuppressWarnings("unchecked")
	private static List<TExam> examsOf(StartExamActivity exam) {
		try {
			// exams is private to StartExamActivity; reading it returns the questions in the order
			// the screen built its pages.
			java.lang.reflect.Field f = StartExamActivity.class.getDeclaredField("exams");
			f.setAccessible(true);
			return (List<TExam>) f.get(exam);
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test instead of being passed on as a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** The user's error and kept counts on the stand-in, waiting until the first reaches want. */
	private static JSONObject bookCounts(String key, int want) throws Exception {
		ClientParm parm = new ClientParm();
		parm.setUrl("exam/error_keep_count");
		parm.getParms().put("subjectCode", "S1");
		parm.getParms().put("user_code", CommonUtil.account.getCode() + "");
		// The server records errors after a submit, so the count is polled every 20 ms for up to
		// five seconds; at the deadline the last reply is returned and the caller's assert reports
		// the real count.
		long end = System.currentTimeMillis() + 5000;
		JSONObject counts;
		do {
			counts = new JSONObject(CommonUtil.httpClient(parm));
			SystemClock.sleep(20);
		} while (counts.getInt(key) < want && System.currentTimeMillis() < end);
		return counts;
	}

	@Test
	public void papersOfBothButtonsListAndOpenWithTheirQuestions() {
		MainActivity main = host.readyMain();
		StartExamActivity exam = openPaper(main, R.id.Zt_btn, 1);
		// Row 1 of the list is paper P2, the one the error book names later.
		assertEquals("Zt_btn lists P1 and P2", 2, CommonUtil.papers.size());
		assertEquals("2024年会计基础真题", text(exam, R.id.start_exam_type));
		assertEquals("3", text(exam, R.id.exam_count));
		assertEquals("1", text(exam, R.id.exam_current_num));
		assertEquals(List.of("E3", "E9", "E12"), codes(exam));
		// Three question pages plus the answer card page.
		assertEquals(4, pager(exam).getChildCount());

		Host.press(main.findViewById(R.id.Csj_btn));
		PaperActivity sprint = Host.next(main, PaperActivity.class);
		// pendingRequest reads the paper list request before serve consumes it.
		assertEquals("1", Host.pendingRequest(sprint).getParms().get("examType"));
		Host.serve(sprint);
		assertEquals("冲刺试卷", text(sprint, R.id.title_activity_exam__set));
		LinearLayout rows = (LinearLayout) sprint.findViewById(R.id.paper_list);
		assertEquals(1, rows.getChildCount());
		assertEquals("会计基础冲刺试卷一", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void answersAreTakenSwipesPageAndAnalysisShowsTheAnswer() {
		MainActivity main = host.readyMain();
		StartExamActivity exam = openPaper(main, R.id.Zt_btn, 1); // E3 multiple ABC, E9 single B, E12 true/false 1
		MultiViewGroup pager = pager(exam);
		// Auto analysis is on here, so answering a single choice shows its analysis at once.
		answer(exam, 1, "B");
		assertEquals(View.VISIBLE, analysis(exam, 1).getVisibility());
		assertTrue(analysis(exam, 1).getText().toString().contains("正确答案B,您的答案B"));
		answer(exam, 2, "1");
		assertTrue(analysis(exam, 2).getText().toString().contains("正确答案《对》,您的答案《对》"));

		answer(exam, 0, "CA");
		// The check box group reports its checked letters in option order, so "CA" reads back as
		// "AC".
		assertEquals("AC", ((MyCheckBoxGroup) page(exam, 0).getChildAt(2)).getValue());
		assertEquals(View.GONE, analysis(exam, 0).getVisibility());
		exam.findViewById(R.id.look_all_analyze).performClick();
		assertEquals(View.VISIBLE, analysis(exam, 0).getVisibility());
		assertTrue(analysis(exam, 0).getText().toString().contains("正确答案ABC,您的答案AC"));

		// A half-width swipe left moves one page forward and one right moves back; an eighth-width
		// swipe and a swipe right from the first page both leave page 0.
		Host.swipe(pager, -pager.getWidth() / 2f);
		assertEquals("2", text(exam, R.id.exam_current_num));
		Host.swipe(pager, pager.getWidth() / 2f);
		assertEquals("1", text(exam, R.id.exam_current_num));
		Host.swipe(pager, pager.getWidth() / 8f);
		Host.swipe(pager, pager.getWidth() / 2f);
		assertEquals("a short swipe and one before the first stay", 0, pager.getcurScreen());
		// From the last question two left swipes reach the card page and then go no further, while
		// the shown number stays at 3.
		pager.scrollto(2);
		Host.swipe(pager, -pager.getWidth() / 2f);
		Host.swipe(pager, -pager.getWidth() / 2f);
		assertEquals("the answer card is the last page", 3, pager.getcurScreen());
		assertEquals("3", text(exam, R.id.exam_current_num));
	}

	@Test
	public void withoutAutoAnalysisAnswersStayHiddenUntilLookAll() {
		MainActivity main = host.readyMain();
		// isAutoAnalyze is not among the fields Host resets.
		CommonUtil.isAutoAnalyze = false;
		StartExamActivity exam = openPaper(main, R.id.Csj_btn, 0); // E6 true/false, E13 single, E14 true/false
		answer(exam, 0, "1");
		answer(exam, 2, "0");
		assertEquals(View.GONE, analysis(exam, 0).getVisibility());
		exam.findViewById(R.id.look_all_analyze).performClick();
		assertEquals(View.VISIBLE, analysis(exam, 0).getVisibility());
		assertTrue(analysis(exam, 0).getText().toString(), analysis(exam, 0).getText().toString().contains("您的答案《对》"));
		assertEquals(View.GONE, analysis(exam, 2).getVisibility());

		// finishJob submits without the answer card; look-all on the report, once handed back,
		// reveals every analysis, including question 3's, which look-all on the exam screen left
		// hidden.
		exam.finishJob();
		PaperDrillReportActivity report = Host.nextForResult(exam, PaperDrillReportActivity.class);
		report.findViewById(R.id.look_all_analyze).performClick();
		Host.returnTo(exam, report);
		assertTrue(analysis(exam, 2).getText().toString(), analysis(exam, 2).getText().toString().contains("您的答案《错》"));
	}

	@Test
	public void answerCardJumpsAndItsFinishButtonSubmits() {
		MainActivity main = host.readyMain();
		StartExamActivity exam = openPaper(main, R.id.Zt_btn, 1);
		ViewGroup card = (ViewGroup) pager(exam).getChildAt(3);
		// The card's child 0 holds a container whose child 1 holds the number rows; cell 2 of the
		// first row is question 3, and child 1 of the card holds the finish button.
		ViewGroup numbers = (ViewGroup) ((ViewGroup) ((ViewGroup) card.getChildAt(0)).getChildAt(1)).getChildAt(0);
		((ViewGroup) numbers.getChildAt(0)).getChildAt(2).performClick();
		assertEquals("3", text(exam, R.id.exam_current_num));
		answer(exam, 1, "B");
		((ViewGroup) card.getChildAt(1)).getChildAt(0).performClick();
		PaperDrillReportActivity report = Host.nextForResult(exam, PaperDrillReportActivity.class);
		assertEquals("本次练习答对了1道", text(report, R.id.awerokcount));

		report.findViewById(R.id.look_all_analyze).performClick();
		Host.returnTo(exam, report);
		// After all analysis the answer card page is gone, leaving the three question pages.
		assertEquals("all analysis returns to question 1", "1", text(exam, R.id.exam_current_num));
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, analysis(exam, i).getVisibility());
		}
		assertEquals(3, pager(exam).getChildCount());

		exam.findViewById(R.id.answer_card_btn).performClick();
		AnswerCardActivity answers = Host.nextForResult(exam, AnswerCardActivity.class);
		((ViewGroup) ((ViewGroup) answers.findViewById(R.id.tl_exam_numbers)).getChildAt(0)).getChildAt(1).performClick();
		Host.returnTo(exam, answers);
		assertEquals("2", text(exam, R.id.exam_current_num));

		exam.findViewById(R.id.answer_card_btn).performClick();
		answers = Host.nextForResult(exam, AnswerCardActivity.class);
		answers.findViewById(R.id.keep_btn).performClick();
		Host.returnTo(exam, answers);
		report = Host.nextForResult(exam, PaperDrillReportActivity.class);
		// The card's keep button submits again and the report shows one right answer, the single
		// choice scoring 1.0.
		assertEquals("a second submit scores afresh", "本次练习答对了1道", text(report, R.id.awerokcount));
		assertEquals("1.0", text(report, R.id.paper_defen));
		report.findViewById(R.id.look_error_analyze).performClick();
		Host.returnTo(exam, report);
		// Error analysis after the second submit still leaves all three question pages.
		assertEquals("no question page lost", 3, pager(exam).getChildCount());
	}

	@Test
	public void submittedPaperReportsAndErrorAnalysisPagesOnlyWrongOnes() throws Exception {
		MainActivity main = host.readyMain();
		StartExamActivity exam = openPaper(main, R.id.Zt_btn, 1);
		answer(exam, 0, "ABC"); // right, 2 points
		answer(exam, 1, "C"); // wrong; question 3 left unanswered
		exam.finishJob();
		PaperDrillReportActivity report = Host.nextForResult(exam, PaperDrillReportActivity.class);
		assertEquals("练习类型：2024年会计基础真题", text(report, R.id.drill_job_title));
		assertEquals("2.0", text(report, R.id.paper_defen));
		assertEquals("3", text(report, R.id.examcount));
		assertEquals("本次练习答对了1道", text(report, R.id.awerokcount));
		// One number cell per question in the report's first row.
		assertEquals(3, ((ViewGroup) ((ViewGroup) report.findViewById(R.id.finsh_exam_num)).getChildAt(0)).getChildCount());

		report.findViewById(R.id.look_error_analyze).performClick();
		Host.returnTo(exam, report);
		MultiViewGroup pager = pager(exam);
		// Error analysis pages through every question not answered right, the wrong question 2 and
		// unanswered question 3, so page 0 now holds question 2.
		assertEquals("first wrong question", "2", text(exam, R.id.exam_current_num));
		assertEquals(View.VISIBLE, analysis(exam, 0).getVisibility());
		Host.swipe(pager, pager.getWidth() / 2f);
		assertEquals("question 1 was right", "2", text(exam, R.id.exam_current_num));
		Host.swipe(pager, -pager.getWidth() / 2f);
		assertEquals("3", text(exam, R.id.exam_current_num));
		Host.swipe(pager, -pager.getWidth() / 2f);
		assertEquals("no page after the last", "3", text(exam, R.id.exam_current_num));

		exam.findViewById(R.id.answer_card_btn).performClick();
		AnswerCardActivity answers = Host.nextForResult(exam, AnswerCardActivity.class);
		answers.findViewById(R.id.keep_btn).performClick();
		Host.returnTo(exam, answers);
		report = Host.nextForResult(exam, PaperDrillReportActivity.class);
		report.findViewById(R.id.look_all_analyze).performClick();
		Host.returnTo(exam, report);
		// All analysis after the repeat submit pages through all three questions again, so left
		// then right ends on question 1.
		Host.swipe(pager, -pager.getWidth() / 2f);
		Host.swipe(pager, pager.getWidth() / 2f);
		assertEquals("all analysis pages through the right question too", "1", text(exam, R.id.exam_current_num));

		// The server counts only the wrongly answered question as an error; the unanswered one
		// adds nothing.
		JSONObject counts = bookCounts("errorCount", 1);
		assertEquals("only the answered wrong one", 1, counts.getInt("errorCount"));
		ClientParm book = new ClientParm();
		book.setUrl("exam/directory_list");
		book.getParms().put("subjectCode", "S1");
		book.getParms().put("type", "1");
		book.getParms().put("user_code", CommonUtil.account.getCode() + "");
		// The error book's first directory entry names the paper the error came from.
		assertTrue(new JSONArray(CommonUtil.httpClient(book)).getJSONObject(0).getJSONObject("paper").getString("code").equals("P2"));
	}

	@Test
	public void keepButtonFilesTheQuestionInTheKeptBook() throws Exception {
		MainActivity main = host.readyMain();
		StartExamActivity exam = openPaper(main, R.id.Zt_btn, 0); // E1, E5, E11
		// Page 1 is E5, and the keep request carries the code of the current question.
		pager(exam).scrollto(1);
		exam.findViewById(R.id.keep_btn).performClick();
		assertEquals("E5", Host.pendingRequest(exam).getParms().get("code"));
		Host.serve(exam);
		// The toast appears only after serve hands the reply back and the looper runs.
		assertEquals(exam.getString(R.string.keep_exam_ok), Host.toast());
		JSONObject counts = bookCounts("keepCount", 1);
		assertEquals(1, counts.getInt("keepCount"));
		// Keeping a question does not add to the error count.
		assertEquals(0, counts.getInt("errorCount"));
	}

	@Test
	public void specialPracticeOpensEachLevelOfTheTree() {
		MainActivity main = host.readyMain();
		Host.press(main.findViewById(R.id.special_btn));
		SpecialActivity special = Host.next(main, SpecialActivity.class);
		Host.serve(special);
		ExpandableListView tree = (ExpandableListView) special.findViewById(R.id.error_exam_lists);
		DirectoryExpendableadapler dirs = (DirectoryExpendableadapler) tree.getExpandableListAdapter();
		// Two directory rows; on a directory row child 1 starts practice and child 2 shows the
		// question count.
		assertEquals(2, dirs.getGroupCount());
		ViewGroup dirRow = (ViewGroup) dirs.getGroupView(0, false, null, tree);
		assertEquals("8道", ((TextView) dirRow.getChildAt(2)).getText().toString());
		dirRow.getChildAt(1).performClick();
		StartExamActivity exam = started(special);
		assertEquals("专项练习（第一篇 会计基础知识）", text(exam, R.id.start_exam_type));
		assertEquals(List.of("E1", "E2", "E3", "E4", "E5", "E6", "E7", "E8"), codes(exam));

		// A directory's child view is a nested ExpandableListView of its chapters, with its own
		// adapter.
		ExpandableListView chapters = (ExpandableListView) dirs.getChildView(0, 0, true, null, tree);
		ChapterExpendableadapler chapterAdapter = (ChapterExpendableadapler) chapters.getExpandableListAdapter();
		ViewGroup chapterRow = (ViewGroup) chapterAdapter.getGroupView(1, false, null, chapters);
		assertEquals("4道", ((TextView) chapterRow.getChildAt(2)).getText().toString());
		// On a chapter row the count view itself starts practice of that chapter's four questions.
		chapterRow.getChildAt(2).performClick();
		assertEquals(List.of("E5", "E6", "E7", "E8"), codes(started(special)));

		// With isDistill false the adapter gives a row to every node of chapter C1; Host does not
		// reset isDistill.
		CommonUtil.isDistill = false;
		assertEquals("every node of C1 has its row", 3, chapterAdapter.getChildrenCount(0));
		ViewGroup nodeRow = (ViewGroup) chapterAdapter.getChildView(0, 0, false, null, chapters);
		assertEquals("会计的概念", ((TextView) nodeRow.getChildAt(1)).getText().toString());
		nodeRow.getChildAt(3).performClick();
		exam = Host.next(special, StartExamActivity.class);
		assertEquals("N1", Host.pendingRequest(exam).getParms().get("nodeCode"));
		Host.serve(exam);
		assertEquals(List.of("E1"), codes(exam));
		nodeRow = (ViewGroup) chapterAdapter.getChildView(0, 1, false, null, chapters);
		assertEquals("会计的职能", ((TextView) nodeRow.getChildAt(1)).getText().toString());
		nodeRow.getChildAt(3).performClick();
		exam = Host.next(special, StartExamActivity.class);
		ClientParm request = Host.pendingRequest(exam);
		assertEquals("N2", request.getParms().get("nodeCode"));
		// The N2 request asks for shuffled order, so the codes are sorted before comparing.
		assertEquals("shuffled", "1", request.getParms().get("type"));
		Host.serve(exam);
		List<String> got = codes(exam);
		Collections.sort(got);
		assertEquals(List.of("E2", "E3"), got);

		// A directory without a chapter list, and chapters without a node list or with none: nothing under them.
		Host.press(main.findViewById(R.id.special_btn));
		special = Host.next(main, SpecialActivity.class);
		// Directory d1 has no chapter list, and d2 has chapter C1 without a node list and C2 with
		// an empty one.
		Host.reply(special, "[{\"code\":1,\"name\":\"d1\",\"count\":1},{\"code\":2,\"name\":\"d2\",\"count\":2,\"chapters\":["
				+ "{\"code\":\"C1\",\"name\":\"c1\",\"count\":1},{\"code\":\"C2\",\"name\":\"c2\",\"count\":1,\"nodes\":[]}]}]");
		tree = (ExpandableListView) special.findViewById(R.id.error_exam_lists);
		tree.expandGroup(0);
		Host.idle();
		// A directory without a chapter list has no child rows even when expanded.
		assertEquals(0, tree.getExpandableListAdapter().getChildrenCount(0));
		chapters = (ExpandableListView) tree.getExpandableListAdapter().getChildView(1, 0, true, null, tree);
		View row = chapters.getExpandableListAdapter().getGroupView(0, false, null, chapters);
		// measure(0, 0) measures with no limit, giving the row's natural height.
		row.measure(0, 0);
		chapters.expandGroup(0);
		// The nested list sets its own height from one chapter row per chapter plus node rows of
		// expanded chapters; with no nodes, a row height h gives 2h whichever chapters are open.
		assertEquals("two chapter rows, no node row", 2 * row.getMeasuredHeight(), chapters.getLayoutParams().height);
		chapters.expandGroup(1);
		assertEquals(2 * row.getMeasuredHeight(), chapters.getLayoutParams().height);
	}

	@Test
	public void questionTextShowsItsImagesAndTheAnalysisFollowsTheAnswer() {
		MainActivity main = host.readyMain();
		Host.press(main.findViewById(R.id.ks_btn));
		StartExamActivity exam = Host.next(main, StartExamActivity.class);
		// an essay without small exams, with an https and a relative image, and a single choice with an image in its analysis
		Host.reply(exam, "[{\"code\":\"X1\",\"category\":4,\"detail\":\"<p>看图<img src='https://exam-server.example/web/img/a.png'/></p>\","
				+ "\"analyze\":\"<img src='img/a.png'/>\",\"smallExams\":[]},{\"code\":\"X2\",\"category\":0,\"detail\":\"选择\","
				+ "\"analyze\":\"<img src='img/a.png'/>\",\"smallExams\":[{\"category\":0,\"answer\":\"A\",\"examOptions\":"
				+ "[{\"orderby\":0,\"detail\":\"甲\"},{\"orderby\":1,\"detail\":\"乙\"}]}]}]");
		ImageSpan[] title = images((TextView) page(exam, 0).getChildAt(0));
		// The first image span is the essay icon, sourced by its drawable id as text; the second
		// is the absolute URL image, loaded with a width of 16.
		assertEquals("the essay icon", String.valueOf(R.drawable.jieda_title), title[0].getSource());
		assertEquals("the stand-in's image", 16, title[1].getDrawable().getIntrinsicWidth());
		exam.findViewById(R.id.look_all_analyze).performClick();
		// An essay without small exams has no answer to show, yet its analysis still opens on
		// look-all and shows its relative image.
		assertTrue(analysis(exam, 0).getText().toString().startsWith("解析：正确答案,您没有答题"));
		assertEquals(16, images(analysis(exam, 0))[0].getDrawable().getIntrinsicWidth());

		answer(exam, 1, "A");
		// The second radio click replaces the first, and the rebuilt analysis still holds one
		// image span.
		answer(exam, 1, "B");
		assertTrue(analysis(exam, 1).getText().toString().startsWith("解析：正确答案A,您的答案B"));
		assertEquals("the analysis keeps its image", 1, images(analysis(exam, 1)).length);
	}

	private static ImageSpan[] images(TextView view) {
		return ((Spanned) view.getText()).getSpans(0, view.getText().length(), ImageSpan.class);
	}

	@Test
	public void aReplyThatIsNoExamListOrAFailedRequestLeavesTheScreenWorking() {
		MainActivity main = host.readyMain();
		Host.press(main.findViewById(R.id.ks_btn));
		StartExamActivity exam = Host.next(main, StartExamActivity.class);
		// A reply that is not a question list shows the data error toast; keep and the answer card
		// still respond, the card getting zero questions.
		Host.reply(exam, "<html>busy</html>");
		assertEquals(exam.getString(R.string.server_data_error), Host.toast());
		exam.findViewById(R.id.keep_btn).performClick();
		exam.findViewById(R.id.answer_card_btn).performClick();
		assertEquals(0, Host.nextForResult(exam, AnswerCardActivity.class).getIntent().getIntExtra("examcount", -1));

		exam = openPaper(main, R.id.Zt_btn, 1);
		pager(exam).scrollto(3);
		exam.findViewById(R.id.keep_btn).performClick();
		// With the server stopped the keep request on question 1 fails, and serve still receives
		// the loading screen's failure result.
		host.stop();
		pager(exam).scrollto(0);
		exam.findViewById(R.id.keep_btn).performClick();
		Host.serve(exam);
		assertEquals(exam.getString(R.string.no_conection_server), Host.toast());
		exam.findViewById(R.id.answer_card_btn).performClick();
		AnswerCardActivity answers = Host.nextForResult(exam, AnswerCardActivity.class);
		((ViewGroup) ((ViewGroup) answers.findViewById(R.id.tl_exam_numbers)).getChildAt(0)).getChildAt(2).performClick();
		Host.returnTo(exam, answers);
		assertEquals("the pick after the failed keep is taken", "3", text(exam, R.id.exam_current_num));
	}

	@Test
	public void quickPracticeAndComposedPaperReportUnderTheirTitles() {
		MainActivity main = host.readyMain();
		Host.press(main.findViewById(R.id.ks_btn));
		StartExamActivity exam = started(main);
		// Quick practice loads 16 questions and reports through DrillReportActivity rather than
		// the paper report.
		assertEquals(16, codes(exam).size());
		exam.finishJob();
		DrillReportActivity report = Host.nextForResult(exam, DrillReportActivity.class);
		assertEquals("练习类型：快速练习", text(report, R.id.drill_job_title));
		assertEquals("16", text(report, R.id.drill_job_count));

		Host.press(main.findViewById(R.id.zj_btn));
		exam = started(main);
		assertEquals("组卷练习", text(exam, R.id.start_exam_type));
		// Counting questions by category index 0 to 4 gives 3, 2, 2, 1 and 0, which adds up to the
		// report's count of 8.
		int[] perCategory = new int[5];
		for (TExam e : examsOf(exam)) {
			perCategory[e.getCategory()]++;
		}
		assertEquals("[3, 2, 2, 1, 0]", Arrays.toString(perCategory));
		exam.finishJob();
		report = Host.nextForResult(exam, DrillReportActivity.class);
		assertEquals("练习类型：组卷练习", text(report, R.id.drill_job_title));
		assertEquals("8", text(report, R.id.drill_job_count));
	}

	@Test
	public void scoringOfEachCategoryAndItsErrors() throws Exception {
		MainActivity main = host.readyMain();
		Host.press(main.findViewById(R.id.ks_btn));
		StartExamActivity exam = started(main);
		// right: E1 E3 E4 E9 E10 E11 E13 (9 points); wrong: E2 E6 E7 E14; the rest unanswered
		Map<String, String> given = Map.ofEntries(Map.entry("E1", "B"),
				Map.entry("E2", "C"), Map.entry("E3", "ABC"), Map.entry("E4", "1"),
				Map.entry("E6", "1"), Map.entry("E7", "AB"), Map.entry("E9", "B"),
				Map.entry("E10", "C"), Map.entry("E11", "ABCD"), Map.entry("E13", "A"),
				Map.entry("E14", "0"));
		List<String> codes = codes(exam);
		for (int i = 0; i < codes.size(); i++) {
			if (codes.get(i).equals("E3")) {
				// E3 is first answered ABCD, then the map's ABC unchecks D, so its final answer is
				// ABC.
				answer(exam, i, "ABCD"); // D then taken back
			}
			if (given.containsKey(codes.get(i))) {
				answer(exam, i, given.get(codes.get(i)));
			}
		}
		exam.finishJob();
		FinishJobVo job = (FinishJobVo) Host.nextForResult(exam, DrillReportActivity.class).getIntent().getSerializableExtra("finish");
		// Seven right of the eleven answered, matching the map's eleven entries, for nine points.
		assertEquals(7, job.getProperCount());
		assertEquals(11, job.getAnswerCount());
		assertEquals(9.0, job.getScore(), 0);
		for (int i = 0; i < codes.size(); i++) {
			boolean right = List.of("E1", "E3", "E4", "E9", "E10", "E11", "E13").contains(codes.get(i));
			// The job value holds one entry per question in page order: 1 for a right answer, 0
			// for a wrong or missing one.
			assertEquals(codes.get(i), right ? 1 : 0, job.getJobValue()[i]);
		}
		// The four wrongly answered questions make four errors; the poll waits until the server
		// has all of them.
		assertEquals("unanswered ones are no errors", 4, bookCounts("errorCount", 4).getInt("errorCount"));
	}
}
