/*
 * Search field inflated from a layout, with a clear icon shown only while the field holds text;
 * tapping the icon empties the field, which hides the icon again.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsato.educationplatform.R;

/**
 * 搜索框
 */
public class SearchBar extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private EditText searchInput;
    private ImageView clearButton;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * The text listener is added before clearButton is looked up, which works because it fires
     * only on later edits, after this method has finished.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.activity_search_layout, this);
        searchInput = (EditText) findViewById(R.id.search_et);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // GONE also frees the icon's space while the field is empty.
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton = (ImageView) findViewById(R.id.clear_iv);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                // Emptying the text triggers afterTextChanged, which hides the clear icon.
                searchInput.setText("");
                break;
        }
    }

}
