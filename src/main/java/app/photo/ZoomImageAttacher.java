/*
 * Adds pinch zoom, double-tap zoom, dragging and a long-press hook to an ImageView by computing
 * its image matrix. The constructor registers the attacher as the view's touch and layout listener
 * and passes every touch to a ScaleGestureDetector and a GestureDetector. Their callbacks change
 * only suppMatrix and then call applyMatrix. applyMatrix first shifts suppMatrix with checkBounds
 * so the image stays centered or edge to edge, then sets baseMatrix followed by suppMatrix on the
 * view. baseMatrix is rebuilt from the scale type when the layout, the scale type or the image
 * changes; update and a scale type change also drop the user's zoom.
 */
package app.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch-zoom, double-tap zoom and drag for the image of a ZoomImageView. The view's matrix is the
 * base matrix (the drawable placed by the chosen scale type) followed by the user's zoom and pan,
 * kept between 1x and MAX_SCALE and inside the view.
 */
public class ZoomImageAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Upper limit of the user zoom on top of the base placement; the lower limit, 1.0, is written
     * into zoomBy.
     */
    private static final float MAX_SCALE = 3.0f;
    /**
     * A double tap below this zoom goes to exactly this zoom; at or above it, the tap resets to
     * 1x.
     */
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ImageView imageView;
    /**
     * Placement of the drawable in the view for the current scale type, without user zoom.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix; identity means 1x with no pan.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch result of baseMatrix followed by suppMatrix, reused by checkBounds and applyMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array reused by every getScale call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private View.OnLongClickListener longClickListener;

    public ZoomImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous scale event, so zoomBy
                // multiplies it onto the current zoom around the pinch center.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are the finger's movement reversed, hence the negation;
                // checkBounds inside applyMatrix then takes back any part of the move that would
                // open a gap at an edge.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                if (scale < DOUBLE_TAP_SCALE) {
                    // Factor chosen so the result is exactly 2x: at 1x it is 2.0, at 1.5x it is
                    // 1.333.
                    zoomBy(DOUBLE_TAP_SCALE / scale, e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                    applyMatrix();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(ZoomImageAttacher.this.imageView);
                }
            }
        });
        // Places a drawable that is already set; if the view has no size yet, updateBaseMatrix
        // leaves the identity and onLayoutChange places it once the view is laid out.
        update();
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is refused because the attacher builds the matrix itself; an unchanged type
        // returns early and so keeps the user's zoom.
        if (scaleType == null || scaleType == ImageView.ScaleType.MATRIX || scaleType == this.scaleType) {
            return;
        }
        this.scaleType = scaleType;
        update();
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Places the current drawable again and drops the user's zoom; called when the image changes.
     */
    public void update() {
        suppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    public void onDetach() {
        // Undoes both registrations made by the constructor; the detectors and listeners stay
        // allocated but receive no more events.
        imageView.setOnTouchListener(null);
        imageView.removeOnLayoutChangeListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            // Returning false without a drawable lets the view handle the touch normally.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The event is always consumed once a drawable exists, so the view's own click handling
        // never sees it; long presses reach the listener set through setOnLongClickListener
        // instead.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds rebuilds the base placement; suppMatrix is kept, so a
        // relayout keeps the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix();
            applyMatrix();
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Reads the horizontal scale only, which equals the zoom because suppMatrix is only ever
        // scaled uniformly and translated.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the resulting zoom, not the factor: at 2.5x a factor of 1.5 would give 3.75, so
        // the target is 3.0 and the matrix is scaled by 3.0 / 2.5 = 1.2 around the focus point.
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        // Content area inside the padding; a view that has not been laid out yet yields zero or
        // less and leaves the identity.
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Drawables without an intrinsic size report -1, and such drawables keep the identity as
        // well.
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        if (scaleType == ImageView.ScaleType.CENTER) {
            // CENTER keeps the image at its intrinsic size; it may extend past the view.
            baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // The larger ratio fills the view and crops the rest: view 1000x500 with image 500x500
            // gives ratios 2 and 1, scale 2, image 1000x1000, shifted up by 250.
            float scale = Math.max(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            // Like CENTER_CROP but with the smaller ratio, capped at 1, so a small image is never
            // enlarged.
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        } else {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // FIT_CENTER and any other remaining type fall back to ScaleToFit.CENTER.
            Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
            if (scaleType == ImageView.ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            }
            baseMatrix.setRectToRect(src, dst, fit);
        }
    }

    /**
     * Keeps the zoomed image covering the view: an image narrower (shorter) than the view is
     * centered, a wider one may not leave a gap at either edge.
     */
    private void checkBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // Built here, before applyMatrix builds it, because the bounds must be measured with the
        // current suppMatrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // Centering example: view width 1000, image 600 wide at left 100 gives dx = 200 - 100
            // = 100, moving its left edge to 200.
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // A wide image whose left edge moved right of the view's left is pulled back to 0; the
            // right edge case mirrors this.
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction goes into suppMatrix so later gestures start from the corrected position.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // checkBounds changes suppMatrix, so drawMatrix must be rebuilt after it, not before.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
