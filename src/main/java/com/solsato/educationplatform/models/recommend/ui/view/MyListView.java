/*
 * A ListView that sizes itself to the full height of its rows.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {         
	      // The shift keeps the size inside the 30 bits MeasureSpec leaves beside its two mode
	      // bits; AT_MOST lets the list stop at its rows' total height.
	      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,                  
	                    MeasureSpec.AT_MOST);        
	      super.onMeasure(widthMeasureSpec, expandSpec);
	 } 

}
