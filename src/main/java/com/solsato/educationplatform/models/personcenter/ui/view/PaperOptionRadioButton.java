/*
 * Shows one answer option as a key label, content text and status icon inflated from
 * paper_option_layout. Callers set the texts, then style it either as selected or not with
 * setSelectedState, or as unanswered, correct or wrong with setIsCorrect. Both change the
 * container background, so whichever runs later decides it.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;

public class PaperOptionRadioButton extends LinearLayout {

    RelativeLayout container;
    TextView keyText;
    TextView contentText;
    ImageView correctIcon;
    Context context;

    public PaperOptionRadioButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PaperOptionRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr,0);
    }

    public PaperOptionRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.paper_option_layout,this);
        container = findViewById(R.id.paper_option_container);
        keyText = findViewById(R.id.paper_option_key);
        contentText=findViewById(R.id.paper_option_content);
        correctIcon = findViewById(R.id.paper_option_correct);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setKey(String key) {
        keyText.setText(key);
    }

    /**
     * The colour comes from the passed context, not the stored one; selection changes only the
     * background and key colour, never the icon.
     */
    public void  setSelectedState(Context context,boolean select){
        container.setBackgroundResource(select?R.drawable.op_red_img_bg:R.drawable.op_white_img_bg);
        keyText.setTextColor(ContextCompat.getColor(context,select?R.color.r7A59F0:R.color.c01CC99));
    }

    /**
     * 是否正确选项
     * @param result 0：未答，不显示；1：正确，正确示例；2：错误，打框
     */
    public void setIsCorrect(int result){
        // Values other than 0, 1 and 2 change nothing.
        switch (result){
            case 0://未答
                correctIcon.setVisibility(View.GONE);
                // Unanswered resets to the same background an unselected option gets.
                container.setBackgroundResource(R.drawable.op_white_img_bg);
                break;
            case 1://正确
                correctIcon.setVisibility(VISIBLE);
                // Correct and wrong set a solid colour rather than a drawable, replacing any
                // selected background, while the key colour keeps whatever setSelectedState last
                // set.
                container.setBackgroundColor(ContextCompat.getColor(context,R.color.c52BA6A_16));
                correctIcon.setImageResource(R.drawable.ic_exercise_correct);
                break;
            case 2://错误
                correctIcon.setVisibility(VISIBLE);
                container.setBackgroundColor(ContextCompat.getColor(context,R.color.cEC3237_16));
                correctIcon.setImageResource(R.drawable.ic_exercise_fault);
                break;
        }
    }
}
