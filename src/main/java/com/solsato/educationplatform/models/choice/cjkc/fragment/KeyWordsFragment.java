/*
 * Shows a course's terms and their explanations in a list. setKeywords copies the given items into
 * the fragment's own list and refreshes the adapter when one exists. initViews later builds the
 * adapter over that same list, so items set before the view exists appear once it is built. Each
 * row reads its item by position from that shared list.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GoodsNounData;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.ui.ViewUtils;
import mode.UserType;

/**
 * Description: 名词解释（继续教育视频课的“名词解释”选项卡）：课程里的每个名词及其解释。
 * 名词列表在建页前由 StudyVideoController 通过 setKeywords 交给本页。
 */
public class KeyWordsFragment extends BaseFragment {
    /**
     * Owned by the fragment and never replaced, so the adapter created later still reads whatever
     * setKeywords put into it.
     */
    private final List<GoodsNounData> keywords = new ArrayList<>();
    private KeywordAdapter adapter;

    public void setKeywords(List<GoodsNounData> list) {
        keywords.clear();
        // A null list leaves the fragment empty, the same as an empty list.
        if (list != null) {
            keywords.addAll(list);
        }
        // adapter is null until initViews runs; the data is kept meanwhile and shown when the
        // adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cjkc_keywords;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        ListView keywordList = view.findViewById(R.id.cjkc_keyword_list);
        adapter = new KeywordAdapter();
        keywordList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    private class KeywordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return keywords.size();
        }

        @Override
        public Object getItem(int position) {
            return keywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only its text is overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cjkc_keyword, parent, false);
            }
            GoodsNounData item = keywords.get(position);
            TextView wordTv = ViewUtils.getCachedView(convertView, R.id.keyword_word_tv);
            TextView descTv = ViewUtils.getCachedView(convertView, R.id.keyword_desc_tv);
            wordTv.setText(item.getWord());
            descTv.setText(item.getWord_desc());
            return convertView;
        }
    }
}
