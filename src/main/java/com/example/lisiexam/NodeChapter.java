/*
 * Compound view for one chapter: the constructors inflate the note_chapter layout into this
 * LinearLayout, and initData must then be called to label its button with the chapter name and
 * make a tap open ShowNote with the chapter's code and name as extras. Until initData runs, the
 * button has no text and no click listener.
 */
package com.example.lisiexam;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garnetro.vo.TChapter;

/**	
* 项目名称：LisiExam
* 类名称：NodeChapter 
*/
public class NodeChapter extends LinearLayout{
	
  private TChapter chapter;
  
  
	public NodeChapter(Context context) {
		// Delegates with no attributes so both creation paths inflate the same layout.
		this(context,null);
	}
    
	public NodeChapter(Context context,AttributeSet attrs) {
		super(context,attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.note_chapter, this);
	}
	
	public void initData(TChapter chapter){
		this.chapter = chapter;
		Button btn = (Button) findViewById(R.id.chaperbtn);
		btn.setText(this.chapter.getName());
		
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),ShowNote.class);
				// Reads the field when tapped, so a later initData call changes which chapter
				// opens.
				intent.putExtra("chapterId", NodeChapter.this.chapter.getCode());
				intent.putExtra("chaptername", NodeChapter.this.chapter.getName());
				getContext().startActivity(intent);			
			}
		});
		
	}
}
