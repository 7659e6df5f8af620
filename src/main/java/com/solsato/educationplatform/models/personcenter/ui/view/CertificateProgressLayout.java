/*
 * Wraps an ArcView and a percentage label inflated from certificate_progress_layout. setProgress
 * stores the three counts, writes the percentage text and passes the counts to the arc, and onDraw
 * passes the stored counts to the arc again.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;

public class CertificateProgressLayout extends RelativeLayout {

    ArcView arcView;
    TextView percentText;
    Context context;

    int completedCount;
    int totalCount;
    int partialCount;

    public CertificateProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CertificateProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr,0);
    }

    public CertificateProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.certificate_progress_layout, this);
        arcView = findViewById(R.id.arc_view);
        percentText = findViewById(R.id.percent_text);
    }

    public void setProgress(int firstValue, int secondValue,int thirdValue) {
        completedCount=firstValue;
        totalCount=secondValue;
        partialCount=thirdValue;
        // Percentage is first plus third over first plus second, rounded; counts 3, 1, 0 give 300
        // / 4 = 75, shown as 75%.
        percentText.setText(Math.round((float) (firstValue+thirdValue) * 100 / (firstValue + secondValue)) + "%");
        arcView.setProgressValues(firstValue, secondValue,thirdValue);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repeats the counts from the last setProgress call, which are all zero before any call.
        arcView.setProgressValues(completedCount, totalCount,partialCount);
    }
}
