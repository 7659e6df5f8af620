/*
 * Shows a list of strings, one ai_item_layout view per entry, and reports taps with the tapped
 * string to an optional StringItemListener. updateItems replaces the contents and then calls the
 * inherited notifyListener.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsato.educationplatform.R;

import java.util.ArrayList;

/**
 * 字符串列表适配器
 */
public class StringListAdapter extends AbstractItemProvider {

    /**
     * Owned by the adapter: updateItems copies the caller's data in, so later changes to the
     * caller's list are not seen.
     */
    private final ArrayList<String> items = new ArrayList<>();
    private final Context context;
    private StringItemListener itemListener;

    public StringListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position) {
        // Inflates a new view on every call, since this getView has no recycled view to reuse.
        View view = View.inflate(context, R.layout.ai_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.ai_title_tv);
        textView.setText(items.get(position));
        // The click looks up the item by position in the current list at click time, not the text
        // bound here.
        view.setOnClickListener(v -> onItemClick(position, v));
        return view;
    }

    /**
     * 更新列表数据
     */
    public void updateItems(ArrayList<String> data) {
        // Clearing first makes this a full replace rather than an append. A null argument makes
        // addAll throw NullPointerException.
        items.clear();
        items.addAll(data);
        notifyListener();
    }

    /**
     * 设置列表项点击监听
     */
    public void setItemListener(StringItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * 处理列表项点击
     */
    private void onItemClick(int position, View view) {
        // Taps are ignored until a listener is set.
        if (itemListener != null) {
            itemListener.onItemSelected(items.get(position));
        }
    }


    /**
     * 字符串列表项点击监听接口
     */
    public interface StringItemListener {
        void onItemSelected(String item);
    }
}
