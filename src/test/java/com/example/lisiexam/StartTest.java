/*
 * Robolectric tests of the app's start against the exam server that Host runs. The first test
 * checks the main screen's buttons, its subject-list request and the tree built from the reply. It
 * also draws the window into target/main.png, which the native graphics mode makes real pixels.
 * The other two tests check that error replies do not use up connections and that a stopped server
 * gives the no-connection toast.
 */
package com.example.lisiexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: MainActivity and its subject list. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private final Host host = new Host();

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void mainScreenLoadsTheSubjectTree() throws Exception {
		MainActivity main = Host.launch(MainActivity.class);
		for (int id : new int[] { R.id.select_btn, R.id.main_login, R.id.main_register, R.id.system_btn, R.id.Zt_btn,
				R.id.Csj_btn, R.id.special_btn, R.id.record_btn, R.id.ks_btn, R.id.zj_btn, R.id.buy_btn }) {
			assertTrue(main.findViewById(id) instanceof ImageButton);
		}
		// The request is still pending at launch and is answered only by serve.
		assertEquals("exam/subject_type_list", Host.pendingRequest(main).getUrl());
		Host.serve(main);

		ExpandableListView subjects = (ExpandableListView) main.findViewById(R.id.subjects);
		assertTrue(subjects.getExpandableListAdapter().getGroupCount() > 1);
		assertEquals(CommonUtil.subjects.length, subjects.getExpandableListAdapter().getGroupCount());
		// The tree has one group per CommonUtil.subjects row, and group 0 has as many children as
		// the first row.
		assertEquals(subjects.getExpandableListAdapter().getChildrenCount(0), CommonUtil.subjects[0].length);

		View window = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void errorRepliesGiveTheirConnectionsBack() {
		ClientParm unknown = new ClientParm();
		// The server answers a path it does not know with 404, which httpClient reports as
		// "errorHttpClient".
		unknown.setUrl("exam/unknown");
		// two error replies, as many as the pool holds for a route: the next request still gets through
		for (int i = 0; i < 2; i++) {
			assertEquals("errorHttpClient", CommonUtil.httpClient(unknown));
		}
		Host.startMain();
		// The subject list still loads after the two errors, which shows their connections were
		// released.
		assertEquals(2, CommonUtil.subjects.length);
	}

	@Test
	public void serverDownShowsNoConnection() {
		host.stop();
		MainActivity main = Host.launch(MainActivity.class);
		Host.serve(main);
		assertEquals(main.getString(R.string.no_conection_server), Host.toast());
		// When the request fails, subjects stays null and nothing is built.
		assertEquals(null, CommonUtil.subjects);
	}
}
