/*
 * Base for item sources that give a count and a view per position, with one optional listener that
 * notifyListener calls only when one has been set.
 */
package app.home.adapter;

import android.view.View;

public abstract class AbstractItemProvider {
    private Listener listener;

    public interface Listener {
        void onAction();
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onAction();
        }
    }

    public abstract View getView(int position);

    public abstract int getCount();

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
