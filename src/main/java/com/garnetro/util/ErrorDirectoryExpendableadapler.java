/*
 * Builds the two-level list of saved error items from the shared static list
 * CommonUtil.errorKeeps, where a group position is an index into that list and is read again on
 * every call. Each group row is a horizontal strip of a spacer, a title, a question count and an
 * edit icon, and its click listeners come from the ErrorExamActivity. A group with a non-empty
 * chapter list gets a directory row whose background follows its expanded state. A group without
 * chapters gets a paper row. The single child of a chapter group is a nested list backed by
 * ErrorChapterExpendableadapler for that group index, and its height is fixed to the number of
 * chapters times one row's height.
 */
package com.garnetro.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lisiexam.ErrorExamActivity;
import com.example.lisiexam.R;
import com.garnetro.vo.TErrorKeepDirectory;

/**
 * Top-level list over CommonUtil.errorKeeps. Group rows are rebuilt on every call and convertView
 * is ignored. Each group with chapters has a single child, a nested ExpandableListView that holds
 * that group's chapters.
 */
public class ErrorDirectoryExpendableadapler extends BaseExpandableListAdapter {

	/**
	 * The activity is both the Android Context for every view built here and the factory for all
	 * click, expand and collapse listeners.
	 */
	private ErrorExamActivity context = null;
	
	public ErrorDirectoryExpendableadapler(ErrorExamActivity context){
		this.context = context;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return CommonUtil.errorKeeps.get(groupPosition).getChapters().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/**
	 * Only an expanded group that has at least one chapter gets special_scroll_01; type 0, or type
	 * 1 with a null or empty chapter list, gets special_scroll_02.
	 */
	private LinearLayout buildLinearLayout(int type,int i){//type: 0 组未展开；1 组展开
		TErrorKeepDirectory directory = CommonUtil.errorKeeps.get(i);
		LinearLayout llbook1 = new LinearLayout(context);
		if(type == 0){
			llbook1.setBackgroundResource(R.drawable.special_scroll_02);
		}else{
			if(CommonUtil.errorKeeps.get(i).getChapters() != null && CommonUtil.errorKeeps.get(i).getChapters().size() > 0){
				llbook1.setBackgroundResource(R.drawable.special_scroll_01);
			}else{
				llbook1.setBackgroundResource(R.drawable.special_scroll_02);
			}
		}
		llbook1.setAddStatesFromChildren(false);
		llbook1.setOrientation(LinearLayout.HORIZONTAL);
		// MeasureSpec value 0 is UNSPECIFIED, so an empty LinearLayout measures to the minimum
		// size its background drawable suggests, and every width below is a fraction of that size.
		llbook1.measure(0,0);
		
		//左
		LinearLayout ll = new LinearLayout(context);
		// The four widths split the row into sevenths: spacer 1, title 4, count 1, icon 1, for
		// example 100, 400, 100 and 100 on a measured width of 700.
		LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0),llbook1.getMeasuredHeight());
		ll.setLayoutParams(lpll);
		
