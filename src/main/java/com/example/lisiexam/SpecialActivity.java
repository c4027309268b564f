/*
 * Lists the subject's directories in an expandable list and supplies, through public getters,
 * click and expand listeners for directory, chapter and node rows. onCreate asks LoadingActivity
 * for the directory list of CommonUtil.subjectCode. onActivityResult replaces the shared
 * CommonUtil.directories with the parsed entries and only then builds the list view, so the
 * adapter is created after the data is in place. Opening a directory closes every other one. The
 * getters hand out listeners that either start StartExamActivity with a type code (1 directory, 2
 * chapter, 3 node) or resize a nested chapter list to fit its rows.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garnetro.util.ChapterExpendableadapler;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.util.DirectoryExpendableadapler;
import com.garnetro.vo.TChapter;
import com.garnetro.vo.TChapterNode;
import com.garnetro.vo.TDirectory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SpecialActivity extends Activity {

	private ExpandableListView directoryListView = null;
	private ExpandableListAdapter directoryAdapter = null;
	/**
	 * These two are single shared instances, unlike the factory getters below, which build a new
	 * listener on every call.
	 */
	private NodeChildClickListener nodeChildClickListener = new NodeChildClickListener();
	private ChapterGroupClickListener chapterGroupClickListener = new ChapterGroupClickListener();
	/**
	 * Chapter index kept for callers of get/setSelectChapter; it starts at 0.
	 */
	private int selectChapter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);

		LinearLayout btn = (LinearLayout) this.findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpecialActivity.this.finish();
			}
		});

		// The reply comes back in onActivityResult under DIRECTORY_LIST.
		ClientParm parm = new ClientParm();
		parm.getParms().put("subjectCode", CommonUtil.subjectCode);
		parm.setUrl("exam/directory_list");

		Intent intent = new Intent();
		intent.setClass(SpecialActivity.this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("clientparm", parm);
		intent.putExtras(bundle);
		startActivityForResult(intent, CommonUtil.DIRECTORY_LIST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT))
		{
			CommonUtil.showToaast(this.getLayoutInflater(), this.getApplicationContext(), 
					getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else
		{
			if (requestCode == CommonUtil.DIRECTORY_LIST) {
				Gson gson = new Gson();
	
				// The shared list is replaced before parsing. If the JSON breaks partway, the
				// entries parsed so far remain and the list view is still built from them; an
				// empty array gives an empty list.
				CommonUtil.directories = new ArrayList<TDirectory>();
				try {
					JSONArray jsonList = new JSONArray(CommonUtil.HTTPCLIENT_VALUE);
					for (int i = 0; i < jsonList.length(); i++) {
						TDirectory directory = gson.fromJson(
								jsonList.getString(i), TDirectory.class);
						CommonUtil.directories.add(directory);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				IniteListView();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.special, menu);
		return true;
	}

	public void IniteListView() {
		directoryListView = (ExpandableListView) findViewById(R.id.error_exam_lists);

		// Created only after CommonUtil.directories has been filled by the caller.
		directoryAdapter = new DirectoryExpendableadapler(SpecialActivity.this);
		directoryListView.setAdapter(directoryAdapter);

		// Removes the default arrow, dividers and scrollbar so each row draws only its own layout.
		directoryListView.setGroupIndicator(null);
		directoryListView.setDividerHeight(0);
		directoryListView.setDivider(null);
		directoryListView.setVerticalScrollBarEnabled(false);
		super.registerForContextMenu(directoryListView);
		
		// Both click listeners return false, so the list keeps its default behaviour of toggling a
		// group when it is clicked.
		directoryListView.setOnChildClickListener(new ChildClickListener());
		directoryListView.setOnGroupClickListener(new GroupClickListener());
		
		directoryListView.setOnGroupExpandListener(new GroupExpandListener());
		
		directoryListView.setOnGroupCollapseListener(new GroupCollapseListener());
	}

	private class ChildClickListener implements
			ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			return false;
		}
	}

	private class GroupClickListener implements
			ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return false;
		}
	}

	private class GroupExpandListener implements
			ExpandableListView.OnGroupExpandListener {

		@Override
		public void onGroupExpand(int groupPosition) {
			// Keeps at most one directory open: expanding group 2 of 4 collapses groups 0, 1 and
			// 3.
			for (int i = 0; i < directoryAdapter.getGroupCount(); i++) {
				if (groupPosition != i) {// 关闭非当前打开项
					directoryListView.collapseGroup(i);
				}
			}
		}
	}
	
	private class GroupCollapseListener implements
	ExpandableListView.OnGroupCollapseListener {

		@Override
		public void onGroupCollapse(int groupPosition) {
			
		}
	}
	
	private class NodeChildClickListener implements
			ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			return false;
		}
	}

	////////////////////////////////view//////////////////////
	
	private class ChapterClick implements View.OnClickListener{

		TChapter chapter;
		
		private ChapterClick(TChapter chapter) {
			super();
			this.chapter = chapter;
		}

		@Override
		public void onClick(View v) {
			// Type 2 tells StartExamActivity that the extra is a TChapter. DirecotreClick sends 1
			// with a TDirectory and NodeClick sends 3 with a TChapterNode, each keyed by its class
			// name.
			Intent intent = new Intent();
			intent.setClass(SpecialActivity.this, StartExamActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TChapter", chapter);
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	private class DirecotreClick implements View.OnClickListener{

		TDirectory directory;
		
		
		private DirecotreClick(TDirectory directory) {
			super();
			this.directory = directory;
		}


		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SpecialActivity.this, StartExamActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TDirectory", directory);
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	private class NodeClick implements View.OnClickListener{

		TChapterNode node;
		
		
		private NodeClick(TChapterNode node) {
			super();
			this.node = node;
		}


		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SpecialActivity.this, StartExamActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TChapterNode", node);
			bundle.putInt("type", 3);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	private class ChapterGroupClickListener implements
			ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			
			return false;
		}
	}
	
	
	private class ChapterGroupExpandListener implements
			ExpandableListView.OnGroupExpandListener {
		
		ExpandableListView listView;
		ChapterExpendableadapler adapter;
		
		private ChapterGroupExpandListener(ExpandableListView listView,ChapterExpendableadapler adapter) {
			super();
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		public void onGroupExpand(int groupPosition) {
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (groupPosition != i) {// 关闭非当前打开项
					listView.collapseGroup(i);
				}
			}
			
			// Measures the first group row with an unspecified size spec (0) to get one row's
			// natural height; every row is assumed to have that height.
			View view = adapter.getGroupView(0, false, null, null);
			view.measure(0, 0);
			
			// Counts the chapters of the directory the adapter points at, looked up in the shared
			// CommonUtil.directories list.
			int size = CommonUtil.directories.get(adapter.getDirectorypoint()).getChapters().size();
			
			// height = row × (chapters + node rows of the opened chapter, its nodes − 1). For example,
			// with a 40px row, 5 chapters and 3 nodes: 40×5 + 2×40 = 280. A chapter with no nodes
			// adds no row.
			int height = view.getMeasuredHeight() * size + adapter.getChildrenCount(groupPosition) * view.getMeasuredHeight();
			
			// A fixed pixel height replaces wrap_content, so the list is exactly as tall as the
			// rows counted above.
			AbsListView.LayoutParams param  = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height);
			
			
			listView.setLayoutParams(param);
		}
	}

	
	private class ChapterGroupCollapseListener implements
ExpandableListView.OnGroupCollapseListener {

		ExpandableListView listView;
		ChapterExpendableadapler adapter;
		
		private ChapterGroupCollapseListener(ExpandableListView listView,ChapterExpendableadapler adapter) {
			super();
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		public void onGroupCollapse(int groupPosition) {
			
			View view = adapter.getGroupView(0, false, null, null);
			
			view.measure(0, 0);
			
			// With the group closed only group rows count: 5 groups of 40px give 200px.
			int height = adapter.getGroupCount() * view.getMeasuredHeight() ;
			
			AbsListView.LayoutParams param  = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height);
			
			listView.setLayoutParams(param);
		}
	}
	
	////////////////////////////////////////////////get&set//////////////////////
	
	public int getSelectChapter() {
		return selectChapter;
	}

	public void setSelectChapter(int selectChapter) {
		this.selectChapter = selectChapter;
	}

	public NodeChildClickListener getNodeChildClickListener() {
		return nodeChildClickListener;
	}

	public void setNodeChildClickListener(NodeChildClickListener nodeChildClickListener) {
		this.nodeChildClickListener = nodeChildClickListener;
	}

	public ChapterGroupClickListener getChapterGroupClickListener() {
		return chapterGroupClickListener;
	}

	public void setChapterGroupClickListener(
			ChapterGroupClickListener chapterGroupClickListener) {
		this.chapterGroupClickListener = chapterGroupClickListener;
	}
	
	/**
	 * Each call builds a new listener bound to the given list and adapter, so every nested list
	 * sizes itself on its own.
	 */
	public ChapterGroupCollapseListener getChapterGroupCollapseListener(ExpandableListView listView,ChapterExpendableadapler adapter) {
		return new ChapterGroupCollapseListener(listView,adapter);
	}
	
	public ChapterGroupExpandListener getChapterGroupExpandListener(ExpandableListView listView,ChapterExpendableadapler adapter) {
		return new ChapterGroupExpandListener(listView,adapter);
	}
	
	/**
	 * Returns a fresh click listener on each call, carrying the given item to StartExamActivity.
	 */
	public DirecotreClick getDirecotreClick(TDirectory directory) {
		return new DirecotreClick(directory);
	}
	
	public ChapterClick getChapterClick(TChapter chapter) {
		return new ChapterClick(chapter);
	}
	
	public NodeClick getNodeClick(TChapterNode node) {
		return new NodeClick(node);
	}
}
