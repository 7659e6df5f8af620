/*
 * Static view helpers for closing several Closeables without throwing, and for caching child
 * lookups in a SparseArray stored as the parent view's tag.
 */
package app.ui;

import android.util.SparseArray;
import android.view.View;

import java.io.Closeable;

public class ViewUtils {

    public static void closeQuietly(Closeable... closeables) {
        // Null or empty input does nothing. Each close failure is printed and the loop continues,
        // so one failing stream does not stop the rest from closing.
        if (!(closeables == null || closeables.length <= 0)) {
            for (Closeable c : closeables) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * get view from ViewHolder
     *
     * @param convertView ViewHolder
     * @param viewId      View Id
     */
    public static <T extends View> T getCachedView(View convertView, int viewId) {
        if (convertView != null) {
            // The tag must be unset or already hold this SparseArray; any other tag object makes
            // the cast fail.
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                convertView.setTag(viewHolder);
            }
            View childView = viewHolder.get(viewId);
            // A miss calls findViewById and stores the result; a null result is stored too but is
            // searched again next time, because get returns null.
            if (childView == null) {
                childView = convertView.findViewById(viewId);
                viewHolder.put(viewId, childView);
            }
            return (T) childView;
        }
        return null;
    }
}