		//中
		TextView tvtitle = new TextView(context);
		LinearLayout.LayoutParams tvMiddleLeft = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0*4.0),LinearLayout.LayoutParams.WRAP_CONTENT);
		tvMiddleLeft.topMargin =5;
		tvtitle.setLayoutParams(tvMiddleLeft);	
		// Directory type 0 takes its title from the paper and any other type takes it from the
		// directory, so the matching object must be non-null.
		if(directory.getType() == 0){
			tvtitle.setText(directory.getPaper().getName());
		}else{
			tvtitle.setText(directory.getDirectory().getName());	
		}
		tvtitle.setTextColor(Color.BLACK);
		// Each of the three clickable views gets its own listener from getDirecotreClick, each
		// bound to the same directory and code.
		tvtitle.setOnClickListener(context.getDirecotreClick(directory,directory.getCode()));
		
		//中
		TextView tvschedule = new TextView(context);
		LinearLayout.LayoutParams tvMiddleCenter = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0),llbook1.getMeasuredHeight());
		tvMiddleCenter.topMargin = 5;
		tvschedule.setLayoutParams(tvMiddleCenter);
		// The question count is shown with the measure word 道 appended.
		tvschedule.setText(directory.getCount()+"道");
		// An ARGB literal whose alpha byte is ff, so the text is fully opaque.
		tvschedule.setTextColor(0xff6fd7fd);
		tvschedule.setOnClickListener(context.getDirecotreClick(directory,directory.getCode()));

		//编辑
		ImageView img = new ImageView(context);
		LinearLayout.LayoutParams lpimg = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0),LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimg.topMargin = 5;
		img.setImageResource(R.drawable.special_edit);
		img.setLayoutParams(lpimg);
		img.setOnClickListener(context.getDirecotreClick(directory,directory.getCode()));
		
		//加入容器
		llbook1.addView(ll);
		llbook1.addView(tvtitle);
		llbook1.addView(tvschedule);
		llbook1.addView(img);
		
		return llbook1;
	}
	
	/**
	 * Used for groups without chapters: the layout and sizing match buildLinearLayout, but the
	 * background is always special_scroll_02, the title is always the paper name, and all three
	 * listeners come from getExamPaperClick.
	 */
	private LinearLayout buildPaperLayout(int i){
		TErrorKeepDirectory paper = CommonUtil.errorKeeps.get(i);
		LinearLayout llbook1 = new LinearLayout(context);
		llbook1.setBackgroundResource(R.drawable.special_scroll_02);
		llbook1.setAddStatesFromChildren(false);
		llbook1.setOrientation(LinearLayout.HORIZONTAL);
		llbook1.measure(0,0);
		//左
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0),llbook1.getMeasuredHeight());
		ll.setLayoutParams(lpll);
		//中
		TextView tvtitle = new TextView(context);
		LinearLayout.LayoutParams tvMiddleLeft = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0*4.0),LinearLayout.LayoutParams.WRAP_CONTENT);
		tvMiddleLeft.topMargin =5;
		tvtitle.setLayoutParams(tvMiddleLeft);	
		tvtitle.setText(paper.getPaper().getName());
		tvtitle.setTextColor(Color.BLACK);
		tvtitle.setOnClickListener(context.getExamPaperClick(paper,paper.getCode()));
		//中
		TextView tvschedule = new TextView(context);
		LinearLayout.LayoutParams tvMiddleCenter = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0),llbook1.getMeasuredHeight());
		tvMiddleCenter.topMargin = 5;
		tvschedule.setLayoutParams(tvMiddleCenter);
		tvschedule.setText(paper.getCount()+"道");
		tvschedule.setTextColor(0xff6fd7fd);
		tvschedule.setOnClickListener(context.getExamPaperClick(paper,paper.getCode()));
		
		//编辑
		ImageView img = new ImageView(context);
		LinearLayout.LayoutParams lpimg = new LinearLayout.LayoutParams((int)(llbook1.getMeasuredWidth()/7.0),LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimg.topMargin = 5;
		img.setImageResource(R.drawable.special_edit);
		img.setLayoutParams(lpimg);
		img.setOnClickListener(context.getExamPaperClick(paper,paper.getCode()));
		
		//加入容器
		llbook1.addView(ll);
		llbook1.addView(tvtitle);
		llbook1.addView(tvschedule);
		llbook1.addView(img);
		return llbook1;
	}
	

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		// measure one row to size the nested list
		View view = buildLinearLayout(0,0);
		view.measure(0,0);
		int height = view.getMeasuredHeight();
			
		ExpandableListView chapterExpandableList = new ExpandableListView(context);
		// getChildrenCount only returns a child for a non-empty chapter list, so the list is
		// non-null here; for example, 3 chapters and a 60 px row give a 180 px nested list.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,CommonUtil.errorKeeps.get(groupPosition).getChapters().size() * height);
		chapterExpandableList.setLayoutParams(params);
		// The nested adapter gets the group index so that it reads that group's chapters from the
		// same shared list.
		ErrorChapterExpendableadapler errorChapterExpendableadapler = new ErrorChapterExpendableadapler(context,groupPosition);
		chapterExpandableList.setAdapter(errorChapterExpendableadapler);
		// The indicator, dividers, selector highlight and cache hint are all removed or made
		// transparent so that the nested rows show only their own backgrounds.
		chapterExpandableList.setGroupIndicator(null);
	    chapterExpandableList.setDividerHeight(0);
	    chapterExpandableList.setDivider(null);
	    chapterExpandableList.setCacheColorHint(0);
	    ColorDrawable dw = new ColorDrawable(0x00000000);
	    chapterExpandableList.setSelector(dw);
	    chapterExpandableList.setVerticalScrollBarEnabled(false);
	    chapterExpandableList.setOnChildClickListener(context.getNodeChildClickListener());
	    chapterExpandableList.setOnGroupClickListener(context.getChapterGroupClickListener());
	    // The expand and collapse listeners receive both the nested list and its adapter.
	    chapterExpandableList.setOnGroupExpandListener(context.getChapterGroupExpandListener(chapterExpandableList,errorChapterExpendableadapler));
	    chapterExpandableList.setOnGroupCollapseListener(context.getChapterGroupCollapseListener(chapterExpandableList,errorChapterExpendableadapler));
		
		return chapterExpandableList;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group with chapters: the nested chapter list, not one child per chapter. A
		// group without chapters is a paper row and has none.
		TErrorKeepDirectory tmd = (groupPosition < CommonUtil.errorKeeps.size()) ? CommonUtil.errorKeeps.get(groupPosition) : null;
		return (tmd != null && tmd.getChapters() != null && tmd.getChapters().size() > 0) ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return CommonUtil.errorKeeps.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return CommonUtil.errorKeeps.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition,boolean isExpanded,View convertView,ViewGroup parent) {
		// The chapter test matches the one in getChildrenCount, so a group gets the directory row
		// exactly when it has a nested child.
		TErrorKeepDirectory tmd = CommonUtil.errorKeeps.get(groupPosition);
		LinearLayout llbook1;
		if(tmd != null && tmd.getChapters() != null && tmd.getChapters().size() > 0){
			llbook1 = buildLinearLayout(isExpanded ? 1 : 0,groupPosition);
		}else{
			llbook1 = buildPaperLayout(groupPosition);
		}
		return llbook1;
		
	}

	@Override
	public boolean hasStableIds() {
		
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}

}
