/*
 * Runs one exam paper screen. It reads a paper id and an analysis flag from its arguments, fetches
 * the questions over the network, and shows them both as swipeable pages in a ViewPager2 and as a
 * numbered grid. With the flag at 0, it first registers the attempt through paperAdd, then loads
 * the detail and starts a countdown that submits the paper when it runs out. Each page fragment
 * calls onOptionSelected after the server stores an answer. With the flag set, a checkbox narrows
 * the shared question list to wrongly answered items. listItems is cleared and refilled in place,
 * never reassigned.
 */
package app.exam;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;

import app.event.PaperSubmittedEvent;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetPaperDetailResponse;
import com.solsato.educationplatform.net.resp.SubmitPaperResponse;

import app.bus.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import app.adapter.PageFragmentAdapter;
import app.adapter.PaperGridAdapter;

public class PaperFragment extends BaseFragment {

    /**
     * One page fragment per entry of listItems, rebuilt from scratch each time initViewPager runs.
     */
    List<PaperQuestionFragment> fragments;
    /**
     * Questions shown by both the grid and the pager; final, so the instance handed to
     * PaperGridAdapter stays the same across reloads and filtering.
     */
    private final List<GetPaperDetailResponse.ListDTO> listItems = new ArrayList<>();
    private GetPaperDetailResponse.PaperInfoDTO paperInfo;
    private ImageView toggleImage;
    private TextView nextButton;
    private ViewPager2 viewPager;
    private TextView timerText;
    private TextView totalCountText;
    private TextView  answeredCountText;
    private RecyclerView recyclerView;
    /**
     * Remaining seconds posted from each countdown tick; the observer registered in initViews
     * formats them into timerText.
     */
    MutableLiveData<Integer> timerValue = new MutableLiveData<>();
    PaperGridAdapter gridAdapter;
    /**
     * Whether the grid is expanded; flipped by the toggle image and forwarded to the grid adapter.
     */
    boolean isShowingAnswers = false;
    private int paperId;
    /**
     * 0 while answering and 1 when reviewing; also passed to the grid adapter, to each page and to
     * the detail request.
     */
    private int isAnalysis;
    CountDownTimer countDownTimer;
    /**
     * Paper start in epoch seconds, compared in startCountDown with System.currentTimeMillis() /
     * 1000; set from the paper detail.
     */
    private long startTime = 0;
    /**
     * Defaults to 1800 s (30 minutes) and is replaced by the response's duration before the
     * countdown starts.
     */
    private int durationSeconds = 30*60;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper;
    }

    /**
     * Without arguments nothing is bound at all. With a paper id of 0, the method returns before
     * any click, page or checkbox listener is attached, leaving an empty screen. The grid is
     * created before the branch so that it exists when either network path later notifies it.
     */
    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        paperId= bundle.getInt("paper_id_key",0);
        isAnalysis = bundle.getInt("is_analysis_key",0);
        toggleImage = view.findViewById(R.id.fragment_paper_toggle_image);
        timerText = view.findViewById(R.id.fragment_paper_timer_text);
        nextButton = view.findViewById(R.id.fragment_paper_next_button);
        viewPager = view.findViewById(R.id.fragment_paper_view_pager);
        recyclerView = view.findViewById(R.id.fragment_paper_recycler_view);
        totalCountText = view.findViewById(R.id.fragment_paper_total_count_text);
        answeredCountText = view.findViewById(R.id.fragment_paper_answered_count_text);
        CheckBox checkBox = view.findViewById(R.id.fragment_paper_checkbox);
        LinearLayout secondHeaderLayout = view.findViewById(R.id.hardtime_header_view);
        LinearLayout hardtimeHeaderView = view.findViewById(R.id.hardtime_title_layout);
        initRecyclerView();
        // Observed with this fragment as lifecycle owner, so timer text updates stop once the
        // fragment is destroyed.
        timerValue.observe(this, this::updateTimer);
        if (paperId==0){
            return;
        }else if (isAnalysis==0){
            // Answer mode shows the timer headers, hides the wrong-only filter and registers the
            // attempt; the detail loads only after paperAdd succeeds.
            hardtimeHeaderView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            secondHeaderLayout.setVisibility(View.VISIBLE);
            paperAdd();
        }else{
            // Review mode hides the timer headers, shows the filter checkbox and loads the detail
            // directly.
            secondHeaderLayout.setVisibility(View.GONE);
            hardtimeHeaderView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            loadPaperDetail();
        }
        toggleImage.setOnClickListener(this::onToggleClick);
        nextButton.setOnClickListener(this::onNextClick);
        // Hides the next button on the last page, since there is no later page to move to.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position==listItems.size()-1){
                    nextButton.setVisibility(View.GONE);
                }else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    protected void initData() {

    }

    /**
     * The first click sets the state to true; each click swaps the arrow icon and tells the grid
     * adapter to expand or collapse.
     */
    private void onToggleClick(View view) {
        isShowingAnswers = !isShowingAnswers;
        int imageResId = isShowingAnswers ? R.mipmap.icon_answer_expand : R.mipmap.icon_answer_pack_up;
        toggleImage.setImageResource(imageResId);
        gridAdapter.setExpanded(isShowingAnswers);
    }

    private void onNextClick(View view) {
        int currentPosition = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentPosition + 1);
    }

    /**
     * The check runs option by option, so a question is kept when any single option disagrees. A
     * question left unanswered but with a right option therefore counts as wrong. An option with
     * selected 1 and right 0 also puts its question in the list, and the inner break adds each
     * question once. Unchecking reloads the full list from the server, because the filtered list
     * has overwritten listItems.
     */
    private void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (isAnalysis==0) return;
        if (isChecked){
            // Keep only the questions where the selection differs from the correct answer
            List<GetPaperDetailResponse.ListDTO> errorList = new ArrayList<>();
            for (int i=0; i < listItems.size(); i++){
                for (int j=0; j<listItems.get(i).getPaper_option().size(); j++){
                    if ((listItems.get(i).getPaper_option().get(j).getOption_selected()==0 &&
                            listItems.get(i).getPaper_option().get(j).getOption_right()==1)
                    || (listItems.get(i).getPaper_option().get(j).getOption_selected()==1 &&
                            listItems.get(i).getPaper_option().get(j).getOption_right()==0)){
                        errorList.add(listItems.get(i));
                        break;
                    }
                }
            }
            // Refills the same list instance, so the grid adapter built with it sees the filtered
            // items.
            listItems.clear();
            listItems.addAll(errorList);
            // Pages hold their own question reference and index, so they are rebuilt rather than
            // notified, and the indexes now run over the filtered list.
            initViewPager();
            gridAdapter.notifyDataSetChanged();
        }else {
            loadPaperDetail();
        }
    }

    /**
     * The dialog cannot be cancelled, so its OK button, which finishes the host activity, is the
     * only way out.
     */
    @SuppressLint("SetTextI18n")
    private void showScoreDialog(int score) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_score, null);
        TextView scoreTitle = dialogView.findViewById(R.id.dialog_score_title_text);
        scoreTitle.setText(""+score);
        Button okButton = dialogView.findViewById(R.id.dialog_score_ok_button);
        okButton.setOnClickListener(this::onBackClick);
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks for confirmation once every question is answered. The close icon and the cancel button
     * only dismiss; submit calls submitPaper and does not dismiss this dialog itself.
     */
    private void showSubmitDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_submit, null);
        ImageView closeImageView = dialogView.findViewById(R.id.dialog_submit_iv);
        closeImageView.setOnClickListener(v -> onDismissClick(dialog, v));
        Button submitButton = dialogView.findViewById(R.id.dialog_submit_submit_button);
        Button cancelButton = dialogView.findViewById(R.id.dialog_submit_cancel_button);
        submitButton.setOnClickListener(this::onSubmitClick);
        cancelButton.setOnClickListener(v -> onCancelClick(dialog, v));
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called by a page after the server has stored its answer. It flags the option, then recounts
     * answered questions from scratch; a question counts once however many options carry the flag.
     * It then either offers submission or moves on. With 10 questions, answering index 2 while
     * index 3 has no selection moves the pager to index 3; if index 3 is already answered, the
     * pager stays put.
     */
    @SuppressLint("SetTextI18n")
    public void onOptionSelected(int questionIndex, int optionIndex) {
        listItems.get(questionIndex).getPaper_option().get(optionIndex).setOption_selected(1);
        gridAdapter.notifyItemChanged(questionIndex);
        int answeredCount = 0;
        for (int i = 0; i < listItems.size(); i++) {
            GetPaperDetailResponse.ListDTO question = listItems.get(i);
            for (int k = 0; k < question.getPaper_option().size(); k++) {
                if (question.getPaper_option().get(k).getOption_selected() == 1) {
                    answeredCount++;
                    break;
                }
            }
        }
        answeredCountText.setText(""+answeredCount);
        if (answeredCount==listItems.size()){
            // Fires on every saved answer once the count equals the total, so changing an answer
            // afterwards shows the dialog again.
            showSubmitDialog();
        }else if (questionIndex<listItems.size()-1){
            int nextPosition = questionIndex+1;
            if (!isAnswered(nextPosition)){
                viewPager.setCurrentItem(nextPosition);
            }
        }
    }

    /**
     * True when any option of the question is flagged selected; positions past the end give false
     * instead of throwing.
     */
    private boolean isAnswered(int position) {
        if (position > listItems.size()-1){
            return false;
        }
        GetPaperDetailResponse.ListDTO question = listItems.get(position);
        for (int i = 0; i < question.getPaper_option().size(); i++) {
            if (question.getPaper_option().get(i).getOption_selected() == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Ten columns per row, matching the ten-question threshold loadPaperDetail uses for the
     * toggle. It must run after isAnalysis is read, because the adapter receives that value at
     * construction.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 10);
        recyclerView.setLayoutManager(layoutManager);
        SpaceDecoration spacingDecoration = new SpaceDecoration();
        recyclerView.addItemDecoration(spacingDecoration);
        gridAdapter = new PaperGridAdapter(getActivity(), isAnalysis,listItems);
        recyclerView.setAdapter(gridAdapter);
    }

    PageFragmentAdapter pageAdapter;

    /**
     * Each page gets its question object from listItems and its index, which it reports back
     * through onOptionSelected. Every call installs a new adapter; when no activity is attached,
     * the pages are built but not installed.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        for (int i=0; i< listItems.size();i++) {
            PaperQuestionFragment fragment = new PaperQuestionFragment(this,isAnalysis, listItems.get(i), i);
            fragments.add(fragment);
        }
        if (getActivity()!=null) {
            pageAdapter = new PageFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pageAdapter);
        }
    }

    /**
     * In answer mode only. Start 1000 and duration 1800 give an end of 2799; at now = 2000, the
     * timer runs 799 s, ticking each second. If the end has already passed, the paper is submitted
     * at once and no timer is created.
     */
    public void startCountDown() {
        if (isAnalysis == 1) return;
        // Seconds left until the paper's start time plus its duration
        long currentTime = System.currentTimeMillis() / 1000;
        long endTime = startTime + durationSeconds - 1;
        long remainingTime = endTime - currentTime;
        if (remainingTime < 0) {
            submitPaper();
            return;
        }
        countDownTimer = new CountDownTimer(remainingTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is cast to int and then divided, giving whole seconds: 65400
                // ms posts 65.
                timerValue.postValue(((int) millisUntilFinished) / 1000);
            }
            @Override
            public void onFinish() {
                // Time is up, so the paper is submitted without asking.
                submitPaper();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * On success, it replaces listItems, refreshes the grid and the total, and starts the
     * countdown, which returns at once in review mode. It then rebuilds the pages. A failure
     * leaves the screen unchanged.
     */
    private void loadPaperDetail(){
        BaseNetRepository.getInstance().getPaperDetail(getActivity(), isAnalysis, paperId, new BaseCallBack<GetPaperDetailResponse>() {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void success(GetPaperDetailResponse response, boolean isCache) {
                paperInfo = response.getPaper_info();
                listItems.clear();
                listItems.addAll(response.getList());
                gridAdapter.notifyDataSetChanged();
                // The toggle is only needed when the grid has more than one ten-column row; with
                // 10 or fewer questions it is hidden but keeps its space.
                if (listItems.size()<=10){
                    toggleImage.setVisibility(View.INVISIBLE);
                }else {
                    toggleImage.setVisibility(View.VISIBLE);
                }

                totalCountText.setText(""+listItems.size());
                // Timing must be stored before startCountDown, which reads these fields.
                startTime = paperInfo.getPaper_start();
                durationSeconds = response.getPaper_duration();
                startCountDown();
                initViewPager();
            }

            @Override
            public void fail(int code, String error) {

            }
        });
    }

    /**
     * Formats the value as 00:MM:SS, with the hour part fixed at 00 and minutes and seconds
     * zero-padded to two digits; 125 s shows 00:02:05.
     */
    @SuppressLint("SetTextI18n")
    private void updateTimer(Integer remainingTimeInSeconds) {
        timerText.setText("00:"+(remainingTimeInSeconds / 60>9?remainingTimeInSeconds / 60:"0"+remainingTimeInSeconds / 60)+":"+
                (remainingTimeInSeconds % 60>9?remainingTimeInSeconds % 60:"0"+remainingTimeInSeconds % 60));
    }

    /**
     * Closes the whole host activity from the score dialog.
     */
    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    private static void onDismissClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
    private void onSubmitClick(View view) {
        submitPaper();
    }

    private static void onCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Registers the attempt on the server before anything is shown. Only its success triggers
     * loadPaperDetail; a failure shows the error as a toast and leaves the paper empty.
     */
    private void paperAdd() {
        BaseNetRepository.getInstance().paperAdd(getActivity(), paperId, new BaseCallBack<Object>() {
            @Override
            public void success(Object response, boolean isCache) {
                loadPaperDetail();
            }

            @Override
            public void fail(int code, String error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Reached from the submit dialog, from onFinish, or from startCountDown when time has already
     * run out. On success, it stops the timer, shows the score and publishes PaperSubmittedEvent.
     * On failure, it only shows a toast, and nothing retries.
     */
    public void submitPaper() {
        BaseNetRepository.getInstance().submitPaper(getActivity(), paperId, new BaseCallBack<SubmitPaperResponse>() {
            @Override
            public void success(SubmitPaperResponse response, boolean isCache) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                int score = response.getPaper_score();
                showScoreDialog(score);
                EventDispatcher.getInstance().publish(new PaperSubmittedEvent());
            }
            @Override
            public void fail(int code, String error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds 4 px on every side of each grid cell, so neighbouring cells end up 8 px apart.
     */
    public static class SpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = 4;
            outRect.bottom =  4;
            outRect.left =  4;
            outRect.right = 4;
        }
    }

}
