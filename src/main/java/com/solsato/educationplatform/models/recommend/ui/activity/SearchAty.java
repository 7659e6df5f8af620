/*
 * Provides a search screen that switches between a keyword panel (history and hot keys) and a
 * three-tab result pager. initViews registers the broadcast receivers, wires the listeners and
 * requests hot keys from the network. It then either runs a search from the intent's "bundle"
 * extra or focuses the box and shows the panel. search() records history, hides the panel and
 * either creates three SearchListFragments or re-runs the existing ones with the new keyword.
 * History is a list shared with HistoryAdapter and stored in preferences as a comma-joined string,
 * which is reloaded each time the panel opens. The radio buttons and pager keep each other in sync
 * through currentFragment.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.fragment.SearchListFragment;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.course2.TimeUtils;

import app.codec.AppHelper;

import mode.UserType;

import app.prefs.SpUtils;

import app.ui2.FlowLayout;

import app.images.WindowHeightAdjuster;

/**
 * 搜索页面
 */
public class SearchAty extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rb_course)
    RadioButton rb_course;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rb_active)
    RadioButton rb_active;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rb_info)
    RadioButton rb_info;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.list_lLyt)
    View list_lLyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_pop)
    View search_pop;

    /**
     * Action of the broadcast that HistoryAdapter sends after deleting a row; removeItemReceiver
     * listens for it and persists the change.
     */
    private final String removeItemAction = "REMOVE_ITEM_ACTION";

    //历史搜索记录
    private final List<String> historyKeywords = new ArrayList<>();
    private final List<SearchListFragment> fragments = new ArrayList<>();

    private HistoryAdapter historyAdapter;

    private SearchListFragment currentFragment;

    private LinearLayout historyLayout, hotKeyLayout;

    private EditText searchEdit;
    private ListView historyListView;
    private FlowLayout flowLayout;
    private String initialKeyword;

    /**
     * 搜索
     *
     * @param keyword 关键字
     */
    private void search(String keyword) {
        // Shows the keyword in the box with the cursor at its end, moves it to the front of
        // history, and switches from the panel to the result list.
        hideKeyboard();

        setRefreshPending(true);
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        addHistory(keyword);
        search_pop.setVisibility(View.GONE);
        list_lLyt.setVisibility(View.VISIBLE);

        rb_course.setChecked(true);

        // Fragments are created on the first search only; after that each one is given the new
        // keyword so all three tabs refresh.
        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setKeywordAndSearch(keyword);
            }
        } else {
            initFragments(keyword);
        }
    }

    private void initFragments(String keyword) {
        // Builds one fragment per tab, with type_key 1, 2 and 3 matching pager positions 0, 1 and
        // 2. An offscreen limit of 3 keeps all of them alive.
        for (int i = 0; i < 3; i++) {
            SearchListFragment fragment = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type_key", i + 1);
            bundle.putString("type_keyword_key", keyword);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching radio button, and onRadioCheck then updates
                // currentFragment. This guard and the one in onRadioCheck stop the two from
                // triggering each other in a loop.
                if (currentFragment != fragments.get(position)) {
                    switch (position) {
                        case 0:
                            rb_course.setChecked(true);
                            break;
                        case 1:
                            rb_active.setChecked(true);
                            break;
                        case 2:
                            rb_info.setChecked(true);
                            break;
                    }
                }
            }
        });

        currentFragment = fragments.get(0);
    }

    private final BroadcastReceiver removeItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), removeItemAction)) {
                if (intent.hasExtra("position")) {
                    // The row has already been removed from the shared list by
                    // HistoryAdapter.removeItem. This receiver only hides the emptied section,
                    // persists the list and refreshes the view.
                    if (0 == historyKeywords.size() && historyLayout != null) {
                        historyLayout.setVisibility(View.GONE);
                    }
                    saveHistoryList();

                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    private final BroadcastReceiver clearTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CLEAR_TXT re-triggers the search box click, which reopens the keyword panel; the
            // other registered action, action_change_course, closes the screen.
            if (intent.getAction().equals("CLEAR_TXT")) {
                searchEdit.performClick();
            } else {
                finish();
            }
        }
    };

    private WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat) {

        View top = findViewById(R.id.lnl_top);
        // Pads the top bar by the status-bar inset so that it sits below the system bar.
        top.setPadding(0, windowInsetsCompat.getSystemWindowInsetTop(), 0, 0);

        return windowInsetsCompat.consumeStableInsets();
    }

    private void onBackClick(View view) {
        hideKeyboard();
        finish();
    }

    private void onSearchBoxClick(View view) {
        showSearchPanel();
        list_lLyt.setVisibility(View.GONE);
    }

    private void onSearchBoxFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus toggles the soft keyboard on and swaps the result list for the keyword
            // panel.
            InputMethodManager manager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            showSearchPanel();
            list_lLyt.setVisibility(View.GONE);
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // 隐藏软键盘
            hideKeyboard();
            // A blank box falls back to initialKeyword, which is shown as the hint; with no hint,
            // a toast asks for input. Returning true consumes the IME search action.
            if (searchEdit.getText().toString().trim().isEmpty()) {
                if (TextUtils.isEmpty(initialKeyword)) {
                    Toast.makeText(this, "请输入您要查找的内容", Toast.LENGTH_SHORT).show();
                } else {
                    searchEdit.setText(initialKeyword);
                    search(searchEdit.getText().toString());
                }
            } else {
                search(searchEdit.getText().toString());
            }
            return true;
        }
        return false;
    }

    private void onHotKeyClick(int position, View view) {
        search(hotKeywords.get(position));
    }

    private void onHistoryItemClick(AdapterView parent, View view, int position, long id) {
        search(historyKeywords.get(position));
    }

    private void onClearHistoryClick(View view) {

        // Clears both the stored string and the in-memory list that the adapter shares, then hides
        // the history section.
        saveHistoryPrefs(this, "");
        historyKeywords.clear();
        historyAdapter.notifyDataSetChanged();
        historyLayout.setVisibility(View.GONE);
    }

    private void onSearchButtonClick(View view) {
        if (searchEdit.getText().toString().trim().isEmpty()) {
            if (TextUtils.isEmpty(initialKeyword)) {
                Toast.makeText(this, "请输入您要查找的内容", Toast.LENGTH_SHORT).show();
            } else {
                searchEdit.setText(initialKeyword);
                search(searchEdit.getText().toString());
            }
        } else {
            search(searchEdit.getText().toString());
        }
    }

    //添加搜索历史，保留10条
    private void addHistory(String query) {
        // Blank queries are skipped, but the stored value is the untrimmed query. A duplicate is
        // removed before the size check, so re-searching an existing entry only moves it to the
        // front. A new entry on a full list of 10 drops the last one, which keeps at most 10
        // entries, newest first.
        if (!TimeUtils.isEmpty(query.trim())) {
            historyKeywords.remove(query);
            if (historyKeywords.size() > 9) {
                historyKeywords.remove(historyKeywords.size() - 1);
            }
            historyKeywords.add(0, query);
            saveHistoryList();
        }
    }

    public void saveHistoryList() {
        // Joins with commas and no trailing separator: ["AFP", "CFP"] becomes "AFP,CFP".
        StringBuilder strbuilder = new StringBuilder();
        for (int i = 0; i < historyKeywords.size(); i++) {
            if (i != historyKeywords.size() - 1) {
                strbuilder.append(historyKeywords.get(i)).append(",");
            } else {
                strbuilder.append(historyKeywords.get(i));
            }
        }
        saveHistoryPrefs(this, strbuilder.toString());
    }

    public void saveHistoryPrefs(Context context, String history) {
        SpUtils.getInstance(context, "home_search_shared", Context.MODE_PRIVATE)
                .putString("home_search", history).apply();
    }

    /**
     * Reloads history from preferences every time the panel opens, so it replaces any in-memory
     * changes with the stored list.
     */
    public void showSearchPanel() {
        loadHistory(this);

        if (historyKeywords.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is created once around historyKeywords itself, so later edits to that list
        // only need notifyDataSetChanged.
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(this, historyKeywords);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
        list_lLyt.setVisibility(View.GONE);
        search_pop.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including from refreshData and the receivers, uses the fade-in and
        // slide-out-top transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.slide_out_top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_search;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean isClickRefresh) {
        finish();
    }

    @OnCheckedChanged({R.id.rb_course, R.id.rb_active, R.id.rb_info})
    @SuppressLint({"NonConstantResourceId", "NonConstantResourceId"})
    public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
        // The newly checked button switches the pager and becomes bold; the button losing its
        // check returns to normal weight. Checking the tab that is already current does nothing.
        if (isChecked) {
            int id = buttonView.getId();
            switch (id) {
                case R.id.rb_course:
                    if (currentFragment != fragments.get(0)) {
                        currentFragment = fragments.get(0);
                        viewPager.setCurrentItem(0);
                        rb_course.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case R.id.rb_active:
                    if (currentFragment != fragments.get(1)) {
                        currentFragment = fragments.get(1);
                        viewPager.setCurrentItem(1);
                        rb_active.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case R.id.rb_info:
                    if (currentFragment != fragments.get(2)) {
                        currentFragment = fragments.get(2);
                        viewPager.setCurrentItem(2);
                        rb_info.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
            }
        } else {
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.search_back_btn, R.id.search_box})
    public void onClick(View view) {
        // Only the back button is handled; a search_box click does nothing in this method.
        if (view.getId() == R.id.search_back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews, because search() and the radio handlers use the
        // bound fields.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            initialKeyword = getIntent().getStringExtra("search_content_key");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers that initViews registered.
        unregisterReceiver(clearTextReceiver);
        unregisterReceiver(removeItemReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initViews reads the new "bundle" keyword.
        setIntent(intent);
        if (getIntent().hasExtra("bundle")) {
            initViews();
        }
    }

    public void initViews() {
        //沉浸式相关代码
        WindowHeightAdjuster.attach(findViewById(android.R.id.content));
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_course");
        filter.addAction("CLEAR_TXT");
        // Both receivers are registered as not exported, so only broadcasts from inside the app
        // reach them.
        registerReceiver(clearTextReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::onApplyInsets);
        //沉浸式，相关代码结束

        registerReceiver(removeItemReceiver, new IntentFilter(removeItemAction), Context.RECEIVER_NOT_EXPORTED);

        searchEdit = findViewById(R.id.search_edit);
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchEdit.setHint(initialKeyword);
        }
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        TextView cancelView = findViewById(R.id.tv_cancel);
        historyListView = findViewById(R.id.list_history);
        historyLayout = findViewById(R.id.ll_history_container);
        hotKeyLayout = findViewById(R.id.ll_hotkeys_container);
        flowLayout = new FlowLayout(this);

        cancelView.setOnClickListener(this::onBackClick);
        searchEdit.setOnClickListener(this::onSearchBoxClick);
        searchEdit.setOnFocusChangeListener(this::onSearchBoxFocusChange);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        historyListView.setOnItemClickListener(this::onHistoryItemClick);

        findViewById(R.id.txt_clear).setOnClickListener(view -> onClearHistoryClick(view));
        findViewById(R.id.search_text_content).setOnClickListener(view -> onSearchButtonClick(view));

        // Hot-key chips are drawn only when the network call succeeds.
        loadHotKeys();

        // An intent carrying a "bundle" extra searches immediately for its keyword; otherwise the
        // box takes focus and the keyword panel opens.
        if (getIntent().hasExtra("bundle")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");

            search(bundle.getString("keyword"));
            searchEdit.setText(bundle.getString("keyword"));
        } else {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.findFocus();

            showSearchPanel();
        }
    }

    public class HistoryAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> keywords;

        public HistoryAdapter(Context context, List<String> keywords) {
            this.context = context;
            this.keywords = keywords;
        }

        @Override
        public int getCount() {
            if (keywords != null) {
                return keywords.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row only if it carries a ViewHolder tag. The delete listener is
            // rebound on every call so that it captures the row's current position.
            if (convert == null || convert.getTag() == null) {
                convert = LayoutInflater.from(context).inflate(R.layout.item_history_layout, parent, false);
                holder = new ViewHolder();
                holder.titleView = convert.findViewById(R.id.tv_title);
                holder.deleteView = convert.findViewById(R.id.txt_delete);
                holder.deleteView.setVisibility(View.VISIBLE);
                convert.setTag(holder);
            } else {
                holder = (ViewHolder) convert.getTag();
            }
            holder.titleView.setPadding(0, (int) context.getResources().getDimension(R.dimen.tv_padding_size),

                    0, (int) context.getResources().getDimension(R.dimen.tv_padding_size));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.search_et_text_color));
            holder.titleView.setBackground(null);

            holder.deleteView.setOnClickListener(view -> removeItem(position, view));
            holder.titleView.setText(keywords.get(position));
            return convert;
        }

        private void removeItem(int position, View view) {
            // The list is the activity's historyKeywords, so removing the entry here also updates
            // the activity. The broadcast then makes the activity save the list and hide the empty
            // section.
            keywords.remove(position);
            notifyDataSetChanged();

            context.sendBroadcast(new Intent(removeItemAction).putExtra("position", position));
        }

        class ViewHolder {
            TextView titleView;
            TextView deleteView;
        }
    }

    /**
     * Default hot keywords, shown until a non-empty list arrives from the server.
     */
    final List<String> hotKeywords = new ArrayList<>(Arrays.asList("继续教育", "深资浅学", "AFP", "CFP"));

    public void initHotKeys() {
        // Both containers are cleared first so that a repeated call does not duplicate the chips;
        // the single flowLayout is re-added at the end.
        flowLayout.removeAllViews();
        hotKeyLayout.removeAllViews();
        if (hotKeywords != null) {
            for (int i = 0; i < hotKeywords.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_history_layout, flowLayout, false);
                TextView textView = view.findViewById(R.id.tv_title);
                // Labels longer than 4 characters are cut to their first 4 plus "..."; a 3-letter
                // keyword such as "AFP" is shown in full. Clicks still search the full keyword.
                if (hotKeywords.get(i).length() <= 4) {
                    textView.setText(hotKeywords.get(i));
                } else {
                    textView.setText(hotKeywords.get(i).substring(0, 4) + "...");
                }
                // Copies the loop index into a local variable so that each click lambda captures
                // its own position.
                int index = i;
                view.setOnClickListener(v -> onHotKeyClick(index, v));
                flowLayout.addView(view);
            }

            hotKeyLayout.addView(flowLayout);
        }
    }

    public void loadHistory(Context context) {
        String pref = SpUtils.getInstance(context, "home_search_shared", Context.MODE_PRIVATE)
                .getString("home_search", "");
        // Skips empty pieces, so an empty stored string, which splits to [""], yields an empty
        // history.
        String[] strArry = pref.split(",");
        historyKeywords.clear();
        if (strArry == null) {
            return;
        }
        for (String s : strArry) {
            if (s.length() > 0) {
                historyKeywords.add(s);
            }
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputMethdManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so it requires initViews to have assigned
        // searchEdit.
        inputMethdManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public void loadHotKeys() {
        BaseNetRepository.getInstance().getHotKey(this, new BaseCallBack<List<String>>() {
            @Override
            public void success(List<String> strings, boolean isCache) {
                // An empty server list keeps the defaults; in either case the chips are rebuilt.
                // On failure nothing is drawn.
                if (!strings.isEmpty()) {
                    hotKeywords.clear();
                    hotKeywords.addAll(strings);
                }
                initHotKeys();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }
}
