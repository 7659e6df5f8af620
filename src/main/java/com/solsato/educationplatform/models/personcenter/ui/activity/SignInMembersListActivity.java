/*
 * Lists the members returned by SignInDao.findSignedIn() in a three-column table of name, phone
 * and creation time, and turns the subtitle into an export action. onCreate loads memberList once
 * and builds every row from it. exportUserIds later reads the same list, joins the user ids with
 * commas and passes the text to LogExporter, then shows the returned path in resultView. The list
 * is never reloaded, so an export holds what was read when the screen opened.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import app.codec.LogExporter;
import app.codec.SignInDao;

import mode.UserType;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bean.SignInBean;

import app.util.TimeFormatter;

import java.util.List;

public class SignInMembersListActivity extends BaseActivity {

    /**
     * Filled in onCreate before the export listener is attached, so exportUserIds never sees it
     * null.
     */
    List<SignInBean> memberList;
    TextView resultView;
    TableLayout name_phone_time_table;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignInMembersListActivity.class));
    }

    /**
     * A comma goes only between ids, never after the last one: ids 5, 7 and 9 give "5,7,9", and an
     * empty list writes an empty string to the file.
     */
    private void exportUserIds(View v) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            sb.append(memberList.get(i).getUserid());
            if (i < memberList.size() - 1) {
                sb.append(",");
            }
        }
        String path = LogExporter.exportTextToFile(this, sb.toString(), "SignInList.txt");
        // The string returned by LogExporter is shown unchanged in resultView.
        resultView.setText(path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subtitle is made visible and serves as the export button wired up below.
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText("导出");
        titleView.setText("已签到用户名单");
        resultView = findViewById(R.id.result_txt);
        name_phone_time_table = findViewById(R.id.name_phone_time_table);
        memberList = SignInDao.findSignedIn();

        subtitleView.setOnClickListener(this::exportUserIds);

        // Clears whatever the layout placed in the table, so only the generated rows remain.
        name_phone_time_table.removeAllViews();
        // One row per member, in the order the list holds them.
        for (int i = 0; i < memberList.size(); i++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setPadding(28, 28, 28, 28);

            TextView name_txt = new TextView(this);
            name_txt.setPadding(28, 28, 28, 28);
            name_txt.setText(memberList.get(i).getUsername());
            name_txt.setGravity(Gravity.CENTER);
            name_txt.setTextSize(13);
            name_txt.setTextColor(ContextCompat.getColor(this, R.color.app_text_color));
            // A weight of 1 on each of the three cells splits the row width equally among them.
            name_txt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
            tableRow.addView(name_txt);

            TextView phone_txt = new TextView(this);
            phone_txt.setPadding(28, 28, 28, 28);
            phone_txt.setText(memberList.get(i).getPhone());
            phone_txt.setGravity(Gravity.CENTER);
            phone_txt.setTextSize(13);
            phone_txt.setTextColor(ContextCompat.getColor(this, R.color.app_text_color));
            phone_txt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
            tableRow.addView(phone_txt);

            TextView time_txt = new TextView(this);
            time_txt.setPadding(28, 28, 28, 28);
            // The create time is divided by 1000 before formatting, so 1500000000000 becomes
            // 1500000000; TaskDetailActivity passes its times to the same formatter without
            // scaling.
            time_txt.setText(TimeFormatter.formatDateTime(memberList.get(i).getCreate_time() / 1000));
            time_txt.setGravity(Gravity.CENTER);
            time_txt.setTextSize(13);
            time_txt.setTextColor(ContextCompat.getColor(this, R.color.app_text_color));
            time_txt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
            tableRow.addView(time_txt);

            name_phone_time_table.addView(tableRow);
        }



    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_members_list_activity;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
}
