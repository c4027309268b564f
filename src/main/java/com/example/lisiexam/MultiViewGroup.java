/*
 * Places its children side by side in one row, each one page wide and as tall as the group, and
 * shows one page by scrolling to curScreen * width. Every page change goes through snapToScreen,
 * which clamps the index and reports the one-based number to the StartExamActivity, so setActivity
 * must come before init or any swipe. Horizontal drags are taken from the children, and a release
 * past a quarter page turns one page.
 */
package com.example.lisiexam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.garnetro.vo.FinishJobVo;

/**
 * 试题翻页控件：每页（一道试题的 ScrollView，最后是答题卡）与屏幕同宽、左右并排，一次显示一页，
 * 横向滑动翻到上一页或下一页。
 */
public class MultiViewGroup extends ViewGroup {

	private int width;
	private int curScreen = 0;
	private StartExamActivity activity;
	/** 设置后（查看错题解析）只在答错的试题之间翻页 */
	private FinishJobVo jobVo;
	private float xDown, yDown;
	private final int touchSlop;

	public MultiViewGroup(Context context) {
		this(context, null);
	}

	public MultiViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 页宽取屏幕宽度；页高取本控件自己的高度 */
	public void setWidthAndHeight(int width, int height) {
		this.width = width;
	}

	public void setActivity(StartExamActivity activity) {
		this.activity = activity;
	}

	public void setJobVo(FinishJobVo jobVo) {
		this.jobVo = jobVo;
	}

	public int getcurScreen() {
		return curScreen;
	}

	/** 显示第一页 */
	public void init() {
		snapToScreen(0);
	}

	public void scrollto(int whichScreen) {
		snapToScreen(whichScreen);
	}

	/** 移到指定页（限制在首页与末页之间），并更新题号 */
	public void snapToScreen(int whichScreen) {
		// With 5 children, 7 becomes 4 and -1 becomes 0; with no children the min gives -1 and the
		// max lifts it to 0.
		curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(curScreen * width, 0);
		activity.showCurrent(curScreen + 1);
	}

	/** 向前（-1）或向后（1）翻一页；查看错题解析时跳过答对的试题 */
	private void step(int direction) {
		int next = curScreen + direction;
		if (jobVo != null) {
			int[] jobValue = jobVo.getJobValue();
			// Walks past every page whose entry is non-zero; from page 1 going forward over
			// {0,0,1,1,0} it skips 2 and 3 and lands on 4. Running off either end leaves the page
			// unchanged.
			while (next >= 0 && next < jobValue.length && jobValue[next] != 0) {
				next += direction;
			}
			if (next < 0 || next >= jobValue.length) {
				return;
			}
		}
		snapToScreen(next);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down point is stored here because a child that takes the down event keeps it from
		// onTouchEvent, which later needs xDown.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			xDown = ev.getX();
			yDown = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - xDown);
			// 横向滑动由翻页处理，纵向滑动留给试题的 ScrollView
			return dx > touchSlop && dx > Math.abs(ev.getY() - yDown);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			xDown = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - xDown;
			// Example: with width 480 the threshold is 120 pixels. A release more than 120 left of
			// the down point turns forward, more than 120 right turns back, and a shorter drag
			// leaves the page.
			if (dx < -width / 4) {
				step(1);
			} else if (dx > width / 4) {
				step(-1);
			}
		}
		return true;
	}
}
