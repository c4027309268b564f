/*
 * Expandable-list adapter for the chapters of one directory,
 * CommonUtil.directories.get(directorypoint). Each chapter is a group, and its nodes from index 1
 * onward are the children, so node 0 is never shown as a row. Every getter reads the static list
 * at call time. Each row is built from scratch as a horizontal LinearLayout: a spacer, the name,
 * the count with 道, and an edit icon. The three visible views get listeners from the
 * SpecialActivity, and backgrounds are picked from the row's position and the group's expanded
 * state.
 */
package com.garnetro.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lisiexam.R;
import com.example.lisiexam.SpecialActivity;
import com.garnetro.vo.TChapter;
import com.garnetro.vo.TChapterNode;

import java.util.List;

public class ChapterExpendableadapler extends BaseExpandableListAdapter {

	/**
	 * Creates the row views and supplies their click listeners.
	 */
	private SpecialActivity context = null;
	/**
	 * Index into CommonUtil.directories that every getter reads; it must be in range for the
	 * list's current size.
	 */
	private int directorypoint = 0;

	public ChapterExpendableadapler(SpecialActivity context, int directorypoint) {
		this.context = context;
		this.directorypoint = directorypoint;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are offset by one: child 0 is node 1, and child 2 is node 3.
		return CommonUtil.directories.get(directorypoint)
				.getChapters().get(groupPosition).getNodes()
				.get(childPosition + 1);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Builds the row for chapter group; type 1 means expanded and only affects the background
	 * choice.
	 */
	private LinearLayout buildLinearLayout(int type, int group) {
		TChapter chapter = CommonUtil.directories.get(directorypoint)
				.getChapters().get(group);
		LinearLayout layout = new LinearLayout(this.context);

		// A chapter with fewer than two nodes has no children, so it gets the backgrounds child
		// rows use: special_scroll_07 for the last chapter, special_scroll_06 for the rest.
		if (chapter.getNodes() == null || chapter.getNodes().size() < 2) {
			// group < size - 1 means this is not the last chapter. With three chapters, groups 0
			// and 1 take this branch and group 2 takes the other.
			if (group < CommonUtil.directories.get(directorypoint)
					.getChapters().size() - 1) {
				layout.setBackgroundResource(R.drawable.special_scroll_06);
			} else {
				layout.setBackgroundResource(R.drawable.special_scroll_07);
			}
		} else {
			// 0 = collapsed group
			if (type == 0) {
				if (group < CommonUtil.directories.get(directorypoint)
						.getChapters().size() - 1) {
					layout.setBackgroundResource(R.drawable.special_scroll_03);
				} else {
					layout.setBackgroundResource(R.drawable.special_scroll_04);
				}
			} else {
				// An expanded chapter with children uses special_scroll_05 whatever its position.
				layout.setBackgroundResource(R.drawable.special_scroll_05);
			}
		}

		layout.setAddStatesFromChildren(false);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// No children have been added yet and the measure specs are unspecified, so the measured
		// size comes from the background drawable. The column widths below are derived from it.
		layout.measure(0, 0);

		LinearLayout leftLayout = new LinearLayout(this.context);
		// Widths are sevenths of that measured width: spacer 1, name 4, count 1, icon 1. A 700px
		// background gives 100, 400, 100 and 100.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				layout.getMeasuredHeight());
		leftLayout.setLayoutParams(params);

		TextView textView = new TextView(this.context);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d * 4d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textParam);
		textView.setText(chapter.getName());
		textView.setTextColor(Color.BLACK);
		// The name, count and icon each get a listener from getChapterClick(chapter), so a tap
		// anywhere but the spacer goes through it.
		textView.setOnClickListener(this.context.getChapterClick(chapter));

		TextView textView1 = new TextView(this.context);
		LinearLayout.LayoutParams textParam1 = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				layout.getMeasuredHeight());
		textView1.setLayoutParams(textParam1);
		textView1.setText(chapter.getCount() + "道");
		textView1.setTextColor(0XFF6FD7FD);
		textView1.setOnClickListener(this.context.getChapterClick(chapter));
		
		ImageView imageView = new ImageView(this.context);
		LinearLayout.LayoutParams  imageParams = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(imageParams);
		imageView.setImageResource(R.drawable.special_edit);
		imageView.setOnClickListener(this.context.getChapterClick(chapter));

		layout.addView(leftLayout);
		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(imageView);
		return layout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is built on every call.
		LinearLayout layout = new LinearLayout(this.context);
		TChapterNode node = CommonUtil.directories.get(directorypoint)
				.getChapters().get(groupPosition).getNodes()
				.get(childPosition + 1);
		// Only the final child of the final chapter uses special_scroll_07; every other child row
		// uses special_scroll_06.
		if (isLastChild
				&& groupPosition == CommonUtil.directories.get(directorypoint)
						.getChapters().size() - 1) {
			layout.setBackgroundResource(R.drawable.special_scroll_07);
		} else {
			layout.setBackgroundResource(R.drawable.special_scroll_06);
		}
		// This is measured before any children are added, so the sevenths below come from the
		// background's size, as in buildLinearLayout.
		layout.measure(0, 0);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout leftLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				layout.getMeasuredHeight());
		leftLayout.setLayoutParams(params);

		TextView textView = new TextView(this.context);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d * 4d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textParam);
		textView.setText(node.getName());
		textView.setTextColor(Color.BLACK);
		textView.setOnClickListener(this.context.getNodeClick(node));

		TextView textView1 = new TextView(this.context);
		LinearLayout.LayoutParams textParam1 = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView1.setLayoutParams(textParam1);
		textView1.setText(node.getCount() + "道");
		textView1.setTextColor(0XFF6FD7FD);
		textView1.setOnClickListener(this.context.getNodeClick(node));
		
		ImageView imageView = new ImageView(this.context);
		LinearLayout.LayoutParams  imageParams = new LinearLayout.LayoutParams(
				(int) (layout.getMeasuredWidth() / 7d),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setImageResource(R.drawable.special_edit);
		imageView.setLayoutParams(imageParams);
		imageView.setOnClickListener(this.context.getNodeClick(node));

		layout.addView(leftLayout);
		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(imageView);
		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// This matches getChild's offset, so n nodes give n - 1 children, and a null or empty node
		// list none.
		List<TChapterNode> nodes = CommonUtil.directories.get(directorypoint).getChapters()
				.get(groupPosition).getNodes();
		return nodes == null || nodes.isEmpty() ? 0 : nodes.size() - 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return CommonUtil.directories.get(directorypoint).getChapters()
				.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return CommonUtil.directories.get(directorypoint).getChapters().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// type 1 for an expanded group selects the expanded background in buildLinearLayout.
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

	public int getDirectorypoint() {
		return directorypoint;
	}

	/**
	 * Only later calls read the new index; nothing here refreshes views already built.
	 */
	public void setDirectorypoint(int directorypoint) {
		this.directorypoint = directorypoint;
	}

}
