/*
 * Shows one question of a paper as a page: its number, its title, its listed option texts, and a
 * column of answer buttons built from the paper options. While answering, a tap highlights the
 * chosen button at once and sends the choice to the server. On success, it reports this page's
 * position and the option index to the owning PaperFragment; on failure, the highlights are reset
 * from the stored flags. In review mode, the buttons get no click handler and are marked right or
 * wrongly chosen, and the analysis text is shown.
 */
package app.exam;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.PaperOptionRadioButton;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetPaperDetailResponse;

import mode.UserType;

public class PaperQuestionFragment extends BaseFragment {

    /**
     * Parent that receives onOptionSelected after each stored answer.
     */
    PaperFragment paperFragment;
    /**
     * The same object the parent holds in listItems, so the selected flags written by the parent
     * are what the failure path reads back.
     */
    GetPaperDetailResponse.ListDTO question;
    private final int isAnalysis;
    private LinearLayout optionContainer;
    private LinearLayout answerContainer;
    /**
     * Zero-based index of this page in the parent's list, displayed as index + 1.
     */
    int position;

    /**
     * Takes its data directly instead of through arguments, so these references must be supplied
     * when the fragment is created.
     */
    public PaperQuestionFragment(PaperFragment paperFragment, int isAnalysis,GetPaperDetailResponse.ListDTO question, int position) {
        this.paperFragment = paperFragment;
        this.question = question;
        this.position = position ;
        this.isAnalysis = isAnalysis;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_question2;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {

    }

    /**
     * All views are built here, while initViews and initData stay empty.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView positionTextView = view.findViewById(R.id.fragment_pager_question2_position_text_view);
        TextView questionTextView = view.findViewById(R.id.fragment_pager_question2_question_text);
        optionContainer = view.findViewById(R.id.fragment_pager_question2_option_container);
        answerContainer = view.findViewById(R.id.fragment_pager_question2_answer_container);
        TextView questionAnalysis = view.findViewById(R.id.fragment_pager_question2_analyze);
        LinearLayout analysisContainer = view.findViewById(R.id.fragment_pager_question2_question_analyze_container);
        if (isAnalysis==1) {
            analysisContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(question.getQuestion_analysis())){
                // Review mode with no analysis text shows a fixed placeholder instead of an empty
                // area.
                questionAnalysis.setText("无解析");
            }else {
                questionAnalysis.setText(question.getQuestion_analysis());
            }
        }else {
            analysisContainer.setVisibility(View.GONE);
        }
        positionTextView.setText(""+(position+1));
        questionTextView.setText(question.getQuestion_title());
        addQuestionOptions();
        addPaperOptions();
    }

    /**
     * Adds one line per question option in list order, formatted as (key) text, such as (A)
     * followed by its text.
     */
    @SuppressLint("SetTextI18n")
    private void addQuestionOptions() {
        for (int i=0; i< question.getQuestion_option().size(); i++){
            GetPaperDetailResponse.ListDTO.QuestionOptionDTO questionOption = question.getQuestion_option().get(i);
            View optionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_question_option, null);
            TextView optionText = optionView.findViewById(R.id.item_question_option_text);
            optionText.setText("("+questionOption.getOption_key()+") "+questionOption.getOption_text());
            optionContainer.addView(optionView);
        }
    }

    /**
     * Builds one answer row per paper option in list order, which lets row j be matched with
     * option j later. In review mode, a right option gets state 1 and a chosen wrong option gets
     * state 2. The right check comes first, so an option that is both right and chosen shows 1;
     * other options keep their default.
     */
    private void addPaperOptions() {
        for (int i=0;i<question.getPaper_option().size();i++){
            // Copied into a final local so that the click lambda can capture it.
            final int index =i;
            GetPaperDetailResponse.ListDTO.PaperOptionDTO paperOption = question.getPaper_option().get(i);
            View optionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_paper_option2, null);
            PaperOptionRadioButton optionRadioButton = optionView.findViewById(R.id.item_paper_option2_radio_button);
            optionRadioButton.setKey(paperOption.getPaper_option_key());
            optionRadioButton.setContent(paperOption.getPaper_option_value());
            if (isAnalysis ==1) {
                if (question.getPaper_option().get(i).getOption_right() == 1) {
                    optionRadioButton.setIsCorrect(1);
                } else if (question.getPaper_option().get(i).getOption_selected() == 1) {
                    optionRadioButton.setIsCorrect(2);
                }
            }else {
                optionRadioButton.setIsCorrect(0);
                optionRadioButton.setOnClickListener(v -> onOptionClicked(index, paperOption, v) );
            }
            answerContainer.addView(optionView);
        }
    }

    /**
     * Marks only the tapped button as selected by comparing each row's first child with the
     * clicked view, then sends the choice. Each row must be a LinearLayout whose first child is
     * the radio button.
     */
    private void onOptionClicked(int index, GetPaperDetailResponse.ListDTO.PaperOptionDTO paperOption, View view) {
        for (int j = 0; j < answerContainer.getChildCount(); j++) {
            PaperOptionRadioButton optionRadioButton = (PaperOptionRadioButton)((LinearLayout) answerContainer.getChildAt(j)).getChildAt(0);
            optionRadioButton.setSelectedState(getActivity(),((LinearLayout) answerContainer.getChildAt(j)).getChildAt(0)==view);
        }
        submitAnswer(index,paperOption.getPaper_option_id());
    }

    private void submitAnswer(int index,int paperOptionId) {
        BaseNetRepository.getInstance().paperSelect(getActivity(), question.getPaper_question_id(), paperOptionId, new BaseCallBack<Object>() {
            @Override
            public void success(Object response, boolean isCache) {
                // The parent is told only on success; a failure shows the last recorded answer
                // again.
                paperFragment.onOptionSelected(position,index);
            }

            @Override
            public void fail(int code, String error) {
                // Row j and option j line up because addPaperOptions added the rows in option
                // order.
                for (int j = 0; j < answerContainer.getChildCount(); j++) {
                    PaperOptionRadioButton optionRadioButton = (PaperOptionRadioButton)((LinearLayout) answerContainer.getChildAt(j)).getChildAt(0);
                    optionRadioButton.setSelectedState(optionRadioButton.getContext(), question.getPaper_option().get(j).getOption_selected() == 1);
                }
            }
        });
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }
}
