/*
 * A ScrollView that reports each scroll change to one optional listener set through
 * setScrollListener.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Description:可以监听滚动的ScrollView
 */
public class ObserveScrollView extends ScrollView{
	private ScrollListener scrollListener;
	public ObserveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public interface ScrollListener {
		public void onScrolled(int dy);
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null){
			// Passes t, the new vertical scroll offset, not the difference from oldt; a view
			// scrolled from 100 to 140 reports 140.
			scrollListener.onScrolled(t);
		}
	};
	public void setScrollListener(ScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
}
