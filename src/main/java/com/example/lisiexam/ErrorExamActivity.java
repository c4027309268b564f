/*
 * Shows a filtered, two-level expandable list of directories and chapters from the server, either
 * the error list or the kept list depending on the incoming type extra. Each request runs through
 * LoadingActivity with startActivityForResult, and onActivityResult reads the response text from
 * CommonUtil.HTTPCLIENT_VALUE according to the request code. A DIRECTORY_LIST result refills the
 * static CommonUtil.errorKeeps and rebuilds the list view. A CLEAR_ALL result shows a toast and
 * requests the list again. Public factory methods hand out this activity's private listeners,
 * which resize nested chapter lists or open StartExamActivity with the chosen item, its keepCode
 * and this screen's type.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.util.ErrorChapterExpendableadapler;
import com.garnetro.util.ErrorDirectoryExpendableadapler;
import com.garnetro.vo.TErrorKeepChapter;
import com.garnetro.vo.TErrorKeepDirectory;
import com.garnetro.vo.TErrorKeepNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 错题本列表
 */
public class ErrorExamActivity extends Activity {

	/**
	 * Created in IniteListView, which runs after each directory list result, so it stays null
	 * until the first result arrives.
	 */
	private ExpandableListView directoryListView = null;

	/**
	 * Rebuilt together with the list view on each directory list result; GroupExpandListener reads
	 * its group count.
	 */
	private ExpandableListAdapter directoryAdapter = null;
	
	
	/**
	 * One instance per activity, handed out by getNodeChildClickListener; it returns false, so
	 * child clicks keep the list's default handling.
	 */
	private NodeChildClickListener nodeChildClickListener = new NodeChildClickListener();
	private ChapterGroupClickListener chapterGroupClickListener = new ChapterGroupClickListener() ;
	
	
	
	/**
	 * 选中篇目
	 */
	private int selectChapter = 0;
	
