/*
 * A RelativeLayout that dims the whole screen except cut-out shapes around the highlight targets,
 * and hosts the arrow and tip views added by GuideBuilder. setDate joins the targets' screen
 * bounds into highlightRect, creates a bitmap of that size filled with the mask color, and picks a
 * stroke width large enough to reach every screen edge. onDraw clears each target's shape out of
 * the bitmap, draws the bitmap at highlightRect's position, then strokes an expanded rectangle in
 * the mask color to dim everything outside it. recycleBitmap frees the bitmap when GuideBuilder
 * removes the view.
 */
package app.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.util.List;

import screen.ScreenUtils;
import app.images.NavigationUtils;

/**
 * 描述：图层控件，需要高亮的view即会显示
 */

public class GuideOverlayView extends RelativeLayout {
    /**
     * An ARGB color: black with alpha 0xb2 (178 of 255), used both to fill the bitmap and for the
     * outer stroke.
     */
    private final int maskColor = 0xb2000000;
    private Paint paint;
    private RectF highlightRect;
    private PorterDuffXfermode clearMode;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private float strokeWidth;
    private List<HighlightTarget> targets;
    private final Context context;

    public GuideOverlayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * A stroke is centered on its path. Growing the rectangle by half the stroke width puts the
     * stroke's inner edge exactly on highlightRect, so the stroke and the bitmap meet without gap
     * or overlap.
     */
    private RectF expandRect(RectF rectF) {
        RectF rect = new  RectF();
        rect.left = rectF.left - this.strokeWidth / 2.0F;
        rect.top = rectF.top - this.strokeWidth / 2.0F;
        rect.right = rectF.right + this.strokeWidth / 2.0F;
        rect.bottom = rectF.bottom + this.strokeWidth / 2.0F;
        return rect;
    }

    private void init() {
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(maskColor);
        highlightRect = new RectF();
        // Being clickable makes the overlay take touches on empty areas so they do not reach the
        // views below. ViewGroups skip onDraw unless setWillNotDraw(false) is set.
        setClickable(true);
        setWillNotDraw(false);
    }

    public void recycleBitmap() {
        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.targets != null && this.targets.size() > 0) {
            this.paint.setXfermode(this.clearMode);
            this.paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < this.targets.size(); i++) {
                HighlightTarget target = this.targets.get(i);
                RectF rect = target.getBounds();
                // Target bounds are in screen coordinates, and the bitmap starts at
                // highlightRect's corner. For example, bounds at (120, 520) with highlightRect at
                // (100, 500) become (20, 20) in the bitmap.
                rect.offset(-this.highlightRect.left, -this.highlightRect.top);
                // 形状：0 圆形，1 矩形，2 圆角矩形
                switch (target.getIndex()) {
                    case 1:
                        this.maskCanvas.drawRect(rect, this.paint);
                        break;
                    case 0:
                        // The radius is half the view's smaller side plus 5dp, centered on the
                        // padded bounds.
                        this.maskCanvas.drawCircle(rect.centerX(), rect.centerY(), (float) target.getRadius() + NavigationUtils.dpToPx(context, 5f), this.paint);
                        break;
                    case 2:
                        // The corner radii are fixed at 200 by 150 pixels. An index other than 0,
                        // 1 or 2 clears nothing, so that target stays dimmed.
                        this.maskCanvas.drawRoundRect(rect, 200, 150, this.paint);
                }
            }

            // The decor view starts at the screen origin, so screen coordinates line up with this
            // canvas.
            canvas.drawBitmap(this.maskBitmap, this.highlightRect.left, this.highlightRect.top, null);
            this.paint.setXfermode(null);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.strokeWidth);
            canvas.drawRect(expandRect(this.highlightRect), this.paint);
        }
    }

    public void setDate(List<HighlightTarget> targets) {
        this.targets = targets;
        if (targets != null && !targets.isEmpty()) {
            for (int i = 0; i < targets.size(); i++) {
                HighlightTarget target = targets.get(i);
                this.highlightRect.union(target.getBounds());
            }
        }
        // The stroke width is the largest gap from highlightRect to a screen edge, with 50dp added
        // below the screen height. For example, on a 1080x1920 density-2 screen with rect (100,
        // 500, 400, 700), the gaps are 100, 500, 680 and 1320, so the width is 1320.
        this.strokeWidth = Math.max(Math.max(this.highlightRect.left, this.highlightRect.top), Math.max(ScreenUtils.getScreenWidth(getContext()) - this.highlightRect.right, ScreenUtils.getScreenHeight(getContext()) + NavigationUtils.dpToPx(context, 50)- this.highlightRect.bottom));
        // Zero-sized bounds are skipped by RectF.union, so an empty list or unlaid-out views leave
        // no area and cause the throw. highlightRect is never reset, so calling this again grows
        // the previous union.
        if (!(this.highlightRect.width() > 0.0F) || !(this.highlightRect.height() > 0.0F)) {
            this.maskBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            throw new UnsupportedOperationException("需要高亮的view尚未加载完，请调整适当的时机或者延迟");
        } else {
            this.maskBitmap = Bitmap.createBitmap((int) this.highlightRect.width(), (int) this.highlightRect.height(), Bitmap.Config.ARGB_8888);
            this.maskCanvas = new Canvas(this.maskBitmap);
            this.maskCanvas.drawColor(maskColor);
        }
    }

}
