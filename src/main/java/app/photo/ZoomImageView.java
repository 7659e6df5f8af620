/*
 * An ImageView whose drawing matrix is managed by a ZoomImageAttacher for zooming. The base view
 * is locked to MATRIX scaling. The requested scale type, the long-click listener and detach
 * cleanup go to the attacher, and each image change asks it to update.
 */
package app.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 可缩放图片
 */
public class ZoomImageView extends ImageView {

    private final ZoomImageAttacher attacher;

    /**
     * Holds a scale type requested while ImageView's constructor runs, before attacher exists.
     * With no initializer, the value set during super() survives and is applied right after the
     * attacher is built.
     */
    private ScaleType pendingScaleType;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ZoomImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        attacher = new ZoomImageAttacher(this);

        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attacher.onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's logical type rather than the MATRIX actually set on the view.
        return attacher.getScaleType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check covers ImageView's constructor setting an image from XML attributes
        // before attacher is assigned.
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        attacher.setOnLongClickListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

}
