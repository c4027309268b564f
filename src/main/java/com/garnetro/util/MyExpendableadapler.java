/*
 * The constructor parses CommonUtil.subjectValue once into groups, each a list of TSubject sharing
 * one subject type code, kept in first-seen order. The same constructor then rebuilds
 * CommonUtil.subjects to match, so the tree and that array must change together. Rows are built
 * fresh for each call and never recycled.
 */
package com.garnetro.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.lisiexam.MainActivity;
import com.google.gson.Gson;
import com.garnetro.vo.TSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 主界面的科目树：一级为科目分类，二级为其科目。数据取自 CommonUtil.subjectValue（exam/subject_type_list
 * 的返回），科目代码按树的顺序填入 CommonUtil.subjects[分类][科目]。
 */
public class MyExpendableadapler extends BaseExpandableListAdapter {

	private MainActivity context = null;
	/** 行的左右留白，按 480 像素宽的屏幕换算 */
	private int padding;
	private List<List<TSubject>> groups = new ArrayList<List<TSubject>>();

	public MyExpendableadapler(MainActivity context, double screenWidth) {
		this.context = context;
		// On a 720-pixel-wide screen: 20 * 1.5 = 30 pixels. Group rows are indented by padding and
		// child rows by twice that.
		this.padding = (int) (20 * (screenWidth / 480.0));
		Gson gson = new Gson();
		try {
			JSONArray array = new JSONArray(CommonUtil.subjectValue);
			for (int i = 0; i < array.length(); i++) {
				TSubject subject = gson.fromJson(array.getString(i), TSubject.class);
				List<TSubject> group = null;
				// The type of a group is read from its first subject, so every group holds at
				// least one. Subjects of one type that are apart in the array still share a group:
				// types A, B, A give [A, A] and [B].
				for (List<TSubject> g : groups) {
					if (g.get(0).getTSubjectType().getCode().equals(subject.getTSubjectType().getCode())) {
						group = g;
					}
				}
				if (group == null) {
					group = new ArrayList<TSubject>();
					groups.add(group);
				}
				group.add(subject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommonUtil.subjects = new String[groups.size()][];
		for (int i = 0; i < groups.size(); i++) {
			CommonUtil.subjects[i] = new String[groups.get(i).size()];
			for (int j = 0; j < groups.get(i).size(); j++) {
				CommonUtil.subjects[i][j] = groups.get(i).get(j).getCode();
			}
		}
	}

	private TextView buildTextView(String text, int left) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(18);
		// Vertical padding is half the side padding, e.g. 15 above and below when padding is 30.
		textView.setPadding(left, padding / 2, padding, padding / 2);
		return textView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored, so every shown row gets a new TextView.
		return buildTextView(groups.get(groupPosition).get(childPosition).getSubjectName(), padding * 2);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return buildTextView(groups.get(groupPosition).get(0).getTSubjectType().getName(), padding);
	}

	/**
	 * Ids are positions, which stay stable because the groups never change after the constructor.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
