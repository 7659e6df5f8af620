/*
 * Shows paged search results for one keyword and one search type in a swipe-to-refresh list, with
 * an empty view when nothing matches. onActivityCreated reads the type and keyword from the
 * fragment arguments, sets up the list and adapter, and fires the first request. Pull-to-refresh,
 * reaching the end of the list and setKeywordAndSearch all go through requestSearch. Its callback
 * appends results to the shared list (and replaces the teacher list for type 1), updates page,
 * noMore and loading, and tells the adapter to redraw. The adapter maps positions to course,
 * teacher, activity or news rows, fills them, highlights the keyword and opens a detail screen or
 * web page on tap.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.SearchResponseModel;
import com.bumptech.glide.Glide;

import app.util.PriceFormatter;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import org.litepal.LitePalApplication;

import app.images.NavigationUtils;

public class SearchListFragment extends BaseFragment {

    /**
     * Its refresh spinner is stopped by both request callbacks, and it is hidden together with the
     * list when a response yields no rows.
     */
    @BindView(R.id.srl_container)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout srl_container;

    @BindView(R.id.rv_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rv_list;

    /**
     * Created in onActivityCreated; the response callback redraws through it.
     */
    private SearchListAdapter adapter;

    /**
     * Empty view, shown in place of srl_container when a response yields no rows.
     */
    @BindView(R.id.ll_empty)
    @SuppressLint("NonConstantResourceId")
    LinearLayout ll_empty;
    /**
     * Text matched in results and highlighted in rows; replaced by the arguments or by
     * setKeywordAndSearch.
     */
    private String keyword = "";
    /**
     * One-based page to request next. The scroll listener raises it before a request, and fail
     * lowers it back when it is above 1. reload and setKeywordAndSearch reset it to 1.
     */
    private int page = 1;
    /**
     * 1 mixes teachers and courses, 2 lists activities, 3 lists news; read from the arguments
     * under type_key.
     */
    private int searchType = 1;
    /**
     * Set when the server reports no further page or returns null, which stops scroll loading
     * until a reset.
     */
    private boolean noMore = false;
    /**
     * True while a request is in flight, so scrolling does not start a second one.
     */
    private boolean loading = false;
    /**
     * Course, activity or news items accumulated across pages; cleared only when a page 1 response
     * arrives.
     */
    final List<SearchResponseModel.ListBean> list = new ArrayList<>();
    /**
     * Teachers for type 1, replaced wholesale with each response and shown before the courses.
     */
    final List<SearchResponseModel.TeacherBean> teachers = new ArrayList<>();

    @Override
    protected void initData() {

    }

    /**
     * Reads the fragment's list, teachers, searchType and keyword directly, so those must be
     * updated before notifyDataSetChanged.
     */
    public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

        /**
         * Holds every field any row type uses; each is optional because a given row layout
         * contains only some of them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            @Nullable
            @BindView(R.id.iv_course)
            @SuppressLint("NonConstantResourceId")
            ImageView iv_course;

            @BindView(R.id.tv_course_title)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_course_title;

            @BindView(R.id.tv_course_credit)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_course_credit;

            @BindView(R.id.tv_course_price)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_course_price;

            @BindView(R.id.tv_course_study_num)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_course_study_num;

            @BindView(R.id.tv_course_time)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_course_time;

            @BindView(R.id.iv_type)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            ImageView iv_type;

            @BindView(R.id.iv_is_buy)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            ImageView iv_is_buy;

            @BindView(R.id.tv_active_title)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_active_title;

            @BindView(R.id.tv_address)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_address;

            @BindView(R.id.tv_activity_credit)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_activity_credit;

            @BindView(R.id.tv_regcount)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_regcount;

            @BindView(R.id.tv_active_time)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_active_time;

            @BindView(R.id.iv_baoming)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            ImageView iv_baoming;

            @BindView(R.id.iv_active)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            ImageView iv_active;


            @BindView(R.id.iv_zixun)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            ImageView iv_zixun;

            @BindView(R.id.tv_zixun_name)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_zixun_name;

            @BindView(R.id.tv_zixun_from)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_zixun_from;

            @BindView(R.id.tv_zixun_time)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_zixun_time;


            @BindView(R.id.iv_teacher)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            ImageView iv_teacher;

            @BindView(R.id.tv_teacher_name)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_teacher_name;

            @BindView(R.id.tv_teacher_desc)
            @Nullable
            @SuppressLint("NonConstantResourceId")
            TextView tv_teacher_desc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the fields through the generated binding; views missing from this row's
                // layout stay null.
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        final int typeCourse = 1;
        final int typeActivity = 2;
        final int typeNews = 3;
        final int typeTeacher = 4;

        @Override
        public int getItemCount() {
            // For type 1 the teachers come first, so 2 teachers and 10 courses give 12 rows; other
            // types count only the list.
            int teacherCount = teachers.size();
            int size = list.size();
            if (searchType == 1) {
                return size + teacherCount;
            }
            return size;
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 teachers, positions 0 and 1 are teacher rows and position 2 onward are course
            // rows; types 2 and 3 use one row type throughout.
            if (searchType == 1) {
                if (position < teachers.size()) {
                    return typeTeacher;
                }
                return typeCourse;
            }
            if (searchType == 2) {
                return typeActivity;
            }
            if (searchType == 3) {
                return typeNews;
            }
            return super.getItemViewType(position);
        }

        private void openCourse(SearchResponseModel.ListBean model, View v) {
            // Goods types 3, 4 and 5 open the second detail screen; every other type opens the
            // first.
            if (model.getGoods_type() != 3 && model.getGoods_type() != 4
                    && model.getGoods_type() != 5) {
                GoodDetailActivity.openDetail(getActivity(), model.getId(), model.getName());
            } else {
                GoodDetailActivity2.launch(getActivity(), model.getId(),model.getName());
            }

        }

        private void openActivity(SearchResponseModel.ListBean model, View v) {
            // Activity, news and teacher rows open a web page built from the item id. The page is
            // titled with the activity name, a fixed news label or the teacher's real name.
            String url = "https://m.eduportal.example/activity/" + model.getId() + "/";
            NavigationUtils.openWebview(getActivity(), url, model.getActivity_name());
        }

        private void openNews(SearchResponseModel.ListBean model, View v) {
            String url = "https://www.eduportal.example/zixun/" + model.getId() + "/";
            NavigationUtils.openWebview(getActivity(), url, "财经资讯");
        }

        private void openTeacher(SearchResponseModel.TeacherBean model, View v) {
            String url = "https://m.eduportal.example/teacher/" + model.getId() + "/";
            NavigationUtils.openWebview(getActivity(), url, model.getTeacher_real());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Recomputes the view type, so the row filled here matches the layout chosen in
            // onCreateViewHolder for the same position.
            int type = getItemViewType(position);
            switch (type) {
                case typeCourse: {
                    // Course rows follow the teachers, so with 2 teachers position 5 reads list
                    // item 3.
                    int pos = position - teachers.size();
                    SearchResponseModel.ListBean model = list.get(pos);
                    // The score is divided by 100, so 250 shows as 2.5 followed by a separator.
                    holder.tv_course_credit.setText((model.getScore() / 100.0) + "  |  ");
                    holder.tv_course_study_num.setText(model.getBuy_numbers() + "");
                    holder.tv_course_time.setText(model.getTotal_duration() + "");
                    holder.tv_course_price.setText(PriceFormatter
                            .formatCentsString(model.getGoods_price()));
                    // free_level 100, 200 and 300 each pick a badge image; any other value hides
                    // the badge, which also clears a badge left by a recycled row.
                    if (model.getFree_level() == 100) {
                        holder.iv_type.setVisibility(View.VISIBLE);
                        holder.iv_type.setImageResource(R.drawable.album_banjia);
                    } else if (model.getFree_level() == 200) {
                        holder.iv_type.setVisibility(View.VISIBLE);
                        holder.iv_type.setImageResource(R.drawable.album_963);
                    } else if (model.getFree_level() == 300) {
                        holder.iv_type.setVisibility(View.VISIBLE);
                        holder.iv_type.setImageResource(R.drawable.album_regular);
                    } else {
                        holder.iv_type.setVisibility(View.GONE);
                    }
                    holder.tv_course_title.setText(model.getName());

                    // Runs after the title text is set, because highlighting reads the text back
                    // from the view.
                    highlightKeyword(holder.tv_course_title, v -> openCourse(model,v));

                    String url = model.getPicture();
                    if (!TextUtils.isEmpty(url)) {
                        // Protocol-relative addresses starting with // get https: prepended before
                        // Glide loads them; an empty address skips the load.
                        if (url.startsWith("//")) {
                            url = "https:" + url;
                        }
                        Glide.with(getActivity()).load(url).into(holder.iv_course);
                    }

                    holder.itemView.setOnClickListener(v -> openCourse(model,v));

                    holder.iv_is_buy.setVisibility(model.is_buy() == 1 ? View.VISIBLE : View.GONE);
                    break;
                }
                case typeTeacher: {
                    // Teachers occupy the first positions, so the position indexes the teacher
                    // list directly.
                    SearchResponseModel.TeacherBean model = teachers.get(position);
                    String teacher_headimg = model.getTeacher_headimg();
                    if (!TextUtils.isEmpty(teacher_headimg)) {
                        if (teacher_headimg.startsWith("//")) {
                            teacher_headimg = "https:" + teacher_headimg;
                        }
                        Glide.with(getActivity()).load(teacher_headimg).into(holder.iv_teacher);
                    }

                    holder.tv_teacher_name.setText(model.getTeacher_real());

                    highlightKeyword(holder.tv_teacher_name, v -> openTeacher(model,v));

                    String tv_teacher_desc = model.getTeacher_desc();

                    // Descriptions over 30 characters are cut to 30 plus an ellipsis, so a
                    // 40-character text shows 33 characters.
                    if (tv_teacher_desc.length() > 30) {
                        tv_teacher_desc = tv_teacher_desc.substring(0, 30) + "...";
                    }

                    holder.tv_teacher_desc.setText(tv_teacher_desc);

                    highlightKeyword(holder.tv_teacher_desc, v -> openTeacher(model,v));

                    holder.itemView.setOnClickListener(v -> openTeacher(model,v));
                    break;
                }
                case typeActivity: {
                    // Activity and news searches have no teacher rows, so the position indexes the
                    // list directly.
                    SearchResponseModel.ListBean model = list.get(position);
                    long startTime = model.getActivity_start_time();
                    long endTime = model.getActivity_end_time();
                    // Start and end times are formatted separately and joined with a separator
                    // word.
                    holder.tv_active_time.setText(TimeFormatter.formatDateTimeSlash(startTime)
                            + " 至" + TimeFormatter.formatDateTimeSlash(endTime));
                    // activity_way 1, 2 or 3 picks one of three labels; any other value keeps the
                    // first label.
                    String way = "线下活动";
                    if (model.getActivity_way() == 1) {
                        way = "线下活动";
                    } else if (model.getActivity_way() == 2) {
                        way = "线上活动";
                    } else if (model.getActivity_way() == 3) {
                        way = "线上+线下";
                    }
                    holder.tv_address.setText(way);
                    holder.tv_active_title.setText(model.getActivity_name());
                    highlightKeyword(holder.tv_active_title, v -> openActivity(model,v));
                    //活动图片
                    String theme_pic = model.getTheme_pic();
                    if (!TextUtils.isEmpty(theme_pic)) {
                        if (theme_pic.startsWith("//")) {
                            theme_pic = "https:" + theme_pic;
                        }
                        Glide.with(getActivity()).load(theme_pic).into(holder.iv_active);
                    }
                    //报名人数
                    holder.tv_regcount.setText(model.getReg_num() + "");
                    holder.itemView.setOnClickListener(v -> openActivity(model,v));

                    // Credit is always hidden for activity rows.
                    holder.tv_activity_credit.setVisibility(View.GONE);

                    //报名按钮
                    long nowTime = System.currentTimeMillis() / 1000;
                    if (model.getActivity_end_time() > nowTime) {
                        holder.iv_baoming.setImageResource(R.drawable.img_baoming_btn_enable);
                    } else {
                        holder.iv_baoming.setImageResource(R.drawable.img_baoming_btn_disable);
                    }
                    break;
                }
                case typeNews: {
                    SearchResponseModel.ListBean model = list.get(position);
                    String from = model.getNews_source();
                    // Sources longer than 4 characters show their first 4 plus an ellipsis.
                    if (from.length() > 4) {
                        from = model.getNews_source().substring(0, 4) + "...";
                    }
                    holder.tv_zixun_from.setText(from);

                    String url = model.getNews_pic();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("//")) {
                            url = "https:" + url;
                        }
                        Glide.with(getActivity()).load(url).into(holder.iv_zixun);
                    }

                    String title = model.getNews_title();
                    // Titles over 25 characters are shortened. If the keyword appears but would
                    // end past character 25, the title is cut so the keyword can be appended. For
                    // example, a 30-character title with a 4-character keyword at index 23 ends at
                    // 27, so it becomes the first 21 characters, an ellipsis, the keyword and
                    // another ellipsis. Otherwise the first 25 characters are kept with an
                    // ellipsis.
                    if (!TextUtils.isEmpty(title) && title.length() > 25) {
                        if (title.contains(keyword)) {
                            int index = title.indexOf(keyword);
                            if (index + keyword.length() > 25) {
                                title = title.substring(0, 25 - keyword.length())
                                        + "..." + keyword + "...";
                            } else {
                                title = title.substring(0, 25) + "...";
                            }
                        } else {
                            title = title.substring(0, 25) + "...";
                        }
                    }

                    holder.tv_zixun_name.setText(title);

                    highlightKeyword(holder.tv_zixun_name, v -> openNews(model,v));

                    // The publication time is passed to the date formatter as is.
                    holder.tv_zixun_time.setText(TimeFormatter
                            .formatDate(model.getNews_pub()));

                    holder.itemView.setOnClickListener(v -> openNews(model,v));
                    break;
                }
            }

        }

        // Colors the first occurrence of the keyword and attaches the click listener
        private void highlightKeyword(final TextView tv, View.OnClickListener listener) {
            // When indexOf finds no match, the listener is attached and the text is left plain. An
            // empty keyword matches at 0 and yields an empty span.
            String cont = tv.getText().toString();
            final int start = cont.indexOf(keyword);

            if (start < 0) {
                tv.setOnClickListener(listener);
                return;
            }
            final int end = start + keyword.length();
            if (end > tv.getText().length()) {
                return;
            }
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(tv.getText());
            tv.setText(span);
            span.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(getActivity(), R.color.main_choose_text)),
                    start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The text view gets the same listener as the whole row, so a tap on the highlighted
            // text opens the same target.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(span);
            tv.setOnClickListener(listener);
        }

        @SuppressLint("InflateParams")
        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout is inflated without a parent, so its root's layout params from the XML
            // are not applied.
            View layout = null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == typeCourse) {
                layout = inflater.inflate(R.layout.select_courselistitem, null);
            } else if (viewType == typeActivity) {
                layout = inflater.inflate(R.layout.recommend_hotactive_page_item, null);
            } else if (viewType == typeNews) {
                layout = inflater.inflate(R.layout.news_item, null);
            } else if (viewType == typeTeacher) {
                layout = inflater.inflate(R.layout.search_teacher_item, null);
            }
            return new ViewHolder(layout);
        }
    }


    private void requestSearch() {
        // Marked busy before the call so onScrolled does not queue another page while this one is
        // pending.
        loading = true;
        // The request uses the keyword, searchType and page as they are when it starts.
        BaseNetRepository.getInstance().search(LitePalApplication.getContext()
                , keyword, searchType, page, new BaseCallBack<SearchResponseModel>() {
                    @Override
                    public void success(SearchResponseModel responseModel, boolean cached) {
                        loading = false;
                        srl_container.setRefreshing(false);
                        if (responseModel != null) {
                            // A missing page_info, or one reporting no further page, ends paging
                            // until reload or a new keyword resets noMore.
                            if (responseModel.getPage_info() == null) {
                                noMore = true;
                            } else {
                                if (!responseModel.getPage_info().getPage_has()) {
                                    noMore = true;
                                }
                            }

                            // A page 1 response replaces earlier items; later pages append to
                            // them.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(responseModel.getList());

                            // Teachers are replaced on every page of a type 1 search, and the
                            // empty view depends on both lists; other types check only the list.
                            if (searchType == 1) {
                                teachers.clear();
                                teachers.addAll(responseModel.getTeacher());

                                if (list.size() > 0 || teachers.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    srl_container.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    srl_container.setVisibility(View.GONE);
                                }
                            } else if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                srl_container.setVisibility(View.VISIBLE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                srl_container.setVisibility(View.GONE);
                            }
                            // Redraws all rows from the shared lists after they have been updated.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null response only ends paging and leaves the rows and the empty
                            // view as they were.
                            noMore = true;
                        }


                    }

                    @Override
                    public void fail(int code, String msg) {
                        loading = false;
                        srl_container.setRefreshing(false);
                        // Undoes the increment made by the scroll listener, so the next scroll
                        // retries the same page; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Bound to pull-to-refresh: starts again from page 1 with paging re-enabled for the current
     * keyword.
     */
    private void reload() {
        page = 1;
        noMore = false;
        requestSearch();
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        Log.d("eeeeee", "1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    /**
     * Replaces the keyword and searches from page 1. The adapter must already exist, since the
     * callback calls notifyDataSetChanged on it.
     */
    public void setKeywordAndSearch(String keyword) {
        this.keyword = keyword;
        page = 1;
        noMore = false;
        requestSearch();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("eeeeee", "2");
        final Bundle args = getArguments();
        // Without arguments the method returns before creating the adapter or issuing any request.
        if (args == null) {
            return;
        }
        // type_key gives the search type the adapter branches on, and type_keyword_key gives the
        // starting keyword.
        searchType = args.getInt("type_key");
        keyword = args.getString("type_keyword_key");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        adapter = new SearchListAdapter();

        rv_list.setAdapter(adapter);
        srl_container.setOnRefreshListener(() -> reload());

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int childCount = manager.getChildCount();
                int itemCount = manager.getItemCount();
                int firstVisiPos = manager.findFirstVisibleItemPosition();
                // Loads the next page when the last item is on screen: with 5 visible children
                // starting at position 7 and 12 items, 5 + 7 >= 12 triggers it. The position must
                // be valid, paging must not have ended and no request may be running.
                if (childCount + firstVisiPos >= itemCount) {
                    if (firstVisiPos >= 0) {
                        if (!noMore) {
                            if (!loading) {
                                page++;
                                requestSearch();
                            }
                        }
                    }
                }
            }
        });

        // First request for page 1, made once the list and listeners are in place.
        requestSearch();

    }

}
