package widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import drawable.DrawableCallback;
import drawable.DrawableSpec;

public interface DrawableProvider {

    /**
     * Returns a {@link Drawable} for the given {@link DrawableSpec}.
     *
     * @param spec       the drawable spec
     * @param callback   the drawable callback
     * @param targetView the target TextView
     * @return the drawable
     */
    Drawable createDrawable(final DrawableSpec spec, final DrawableCallback callback,
                            final TextView targetView);
}
