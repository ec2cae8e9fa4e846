/*
 * Shows a grid of grade choices and leaves the data, the starting grade id and the click handling
 * to subclasses. onCreate sets the layout and title, then initViews binds an adapter to the grid.
 * Each tap marks the tapped grade as selected, redraws the grid, then passes the item to the
 * subclass. A RESULT_OK result for request code 2 closes this screen too.
 */
package com.dradenor.parent.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.ext.CommonKt;

import java.util.ArrayList;

public abstract class AbstractGradeActivity extends TitleActivity {
	
	public static final Companion Companion = new Companion(null);
	
	public static final class Companion {
		private Companion() {
		}
		
		public Companion(DefaultConstructorMarker gVar) {
			this();
		}
	}
	
	/**
	 * onActivityResult closes this screen only for this code paired with RESULT_OK.
	 */
	public static final int REQUEST_CODE_BOOK = 2;
	
	
	private GradeAdapter mAdapter;
	private final Lazy mGridViewDelegate = CommonKt.id(this, R.id.grade_grid_view);
	
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout is set before initViews so that the grid view can be found.
		setContentView(R.layout.activity_grade);
		setTitleText(getString(R.string.dictation_book_title));
		initViews();
	}
	
	protected final void initViews() {
		// getData and getGradeId are read only here, so later changes reach the adapter only if
		// initViews runs again.
		mAdapter = new GradeAdapter(this, getData(), getGradeId());
		getMGridView().setAdapter(mAdapter);
		getMGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GradeInfo item = mAdapter.getItem(position);
				// The selection is updated before the redraw, and the subclass callback runs last.
				mAdapter.setMGradeId(item.getGradeId());
				mAdapter.notifyDataSetChanged();
				AbstractGradeActivity.this.onGradeItemClick(parent, view, position, id, item);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CODE_BOOK && resultCode == RESULT_OK) {
			finish();
		}
	}
	
	private final GridView getMGridView() {
		// The Lazy value is computed on first access and then reused.
		return (GridView) mGridViewDelegate.getValue();
	}
	
	public abstract ArrayList<GradeInfo> getData();
	
	public abstract void onGradeItemClick(AdapterView<?> adapterView, View view, int i, long j, GradeInfo gradeInfo);
	
	public abstract int getGradeId();
	
	
}