	/**
	 * Set once in onCreate; every click listener later sends it as error_type, so each exam
	 * launched from this screen carries the same mode.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_exam);
		
		
		LinearLayout btn = (LinearLayout)findViewById(R.id.back_btn_02) ;
		
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish() ;
			}
		});
		
		// A missing extra defaults to 0, which selects the error title.
		type = getIntent().getIntExtra("type", 0) ;
		
		
		TextView textView = (TextView)findViewById(R.id.error_exam_text) ;
		
		
		if( type == 0){
			textView.setText(R.string.error_exam_title) ;
		}else{
			textView.setText(R.string.keep_exam_title) ;
		}
		
		ClientParm parm = new ClientParm() ;
		//1.获取列表
		parm.getParms().put("subjectCode", CommonUtil.subjectCode) ;
		// The server's type is one more than the screen's type; for example, screen type 0 sends
		// "1".
		parm.getParms().put("type", (type+1)+"") ;
		
		parm.getParms().put("user_code", (CommonUtil.account.getCode() + "")) ;
		
		parm.setUrl("exam/directory_list") ;
		
		Intent intent = new Intent() ;
		intent.setClass(this, LoadingActivity.class) ;
		
		Bundle bundle = new Bundle() ;
		 // LoadingActivity reads the parameters back under the clientparm key.
		 bundle.putSerializable("clientparm", parm) ;
		 
		//传送参数
		intent.putExtras(bundle);		
		//调用
		startActivityForResult(intent, CommonUtil.DIRECTORY_LIST) ;
		
		// The clear-all button sends its own request, and its result arrives under CLEAR_ALL.
		ImageButton clearall = (ImageButton)findViewById(R.id.clearbtn) ;
		
		clearall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//清除所有
				ClientParm parm = new ClientParm() ;
				parm.getParms().put("subjectCode", CommonUtil.subjectCode) ;
				
				// Screen type 0 sends "1" and any other screen type sends "0"; the user code goes
				// under usercode here.
				if(type == 0){					
					parm.getParms().put("type", "1") ;
				}else{
					parm.getParms().put("type", "0") ;
				}
				parm.getParms().put("usercode", (CommonUtil.account.getCode() + "")) ;
				
				
				parm.setUrl("exam/celarall") ;
				
				Intent intent = new Intent() ;
				intent.setClass(ErrorExamActivity.this, LoadingActivity.class) ;
				
				Bundle bundle = new Bundle() ;
				 bundle.putSerializable("clientparm", parm) ;
				 
				//传送参数
				intent.putExtras(bundle);		
				//调用
				startActivityForResult(intent, CommonUtil.CLEAR_ALL) ;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The failure check runs before the request code is looked at, so a failed list or clear
		// request only shows the no-connection toast and leaves the current list untouched.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),
					getApplicationContext().getResources().getString(
							R.string.no_conection_server));
		}else if(requestCode == CommonUtil.DIRECTORY_LIST){
			//转换目录列表信息
			
			try {
				// The response must be a JSON array with one directory object per element.
				JSONArray array = new JSONArray(CommonUtil.HTTPCLIENT_VALUE) ;

				Gson gson = new Gson() ;
				
				//处理获取内容
				CommonUtil.errorKeeps = new ArrayList<TErrorKeepDirectory>() ;
				// errorKeeps has already been replaced, so if parsing fails partway it holds only
				// the directories read before the bad element.
				for(int i=0; i<array.length(); i++){
					TErrorKeepDirectory directory = gson.fromJson(array.getString(i), TErrorKeepDirectory.class) ;
					 // Directories with a count of 0 or less are dropped, so positions in
					 // errorKeeps can differ from the server's array; for example, counts [0, 5]
					 // leave the second directory at index 0.
					 if(directory.getCount() > 0){
						 //去掉没有题目的篇目
						 Iterator<TErrorKeepChapter> chapters = directory.getChapters() == null ? Collections.<TErrorKeepChapter>emptyIterator() : directory.getChapters().iterator() ;
						 // Iterator.remove drops empty chapters from the parsed directory in
						 // place; a null chapter list is walked as empty and stays null.
						 while(chapters.hasNext()){
							 if(chapters.next().getCount() <= 0){
								 chapters.remove() ;
							 }
						 }
						 CommonUtil.errorKeeps.add(directory) ;
					 }
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),
						getApplicationContext().getResources().getString(
								R.string.server_data_error));
			}
			
			
			// Runs even after a parse error, so the adapter is rebuilt over whatever errorKeeps
			// holds.
			IniteListView() ;
		}else if(requestCode == CommonUtil.CLEAR_ALL){
			//执行清除所有
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),
					getApplicationContext().getResources().getString(
							R.string.clear_ok));
			
			// After a clear, the list is fetched again with the same parameters onCreate used, so
			// the screen shows the server's state after the clear.
			ClientParm parm = new ClientParm() ;
			//1.获取列表
			parm.getParms().put("subjectCode", CommonUtil.subjectCode) ;
			parm.getParms().put("type", (type+1)+"") ;
			
			parm.getParms().put("user_code", (CommonUtil.account.getCode() + "")) ;
			
			parm.setUrl("exam/directory_list") ;
			
			Intent intent = new Intent() ;
			intent.setClass(this, LoadingActivity.class) ;
			
			Bundle bundle = new Bundle() ;
			 bundle.putSerializable("clientparm", parm) ;
			 
			//传送参数
			intent.putExtras(bundle);		
			//调用
			startActivityForResult(intent, CommonUtil.DIRECTORY_LIST) ;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.special, menu);
		return true;
	}
	
	/**
	 * Builds and binds a new adapter each time a directory list arrives, removes the group
	 * indicator and dividers, registers the view for a context menu and attaches the
	 * directory-level listeners.
	 */
	public void IniteListView(){
		
		directoryListView = (ExpandableListView) findViewById(R.id.error_exam_lists);

		directoryAdapter = new ErrorDirectoryExpendableadapler(this);

		directoryListView.setAdapter(directoryAdapter);
		directoryListView.setGroupIndicator(null);
		directoryListView.setDividerHeight(0);
		directoryListView.setDivider(null);
		directoryListView.setVerticalScrollBarEnabled(false);
		super.registerForContextMenu(directoryListView);
		directoryListView.setOnChildClickListener(new ChildClickListener());
		
		
		
		directoryListView.setOnGroupClickListener(new GroupClickListener());
		directoryListView.setOnGroupExpandListener(new GroupExpandListener());
		directoryListView.setOnGroupCollapseListener(new GroupCollapseListener());
	}
	
	
	/**
	 * Returning false lets ExpandableListView expand or collapse the clicked group itself, and
	 * that fires GroupExpandListener.
	 */
	private class GroupClickListener implements ExpandableListView.OnGroupClickListener{

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return false;
		}
		
	}
	
	/**
	 * Returns false, so child clicks in the directory list get no extra handling.
	 */
	private class ChildClickListener implements ExpandableListView.OnChildClickListener{

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			return false;
		}
		
	}
	
	
	
	
	private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener{

		@Override
		public void onGroupExpand(int groupPosition) {
			// Collapses every other directory group when one expands, so at most one directory is
			// open at a time.
			for (int i = 0; i < directoryAdapter.getGroupCount(); i++) {
				if(groupPosition != i){
					directoryListView.collapseGroup(i) ;
				}
			}
		}
		
	}
	

	/**
	 * Nothing needs recalculating when a directory collapses.
	 */
	private class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{

		@Override
		public void onGroupCollapse(int groupPosition) {
		}
		
	}
	
	
	
	/**
	 * Behaves like ChildClickListener, but one instance is kept in a field and exposed through a
	 * getter and setter.
	 */
	private class NodeChildClickListener implements ExpandableListView.OnChildClickListener{

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			 
			return false;
		}
		
	}
	
	/**
	 * 点击章节
	 */
	private class ChapterGroupClickListener implements ExpandableListView.OnGroupClickListener{

		/**
		 * Returning false lets the nested chapter list toggle the group, which fires
		 * ChapterGroupExpandListener or ChapterGroupCollapseListener when those are attached.
		 */
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return false;
		}
		
	}

	/**
	 * 获取章节展开事件 
	 * @param nodeListView 列表控件
	 * @param nodeAdapter 列表适配器
	 * @return 返回展开事件 
	 */
	public ChapterGroupExpandListener getChapterGroupExpandListener(ExpandableListView nodeListView,
			ErrorChapterExpendableadapler  nodeAdapter){
		// Each call makes a new listener bound to the given nested list and adapter; the factory
		// exists because the listener type is private to this class.
		return new ChapterGroupExpandListener(nodeListView, nodeAdapter) ;
	}
	
	public ChapterGroupCollapseListener getChapterGroupCollapseListener(ExpandableListView nodeListView,
			ErrorChapterExpendableadapler  nodeAdapter){
		return new ChapterGroupCollapseListener(nodeListView, nodeAdapter) ;
	}
	
	
	/**
	 * After a chapter collapses, sets the nested chapter list's height to exactly its group rows.
	 */
	private class ChapterGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{

		
		ExpandableListView listView ;
		ErrorChapterExpendableadapler adapter ;

		private ChapterGroupCollapseListener(ExpandableListView listView,
				ErrorChapterExpendableadapler adapter) {
			super();
			this.listView = listView;
			this.adapter = adapter;
		}


		@Override
		public void onGroupCollapse(int groupPosition) {
			
			// The first group's row, built with no recycled view and no parent, supplies the
			// height used for every row.
			View view = adapter.getGroupView(0, false, null, null) ;
			
			 // measure(0, 0) passes an UNSPECIFIED spec of size zero in both directions, so the
			 // row reports its natural size.
			 view.measure(0, 0) ;
			 
			 // For example, 4 chapters with a 50px row give a height of 200px.
			 int height =  adapter.getGroupCount() * view.getMeasuredHeight(); 
			
			//声明控件参数大小
             AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height);
           //设置控件参数
             listView.setLayoutParams(params);
		}
		
	}
	
	
	/**
	 * Keeps one chapter open in a nested list and grows the list to fit that chapter's node rows.
	 */
	private class ChapterGroupExpandListener implements ExpandableListView.OnGroupExpandListener{
		

		ExpandableListView listView ;
		ErrorChapterExpendableadapler adapter ;
		
		
		private ChapterGroupExpandListener(ExpandableListView listView,
				ErrorChapterExpendableadapler adapter) {
			super();
			this.listView = listView;
			this.adapter = adapter;
		}


		@Override
		public void onGroupExpand(int groupPosition) {

			
			//展开
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				// If the collapse listener is also attached and a chapter was open, the height it
				// sets here is replaced by the one set below.
				if(groupPosition != i){
					listView.collapseGroup(i) ;
				}
			}
			
			// The row is measured the same way as in ChapterGroupCollapseListener.
			View view = adapter.getGroupView(0, false, null, null) ;
			
			 view.measure(0, 0) ;
			 
			 // Height = all chapter rows plus the opened chapter's node rows (its nodes − 1, none
			 // for no nodes), using the group row height for children. Example: 3 chapters, 4
			 // nodes, 60px rows give 3×60 + 3×60 = 360px. getDirectorypoint() must index the same
			 // filtered directory the adapter shows.
			 int height = CommonUtil.errorKeeps.get(adapter.getDirectorypoint()).getChapters().size() * view.getMeasuredHeight() +
					 adapter.getChildrenCount(groupPosition)
					  * view.getMeasuredHeight() ;
			 
			//声明控件参数大小
             AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height);
           //设置控件参数
             listView.setLayoutParams(params);
		}
		
	}
	
	
	/**
	 * 点击结点事件
	 * @param node 结点信息
	 */
	public NodeClick getNodeClick(TErrorKeepNode node, String keepCode){
		// This and the factories below let code outside the class attach this activity's private
		// click types to views.
		return new NodeClick(node,keepCode) ;
	}	
	

	/**
	 * 选中篇如考试
	 */
	public ExamPaperClick getExamPaperClick(TErrorKeepDirectory paper, String keepCode){
		return new ExamPaperClick(paper, keepCode);
	}
	
	/**
	 * 选中篇目活动
	 * @param chapter 篇目
	 */
	public ChapterClick getChapterClick(TErrorKeepChapter chapter, String keepCode){
		return new ChapterClick(chapter, keepCode);
	}
	
	/**
	 * 目录点击
	 */
	public DirecotreClick getDirecotreClick(TErrorKeepDirectory directory, String keepCode){
		return new DirecotreClick(directory, keepCode) ;
	}
	
	
	/**
	 * The four click classes differ only in the extra key that carries the item and in the number
	 * sent under type.
	 */
	private class NodeClick implements View.OnClickListener{
		
		TErrorKeepNode node ;
		
		String keepCode ;

		private NodeClick(TErrorKeepNode node, String keepCode) {
			super();
			this.node = node;
			this.keepCode = keepCode ;
		}

		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent() ;
			intent.setClass(ErrorExamActivity.this, StartExamActivity.class) ;
			
			Bundle bundle = new Bundle() ;
			 bundle.putSerializable("TChapterNode", node) ;
			 
			
			
			 bundle.putInt("type", 9) ;
				 
			 // This reads the activity's type field when the click happens, not when the listener
			 // was made.
			 bundle.putInt("error_type", type) ;
			
			 bundle.putString("keepCode", keepCode) ;
			 
			//传送参数
			intent.putExtras(bundle);		
			//调用
			startActivity(intent) ;
		}
		
	}
	
	
	/**
	 * Sends a directory under TExamPaper with 6; DirecotreClick sends the same class under
	 * TDirectory with 7, so the receiver can tell them apart by key and number.
	 */
	private class ExamPaperClick implements View.OnClickListener{

		TErrorKeepDirectory paper ;
		
		String keepCode ;
		
		
		
		private ExamPaperClick(TErrorKeepDirectory paper, String keepCode) {
			super();
			this.paper = paper;
			this.keepCode = keepCode ;
		}



		@Override
		public void onClick(View v) {
			Intent intent = new Intent() ;
			intent.setClass(ErrorExamActivity.this, StartExamActivity.class) ;
			
			Bundle bundle = new Bundle() ;
			 bundle.putSerializable("TExamPaper", paper) ;
			
			
			 bundle.putInt("type", 6) ;
				 
				
			 bundle.putInt("error_type", type) ;
			 bundle.putString("keepCode", keepCode) ;
			 
			//传送参数
			intent.putExtras(bundle);		
			//调用
			startActivity(intent) ;
		}
		
	}
	
	
	private class ChapterClick implements View.OnClickListener{
		
		TErrorKeepChapter chapter ;
		
		String keepCode ;

		private ChapterClick(TErrorKeepChapter chapter, String keepCode) {
			super();
			this.chapter = chapter;
			this.keepCode = keepCode ;
		}



		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent() ;
			intent.setClass(ErrorExamActivity.this, StartExamActivity.class) ;
			
			Bundle bundle = new Bundle() ;
			 bundle.putSerializable("TChapter", chapter) ;
			
			
			 bundle.putInt("type", 8) ;
				 
				
			 bundle.putInt("error_type", type) ;
				 
			 bundle.putString("keepCode", keepCode) ;
			
			//传送参数
			intent.putExtras(bundle);		
			//调用
			startActivity(intent) ;
		}
		
	}
	
	
	
	/**
	 * Launches StartExamActivity the same way as the other click types, with the directory under
	 * TDirectory.
	 */
	private class DirecotreClick implements View.OnClickListener{

		TErrorKeepDirectory directory ;
		
		String keepCode ;
		
		
		
		private DirecotreClick(TErrorKeepDirectory directory, String keepCode) {
			super();
			this.directory = directory;
			this.keepCode = keepCode ;
		}



		@Override
		public void onClick(View v) {
			Intent intent = new Intent() ;
			intent.setClass(ErrorExamActivity.this, StartExamActivity.class) ;
			
			Bundle bundle = new Bundle() ;
			 bundle.putSerializable("TDirectory", directory) ;
			
			
			 bundle.putInt("type", 7) ;
				 
			 
			 bundle.putInt("error_type", type) ;
			
			 bundle.putString("keepCode", keepCode) ;
			 
			//传送参数
			intent.putExtras(bundle);		
			//调用
			startActivity(intent) ;
		}
		
	}
	
	
	///////////////////////////get/set
	public int getSelectChapter() {
		return selectChapter;
	}

	public void setSelectChapter(int selectChapter) {
		this.selectChapter = selectChapter;
	}

	public NodeChildClickListener getNodeChildClickListener() {
		return nodeChildClickListener;
	}

	public void setNodeChildClickListener(
			NodeChildClickListener nodeChildClickListener) {
		this.nodeChildClickListener = nodeChildClickListener;
	}

	public ChapterGroupClickListener getChapterGroupClickListener() {
		return chapterGroupClickListener;
	}

	public void setChapterGroupClickListener(
			ChapterGroupClickListener chapterGroupClickListener) {
		this.chapterGroupClickListener = chapterGroupClickListener;
	}
	
	
	
}
