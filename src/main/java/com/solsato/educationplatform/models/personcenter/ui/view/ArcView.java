/*
 * Draws a ring of up to three arcs sized by three counts, and sizes itself so the ring fits its
 * width. onMeasure picks a width from the measure spec and derives arcSize from it. onDraw
 * rebuilds arcBounds from arcSize, keeps the Canvas in a field and calls drawArcs, which reads the
 * counts stored by setProgressValues. setProgressValues only stores the counts and calls
 * invalidate, so the arcs change on the next draw pass.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;

public class ArcView extends View {

    /**
     * Stroke of the first two arcs and also the inset of arcBounds, so a 30 px stroke centred on
     * the bounds leaves 15 px clear at each edge.
     */
    int strokeWidth = 30;
    int thinStrokeWidth = 20;
    RectF arcBounds;
    int firstValue;
    int secondValue;
    int thirdValue;
    float arcSize = 300;
    Canvas canvas;
    Context context;

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void drawArcs() {
        // Nothing is drawn before the first onDraw or when the first two counts sum to zero, which
        // also keeps total from being zero in the divisions below.
        if (canvas != null&&firstValue+secondValue>0) {
            Paint greenPaint = createPaint(R.color.c52BA6A,strokeWidth);
            Paint yellowPaint = createPaint(R.color.cEEB321,strokeWidth);
            Paint grayPaint = createPaint(R.color.c53CD55,thinStrokeWidth);
            float total = firstValue + secondValue;

            // Angles run clockwise from three o'clock, so -90 is the top. For example, with
            // first=1 and second=3, total is 4, greenStart is -135 and greenSweep is 90, so the
            // green arc spans -135 to -45.
            float greenStart = -90 - 360 * firstValue/ 2 / total;
            float greenSweep = 360 * firstValue / total;
            // Yellow starts where green ends and sweeps the rest, so the two close the full
            // circle; with first=1 and second=3 it runs from -45 for 270 degrees.
            float yellowStart = greenStart + 360 * firstValue / total;
            float yellowSweep = 360 * secondValue / total;

            // The third arc starts with yellow and is drawn after it, so it lies on top. Its sweep
            // is measured against first+second only, so first=1, second=3, third=1 covers 90
            // degrees from -45.
            float grayStart = yellowStart;
            float graySweep = 360 * thirdValue/total;

            canvas.drawArc(arcBounds, greenStart, greenSweep, false, greenPaint); // 绘制第一个弧
            canvas.drawArc(arcBounds, yellowStart, yellowSweep, false, yellowPaint); // 绘制第二个弧
            canvas.drawArc(arcBounds, grayStart, graySweep, false, grayPaint); // 绘制第三个弧
        }
    }

    private Paint createPaint(int color,int strokeWidth){
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(ContextCompat.getColor(context,color));
        paint.setStyle(Paint.Style.STROKE); // 设置为线条样式
        paint.setStrokeWidth(strokeWidth); // 线条宽度
        return paint;
    }

    public void setProgressValues(int firstValue, int secondValue,int thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas=canvas;
        // Bounds are rebuilt on each draw so they follow the arcSize from the latest onMeasure;
        // with arcSize 300 they run from 30 to 330 on both axes.
        arcBounds = new RectF(strokeWidth, strokeWidth, strokeWidth + arcSize, strokeWidth + arcSize); // 画弧⚪的范围
        drawArcs();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Preferred size is the ring plus one stroke width on each side, 360 with the starting
        // arcSize, computed from whatever arcSize the last measure left.
        int strokeSize= (int) (arcSize+strokeWidth*2);

        //AT_MOST:onMeasure()方法中的size为父View可给出的最大值(也有可能就是屏幕宽度), 如果warp_content就要在该size和所需值中取较小的一个值
        //EXACTLY:onMeasure()方法中的size为当前的尺寸
        //UNSPECIFIED:onMeasure()方法中的size无论为多少, 都要按照所需值而定
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        int width;
        int height;

        switch (widthMode){
            case MeasureSpec.AT_MOST:
                width = Math.min(strokeSize, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = strokeSize;
                break;
            case MeasureSpec.EXACTLY:
                width=widthSize;
                break;
            default:
                width = defaultWidth;
                break;
        }
        // The diameter follows the chosen width only; an EXACTLY width of 500 gives arcSize 440
        // whatever the height, and the height cases below leave arcSize alone.
        arcSize=width-strokeWidth*2;

        switch (heightMode){
            case MeasureSpec.AT_MOST:
                height = Math.min(strokeSize, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                height=strokeSize;
                break;
            case MeasureSpec.EXACTLY:
                height=heightSize;
                break;
            default:
                height = defaultHeight;
                break;
        }
        setMeasuredDimension(width, height);

    }
}
