/*
 * Lists the files and folders stored for one course section and opens the chosen entry in
 * PdfDetailsAty. onCreate reads a title and a section id from the launching intent, then builds
 * the section's folder path. It fills a list adapter with the result of loadCourseFiles, and item
 * clicks read that adapter back by position.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.StringPair;

import app.download2.CourseFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.course.TextItemAdapter;

import mode.UserType;

public class CoachDetailsAty extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.refreshListView)
    @SuppressLint("NonConstantResourceId")
    ListView refreshListView;
    private TextItemAdapter fileAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate. The required refreshListView binding throws if the layout
        // does not contain that list.
        ButterKnife.bind(this);
        titleView.setText(getIntent().getStringExtra(getString(R.string.uiCommonWidth)));
        String sectionID = getIntent().getStringExtra(getString(R.string.atlasSideLineSpacing));
        refreshListView.setOnItemClickListener(this);
        fileAdapter = new TextItemAdapter(this);

        // The intent must carry the section extra, because String.concat throws
        // NullPointerException on null. With a storage root of /r and a section id of 7, the path
        // is /r/AESCourses/7.
        fileAdapter.addItems(loadCourseFiles(CourseFileUtils.getStorageRoot(this).concat(File.separator).concat("AESCourses").concat(File.separator).concat(sectionID)));
        refreshListView.setAdapter(fileAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions follow the order from loadCourseFiles. The path goes under the key this
        // activity reads as the section id, and the name goes under its title key.
        StringPair item = (StringPair) fileAdapter.getItem(position);
        Intent intent = new Intent(this, PdfDetailsAty.class);
        intent.putExtra(getString(R.string.atlasSideLineSpacing), item.getSecond());
        intent.putExtra(getString(R.string.uiCommonWidth), item.getFirst());
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Finishes the activity whatever the login flag is.
     */
    @Override
    protected void refreshData(boolean login) {
        finish();
    }

    /**
     * Each entry holds the name as first and the absolute path as second. A missing path, or a
     * path that is a plain file, gives an empty list.
     */
    public static List<StringPair> loadCourseFiles(String path) {
        List<StringPair> sfp = new ArrayList<>();
        File f = new File(path);
        if (!f.exists() || !f.isDirectory()) { //判断是否存在
            return sfp;
        }
        File[] files = f.listFiles();
        // listFiles returns null on an I/O error, which requireNonNull turns into a
        // NullPointerException. Arrays.asList gives a fixed-size list that can still be sorted in
        // place.
        List<File> fis = Arrays.asList(Objects.requireNonNull(files));
        if (fis.isEmpty()) {
            return sfp;
        }
        fis.sort((left, right) -> compareFiles(left, right));
        for (File fi : fis) {
            StringPair stringPair = new StringPair();
            stringPair.setSecond(fi.getAbsolutePath());
            stringPair.setFirst(fi.getName());
            sfp.add(stringPair);
        }
        return sfp;
    }

    // Directories first, then by name
    private static int compareFiles(File left, File right) {
        // Names compare case-sensitively with String.compareTo. A folder b and files a.pdf and
        // B.pdf sort as b, B.pdf, a.pdf, and 10.pdf comes before 2.pdf.
        if (left.isDirectory() && right.isFile()) {
            return -1;
        } else if (left.isFile() && right.isDirectory()) {
            return 1;
        } else {
            return left.getName().compareTo(right.getName());
        }
    }
}
