/*
 * Exercises the error book, the kept book, the practice records and the notes screens under
 * Robolectric. Tests start from host.readyMain and seed the books with file, which calls
 * CommonUtil.httpClient directly. Screens are opened by pressing buttons, and each pending
 * ClientParm is checked before Host.serve answers it. Host.reply answers with a literal JSON body
 * when a test needs entries the server does not hold. Assertions read the rendered rows, the
 * request of the StartExamActivity a row opens, and the toasts.
 */
package com.example.lisiexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The error and kept books, the exercise records and the notes, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

	private final Host host = new Host();

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Files exams in the user's book with exam/error_keep_add through the app's HTTP code, type "0" errors and "1" kept as
	 * StartExamActivity sends them; its location parameters (chapter_code, node_code, ...) are left out, the book follows the exam.
	 */
	private static void file(String type, String... codes) {
		// Each code is one blocking request whose answer must be 1, so a refused add fails here
		// and not at a later assertion. CommonUtil.account must be set, or getCode throws.
		for (String code : codes) {
			ClientParm parm = new ClientParm();
			parm.setUrl("exam/error_keep_add");
			parm.getParms().put("subjectCode", CommonUtil.subjectCode);
			parm.getParms().put("user_code", CommonUtil.account.getCode() + "");
			parm.getParms().put("code", code);
			parm.getParms().put("type", type);
			assertEquals("1", CommonUtil.httpClient(parm));
		}
	}

	/** DrillRecordActivity opened by the main screen's record_btn, its counts loaded. */
	private static DrillRecordActivity drill(MainActivity main) {
		// The record screen asks for its counts as it opens, so exam/error_keep_count is already
		// pending when it is built.
		Host.press(main.findViewById(R.id.record_btn));
		DrillRecordActivity drill = Host.next(main, DrillRecordActivity.class);
		assertEquals("exam/error_keep_count", Host.pendingRequest(drill).getUrl());
		Host.serve(drill);
		return drill;
	}

	/** Taps the view and builds the StartExamActivity it opens; checks the request it sends and serves it. */
	private static StartExamActivity practise(Activity caller, View view, int type, String url, String... parms) {
		// The type extra selects what StartExamActivity loads. The tests use 0 for a paper, 6 to 9
		// for book entries at paper, directory, chapter and node level, and 10 for a practice
		// record.
		view.performClick();
		StartExamActivity exam = Host.next(caller, StartExamActivity.class);
		assertEquals(type, exam.getIntent().getIntExtra("type", -1));
		ClientParm request = Host.pendingRequest(exam);
		assertEquals(url, request.getUrl());
		// parms alternates names and expected values, and each name is also the failure message;
		// the pair keep_code, 1-1-P1 checks that keep_code is 1-1-P1.
		for (int i = 0; i < parms.length; i += 2) {
			assertEquals(parms[i], parms[i + 1], request.getParms().get(parms[i]));
		}
		Host.serve(exam);
		return exam;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The i-th view of a list row (1 title, 2 count). */
	private static View cell(View row, int i) {
		return ((ViewGroup) row).getChildAt(i);
	}

	private static String cellText(View row, int i) {
		return ((TextView) cell(row, i)).getText().toString();
	}

	private static ExpandableListView list(ErrorExamActivity book) {
		return (ExpandableListView) book.findViewById(R.id.error_exam_lists);
	}

	@Test
	public void drillRecordShowsTheErrorAndKeptCounts() {
		MainActivity main = host.readyMain();
		// Two errors and one kept exam must show as the counts 2 and 1, each followed by the same
		// fixed suffix.
		file("0", "E1", "E2");
		file("1", "E5");
		DrillRecordActivity drill = drill(main);
		assertEquals("2道题目", text(drill, R.id.error_count));
		assertEquals("1道题目", text(drill, R.id.keep_count));
	}

	@Test
	public void errorBookOpensEachScopeDeletesAndClears() {
		MainActivity main = host.readyMain();
		// The server places these errors under paper P1 and two directories, giving three
		// top-level entries. The kept E5 stays out of the error book.
		file("0", "E1", "E2", "E4", "E10");
		file("1", "E5");
		DrillRecordActivity drill = drill(main);
		drill.findViewById(R.id.error_exam_btn).performClick();
		ErrorExamActivity book = Host.next(drill, ErrorExamActivity.class);
		assertEquals(book.getString(R.string.error_exam_title), text(book, R.id.error_exam_text));
		ClientParm request = Host.pendingRequest(book);
		assertEquals("exam/directory_list", request.getUrl());
		// The error book lists with type 1 and the kept book with type 2. Entry codes carry the
		// book in their middle part: 1-1- for errors, 1-2- for kept.
		assertEquals("1", request.getParms().get("type"));
		Host.serve(book);

		ExpandableListView list = list(book);
		ExpandableListAdapter entries = list.getExpandableListAdapter();
		assertEquals("P1, directory 1 and directory 2", 3, entries.getGroupCount());
		// Row views come straight from the adapter with no recycled view, so each call builds a
		// fresh row.
		View paper = entries.getGroupView(0, false, null, list);
		assertEquals("2023年会计基础真题", cellText(paper, 1));
		assertEquals("1道", cellText(paper, 2));
		// A paper entry opens with type 6, error_type 1 and the entry code as keep_code. The exam
		// heading is the book's prefix followed by the paper name.
		StartExamActivity exam = practise(book, cell(paper, 1), 6, "exam/error_paper_exam_list",
				"error_type", "1", "keep_code", "1-1-P1");
		assertEquals("错题2023年会计基础真题", text(exam, R.id.start_exam_type));
		assertEquals("1", text(exam, R.id.exam_count));
		// Inside a book keep_btn deletes the shown question from its entry, sending the question
		// code as examCode and the entry code as errorCode.
		exam.findViewById(R.id.keep_btn).performClick();
		request = Host.pendingRequest(exam);
		assertEquals("delete in place of keep", "exam/delexam", request.getUrl());
		assertEquals("E1", request.getParms().get("examCode"));
		assertEquals("1-1-P1", request.getParms().get("errorCode"));
		Host.serve(exam);
		assertEquals(exam.getString(R.string.del_exam_ok), Host.toast());

		View directory = entries.getGroupView(1, false, null, list);
		assertEquals("第一篇 会计基础知识", cellText(directory, 1));
		assertEquals("2道", cellText(directory, 2));
		exam = practise(book, cell(directory, 1), 7, "exam/error_chapter_exam_list", "error_type", "1", "keep_code", "1-1-D1");
		assertEquals("2", text(exam, R.id.exam_count));

		// A directory group has a single child, a nested list of its chapters. Only chapters
		// holding errors appear, each with a row for the whole chapter and rows for its nodes.
		ExpandableListView chapters = (ExpandableListView) entries.getChildView(1, 0, true, null, list);
		ExpandableListAdapter chapterAdapter = chapters.getExpandableListAdapter();
		assertEquals("only C1 holds errors of directory 1", 1, chapterAdapter.getGroupCount());
		View chapter = chapterAdapter.getGroupView(0, false, null, chapters);
		assertEquals("2道", cellText(chapter, 2));
		// All levels share keep_code 1-1-D1: the chapter level adds chapterCode, and the node
		// level adds nodeCode too, N2 and N3 each holding one error.
		exam = practise(book, cell(chapter, 1), 8, "exam/error_chapter_exam_list", "keep_code", "1-1-D1", "chapterCode", "C1");
		assertEquals("2", text(exam, R.id.exam_count));
		assertEquals("both nodes of C1 holding errors have their row", 2, chapterAdapter.getChildrenCount(0));
		View node = chapterAdapter.getChildView(0, 0, false, null, chapters);
		assertEquals("会计的职能", cellText(node, 1));
		exam = practise(book, cell(node, 1), 9, "exam/error_chapter_exam_list", "keep_code", "1-1-D1", "chapterCode", "C1",
				"nodeCode", "N2");
		assertEquals("1", text(exam, R.id.exam_count));
		node = chapterAdapter.getChildView(0, 1, true, null, chapters);
		assertEquals("会计基本假设", cellText(node, 1));
		exam = practise(book, cell(node, 1), 9, "exam/error_chapter_exam_list", "keep_code", "1-1-D1", "chapterCode", "C1",
				"nodeCode", "N3");
		assertEquals("1", text(exam, R.id.exam_count));

		// Reopening reloads from the server, which no longer holds E1 after the delete, so the
		// paper entry is gone.
		drill.findViewById(R.id.error_exam_btn).performClick();
		book = Host.next(drill, ErrorExamActivity.class);
		Host.serve(book);
		assertEquals("the deleted E1 took its paper entry along", 2, list(book).getExpandableListAdapter().getGroupCount());
		// Clearing sends exam/celarall with the book's type, toasts clear_ok and reloads on its
		// own. That reload is a second pending request, which must be served before the list shows
		// empty.
		book.findViewById(R.id.clearbtn).performClick();
		request = Host.pendingRequest(book);
		assertEquals("exam/celarall", request.getUrl());
		assertEquals("1", request.getParms().get("type"));
		Host.serve(book);
		assertEquals(book.getString(R.string.clear_ok), Host.toast());
		assertEquals("the list reloads", "exam/directory_list", Host.pendingRequest(book).getUrl());
		Host.serve(book);
		assertEquals(0, list(book).getExpandableListAdapter().getGroupCount());

		// A new record screen asks for the counts again, so they reflect the clear; only the error
		// count drops.
		drill = drill(main);
		assertEquals("0道题目", text(drill, R.id.error_count));
		assertEquals("the kept book stays", "1道题目", text(drill, R.id.keep_count));
	}

	@Test
	public void keptBookHoldsWhatKeepFiledAndClears() {
		MainActivity main = host.readyMain();
		// Zt_btn leads to the paper list. Its first row opens P1 with type 0, where keep_btn files
		// the shown question E1 in the kept book as type 1.
		Host.press(main.findViewById(R.id.Zt_btn));
		PaperActivity papers = Host.next(main, PaperActivity.class);
		Host.serve(papers);
		StartExamActivity exam = practise(papers, ((ViewGroup) papers.findViewById(R.id.paper_list)).getChildAt(0), 0,
				"exam/paper_exam_list", "paperCode", "P1");
		exam.findViewById(R.id.keep_btn).performClick();
		ClientParm request = Host.pendingRequest(exam);
		assertEquals("exam/error_keep_add", request.getUrl());
		assertEquals("E1", request.getParms().get("code"));
		assertEquals("1", request.getParms().get("type"));
		Host.serve(exam);
		assertEquals(exam.getString(R.string.keep_exam_ok), Host.toast());

		DrillRecordActivity drill = drill(main);
		assertEquals("0道题目", text(drill, R.id.error_count));
		assertEquals("1道题目", text(drill, R.id.keep_count));
		drill.findViewById(R.id.keep_exam_btn).performClick();
		ErrorExamActivity book = Host.next(drill, ErrorExamActivity.class);
		assertEquals(book.getString(R.string.keep_exam_title), text(book, R.id.error_exam_text));
		// The kept book lists with type 2. Its paper entry opens with error_type 0 and keep_code
		// 1-2-P1.
		assertEquals("2", Host.pendingRequest(book).getParms().get("type"));
		Host.serve(book);
		ExpandableListView list = list(book);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		View paper = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		exam = practise(book, cell(paper, 1), 6, "exam/error_paper_exam_list", "error_type", "0", "keep_code", "1-2-P1");
		assertEquals("收藏2023年会计基础真题", text(exam, R.id.start_exam_type));
		assertEquals("1", text(exam, R.id.exam_count));

		// The kept book clears with type 0. The two serves answer the clear and then the reload it
		// starts.
		book.findViewById(R.id.clearbtn).performClick();
		assertEquals("0", Host.pendingRequest(book).getParms().get("type"));
		Host.serve(book);
		Host.serve(book);
		assertEquals(0, list(book).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void eachPracticeRunIsARecordThatReplaysItsQuestions() {
		MainActivity main = host.readyMain();
		// Each practice run becomes a record once its start is served: ks_btn here yields the
		// quick-practice record and zj_btn the assembled one.
		Host.press(main.findViewById(R.id.ks_btn));
		Host.serve(Host.next(main, StartExamActivity.class));
		Host.press(main.findViewById(R.id.zj_btn));
		Host.serve(Host.next(main, StartExamActivity.class));

		DrillRecordActivity drill = drill(main);
		drill.findViewById(R.id.record_btn).performClick();
		ExerciseRecordActivity records = Host.next(drill, ExerciseRecordActivity.class);
		assertEquals("exam/record_list", Host.pendingRequest(records).getUrl());
		Host.serve(records);
		LinearLayout rows = (LinearLayout) records.findViewById(R.id.record_value);
		assertEquals(2, rows.getChildCount());
		assertEquals("newest first", "组卷练习", cellText(rows.getChildAt(0), 0));
		assertEquals("快速练习", cellText(rows.getChildAt(1), 0));

		// The older record R1 replays with type 10 and 16 questions. keep_btn there removes the
		// shown question from R1, sending R1 as errorCode, so the replay that follows holds 15.
		StartExamActivity exam = practise(records, rows.getChildAt(1), 10, "exam/record_exam_list", "recordCode", "R1");
		assertEquals("快速练习", text(exam, R.id.start_exam_type));
		assertEquals("16", text(exam, R.id.exam_count));
		exam.findViewById(R.id.keep_btn).performClick();
		ClientParm request = Host.pendingRequest(exam);
		assertEquals("exam/delexam", request.getUrl());
		assertEquals("R1", request.getParms().get("errorCode"));
		Host.serve(exam);
		exam = practise(records, rows.getChildAt(1), 10, "exam/record_exam_list", "recordCode", "R1");
		assertEquals("taken out of the record", "15", text(exam, R.id.exam_count));
	}

	@Test
	public void notesListDirectoriesAndChaptersAndShowAChapterNote() {
		MainActivity main = host.readyMain();
		// dircontent lists each directory title followed by its chapter rows. Here 2 directories
		// of 2 chapters give 6 rows, so row 3 is the second title and row 4 its first chapter.
		Host.press(main.findViewById(R.id.main_register));
		NoteDirActivity notes = Host.next(main, NoteDirActivity.class);
		assertEquals("exam/note_directory_list", Host.pendingRequest(notes).getUrl());
		Host.serve(notes);
		LinearLayout content = (LinearLayout) notes.findViewById(R.id.dircontent);
		assertEquals("2 directory titles, 4 chapters", 6, content.getChildCount());
		assertEquals("第二篇 会计核算", ((TextView) content.getChildAt(3).findViewById(R.id.node_title)).getText().toString());
		TextView chapter = (TextView) content.getChildAt(4).findViewById(R.id.chaperbtn);
		assertEquals("第三章 会计科目与账户", chapter.getText().toString());

		// A chapter opens ShowNote with its code as chapterId. The note goes into a WebView as
		// HTML that starts with the chapter name in an h3 heading.
		chapter.performClick();
		ShowNote note = Host.next(notes, ShowNote.class);
		assertEquals("C3", Host.pendingRequest(note).getParms().get("chapterId"));
		Host.serve(note);
		assertEquals("第三章 会计科目与账户", text(note, R.id.node_title));
		String html = shadowOf((WebView) note.findViewById(R.id.note_remark)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<h3>第三章 会计科目与账户</h3>") && html.contains("有借必有贷"));
	}

	@Test
	public void emptyEntriesAndChaptersAreDroppedAndPositionsFollowTheShownOnes() {
		MainActivity main = host.readyMain();
		DrillRecordActivity drill = drill(main);
		drill.findViewById(R.id.error_exam_btn).performClick();
		ErrorExamActivity book = Host.next(drill, ErrorExamActivity.class);
		// A reply with an empty paper entry and an empty chapter before a chapter with two nodes (after its whole-chapter entry).
		Host.reply(book, "[{\"code\":\"1-1-P1\",\"type\":0,\"count\":0,\"paper\":{\"code\":\"P1\",\"name\":\"x\"},\"chapters\":[]},"
				+ "{\"code\":\"1-1-D1\",\"type\":1,\"count\":2,\"directory\":{\"code\":1,\"name\":\"d\"},\"chapters\":["
				+ "{\"errorCode\":\"1-1-D1\",\"chapterCode\":\"C1\",\"count\":0,\"chapter\":{\"code\":\"C1\",\"name\":\"c1\"},\"nodes\":[]},"
				+ "{\"errorCode\":\"1-1-D1\",\"chapterCode\":\"C2\",\"count\":2,\"chapter\":{\"code\":\"C2\",\"name\":\"c2\"},\"nodes\":["
				+ node("C2") + "," + node("N4") + "," + node("N5") + "]}]}]");

		ExpandableListView list = list(book);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals("d", cellText(list.getExpandableListAdapter().getGroupView(0, false, null, list), 1));
		ExpandableListView chapters = (ExpandableListView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		ExpandableListAdapter adapter = chapters.getExpandableListAdapter();
		assertEquals(1, adapter.getGroupCount());
		// The nested list sets its height to row count times one row's measured height, measured
		// here unconstrained. Expanded C2 gives its own row plus N4 and N5, and the node entry
		// coded C2 adds no row.
		View chapter = adapter.getGroupView(0, false, null, chapters);
		chapter.measure(0, 0);
		chapters.expandGroup(0);
		assertEquals("one chapter row and two node rows", 3 * chapter.getMeasuredHeight(), chapters.getLayoutParams().height);
		// Tapping the only shown chapter opens C2 although C1 came first in the reply, so
		// positions follow the shown rows.
		cell(chapter, 1).performClick();
		StartExamActivity exam = Host.next(book, StartExamActivity.class);
		assertEquals("C2", Host.pendingRequest(exam).getParms().get("chapterCode"));

		// A paper entry without a chapter list, and chapters without a node list or with none: nothing under them.
		drill.findViewById(R.id.error_exam_btn).performClick();
		book = Host.next(drill, ErrorExamActivity.class);
		// The row measured in the first half serves as the unit height below. A chapter with no
		// node list or an empty one adds no row when expanded, so the height stays at two rows.
		Host.reply(book, "[{\"code\":\"1-1-P1\",\"type\":0,\"count\":1,\"paper\":{\"code\":\"P1\",\"name\":\"p\"}},"
				+ "{\"code\":\"1-1-D1\",\"type\":1,\"count\":2,\"directory\":{\"code\":1,\"name\":\"d\"},\"chapters\":["
				+ "{\"errorCode\":\"1-1-D1\",\"count\":1,\"chapter\":{\"code\":\"C1\",\"name\":\"c1\"}},"
				+ "{\"errorCode\":\"1-1-D1\",\"count\":1,\"chapter\":{\"code\":\"C2\",\"name\":\"c2\"},\"nodes\":[]}]}]");
		list = list(book);
		list.expandGroup(0);
		list.expandGroup(1);
		Host.idle();
		assertEquals("the paper row has no chapter list under it", 0, list.getExpandableListAdapter().getChildrenCount(0));
		chapters = (ExpandableListView) list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		chapters.expandGroup(0);
		assertEquals("two chapter rows, no node row", 2 * chapter.getMeasuredHeight(), chapters.getLayoutParams().height);
		chapters.expandGroup(1);
		assertEquals(2 * chapter.getMeasuredHeight(), chapters.getLayoutParams().height);
	}

	/**
	 * Builds one node entry of chapter C2 in entry 1-1-D1, with count 1 and code as both its node
	 * code and name.
	 */
	private static String node(String code) {
		return "{\"errorCode\":\"1-1-D1\",\"chapterCode\":\"C2\",\"nodeCode\":\"" + code + "\",\"count\":1,\"node\":{\"code\":\"" + code
				+ "\",\"name\":\"" + code + "\"},\"chapter\":{\"chapterCode\":\"C2\",\"errorCode\":\"1-1-D1\"}}";
	}

	@Test
	public void serverDownShowsNoConnectionAndLeavesTheScreensEmpty() {
		// Stopping the host right after readyMain leaves the app logged in while every request
		// fails. Each screen must then toast no_conection_server and keep its initial state, e.g.
		// the error count shows a bare 0 without the suffix.
		MainActivity main = host.readyMain();
		host.stop();
		String down = main.getString(R.string.no_conection_server);
		// Resetting before each screen makes sure the toast read belongs to that screen.
		ShadowToast.reset();
		DrillRecordActivity drill = drill(main);
		assertEquals(down, Host.toast());
		assertEquals("0", text(drill, R.id.error_count));
		ShadowToast.reset();
		drill.findViewById(R.id.error_exam_btn).performClick();
		ErrorExamActivity book = Host.next(drill, ErrorExamActivity.class);
		Host.serve(book);
		assertEquals(down, Host.toast());
		// A failed load sets no adapter at all, so the list has a null adapter rather than an
		// empty one.
		assertNull(list(book).getExpandableListAdapter());
		ShadowToast.reset();
		drill.findViewById(R.id.record_btn).performClick();
		ExerciseRecordActivity records = Host.next(drill, ExerciseRecordActivity.class);
		Host.serve(records);
		assertEquals(down, Host.toast());
		assertEquals(0, ((ViewGroup) records.findViewById(R.id.record_value)).getChildCount());
	}
}
