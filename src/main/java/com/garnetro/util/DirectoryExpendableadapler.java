/*
 * Adapter for the top level of a two-level list over CommonUtil.directories. Group rows use a
 * seven-part layout of spacer, name, count with 道, and edit icon, with listeners from
 * SpecialActivity.getDirecotreClick. The child view is built fresh on each call as a chapter list.
 * Its height is computed from one measured row, it is backed by a new ChapterExpendableadapler at
 * the same directory index, and the activity supplies its click, expand and collapse listeners.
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

import com.example.lisiexam.R;
import com.example.lisiexam.SpecialActivity;
import com.garnetro.vo.TChapter;
import com.garnetro.vo.TDirectory;

import java.util.List;

/**
 * Top-level list with one group per directory. Each group with chapters has a single child, a
 * nested ExpandableListView of that directory's chapters.
 */
public class DirectoryExpendableadapler extends BaseExpandableListAdapter {
	/**
	 * Creates views and supplies the listeners for both levels.
	 */
	private SpecialActivity context = null;

	public DirectoryExpendableadapler(SpecialActivity context) {
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		TDirectory directory = CommonUtil.directories.get(groupPosition);
		// getChildrenCount gives at most one child, so in practice this returns the directory's
		// first chapter. The child view itself holds the whole chapter list.
		return directory.getChapters().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	private LinearLayout buildLinearLayout(int type, int group) {
		TDirectory directory = CommonUtil.directories.get(group);
		LinearLayout layout = new LinearLayout(this.context);
		// 0 = collapsed group
		if (type == 0) {
			layout.setBackgroundResource(R.drawable.special_scroll_02);
		} else {
			if (CommonUtil.directories.get(group).getChapters() != null
					&& CommonUtil.directories.get(group).getChapters().size() > 0) {
				layout.setBackgroundResource(R.drawable.special_scroll_01);
			} else {
				layout.setBackgroundResource(R.drawable.special_scroll_02);
			}
		}
		layout.setAddStatesFromChildren(false);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Measured with no children yet, so the size comes from the background. That width sets
		// the sevenths: spacer 1, name 4, count 1, icon 1.
		layout.measure(0, 0);

		LinearLayout leftLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				layout.getMeasuredHeight());
		leftLayout.setLayoutParams(params);

		TextView textView = new TextView(this.context);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d * 4d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 5px top margin goes on the name, count and icon but not on the spacer, since these
		// layout params are in pixels.
		textParam.topMargin = 5;
		textView.setLayoutParams(textParam);
		textView.setText(directory.getName());
		textView.setTextColor(Color.BLACK);
		textView.setOnClickListener(this.context.getDirecotreClick(directory));

		TextView textView1 = new TextView(this.context);
		LinearLayout.LayoutParams textParam1 = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				layout.getMeasuredHeight());
		textParam1.topMargin = 5;
		textView1.setLayoutParams(textParam1);
		textView1.setText(directory.getCount() + "道");
		textView1.setTextColor(0XFF6FD7FD);
		textView1.setOnClickListener(this.context.getDirecotreClick(directory));
		
		ImageView imageView = new ImageView(this.context);
		LinearLayout.LayoutParams  imageParams = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageParams.topMargin = 5;
		imageView.setImageResource(R.drawable.special_edit);
		imageView.setLayoutParams(imageParams);
		imageView.setOnClickListener(this.context.getDirecotreClick(directory));

		layout.addView(leftLayout);
		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(imageView);
		return layout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// measure one row to size the nested chapter list
		View layout = buildLinearLayout(0,
				0);
		// The row is built for directory 0 whatever groupPosition is, so every chapter row is
		// assumed to be as tall as this one. Measuring again after the children are added includes
		// the margins and text.
		layout.measure(0, 0);
		int height = layout.getMeasuredHeight();
		ExpandableListView expandableListView = new ExpandableListView(
				this.context);
		// Height is chapter count times row height; for example, 4 chapters of 60px give 240px.
		// Rows of expanded nodes are not included in this figure.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				CommonUtil.directories.get(groupPosition).getChapters().size()
						* height);
		expandableListView.setLayoutParams(params);
		// A new adapter is made on each call, indexed by groupPosition, so the nested list reads
		// the same directory as this group.
		ChapterExpendableadapler adapler = new ChapterExpendableadapler(
				this.context, groupPosition);
		expandableListView.setAdapter(adapler);

		// Indicator, dividers and selection highlight are removed. The ColorDrawable with color 0
		// is transparent, leaving the row backgrounds as the only visuals.
		expandableListView.setGroupIndicator(null);
		expandableListView.setDividerHeight(0);
		expandableListView.setDivider(null);
		expandableListView.setCacheColorHint(0);
		ColorDrawable drawable = new ColorDrawable(0);
		expandableListView.setSelector(drawable);
		expandableListView.setVerticalScrollBarEnabled(false);
		expandableListView.setOnChildClickListener(this.context
				.getNodeChildClickListener());
		expandableListView.setOnGroupClickListener(this.context
				.getChapterGroupClickListener());
		// The expand and collapse listeners receive this nested view and its adapter, so they can
		// act on this particular list.
		expandableListView.setOnGroupExpandListener(this.context
				.getChapterGroupExpandListener(expandableListView, adapler));
		expandableListView.setOnGroupCollapseListener(this.context
				.getChapterGroupCollapseListener(expandableListView, adapler));
		return expandableListView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child, the nested chapter list, when the directory has chapters; none otherwise.
		List<TChapter> chapters = CommonUtil.directories.get(groupPosition).getChapters();
		return chapters != null && chapters.size() > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return CommonUtil.directories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return CommonUtil.directories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int type = 0;
		if (isExpanded) {
			type = 1;
		}
		return buildLinearLayout(type, groupPosition);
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
