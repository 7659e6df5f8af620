/*
 * Connects SetAty's layout to its fields and handlers. The constructor looks up each required
 * view, stores the ones SetAty reads into its fields, and attaches listeners that forward check
 * changes to OnCheckedChanged and clicks to onClick. ButterKnife.bind(this) in SetAty finds this
 * class by the activity's name plus the _ViewBinding suffix. Views that carry a listener are also
 * kept here so unbind can detach them; unbind then clears SetAty's view fields and refuses a
 * second call.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * 设置页面
 */

public class SetAty_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null to detect a repeated call.
     */
    private SetAty target;

    /**
     * One retained reference per view that has a listener, used only by unbind to remove it;
     * versionTv and newBtn get none because nothing listens on them.
     */
    private View viewChkboxPlayVideo;
    private View viewChkboxDownloadVideo;
    private View viewChkboxDownloadImg;
    private View viewChkboxAudioContinue;
    private View viewChkboxAutoPlay;
    private View viewChkboxMiniAutoPlay;
    private View viewChkboxPush;
    private View viewTxtClearDataSize;
    private View viewTxtLogout;
    private View viewLayClearData;
    private View viewLayCheckUpdate;
    private View viewImgBack;
    private View viewLayPlayVideo;
    private View viewLayDownloadVideo;
    private View viewLayDownloadImg;
    private View viewLayPush;
    private View viewLayAudioContinue;
    private View viewLayAutoPlay;
    private View viewLayMiniAutoPlay;
    private View viewLayAbout;
    private View viewLayOpenSource;

    /**
     * Runs on the UI thread; a missing id or wrong view type throws here, inside SetAty's
     * onCreate.
     */
    @UiThread
    public SetAty_ViewBinding(SetAty target, View source) {
        // The listeners below capture the constructor parameter, not this field, so clearing the
        // field in unbind does not redirect them; unbind removes them instead.
        this.target = target;
        View view;
        // Throws if the layout lacks the id; the description text only feeds that exception's
        // message.
        view = Utils.findRequiredView(source, R.id.chkbox_set_play_video,
                "field 'chkbox_set_play_video' and method 'OnCheckedChanged'");
        // castView checks that the view is a CheckBox before assigning the field SetAty reads in
        // onCreate.
        target.chkbox_set_play_video = Utils.castView(view, R.id.chkbox_set_play_video, "field " +
                "'chkbox_set_play_video'", CheckBox.class);
        // Kept so unbind can remove the check listener.
        viewChkboxPlayVideo = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Both arguments are passed on, since OnCheckedChanged picks the
                        // SettingsStore key by the button's id.
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // The video-download box binds the same way; its changes also make SetAty send the
        // "demo.service.downloading" broadcast.
        view = Utils.findRequiredView(source, R.id.chkbox_set_download_video,
                "field 'chkbox_set_download_video' and method 'OnCheckedChanged'");
        target.chkbox_set_download_video = Utils.castView(view, R.id.chkbox_set_download_video, "field " +
                "'chkbox_set_download_video'", CheckBox.class);
        viewChkboxDownloadVideo = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // Image-download box: field, retained view and change listener, as above.
        view = Utils.findRequiredView(source, R.id.chkbox_set_download_img,
                "field 'chkbox_set_download_img' and method 'OnCheckedChanged'");
        target.chkbox_set_download_img = Utils.castView(view, R.id.chkbox_set_download_img, "field " +
                "'chkbox_set_download_img'", CheckBox.class);
        viewChkboxDownloadImg = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // Continuous-audio box; its handler in SetAty writes three SettingsStore keys per change.
        view = Utils.findRequiredView(source, R.id.chkbox_set_audio_continue,
                "field 'chkbox_set_audio_continue' and method 'OnCheckedChanged'");
        target.chkbox_set_audio_continue = Utils.castView(view, R.id.chkbox_set_audio_continue, "field " +
                "'chkbox_set_audio_continue'", CheckBox.class);
        viewChkboxAudioContinue = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // Auto-play box, bound like the others.
        view = Utils.findRequiredView(source, R.id.chkbox_set_auto_play,
                "field 'chkbox_set_auto_play' and method 'OnCheckedChanged'");
        target.chkbox_set_auto_play = Utils.castView(view, R.id.chkbox_set_auto_play, "field " +
                "'chkbox_set_auto_play'", CheckBox.class);
        viewChkboxAutoPlay = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // Mini auto-play box, bound like the others.
        view = Utils.findRequiredView(source, R.id.chkbox_set_mini_auto_play,
                "field 'chkbox_set_mini_auto_play' and method 'OnCheckedChanged'");
        target.chkbox_set_mini_auto_play = Utils.castView(view, R.id.chkbox_set_mini_auto_play, "field " +
                "'chkbox_set_mini_auto_play'", CheckBox.class);
        viewChkboxMiniAutoPlay = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // Push box, the last of the seven boxes that share OnCheckedChanged.
        view = Utils.findRequiredView(source, R.id.chkbox_set_push,
                "field 'chkbox_set_push' and method 'OnCheckedChanged'");
        target.chkbox_set_push = Utils.castView(view, R.id.chkbox_set_push, "field 'chkbox_set_push'",
                CheckBox.class);
        viewChkboxPush = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Because these listeners are attached here, SetAty's later setChecked
                        // calls in onCreate already reach OnCheckedChanged.
                        target.OnCheckedChanged(button, isChecked);
                    }
                });
        // The size label is both a field, rewritten after a cache clear, and a click target that
        // runs the same clear as its row.
        view = Utils.findRequiredView(source, R.id.txt_set_clear_data_size,
                "field 'txt_set_clear_data_size' and method 'onClick'");
        target.txt_set_clear_data_size = Utils.castView(view, R.id.txt_set_clear_data_size, "field " +
                "'txt_set_clear_data_size'", TextView.class);
        viewTxtClearDataSize = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before it
        // re-enables clicks on the next main-thread pass, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The logout label is a field, so SetAty can hide it for guests, and a click target that
        // opens the logout popup.
        view = Utils.findRequiredView(source, R.id.txt_logout, "field 'txtLogout' and method 'onClick'");
        target.txtLogout = Utils.castView(view, R.id.txt_logout, "field 'txtLogout'", TextView.class);
        viewTxtLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looks up and casts in one call; these two have no listener, so no view is kept for
        // unbind.
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.txt_set_version, "field " +
                "'versionTv'", TextView.class);
        // The new-version badge is bound as a TextView, so the layout view must be one.
        target.newBtn = Utils.findRequiredViewAsType(source, R.id.img_set_newversion, "field " +
                "'newBtn'", TextView.class);
        // The views from here on bind only a click handler; SetAty holds no field for them, so the
        // retained view here is the only reference.
        viewLayClearData = Utils.findRequiredView(source, R.id.lay_set_clear_data, "method 'onClick'");
        viewLayClearData.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The update row starts a manual update check.
        viewLayCheckUpdate = Utils.findRequiredView(source, R.id.lay_set_check_update, "method 'onClick'");
        viewLayCheckUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Title-bar back button, which finishes the activity through onClick.
        viewImgBack = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        viewImgBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Row taps flip the matching check box, which then saves through OnCheckedChanged.
        viewLayPlayVideo = Utils.findRequiredView(source, R.id.lay_set_play_video, "method " +
                "'onClick'");
        viewLayPlayVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLayDownloadVideo = Utils.findRequiredView(source, R.id.lay_set_download_video, "method " +
                "'onClick'");
        viewLayDownloadVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLayDownloadImg = Utils.findRequiredView(source, R.id.lay_set_download_img, "method " +
                "'onClick'");
        viewLayDownloadImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The push row flips the push box the same way.
        viewLayPush = Utils.findRequiredView(source, R.id.lay_set_push, "method 'onClick'");
        viewLayPush.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLayAudioContinue = Utils.findRequiredView(source, R.id.lay_set_audio_continue, "method " +
                "'onClick'");
        viewLayAudioContinue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLayAutoPlay = Utils.findRequiredView(source, R.id.lay_set_auto_play, "method " +
                "'onClick'");
        viewLayAutoPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLayMiniAutoPlay = Utils.findRequiredView(source, R.id.lay_set_mini_auto_play, "method " +
                "'onClick'");
        viewLayMiniAutoPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The about row opens the network-check popup.
        viewLayAbout = Utils.findRequiredView(source, R.id.lay_set_about, "method 'onClick'");
        viewLayAbout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The open-source row starts AboutUsAty.
        viewLayOpenSource = Utils.findRequiredView(source, R.id.lay_open_source, "method " +
                "'onClick'");
        viewLayOpenSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Detaches everything bound above; may be called at most once.
     */
    @Override
    @CallSuper
    public void unbind() {
        SetAty target = this.target;
        // A second call finds target null and throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;
        // Drops SetAty's references to the views so it no longer holds them after unbinding.
        target.chkbox_set_play_video = null;
        target.chkbox_set_download_video = null;
        target.chkbox_set_download_img = null;
        target.chkbox_set_audio_continue = null;
        target.chkbox_set_auto_play = null;
        target.chkbox_set_mini_auto_play = null;
        target.chkbox_set_push = null;
        target.txt_set_clear_data_size = null;
        target.txtLogout = null;
        target.versionTv = null;
        target.newBtn = null;
        ((CompoundButton) viewChkboxPlayVideo).setOnCheckedChangeListener(null);
        // Each box's change listener is removed before its reference is dropped, so later state
        // changes no longer reach SetAty.
        viewChkboxPlayVideo = null;
        ((CompoundButton) viewChkboxDownloadVideo).setOnCheckedChangeListener(null);
        viewChkboxDownloadVideo = null;
        ((CompoundButton) viewChkboxDownloadImg).setOnCheckedChangeListener(null);
        viewChkboxDownloadImg = null;
        ((CompoundButton) viewChkboxAudioContinue).setOnCheckedChangeListener(null);
        viewChkboxAudioContinue = null;
        ((CompoundButton) viewChkboxAutoPlay).setOnCheckedChangeListener(null);
        viewChkboxAutoPlay = null;
        ((CompoundButton) viewChkboxMiniAutoPlay).setOnCheckedChangeListener(null);
        viewChkboxMiniAutoPlay = null;
        ((CompoundButton) viewChkboxPush).setOnCheckedChangeListener(null);
        viewChkboxPush = null;
        // Click listeners are cleared the same way, first for the two labels, then for every row.
        viewTxtClearDataSize.setOnClickListener(null);
        viewTxtClearDataSize = null;
        viewTxtLogout.setOnClickListener(null);
        viewTxtLogout = null;
        viewLayClearData.setOnClickListener(null);
        viewLayClearData = null;
        viewLayCheckUpdate.setOnClickListener(null);
        viewLayCheckUpdate = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewLayPlayVideo.setOnClickListener(null);
        viewLayPlayVideo = null;
        viewLayDownloadVideo.setOnClickListener(null);
        viewLayDownloadVideo = null;
        viewLayDownloadImg.setOnClickListener(null);
        viewLayDownloadImg = null;
        viewLayPush.setOnClickListener(null);
        viewLayPush = null;
        viewLayAudioContinue.setOnClickListener(null);
        viewLayAudioContinue = null;
        viewLayAutoPlay.setOnClickListener(null);
        viewLayAutoPlay = null;
        viewLayMiniAutoPlay.setOnClickListener(null);
        viewLayMiniAutoPlay = null;
        viewLayAbout.setOnClickListener(null);
        viewLayAbout = null;
        viewLayOpenSource.setOnClickListener(null);
        // After this last field is cleared, every listener set in the constructor has been
        // removed.
        viewLayOpenSource = null;
    }
}
