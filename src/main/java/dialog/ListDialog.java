/*
 * Bottom-anchored, full-width list dialog built from one CharSequence array. The first item is the
 * header, the last item is the footer, and the items between them become rows. The Builder
 * inflates the layouts and fills them in create, then binds clicks. Each click reports an index to
 * the OnItemSelectedListener and dismisses the dialog.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;

public class ListDialog extends Dialog {

    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final CharSequence[] items;
        private final OnItemSelectedListener listener;
        /**
         * Assigned in create before the listeners are bound; both click handlers dismiss it, so
         * clicks depend on create having run.
         */
        public ListDialog dialog;
        //List container
        private LinearLayout listContainer;
        private TextView footerView;
        //文本color id
        private int textColor;

        /**
         * @param context  Context
         * @param items    item items
         * @param listener 监听
         */
        public Builder(Context context, CharSequence[] items, OnItemSelectedListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        /**
         * 设置字体颜色
         */
        public Builder(Context context, CharSequence[] items, OnItemSelectedListener listener, int textColor) {
            this.context = context;
            this.items = items;
            this.listener = listener;
            this.textColor = textColor;
        }

        /**
         * 添加显示边距
         *
         * @param view item
         * @return View
         */
        private View addMargins(View view) {
            // Params are added only when the view has none, giving the row full width and a 1
            // pixel top margin.
            if (view.getLayoutParams() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 1, 0, 0);
                view.setLayoutParams(lp);
            }
            return view;
        }

        /**
         * item点击
         *
         * @param index item索引
         * @param view  当前item
         */
        private void onItemClick(int index, View view) {
            if (listener != null) {
                // index is the row's child position, so with items {"T","A","B","X"} row A reports
                // 0 and row B reports 1.
                listener.onSelect(index);
            }
            dialog.dismiss();
        }

        /**
         * 取消
         *
         * @param view 当前item
         */
        private void onCancelClick(View view) {
            if (listener != null) {
                // The footer reports the last array index, 3 for a four-item array, which never
                // equals a row index (rows run 0 to length minus 3).
                listener.onSelect(items.length - 1);
            }
            dialog.dismiss();
        }

        private void bindClickListeners() {
            // Binds every child of the container, including children left from the inflated layout
            // when create did not replace them.
            for (int i = 0; i < this.listContainer.getChildCount(); i++) {
                final int index = i;
                this.listContainer.getChildAt(i).setOnClickListener(v -> onItemClick(index, v));
            }
            this.footerView.setOnClickListener(v -> onCancelClick(v));
        }

        @SuppressLint("InflateParams")
        public ListDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.dialog_list, null);
            this.listContainer = (LinearLayout) view.findViewById(R.id.id_ll_content);
            this.footerView = (TextView) view.findViewById(R.id.id_footerView);
            TextView titleView = (TextView) view.findViewById(R.id.id_headerView);
            // At least three items are needed for a header, one row and a footer; with fewer, or
            // with null, the inflated layout is kept as it is.
            if (items != null && items.length > 2) {
                this.listContainer.removeAllViews();
                // An empty header string hides the title view instead of showing it blank.
                if (TextUtils.isEmpty(this.items[0])) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(this.items[0]);
                }
                // Starts after the header at index 0 and stops before the footer at the last
                // index.
                for (int i = 1; i < items.length - 1; i++) {
                    TextView itemView = (TextView) inflater.inflate(R.layout.dialog_list_item, null);
                    if (textColor != 0) {
                        itemView.setTextColor(ContextCompat.getColor(context, textColor));
                        // The 14 dip size is applied only together with a custom color.
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    }
                    itemView.setText(this.items[i]);
                    this.listContainer.addView(addMargins(itemView));
                }
                // An empty last item hides the footer, the same way the header is handled.
                if (TextUtils.isEmpty(this.items[items.length - 1])) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setText(items[items.length - 1]);
                }
            }
            dialog = new ListDialog(this.context, R.style.list_dialog);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // Bottom gravity plus a MATCH_PARENT width written back through setAttributes makes
            // the dialog span the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopMenuAnimBottom);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            // Bound last, once dialog exists, because both click paths call dialog.dismiss.
            bindClickListeners();
            return dialog;
        }
    }
}
