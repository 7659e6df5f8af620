/*
 * Draws the scanner overlay over a camera preview: a dimmed mask around the frame rectangle
 * supplied by the camera manager, then either a captured result bitmap or an animated laser line
 * inside the frame. Candidate points are queued from outside through addPossibleResult, and each
 * onDraw pass swaps that queue out so that new points draw as large opaque dots and the previous
 * batch as small half-transparent ones. While no result bitmap is set, each pass schedules the
 * next redraw of the inset frame region, which keeps the animation running. Nothing is drawn until
 * setCameraManager has been called and the manager returns both rectangles.
 */
package com.solsato.educationplatform.models.recommend.ui.view.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.solsato.educationplatform.R;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.camera.CameraManager;

/**
 * 扫描页面的效果相关
 */
public final class ViewfinderView extends View {
	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;

	/**
	 * Static, so each constructed view overwrites the one shared value; it shrinks the laser
	 * line's width, its travel range and the redraw region.
	 */
	public static float frameInset;
	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int pointColor;
	private CameraManager cameraManager;
	private final Bitmap laserBitmap;
	/**
	 * Top y coordinate of the laser line; it advances 5 px per drawn frame.
	 */
	private int scanLinePos;
	/**
	 * Set on the first frame that has a frame rect, so the line starts at frame.top plus the
	 * inset.
	 */
	private boolean scanLineStarted;

	/**
	 * Points queued since the last onDraw; onDraw replaces this list with a fresh one each time it
	 * is non-empty.
	 */
	private List<ResultPoint> possibleResults;
	/**
	 * The batch drawn on the previous frame, redrawn smaller and faded for one more frame.
	 */
	private List<ResultPoint> lastPossibleResults;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameInset = context.getResources().getDimension(
				R.dimen.zxing_frame_insets);
		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = Color.parseColor("#42000000");
		resultColor = resources.getColor(R.color.zxinglib_result_view);
		pointColor = resources.getColor(R.color.zxinglib_result_view);
		possibleResults = new ArrayList<ResultPoint>(5);
		lastPossibleResults = null;
		BitmapDrawable laserDrawable = (BitmapDrawable) getResources().getDrawable(
				R.drawable.zxinglib_laser_bg);
		laserBitmap = laserDrawable.getBitmap();
	}

	/**
	 * Locks the list currently referenced, the same object onDraw locks after its swap. Past 20
	 * entries the oldest are trimmed so 10 remain: with 21 points, indices 0 to 10 are cleared.
	 */
	public void addPossibleResult(ResultPoint point) {
		List<ResultPoint> points = possibleResults;
		synchronized (points) {
			points.add(point);
			int size = points.size();
			if (size > 20) {
				points.subList(0, size - 10).clear();
			}
		}
	}

	public void clearResultBitmap() {
		// The field is nulled before recycling so that onDraw never draws a recycled bitmap;
		// invalidate then redraws with the mask colour and the laser.
		Bitmap tmp = resultBitmap;
		resultBitmap = null;
		if (tmp != null) {
			tmp.recycle();
		}
		invalidate();
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFrameRect();
		Rect previewFrame = cameraManager.getPreviewFrameRect();
		// Until the camera supplies both rectangles, onDraw draws nothing and schedules no redraw.
		if (frame == null || previewFrame == null) {
			return;
		}
		if(!scanLineStarted){
			scanLineStarted = true;
			scanLinePos = (int)(frame.top + frameInset);
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);//画其余的黑色
		// Four strips cover everything outside the frame: full-width bands above and below it, and
		// side pieces between its top and bottom.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
			} else {
			// Draw the moving scan line to show decoding is active
			canvas.drawBitmap(laserBitmap, frame.left, frame.top, null);//边框上的线
			// Example: top 100, bottom 500, inset 10 gives a start of 110, then drawn positions
			// 115, 120 up to 480; reaching 485 resets it to 110.
			scanLinePos+=5;
			if(scanLinePos >= (int) (frame.bottom - frameInset -5)){
				scanLinePos = (int) (frame.top+frameInset);
			}
			Rect laserRect = new Rect();
			laserRect.left = (int) (frame.left + frameInset);
			laserRect.right = (int) (frame.right - frameInset);
			laserRect.top = scanLinePos;
			laserRect.bottom = laserRect.top + 15;
			BitmapDrawable laserLineDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.zxinglib_laser_line);
			canvas.drawBitmap(laserLineDrawable.getBitmap(), null, laserRect, paint);
			//画可能的结果点
			List<ResultPoint> currentPossible = possibleResults;
			Collection<ResultPoint> currentLast = lastPossibleResults;
			// With no new points the faded batch is dropped, so old dots vanish after one extra
			// frame.
			if (currentPossible.isEmpty()) {
				lastPossibleResults = null;
			} else {
				possibleResults = new ArrayList<ResultPoint>(5);
				lastPossibleResults = currentPossible;
				paint.setAlpha(255);
				paint.setColor(pointColor);
				synchronized (currentPossible) {
					for (ResultPoint point : currentPossible) {
						// Point coordinates are offset by the frame's top-left corner, so they are
						// relative to the frame.
						canvas.drawCircle(frame.left	+ point.getX(), frame.top	+ point.getY(), 6.0f, paint);
					}
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(pointColor);
				synchronized (currentLast) {
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frame.left	+ point.getX(), frame.top	+ point.getY(), 3.0f, paint);
					}
				}
			}
			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, (int) (frame.left + frameInset),
					(int) (frame.top + frameInset), (int) (frame.right - frameInset),
					(int) (frame.bottom - frameInset));

		}
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}
	
}
