/*
 * Exercises the study screens end to end under Robolectric against the StubServer. Each test signs
 * in as user 10001 and opens a screen from the intent the screen before it started, mostly through
 * openFromStudyCentre or openFromCjkcList. It then clicks through the screen and checks what the
 * server's store recorded or what the screen shows. The two audio services keep their players and
 * playlists in static fields, so freshStatics resets them before each test and stopPlayers stops
 * them after it, with settle first letting outstanding requests land. The helpers at the bottom
 * find views by text or type, bind services, lay lists out and deliver started download-service
 * intents.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.IBinder;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import android.widget.ExpandableListView;
import app.codec.SettingsStore;
import app.course.db.BigSeriesDbAccess;
import app.dialog.BasePopupWindow;
import app.popup.CertificateDialog;
import popup.MessagePopup;
import app.network.NetworkUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.activity.StudyCjkcActivity;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.StudyRzpxActivity;
import com.solsato.educationplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.educationplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.educationplatform.models.choice.ui.activity.OneToOneDetailAty;
import com.solsato.educationplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyHomeWorkActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.PaperActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.educationplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.NewDownloadService;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import com.solsato.educationplatform.models.choice.ui.activity.LivePlaybackAty;
import com.solsato.educationplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.educationplatform.models.choice.ui.fragment.CoursePlanFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseOneToOneFragment;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.educationplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.controller.NewAudioController;
import com.solsato.educationplatform.models.choice.controller.ModuleFragmentAtyController;
import com.solsato.educationplatform.models.choice.controller.CarefreeDetailsController;
import com.solsato.educationplatform.models.choice.ui.activity.CourseLiveAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcCourseCommentAty;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyAudioController;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyVideoController;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcAudioPlayerService;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.choice.ui.view.Subscribe1V1PopWindow;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import com.github.barteksc.pdfviewer.PDFView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Course study: the study centre, course pages and players, comments, questions, certificates, live, news, papers, history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StudyJobsTest.ShadowPlayerParams.class)
public class StudyJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    /** A device's media player keeps its playback parameters (speed); Robolectric's answers none. */
    @Implements(MediaPlayer.class)
    public static class ShadowPlayerParams extends ShadowMediaPlayer {
        /**
         * Robolectric gives each MediaPlayer its own shadow, so each player keeps its own params,
         * starting at speed 1.0. A later set replaces the whole object, and get then returns
         * exactly the object last set.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        /**
         * Stores the caller's object as given; a null argument is kept, and a later
         * getPlaybackParams returns null.
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * JUnit makes a new instance of the class for each test and Robolectric a new application for
     * each, so this field always holds the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /** The players' and the preferences' statics outlive an earlier test's app (another class's too): each test starts as a fresh process. */
    @Before
    public void freshStatics() throws ReflectiveOperationException {
        // getField finds only public fields, so both mediaPlayer fields are public statics. A
        // player left by an earlier test is released before its field is nulled. A null field is
        // skipped, so in a first test the loop does nothing.
        for (java.lang.reflect.Field field : new java.lang.reflect.Field[]{PlayerService.class.getField("mediaPlayer"), CjkcAudioPlayerService.class.getField("mediaPlayer")}) {
            if (field.get(null) != null) {
                ((MediaPlayer) field.get(null)).release();
                field.set(null, null);
            }
        }
        // Every static the two player services keep goes back to its start value: flags false,
        // indexes and positions 0, current items and urls null, and the lists emptied.
        PlayerService.prepared = false;
        PlayerService.currentItem = null;
        PlayerService.currentItemId = null;
        PlayerService.currentVideoUrl = null;
        PlayerService.currentIndex = 0;
        PlayerService.playPosition = 0;
        PlayerService.mapTableItems = null;
        PlayerService.seriesItems.clear();
        PlayerService.seriesItemsSnapshot.clear();
        PlayerService.groupedItems.clear();
        PlayerService.bigSeriesCache.clear();
        BigSeriesDbAccess.seriesCache = null; // a former test's lessons, their progress with them
        CjkcAudioPlayerService.prepared = false;
        CjkcAudioPlayerService.currentUrl = null;
        CjkcAudioPlayerService.playlist.clear();
        CjkcAudioPlayerService.currentItem = null;
        CjkcAudioPlayerService.currentVideoId = 0;
        CjkcAudioPlayerService.currentIndex = 0;
        // The preference store's two statics are private, so setAccessible is needed before they
        // can be nulled. Afterwards the store no longer holds an object tied to an earlier test's
        // application.
        for (String name : new String[]{"preferences", "instance"}) {
            java.lang.reflect.Field field = app.util.PreferenceStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The players and their playlists are app-wide (static): each test ends as a closed app would. */
    @After
    public void stopPlayers() {
        // Runs before the services stop, so requests still in flight land while the players are
        // alive instead of arriving during the next test.
        settle();
        ((PlayerService.LocalBinder) binder(PlayerService.class)).getService().stop();
        ((CjkcAudioPlayerService.LocalBinder) binder(CjkcAudioPlayerService.class)).getService().stop();
        // The lists and current items are cleared again after stop, so the next test, in whatever
        // class, begins with empty playlists whatever stop leaves in them.
        PlayerService.seriesItems.clear();
        PlayerService.seriesItemsSnapshot.clear();
        PlayerService.bigSeriesCache.clear();
        PlayerService.currentItem = null;
        CjkcAudioPlayerService.playlist.clear();
        CjkcAudioPlayerService.currentItem = null;
    }

    /** Job 1: the study centre lists my courses by category and opens one after the expiry check. */
    @Test
    public void studyCentreListsMyCoursesAndOpensOne() {
        // Each test calls StandIn.server() first and keeps the returned StubServer to read the
        // calls it received and the store it wrote to.
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();

        // Opens the second cjkc goods row (index 1). Its intent must carry goods id 302 under
        // cjkc_id_key; getIntExtra would return the default 0 if the extra were missing.
        Intent detail = openFromCjkcList(1);
        assertEquals(CjkcStudyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("cjkc_id_key", 0));

        // Tab 0, row 0 of the study centre passes the expiry check and opens the course page with
        // course code 7_2 and item 9101. The refund-request call asserted below is the call this
        // test expects the check to make.
        Intent course = openFromStudyCentre(0, 0);
        assertEquals(ChoiceFragmentAty.class.getName(), course.getComponent().getClassName());
        assertEquals("7_2", course.getStringExtra(app.getString(R.string.course_code)));
        assertEquals("9101", course.getStringExtra(app.getString(R.string.course_name)));
        // contains matches a whole recorded entry, so the string must equal the recorded call
        // exactly, prefix included.
        assertTrue(server.calls().contains("A service_refund_request"));
    }

    /** Job 1's rule: reopened with the server out of reach, the study centre's course tab says there is no data and no network. */
    @Test
    public void studyCentreShowsNoNetworkWithTheServerOutOfReach() throws Exception {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // The module tabs must load once while the server answers. Without them the reopened page
        // would have no tab page to hold the no-network tip.
        studyCentreList(0); // the module tabs are cached
        // new ServerSocket(0) binds a free local port, and the try block closes the socket at
        // once. baseUrl then names a port that nothing listens on, so requests fail at connect
        // instead of waiting for a reply.
        try (ServerSocket closed = new ServerSocket(0)) {
            MainApplication.baseUrl = "http://localhost:" + closed.getLocalPort(); // nothing answers there
        }
        StudyRzpxActivity rzpx = StandIn.launch(StudyRzpxActivity.class, new Intent(app, StudyRzpxActivity.class));
        ViewPager modules = rzpx.findViewById(R.id.mViewPager);
        View[] failed = new View[1]; // looked up each time: the tabs' pages are made again when the module list comes
        // Each pass looks the failed layout up again and stores it in failed[0]. The visibility
        // check after the wait therefore reads the view that held the tip, not one from a page
        // that has since been rebuilt.
        StandIn.await(() -> modules.getChildCount() > 0 && "暂无数据，请检查网络".contentEquals(((TextView) (failed[0] = modules.getChildAt(0).findViewById(R.id.page_failed_layout)).findViewById(R.id.tv_tip)).getText()));
        assertEquals(View.VISIBLE, failed[0].getVisibility());
    }

    /** Job 2: a course page with its controller, tabs and player; a section plays and its progress is reported. */
    @Test
    public void coursePagePlaysASectionAndReportsProgress() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        MainApplication.mobileDataTipPending = true; // a new app session: the first play on mobile data asks
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 0));
        assertTrue(page.detailController instanceof CourseDetailsFragmentAtyController);
        assertEquals(4, page.mViewPager.getAdapter().getCount());
        ExpandableListView chapters = page.findViewById(R.id.course_elv);
        // Waits until the first chapter of the chapter list holds its two sections, which come
        // from the server's chapter reply.
        StandIn.await(() -> chapters.getExpandableListAdapter() != null && chapters.getExpandableListAdapter().getChildrenCount(0) == 2);

        // Robolectric's media player needs a MediaInfo for each source it is given. This one lasts
        // 720 000 ms (12 minutes) and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/kjsw-1-1.mp4"), new ShadowMediaPlayer.MediaInfo(720_000, 0));
        StandIn.findInWindows(page, R.id.player_play).performClick();
        // The mobile-data dialog shows here only because mobileDataTipPending was set above;
        // continueOnMobileData waits for that dialog and presses play-on.
        continueOnMobileData();
        StandIn.await(() -> page.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertEquals(server.url() + "media/kjsw-1-1.mp4", page.mBVideoView.getCurrentPlayingUrl());
        // Both calls must have arrived before the stored progress row is read. Course id 5001 is
        // the id the first progress row gets for this section.
        StandIn.await(() -> server.calls().contains("B /goods/report-progress/") && server.calls().contains("A SaveStudy"));
        assertEquals("5001", server.store().array("study_progress").get(0).getAsJsonObject().get("course_id").getAsString());

        // Pressing the same control again pauses at once: the state is read without waiting. The
        // pause then sends a play-time record whose triggerEndAction is 暂停 (pause), and it is the
        // only record in the store.
        StandIn.findInWindows(page, R.id.player_play).performClick();
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, page.mBVideoView.getCurrentPlayerState());
        StandIn.await(() -> server.store().array("study_play_times").size() == 1);
        assertEquals("暂停", server.store().array("study_play_times").get(0).getAsJsonObject().get("triggerEndAction").getAsString());

        // one press of the headset key (down, then up) toggles playback once
        View panel = StandIn.findInWindows(page, R.id.player_play);
        // Climbs from the play button to the enclosing VideoControlView, which receives the key
        // events for the control panel. The button must sit inside one.
        while (!(panel instanceof app.gesture.VideoControlView)) {
            panel = (View) panel.getParent();
        }
        // Down and then up are dispatched as one press of the headset key. From paused, that
        // single press resumes, as the assertion checks through the player state.
        panel.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_HEADSETHOOK));
        panel.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_HEADSETHOOK));
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, page.mBVideoView.getCurrentPlayerState());
    }

    /** Job 3: an audio lesson plays in the player service, whose notification pauses, skips and exits. */
    @Test
    public void audioLessonPlaysInTheBackground() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // Each of the three lesson audios gets a 9 000 ms (9 s) entry, so every lesson the skips
        // below reach has a source the player can prepare.
        for (String audio : new String[]{"kjsw-audio-1.mp3", "kjfg-audio-2.mp3", "kjfg-audio-3.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/" + audio), new ShadowMediaPlayer.MediaInfo(9_000, 0));
        }
        MainApplication.mobileDataTipPending = true; // a new app session: the first play on mobile data asks
        // Row 1 of tab 0 is an audio course, so the page takes the audio controller and not the
        // video one.
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 1));
        assertTrue(page.detailController instanceof NewAudioController);
        // Reached through a real bind, the same way a screen reaches it, so this is the service
        // instance that plays.
        PlayerService player = playerService();
        // the page shows the lesson (its tap plays) once the service's progress tick hands it over
        StandIn.await(() -> player.getItemKey().equals("4_1_9104") && "第1讲 会计法总则".equals(page.courseTitleTv.getText().toString()));
        page.findViewById(R.id.player_state_btn).performClick();
        continueOnMobileData();
        StandIn.await(player::isPlaying);
        // The item keys end with the lesson's item id: after the skip the key ends in 9105, and
        // the notification then carries 9105 as its itemId extra.
        assertEquals("4_1_9104", player.getItemKey());
        // Notification id 1 is the one the player posts. getNotification returns null once it is
        // cancelled, which the exit step waits for.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull(notifications.getNotification(1));

        // These broadcast actions are what the notification's controls send, so sending them from
        // the app context does what tapping them would: next, previous, pause, then exit, each
        // awaited before the next.
        app.sendBroadcast(new Intent("notification_next_music"));
        StandIn.await(() -> player.isPlaying() && player.getItemKey().equals("4_1_9105"));
        // After the skip the notification's content intent carries item 9105, so a tap on it would
        // reopen the page on the lesson now playing.
        assertEquals("9105", shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent().getStringExtra(app.getString(R.string.itemId)));
        app.sendBroadcast(new Intent("notification_previous_music"));
        StandIn.await(() -> player.isPlaying() && player.getItemKey().equals("4_1_9104"));
        app.sendBroadcast(new Intent("notification_pause_music"));
        StandIn.await(() -> !player.isPlaying());
        app.sendBroadcast(new Intent("notification_exit"));
        StandIn.await(() -> notifications.getNotification(1) == null);
    }

    /** Job 3: a lesson that plays to its end after its page was left is recorded finished, as one heard with the page open. */
    @Test
    public void audioLessonFinishedInTheBackgroundIsRecordedFinished() {
        StubServer server = StandIn.server();
        audioLessonsOf9Seconds(server, "kjsw-audio-1.mp3", "kjfg-audio-2.mp3", "kjfg-audio-3.mp3");
        // Built with an ActivityController instead of StandIn.launch, so the test can itself take
        // the page through pause, stop and destroy after leaving it.
        org.robolectric.android.controller.ActivityController<ChoiceFragmentAty> controller = Robolectric.buildActivity(ChoiceFragmentAty.class, openFromStudyCentre(0, 1)).setup();
        ChoiceFragmentAty page = controller.get();
        PlayerService player = playerService();
        StandIn.await(() -> player.getItemKey().equals("4_1_9104") && "第1讲 会计法总则".equals(page.courseTitleTv.getText().toString()));
        page.findViewById(R.id.player_state_btn).performClick();
        continueOnMobileData();
        StandIn.await(player::isPlaying);
        app.sendBroadcast(new Intent("notification_next_music"));
        StandIn.await(() -> player.isPlaying() && player.getItemKey().equals("4_1_9105"));

        page.onBackPressed(); // the page is left, the lesson playing on in the background ("是")
        View[] asked = new View[1];
        StandIn.await(() -> (asked[0] = windowWithText("是否在后台继续播放音频")) != null);
        asked[0].findViewById(R.id.button1).performClick();
        // The page is torn down before the second lesson can end, so the finished record for 9105
        // can only come from the service.
        controller.pause().stop().destroy();
        // Advancing the main looper's clock by 10 s carries the 9 s lesson past its end. An
        // isFinish value of 2 in the history row for item 9105 is what the test accepts as
        // finished.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        StandIn.await(() -> server.store().find("study_history", "itemId", "9105") != null
                && "2".equals(server.store().find("study_history", "itemId", "9105").get("isFinish").getAsString()));
    }

    /** Job 3 with studied lessons skipped (the list's setting): a studied lesson opened stays the one shown and played while the list loads ahead, and the next lesson follows it. */
    @Test
    public void audioLessonStudiedAlreadyIsFollowedByTheNext() {
        StubServer server = StandIn.server();
        audioLessonsOf9Seconds(server, "kjsw-audio-1.mp3", "kjfg-audio-2.mp3", "kjfg-audio-3.mp3");
        // Seeds a progress row for user 10001 on item 9104 with look_duration 9, the lesson's
        // whole 9 s. With the skip-studied setting on, 9104 then counts as studied.
        server.store().array("study_progress").add(com.google.gson.JsonParser.parseString("{\"uids\":\"10001\",\"goods_id\":\"9104\",\"course_id\":\"9104\",\"look_duration\":9,\"last_time\":1,\"is_play\":true}"));
        SettingsStore.saveBoolean(app, "cross_studyed", true); // 跳过已学, ticked in the list earlier
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 1));
        PlayerService player = playerService();
        // Even though it is studied, 9104 stays the lesson shown and the one that plays when it is
        // opened; skipping only affects which lesson comes next.
        StandIn.await(() -> player.getItemKey().equals("4_1_9104") && "第1讲 会计法总则".equals(page.courseTitleTv.getText().toString()));
        page.findViewById(R.id.player_state_btn).performClick();
        continueOnMobileData();
        StandIn.await(player::isPlaying);
        settle(); // the next page of the list, asked for as the lesson starts, has come

        app.sendBroadcast(new Intent("notification_next_music"));
        // The wait ends on any key other than 9104, so a jump to the wrong lesson still ends it
        // and fails on the assertEquals below, with the key that was reached.
        StandIn.await(() -> player.isPlaying() && !player.getItemKey().equals("4_1_9104"));
        assertEquals("4_1_9105", player.getItemKey());
    }

    /** Job 3's list, read from the cache first: a series stored without lessons, alone in the map table, is read back. */
    @Test
    public void aSeriesCachedWithoutLessonsIsReadBack() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        // A series tagged KJFG saved with no lessons, and a map table holding only that tag, is
        // the cached state the response parser reads before the network answers.
        com.solsato.educationplatform.models.choice.network.respmodel.SeriesGroupModel empty = new com.solsato.educationplatform.models.choice.network.respmodel.SeriesGroupModel();
        empty.setSeriesTag("KJFG");
        empty.save();
        com.solsato.educationplatform.models.choice.network.respmodel.MapTableItemRespModel entry = new com.solsato.educationplatform.models.choice.network.respmodel.MapTableItemRespModel();
        entry.setSeriesTag("KJFG");
        // The map table is set directly on the service's static, which freshStatics nulls before
        // each test.
        PlayerService.mapTableItems = new java.util.ArrayList<>(java.util.Collections.singletonList(entry));
        com.solsato.educationplatform.models.choice.network.reqmodel.BigSeriesReqModel series = new com.solsato.educationplatform.models.choice.network.reqmodel.BigSeriesReqModel();
        series.setUids("10001");
        series.setActionState("0");
        series.setSeriesTag("KJFG");
        series.setItemId("9104");
        // The recorder is the request's listener. The test waits for its ended flag and then
        // expects its second recorded event (index 1) to be cached.
        FrameworkTest.Recorder recorder = new FrameworkTest.Recorder();
        com.solsato.BaseFramework.controllers.BaseApplication.sendRequest(recorder,
                request.RequestBuilder2.create(MainApplication.baseUrl + app.getString(R.string.api_course_bigseries), series),
                request.ResponseParser.create(com.solsato.educationplatform.models.choice.network.respmodel.BigSeriesRespModel.class, new app.course.db.BigSeriesDbAccess()));
        StandIn.await(() -> recorder.ended);
        assertEquals("cached", recorder.events.get(1));
    }

    /** Lets the app's requests in flight land (the server quiet for a moment), so none reaches the next test. */
    private static void settle() {
        // Arrays let the lambda change its counters. seen starts at -1, so the first poll always
        // counts as a change and starts the quiet clock. The wait ends once the shared server's
        // call count has stayed the same for more than 300 ms. Example: counts 4, 4, 5 restart the
        // clock at the 5, and with no further call the check turns true 300 ms later.
        int[] seen = {-1};
        long[] since = {0};
        StandIn.await(() -> {
            int n = StubServer.shared().calls().size();
            if (n != seen[0]) {
                seen[0] = n;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 300;
        });
    }

    /** The first play of an app session on mobile data asks first (the dialog found by its text among the shown windows): play on ("继续播放"). */
    private void continueOnMobileData() {
        // asked[0] is filled inside the wait's condition, so the window found there is still at
        // hand after the wait.
        View[] asked = new View[1];
        StandIn.await(() -> (asked[0] = windowWithText("当前为非wifi环境，是否使用移动流量播放")) != null);
        // button2 is checked to read 继续播放 before it is pressed, so the test fails if that slot
        // holds the dialog's other choice.
        TextView playOn = asked[0].findViewById(R.id.button2);
        assertEquals("继续播放", playOn.getText().toString());
        playOn.performClick();
    }

    /** The top-most shown window (an activity's, a dialog's or a popup's) that shows this text, or null. */
    private static View windowWithText(String text) {
        // Robolectric's window-manager shadow lists each root view added, in the order added.
        // Walking from the end therefore finds the most recently shown window first, so a dialog
        // over an activity wins when both show the text.
        java.util.List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (findText(roots.get(i), text) != null) {
                return roots.get(i);
            }
        }
        return null;
    }

    /** The app's audio player service, as a screen bound to it would reach it. */
    private PlayerService playerService() {
        return ((PlayerService.LocalBinder) binder(PlayerService.class)).getService();
    }

    /** The binder of one of the app's services, as a screen binding to it gets it. */
    private IBinder binder(Class<?> service) {
        // bindService delivers the binder through the main looper, so the binder is captured into
        // an array and awaited instead of read right after the call. BIND_AUTO_CREATE creates the
        // service if no step has created it yet.
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent(app, service), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        StandIn.await(() -> bound[0] != null);
        return bound[0];
    }

    /** Job 4: the cjkc study page of an audio course: chapters, like, practice test and comments. */
    @Test
    public void cjkcStudyDetailOfAnAudioCourse() {
        StubServer server = StandIn.server();
        // Only the two lesson audios are registered, matching the two items the playlist must
        // hold.
        audioLessonsOf9Seconds(server, "kjsw-audio-1.mp3", "kjfg-audio-2.mp3");
        // 1.1 (under the chapter) was played last: the catalogue flags it, and the page opens on it
        server.store().array("study_progress").add(com.google.gson.JsonParser.parseString("{\"uids\":\"10001\",\"goods_id\":\"302\",\"course_id\":\"30211\",\"look_duration\":0,\"last_time\":1,\"is_play\":true}"));
        CjkcStudyDetailActivity page = StandIn.launch(CjkcStudyDetailActivity.class, openFromCjkcList(1));
        assertTrue(page.controller instanceof StudyAudioController);
        CjkcAudioPlayerService player = ((CjkcAudioPlayerService.LocalBinder) binder(CjkcAudioPlayerService.class)).getService();
        // The wait needs both the catalogue call and a two-item playlist, because playFirstLesson
        // and the later skip to index 1 depend on that list.
        StandIn.await(() -> server.calls().contains("B /goods/catalogue/get-list/") && CjkcAudioPlayerService.playlist.size() == 2);
        // the page shows the first lesson once the service's progress tick hands it over
        playFirstLesson(page);
        StandIn.await(player::isPlaying);

        // the seeded like shows before the tap (a late count reply would overwrite the new count)
        StandIn.await(() -> "1".equals(((TextView) page.findViewById(R.id.up_tv)).getText().toString()));
        // up_layout is the like control; once the server answers, the count goes from the seeded 1
        // to 2.
        page.findViewById(R.id.up_layout).performClick();
        StandIn.await(() -> "2".equals(((TextView) page.findViewById(R.id.up_tv)).getText().toString()));

        page.findViewById(R.id.comment_iv).performClick();
        Intent comments = StandIn.nextStarted();
        assertEquals(CjkcCourseCommentAty.class.getName(), comments.getComponent().getClassName());
        CjkcCourseCommentAty commentPage = StandIn.launch(CjkcCourseCommentAty.class, comments);
        ListView list = commentPage.findViewById(R.id.lv_list);
        // The comment list starts with the two stored comments; writing one more must bring it to
        // three.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        commentPage.findViewById(R.id.send_comment_tv).performClick();
        // The latest popup is the write-comment one opened by the click just before. The rating of
        // 4 and the text are filled into its content view, and its button2 sends them.
        PopupWindow write = shadowOf(app).getLatestPopupWindow();
        ((RatingBar) write.getContentView().findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) write.getContentView().findViewById(R.id.comment_editTxt)).setText("听完第一章，收获很大");
        write.getContentView().findViewById(R.id.button2).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 3);
        // find returns the stored comment whose comment_context equals the written text. Its uids
        // must be the signed-in user 10001.
        JsonObject mine = server.store().find("study_comments", "comment_context", "听完第一章，收获很大");
        assertEquals("10001", mine.get("uids").getAsString());

        // Job 3, cjkc: the lesson plays on in the background; its notification skips, pauses and exits
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull(notifications.getNotification(1));
        app.sendBroadcast(new Intent("notification_next_music"));
        // The identity check against playlist.get(1) proves the service moved to the list's own
        // second entry, not to an equal copy of it.
        StandIn.await(() -> player.isPlaying() && CjkcAudioPlayerService.currentItem == CjkcAudioPlayerService.playlist.get(1));
        // a tap on the notification reopens the page on the lesson now playing
        assertEquals("1.2 会计的职能", shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent().getStringExtra("cjkc_good_name_key"));
        app.sendBroadcast(new Intent("notification_pause_music"));
        StandIn.await(() -> !player.isPlaying());
        app.sendBroadcast(new Intent("notification_exit"));
        StandIn.await(() -> notifications.getNotification(1) == null);
    }

    /** Job 3, cjkc: a lesson started from the notification after the page was left is reported to the server, as one started on the page. */
    @Test
    public void cjkcAudioLessonStartedInTheBackgroundIsReported() {
        StubServer server = StandIn.server();
        audioLessonsOf9Seconds(server, "kjsw-audio-1.mp3", "kjfg-audio-2.mp3");
        // Like the other background test, this one uses an ActivityController so it can destroy
        // the page while the lesson plays on.
        org.robolectric.android.controller.ActivityController<CjkcStudyDetailActivity> controller = Robolectric.buildActivity(CjkcStudyDetailActivity.class, openFromCjkcList(1)).setup();
        CjkcStudyDetailActivity page = controller.get();
        CjkcAudioPlayerService player = ((CjkcAudioPlayerService.LocalBinder) binder(CjkcAudioPlayerService.class)).getService();
        playFirstLesson(page);
        StandIn.await(player::isPlaying);

        page.onBackPressed(); // the page is left, the lesson playing on in the background ("是")
        View[] asked = new View[1];
        StandIn.await(() -> (asked[0] = windowWithText("是否在后台继续播放音频")) != null);
        asked[0].findViewById(R.id.button1).performClick();
        controller.pause().stop().destroy();
        // The skip is sent only after destroy, so a progress row for course 30212 can only come
        // from the service reporting on its own.
        app.sendBroadcast(new Intent("notification_next_music"));
        StandIn.await(() -> player.isPlaying() && CjkcAudioPlayerService.currentItem == CjkcAudioPlayerService.playlist.get(1));
        StandIn.await(() -> server.store().find("study_progress", "course_id", "30212") != null);
    }

    /** Job 4, audio: a lesson starts where the server says it was left (seconds), and where it was paused when it is played again. */
    @Test
    public void cjkcAudioLessonResumesWhereItWasLeft() {
        StubServer server = StandIn.server();
        audioLessonsOf9Seconds(server, "kjsw-audio-1.mp3", "kjfg-audio-2.mp3");
        // look_duration is in seconds here: 3 means the first lesson should start at 3 000 ms or
        // later, which the next wait checks.
        server.store().array("study_progress").add(com.google.gson.JsonParser.parseString("{\"uids\":\"10001\",\"goods_id\":\"302\",\"course_id\":\"30211\",\"look_duration\":3,\"last_time\":1,\"is_play\":true}"));
        CjkcStudyDetailActivity page = StandIn.launch(CjkcStudyDetailActivity.class, openFromCjkcList(1));
        CjkcAudioPlayerService player = ((CjkcAudioPlayerService.LocalBinder) binder(CjkcAudioPlayerService.class)).getService();
        playFirstLesson(page);
        // The wait needs both playing and a position of at least 3 000 ms, so a start from 0 keeps
        // it waiting.
        StandIn.await(() -> player.isPlaying() && player.getPosition() >= 3_000);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // heard up to 5 s
        app.sendBroadcast(new Intent("notification_pause_music"));
        StandIn.await(() -> !player.isPlaying());
        // Skipping to the second lesson and back makes the first lesson play again from the start
        // of its own handling, which is what the resume rule acts on.
        app.sendBroadcast(new Intent("notification_next_music"));
        StandIn.await(() -> player.isPlaying() && CjkcAudioPlayerService.currentItem == CjkcAudioPlayerService.playlist.get(1));
        app.sendBroadcast(new Intent("notification_previous_music"));
        StandIn.await(() -> player.isPlaying() && CjkcAudioPlayerService.currentItem == CjkcAudioPlayerService.playlist.get(0));
        // The position must be 5 000 ms or more, the point where the lesson was paused, not the 3
        // s the server held; the message gives the actual position on failure.
        assertTrue("resumed at " + player.getPosition(), player.getPosition() >= 5_000);
    }

    /** Signs zhangsan in and makes each of the stand-in's audio files 9 s long; the mobile-data tip is still to be asked. */
    private static void audioLessonsOf9Seconds(StubServer server, String... audios) {
        // Signs in and follows screens as every test does. mobileDataTipPending is left true, so
        // each caller's first play goes through continueOnMobileData.
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        for (String audio : audios) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/" + audio), new ShadowMediaPlayer.MediaInfo(9_000, 0));
        }
        MainApplication.mobileDataTipPending = true;
    }

    /** Taps play once the page shows lesson 1.1, and goes on on mobile data. */
    private void playFirstLesson(CjkcStudyDetailActivity page) {
        // The tap plays the lesson the page shows, and the page shows 1.1 only once the service
        // hands it over, so the title is awaited first.
        StandIn.await(() -> "1.1 会计的概念".equals(page.courseTitleTv.getText().toString()));
        page.findViewById(R.id.play_state_btn).performClick();
        continueOnMobileData();
    }

    /** Job 4, video: the chapter tree plays a lesson, and the chapter's practice test opens the paper. */
    @Test
    public void cjkcStudyDetailOfAVideoCourse() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/kjsw-1-1.mp4"), new ShadowMediaPlayer.MediaInfo(720_000, 0));
        // Opened through the notification's intent instead of the list; it names goods 301, the
        // video course, so the page takes the video controller.
        CjkcStudyDetailActivity page = StandIn.launch(CjkcStudyDetailActivity.class, videoCourseFromNotification(server));
        assertTrue(page.controller instanceof StudyVideoController);
        StandIn.await(() -> textView(page, "第一章 会计要素") != null && textView(page, "1.1 资产与负债") != null);
        // The tap goes to the lesson title's nearest clickable ancestor, the row, as a finger on
        // the title would.
        clickable(textView(page, "1.1 资产与负债")).performClick();
        StandIn.await(() -> (server.url() + "media/kjsw-1-1.mp4").equals(page.mBVideoView.getCurrentPlayingUrl()));

        // Tab 1 holds the practice test. rl_start must be shown before start_test is pressed.
        page.mViewPager.setCurrentItem(1);
        StandIn.await(() -> page.findViewById(R.id.rl_start).isShown());
        page.findViewById(R.id.start_test).performClick();
        // The question text appearing among the page's shown views is the sign that the paper
        // opened.
        StandIn.await(() -> textView(page, "下列各项中，属于企业资产的是（ ）") != null);
    }

    /** Job 4, video: after a tap on another lesson's download button, a tap on that lesson plays it. */
    @Test
    public void cjkcVideoLessonPlaysAfterItsDownloadIsAsked() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // Storage is granted before the download tap, so the download request is not held up on
        // that permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Home is opened on Wi-Fi with the download service bound before the course page is
        // launched.
        openHomeWithDownloadService(ConnectivityManager.TYPE_WIFI);
        for (String video : new String[]{"kjsw-1-1.mp4", "kjsw-1-2.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/" + video), new ShadowMediaPlayer.MediaInfo(720_000, 0));
        }
        CjkcStudyDetailActivity page = StandIn.launch(CjkcStudyDetailActivity.class, videoCourseFromNotification(server));
        StandIn.await(() -> textView(page, "1.1 资产与负债") != null && textView(page, "1.2 所有者权益") != null);
        clickable(textView(page, "1.1 资产与负债")).performClick();
        StandIn.await(() -> (server.url() + "media/kjsw-1-1.mp4").equals(page.mBVideoView.getCurrentPlayingUrl()));
        ((View) textView(page, "1.2 所有者权益").getParent()).findViewById(R.id.video_local).performClick();
        // After the download button beside 1.2 is tapped, a tap on 1.2's row must still switch
        // playback to 1.2's video.
        clickable(textView(page, "1.2 所有者权益")).performClick();
        StandIn.await(() -> (server.url() + "media/kjsw-1-2.mp4").equals(page.mBVideoView.getCurrentPlayingUrl()));
    }

    /** The play notification's intent (CjkcVideoPlayService), which reopens the video course's page. */
    private Intent videoCourseFromNotification(StubServer server) {
        // The extras name the course (id 301, from-key 1), its title, an average score of 5, its
        // picture and its share page. The urls sit on the StubServer, so any load goes there.
        return new Intent(app, CjkcStudyDetailActivity.class)
                .putExtra("cjkc_id_key", 301).putExtra("cjkc_courseware_from_key", 1)
                .putExtra("cjkc_good_name_key", "会计实务精讲（视频）").putExtra("cjkc_avgscore_key", 5)
                .putExtra("cjkc_picture_key", server.url() + "files/course.png").putExtra("cjkc_shareurl_key", server.url() + "pages/goods.html?id=301");
    }

    /** Job 4, video, an owner who studied it before: the page claims its study credit; with storage granted a lesson downloads. */
    @Test
    public void cjkcVideoCourseCreditsItsOwnerAndDownloadsALesson() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        JsonObject studied = new JsonObject(); // a lesson watched on an earlier visit
        studied.addProperty("uids", "10001");
        studied.addProperty("goods_id", "301");
        studied.addProperty("course_id", "30112");
        studied.addProperty("look_duration", 60);
        // add_time is in seconds and last_time in milliseconds, the same instant in the two units.
        studied.addProperty("add_time", 1714694400);
        studied.addProperty("last_time", 1714694400000L);
        studied.addProperty("is_play", true);
        server.store().array("study_progress").add(studied);
        ServiceController<DownloadService> downloads = openHomeWithDownloadService(ConnectivityManager.TYPE_WIFI);
        // Delivers the start commands home sent to DownloadService before the course page opens.
        runServices(downloads);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/kjsw-1-1.mp4"), new ShadowMediaPlayer.MediaInfo(720_000, 0));
        CjkcStudyDetailActivity page = StandIn.launch(CjkcStudyDetailActivity.class, videoCourseFromNotification(server));
        // Exactly one credit row must be written: goods 301 with credit 12.0.
        StandIn.await(() -> server.store().array("study_scores").size() == 1);
        JsonObject credit = server.store().array("study_scores").get(0).getAsJsonObject();
        assertEquals("301", credit.get("goods_id").getAsString());
        assertEquals("12.0", credit.get("credit").getAsString());

        // Granted only now, after the credit check, so the earlier steps run without storage
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandIn.await(() -> textView(page, "1.2 所有者权益") != null);
        ((View) textView(page, "1.2 所有者权益").getParent()).findViewById(R.id.video_local).performClick();
        // Each poll first delivers any newly started service command; in this test the download
        // service receives its commands only through runServices. Status 400 on cache key
        // JINKUVIDEO_301_8012 is the value the other download tests wait for too.
        StandIn.await(() -> {
            runServices(downloads);
            return DownloadVideoCache.getByKey("JINKUVIDEO_301_8012") != null && DownloadVideoCache.getByKey("JINKUVIDEO_301_8012").getDownloadStatus() == 400;
        });
    }

    /** A list's row at this position, as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        // Builds and binds a new view holder straight from the adapter, without layout, so a row
        // exists even for a list never laid out. Clicks set while binding still fire, but the view
        // is not attached to the list, so findText and isShown do not see its contents.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lays a list out on a phone-sized screen, as the system would draw it, so its rows exist. */
    private static void layOut(View list) {
        // Measures at exactly 1080 by 1920 pixels and lays out at that size. A RecyclerView then
        // makes holders for the rows that fit, which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The activity's fragment of this type. */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Returns the first match in the fragment manager's order. With no match, the
        // AssertionError fails the test and names the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown text view with this text in the activity, or null. */
    private static TextView textView(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first from view. A view counts only when its text is exactly equal and View.isShown
     * holds, which needs the view and every ancestor visible and attached to a window, so hidden
     * tabs and detached rows are passed over. Returns null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a tap on this one lands on: itself or the nearest parent that handles clicks. */
    private static View clickable(View view) {
        // Walks up the parents until one has a click listener. The start view must be such a view
        // itself or have such an ancestor.
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Job 5: on the course page, read the course's comments, report one and write a comment. */
    @Test
    public void courseCommentsReadReportAndWrite() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 0));

        // num_tv, the comment count, opens the comments in a popup, read back as the latest popup
        // Robolectric recorded.
        page.findViewById(R.id.num_tv).performClick();
        PopupWindow comments = shadowOf(app).getLatestPopupWindow();
        ListView list = comments.getContentView().findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView builds the first row straight from the adapter, outside layout, so its report
        // button can be clicked without laying the list out.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.level_report).performClick();
        PopupWindow reportPop = shadowOf(app).getLatestPopupWindow();
        reportPop.getContentView().findViewById(R.id.report_tv).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // In the reasons dialog the 广告 (advertising) choice is clicked through its clickable
        // parent. The server then adds the user to reportedBy on remark 5001.
        clickable(findText(reasons.getWindow().getDecorView(), "广告")).performClick();
        StandIn.await(() -> server.store().find("study_course_comments", "remarkId", "5001").getAsJsonArray("reportedBy").size() == 1);

        page.findViewById(R.id.btn_comment).performClick();
        PopupWindow write = shadowOf(app).getLatestPopupWindow();
        ((RatingBar) write.getContentView().findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) write.getContentView().findViewById(R.id.comment_editTxt)).setText("章节清晰，讲解到位");
        write.getContentView().findViewById(R.id.button2).performClick();
        // The store starts with three course comments, so the new one is the fourth (index 3), for
        // item 9101 with the score of 5 as rated.
        StandIn.await(() -> server.store().array("study_course_comments").size() == 4);
        JsonObject mine = server.store().array("study_course_comments").get(3).getAsJsonObject();
        assertEquals("9101", mine.get("itemId").getAsString());
        assertEquals("5", mine.get("score").getAsString());
    }

    /** Job 6: the course's answers tab lists questions; ask one with a picture picked from the album. */
    @Test
    public void askACourseQuestionWithAPicture() throws Exception {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 0));
        // The answers tab is reached through its fragment; the store's questions form one group at
        // the start.
        View answers = fragment(page, AnswerFragment.class).getView();
        ExpandableListView questions = answers.findViewById(R.id.lv_list);
        StandIn.await(() -> questions.getExpandableListAdapter() != null && questions.getExpandableListAdapter().getGroupCount() == 1);

        answers.findViewById(R.id.questionsTypeIv).performClick();
        PopupWindow ask = shadowOf(app).getLatestPopupWindow();
        GridView photos = ask.getContentView().findViewById(R.id.myGridView);
        // Clicking the first grid cell brings up a dialog whose 从相册选取 (pick from album) choice
        // starts an activity for a result.
        photos.performItemClick(null, 0, 0);
        clickable(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取")).performClick();
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        // A PNG from the stub data is copied into the cache directory, so a real file exists at
        // the Uri handed back. The source path is relative to the working directory, and
        // REPLACE_EXISTING lets the copy run again.
        File picture = new File(app.getCacheDir(), "question.png");
        Files.copy(Paths.get("stubs/server/data/files/course.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // receiveResult hands the album intent back with RESULT_OK and the file's Uri, as a pick
        // in the album would.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) ask.getContentView().findViewById(R.id.reply_content_txt)).setText("借贷记账法怎么记忆？");
        ask.getContentView().findViewById(R.id.send_question_btn).performClick();
        // The store holds two questions at the start, so the new one is index 2; pictures 1 counts
        // the single image sent.
        StandIn.await(() -> server.store().array("study_qa").size() == 3);
        JsonObject asked = server.store().array("study_qa").get(2).getAsJsonObject();
        assertEquals("9101", asked.get("itemId").getAsString());
        assertEquals(1, asked.get("pictures").getAsInt());
    }

    /** Job 7: a certificate course's modules, the can-test check, the exam page and its certificate, mailed by post. */
    @Test
    public void certificateCourseExamAndCertificate() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // Row 3 of tab 0 is the certificate course, whose page shows its modules in two tabs.
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 3));
        assertTrue(page.detailController instanceof ModuleFragmentAtyController);
        StandIn.await(() -> page.mViewPager.getAdapter() != null && page.mViewPager.getAdapter().getCount() == 2);

        // the first module's exam needs its video course finished first
        RecyclerView investing = listOfTab(page, 0);
        // Row 1 of the first module's list is its exam. The prerequisite popup is matched on its
        // content text, which names the video course to finish first.
        row(investing, 1).performClick();
        StandIn.await(() -> {
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            return shown instanceof BasePopupWindow && shown.isShowing()
                    && "请先学完“投资规划 视频课”再参加考试".equals(((BasePopupWindow) shown).getContentText().getText().toString());
        });

        // the second module's exam has no prerequisite: the exam page opens
        RecyclerView insurance = listOfTab(page, 1);
        row(insurance, 0).performClick();
        // The second module's exam has no prerequisite, so HomeWorkWebAty starts with the exam
        // page under web_key.
        Intent exam = awaitStarted();
        assertEquals(HomeWorkWebAty.class.getName(), exam.getComponent().getClassName());
        assertEquals(server.url() + "pages/exam.html?exam=910721", exam.getStringExtra("web_key"));
        HomeWorkWebAty examPage = StandIn.launch(HomeWorkWebAty.class, exam);
        // the exam page, passed, tells the app through its bridge: the certificate is ready
        HomeWorkWebAty.OrderJsBridge bridge = (HomeWorkWebAty.OrderJsBridge) shadowOf(webView(examPage)).getJavascriptInterface("client_order");
        bridge.completeInfo("CFP-2024-000101", "9107");
        StandIn.await(() -> shadowOf(app).getLatestPopupWindow() instanceof CertificateDialog);
        ((BasePopupWindow) shadowOf(app).getLatestPopupWindow()).getNegativeButton().performClick();
        // The certificate dialog's negative button opens the certificate's details.
        Intent details = StandIn.nextStarted();
        assertEquals(CertificateDetailsAty.class.getName(), details.getComponent().getClassName());

        CertificateDetailsAty certificate = StandIn.launch(CertificateDetailsAty.class, details);
        StandIn.await(() -> textView(certificate, "CFP-2024-000101") != null);
        certificate.findViewById(R.id.post_btn).performClick();
        BasePopupWindow mail = (BasePopupWindow) shadowOf(app).getLatestPopupWindow();
        assertTrue(mail.isShowing());
        assertEquals("选择邮寄地址", mail.getNegativeButton().getText().toString());
        // choosing the address opens my addresses through an activity-result launcher; the chosen one is sent
        mail.getNegativeButton().performClick();
        Intent choose = shadowOf(certificate).getNextStartedActivityForResult().intent;
        assertEquals(MailingBaseAddressAty.class.getName(), choose.getComponent().getClassName());
        MailingBaseAddressAty addresses = StandIn.launch(MailingBaseAddressAty.class, choose);
        ListView list = addresses.findViewById(R.id.lv_list);
        // The address list has header views, so the expected count is the headers plus the two
        // stored addresses, and the loop below starts after the headers.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        // The address ending in 世纪大道100号 is chosen by clicking its position; position and id are
        // passed as the same number.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.contact_address)).getText().toString().endsWith("世纪大道100号")) {
                list.performItemClick(null, i, i);
            }
        }
        addresses.findViewById(R.id.mailing_address_finish_tv).performClick();
        StandIn.await(addresses::isFinishing);
        // The address page finishes with RESULT_OK, and the server holds a certificate mailing for
        // item 9107 to address A10002.
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        JsonObject mailed = server.store().find("shop_mailings", "kind", "certificate");
        assertEquals("9107", mailed.get("itemId").getAsString());
        assertEquals("A10002", mailed.get("addressID").getAsString());
        // Robolectric does not carry a finished activity's result back by itself, so it is handed
        // to the certificate page. The page then shows 已申请邮寄 (mailing requested) and disables the
        // button.
        shadowOf(certificate).receiveResult(choose, Activity.RESULT_OK, null);
        TextView post = certificate.findViewById(R.id.post_btn);
        assertEquals("已申请邮寄", post.getText().toString());
        assertTrue(!post.isEnabled());
    }

    /** Job 7: a module's video course, tapped on the certificate course's module page, opens as a course page. */
    @Test
    public void certificateModuleVideoCourseOpens() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ChoiceFragmentAty modules = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 3));
        StandIn.await(() -> modules.mViewPager.getAdapter() != null && modules.mViewPager.getAdapter().getCount() == 2);
        row(listOfTab(modules, 0), 0).performClick(); // 投资规划 视频课
        // The module's video-course row opens a course page of its own, which must stay open with
        // the course-details controller.
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, awaitStarted());
        assertTrue(page.detailController instanceof CourseDetailsFragmentAtyController);
        assertTrue(!page.isFinishing());
    }

    /** Job 8, one-to-one tutor: the module page's tutoring row (after the can-test check) lists tutors; apply to one. */
    @Test
    public void oneToOneTutorApply() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 3));
        StandIn.await(() -> page.mViewPager.getAdapter() != null && page.mViewPager.getAdapter().getCount() == 2);
        // Row 1 of the second module's list is the tutoring row; after the can-test check it opens
        // the tutor list.
        row(listOfTab(page, 1), 1).performClick();
        Intent tutorsIntent = awaitStarted();
        assertEquals(OneToOneAty.class.getName(), tutorsIntent.getComponent().getClassName());
        OneToOneAty tutors = StandIn.launch(OneToOneAty.class, tutorsIntent);
        ListView list = tutors.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        OneToOneDetailAty detail = StandIn.launch(OneToOneDetailAty.class, StandIn.nextStarted());
        ListView students = detail.findViewById(R.id.list_view);
        // The tutor's page lists one student row after its headers before the apply.
        StandIn.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == students.getHeaderViewsCount() + 1);
        detail.findViewById(R.id.apply_txt).performClick();
        // Applying adds the user to tutor T801's applicants, and the button's text then turns into
        // the apply_op string.
        StandIn.await(() -> server.store().find("study_tutors", "tchId", "T801").getAsJsonArray("applicants").size() == 1);
        StandIn.await(() -> app.getString(R.string.apply_op).equals(((TextView) detail.findViewById(R.id.apply_txt)).getText().toString()));
    }

    /** The first web view in the activity. */
    private static WebView webView(Activity activity) {
        return findType(activity.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Depth-first, returning the view itself when it has the type, so the first match in tree
     * order wins. Returns null when the tree holds none.
     */
    private static <V extends View> V findType(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The course list of the module page's tab. */
    private static RecyclerView listOfTab(ChoiceFragmentAty page, int tab) {
        // Selects the tab first so its page is made, then takes that tab's fragment from the
        // adapter and reads its rv_list. It waits for rows and lays the list out so row holders
        // can be found.
        page.mViewPager.setCurrentItem(tab);
        Fragment f = ((FragmentPagerAdapter) page.mViewPager.getAdapter()).getItem(tab);
        RecyclerView list = f.getView().findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        return list;
    }

    /** Job 8: a live class: its plan, a replay in the landscape player, and a one-to-one booking. */
    @Test
    public void liveClassReplayAndOneToOneBooking() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // Tab 1, row 0 of the study centre is a live class, which opens NewLiveAty.
        Intent liveIntent = openFromStudyCentre(1, 0);
        assertEquals(NewLiveAty.class.getName(), liveIntent.getComponent().getClassName());
        NewLiveAty live = StandIn.launch(NewLiveAty.class, liveIntent);
        // one-to-one: book the first free slot of a tutor
        ListView tutors = fragment(live, CourseOneToOneFragment.class).getView().findViewById(R.id.lv_list);
        StandIn.await(() -> tutors.getAdapter() != null && tutors.getAdapter().getCount() == 2);
        // The first tutor's order button opens the time-slot popup. check takes a view id, so the
        // radio button whose id is 0 is the one selected.
        tutors.getAdapter().getView(0, null, tutors).findViewById(R.id.tv_order_status).performClick();
        StandIn.await(() -> shadowOf(app).getLatestPopupWindow() instanceof Subscribe1V1PopWindow);
        Subscribe1V1PopWindow times = (Subscribe1V1PopWindow) shadowOf(app).getLatestPopupWindow();
        ((RadioGroup) times.getContentView().findViewById(R.id.subscribe_time_layout)).check(0);
        times.getNegativeButton().performClick();
        // The store holds one booking at the start, so the new one is index 1 with labelNum 1. The
        // first tutor row then shows 已预约 (booked).
        StandIn.await(() -> server.store().array("study_bookings").size() == 2);
        assertEquals("1", server.store().array("study_bookings").get(1).getAsJsonObject().get("labelNum").getAsString());
        StandIn.await(() -> ((TextView) tutors.getAdapter().getView(0, null, tutors).findViewById(R.id.tv_student)).getText().toString().startsWith("已预约"));

        ListView plan = fragment(live, CoursePlanFragment.class).getView().findViewById(R.id.lv_list);
        StandIn.await(() -> plan.getAdapter() != null && plan.getAdapter().getCount() == 2);
        // Row 0 of the plan is an ended lesson whose replay button leads to a list of two replay
        // parts.
        View ended = plan.getAdapter().getView(0, null, plan);
        ended.findViewById(R.id.plan_playback_tv).performClick();
        Intent replays = StandIn.nextStarted();
        LivePlaybackAty playback = StandIn.launch(LivePlaybackAty.class, replays);
        ListView parts = playback.findViewById(R.id.lv_list);
        assertEquals(2, parts.getAdapter().getCount());
        parts.performItemClick(null, 0, 0);
        Intent landscape = StandIn.nextStarted();
        assertEquals(LandscapePlayerAty.class.getName(), landscape.getComponent().getClassName());
        String replay = server.url() + "media/kjsw-2-1.mp4";
        // The replay source is registered just before the landscape player launches: 480 000 ms (8
        // minutes), with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(replay), new ShadowMediaPlayer.MediaInfo(480_000, 0));
        LandscapePlayerAty player = StandIn.launch(LandscapePlayerAty.class, landscape);
        BDCloudVideoView video = findType(player.getWindow().getDecorView(), BDCloudVideoView.class);
        StandIn.await(() -> video.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertEquals(replay, video.getCurrentPlayingUrl());
    }

    /** Job 5 from a live class: its comments button lists the course's comments, and a comment written there goes to the course. */
    @Test
    public void liveClassCommentsAreTheCoursesComments() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        NewLiveAty live = StandIn.launch(NewLiveAty.class, openFromStudyCentre(1, 0));
        live.findViewById(R.id.commentBtn).performClick();
        CourseCommentAty comments = StandIn.launch(CourseCommentAty.class, StandIn.nextStarted());
        ListView list = comments.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        comments.findViewById(R.id.send_comment_tv).performClick();
        PopupWindow write = shadowOf(app).getLatestPopupWindow();
        ((RatingBar) write.getContentView().findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) write.getContentView().findViewById(R.id.comment_editTxt)).setText("直播讲解清楚");
        write.getContentView().findViewById(R.id.button2).performClick();
        // find matches on the comment field. The comment goes to item 9103 with parents 18_2, the
        // course the live class belongs to.
        StandIn.await(() -> server.store().find("study_course_comments", "comment", "直播讲解清楚") != null);
        JsonObject mine = server.store().find("study_course_comments", "comment", "直播讲解清楚");
        assertEquals("9103", mine.get("itemId").getAsString());
        assertEquals("18_2", mine.get("parents").getAsString());
    }

    /** Job 5's rule: with the server out of reach, the course's comment list shows its load-failed state. */
    @Test
    public void commentsShowLoadFailedWithTheServerOutOfReach() throws Exception {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        NewLiveAty live = StandIn.launch(NewLiveAty.class, openFromStudyCentre(1, 0));
        // The unreachable port is set only after the live page has loaded, so only the comment
        // page's requests fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            MainApplication.baseUrl = "http://localhost:" + closed.getLocalPort(); // nothing answers there
        }
        live.findViewById(R.id.commentBtn).performClick();
        CourseCommentAty comments = StandIn.launch(CourseCommentAty.class, StandIn.nextStarted());
        View failed = comments.findViewById(R.id.failed_lyt);
        // contentEquals compares the shown CharSequence with the loading_failed string without
        // converting it to a String first.
        StandIn.await(() -> app.getString(R.string.loading_failed).contentEquals(((TextView) failed.findViewById(R.id.tv_no_order_hint)).getText()));
        assertEquals(View.VISIBLE, failed.getVisibility());
    }

    /** Job 8, live room: a live (carefree) course's page lists its entries; the live-room entry opens the room with its lessons. */
    @Test
    public void liveRoomOpensFromTheCoursePage() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // the intent a bought course's goods page sends (GoodsDetailActivity.openCourse); live unit structures
        // ("1_x") are not among PayChannelMap's openable ones, so the study centre's row says "coming soon"
        Intent open = new Intent(app, ChoiceFragmentAty.class).putExtra(app.getString(R.string.course_code), "18_3")
                .putExtra(app.getString(R.string.course_name), "9108").putExtra(app.getString(R.string.course_category), "2")
                .putExtra(app.getString(R.string.locate), "1_1");
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, open);
        assertTrue(page.detailController instanceof CarefreeDetailsController);
        // The course page lists three entries. Position 0 reopens the recorded course with this
        // page's code and item, and position 1 opens the live room.
        StandIn.await(() -> page.lv_list.getAdapter() != null && page.lv_list.getAdapter().getCount() == 3);
        page.lv_list.performItemClick(null, 0, 0); // the recorded course reopens with this page's course
        Intent again = StandIn.nextStarted();
        assertEquals("18_3", again.getStringExtra(app.getString(R.string.course_code)));
        assertEquals("9108", again.getStringExtra(app.getString(R.string.course_name)));
        page.lv_list.performItemClick(null, 1, 1);
        Intent roomIntent = StandIn.nextStarted();
        assertEquals(CourseLiveAty.class.getName(), roomIntent.getComponent().getClassName());
        CourseLiveAty room = StandIn.launch(CourseLiveAty.class, roomIntent);
        assertEquals("财税政策直播间", room.titleView.getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.bottom_layout).getVisibility());
        ListView lessons = room.findViewById(R.id.lv_LivePlaybackList);
        // The room's lessons come after the list's headers, so the first lesson's position is the
        // header count.
        StandIn.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == lessons.getHeaderViewsCount() + 2);
        assertTrue(server.calls().contains("A app_live_list"));
        lessons.performItemClick(null, lessons.getHeaderViewsCount(), 0);
        Intent replays = StandIn.nextStarted();
        assertEquals(LivePlaybackAty.class.getName(), replays.getComponent().getClassName());
        // The replay extra is a serializable list, and the first lesson's holds two replays.
        assertEquals(2, ((java.util.List<?>) replays.getSerializableExtra(app.getString(R.string.intent_extra_livePlayback))).size());

        // Job 6: the room's "my answers" opens the course's answers (CourseAnswerAty with its AnswerFragment)
        room.findViewById(R.id.my_answers).performClick();
        CourseAnswerAty answers = StandIn.launch(CourseAnswerAty.class, StandIn.nextStarted());
        ExpandableListView asked = answers.findViewById(R.id.lv_list);
        StandIn.await(() -> asked.getExpandableListAdapter() != null && asked.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(server.calls().contains("A course_answer"));
    }

    /** Job 7: a lapsed certificate course (not its first expiry) opens the lapsed-course screen for result 13. */
    @Test
    public void lapsedCertificateCourseOpensTheStateScreen() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ListView courses = studyCentreList(0);
        // The list must show all five courses before row 4, the lapsed certificate course, is
        // clicked.
        StandIn.await(() -> courses.getAdapter().getCount() == 5);
        courses.performItemClick(null, 4, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // The state screen is started for a result from the list's activity, so it is read with
        // getNextStartedActivityForResult; request code 13 is the one expected.
        StandIn.await(() -> (started[0] = shadowOf((Activity) courses.getContext()).getNextStartedActivityForResult()) != null);
        assertEquals(13, started[0].requestCode);
        CertificateStateAty state = StandIn.launch(CertificateStateAty.class, started[0].intent);
        assertEquals("理财规划师（已失效）", state.titleView.getText().toString());
        assertEquals("9109", state.itemId);
        assertNotNull(textView(state, "很遗憾，当前课程已失效。"));
    }

    /** Job 7: a lapsed certificate course opened from the study centre: its module's homework opens the lapsed-course screen. */
    @Test
    public void lapsedCertificateModuleHomeworkOpensTheStateScreen() {
        StubServer server = StandIn.server();
        server.store().find("study_enrolments", "itemId", "9107").addProperty("validTimeout", "1"); // lapsed, past its first expiry
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 3));
        StandIn.await(() -> page.mViewPager.getAdapter() != null && page.mViewPager.getAdapter().getCount() == 2);
        // The homework button of the first module's first row is pressed. With the enrolment
        // lapsed, it starts CertificateStateAty for item 9107.
        row(listOfTab(page, 0), 0).findViewById(R.id.courseHomeworkTv).performClick();
        Intent lapsed = StandIn.nextStarted();
        assertEquals(CertificateStateAty.class.getName(), lapsed.getComponent().getClassName());
        CertificateStateAty state = StandIn.launch(CertificateStateAty.class, lapsed);
        assertEquals("CFP认证培训", state.titleView.getText().toString());
        assertEquals("9107", state.itemId);
    }

    /** Job 9: coaching materials on mobile data: allow it, download a pack to AESCourses, open its folder, open a PDF up to the renderer. */
    @Test
    public void coachingMaterialsDownloadAndRead() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // home starts the download services (the system creates the service on its first start or bind)
        ServiceController<DownloadService> downloads = openHomeWithDownloadService(ConnectivityManager.TYPE_MOBILE);
        runServices(downloads);
        // the study centre's materials button opens the list (StudyRzpxController)
        CoachMaterialAty materials = StandIn.launch(CoachMaterialAty.class, new Intent(app, CoachMaterialAty.class));
        StandIn.await(() -> textView(materials, "投资规划讲义包") != null);
        View pack = (View) textView(materials, "投资规划讲义包").getParent();
        // On mobile data the download button asks first. 开启并下载 (turn on and download) allows it,
        // and runServices then delivers the start that follows.
        pack.findViewById(R.id.txt_download_state).performClick();
        BasePopupWindow ask = (BasePopupWindow) shadowOf(app).getLatestPopupWindow();
        assertEquals("开启并下载", ask.getNegativeButton().getText().toString());
        ask.getNegativeButton().performClick();
        runServices(downloads);
        // The pack's folder is AESCourses/3_0_7701 under the storage root. The test waits until
        // the row counts two files downloaded and then checks that the 资料 folder exists.
        File folder = new File(CourseFileUtils.getStorageRoot(app), "AESCourses/3_0_7701");
        TextView count = pack.findViewById(R.id.txt_material_download_count);
        // Each poll delivers newly started service commands before reading the count.
        StandIn.await(() -> { runServices(downloads); return "2".equals(count.getText().toString()); });
        assertTrue(new File(folder, "资料").isDirectory());

        pack.performClick();
        Intent folderIntent = StandIn.nextStarted();
        assertEquals(CoachDetailsAty.class.getName(), folderIntent.getComponent().getClassName());
        CoachDetailsAty details = StandIn.launch(CoachDetailsAty.class, folderIntent);
        ListView files = findType(details.getWindow().getDecorView(), ListView.class);
        assertEquals(2, files.getAdapter().getCount());
        // Clicking position 1 opens PdfDetailsAty with the path of 目录.txt in that folder under
        // upland_pdf_path.
        files.performItemClick(null, 1, 1);
        Intent pdf = StandIn.nextStarted();
        assertEquals(PdfDetailsAty.class.getName(), pdf.getComponent().getClassName());
        assertEquals(new File(folder, "目录.txt").getAbsolutePath(), pdf.getStringExtra(app.getString(R.string.upland_pdf_path)));
        // the reader hands the file to PDFView, whose native renderer (Pdfium) can't load on this host
        PdfDetailsAty reader = StandIn.launch(PdfDetailsAty.class, pdf);
        // Only the presence of a PDFView in the reader's layout is checked, not any rendering.
        assertNotNull(findType(reader.getWindow().getDecorView(), PDFView.class));
    }

    /** Job 2: a section's download icon on the course page downloads it (an m3u8 one through Aria); the page then marks it downloaded. */
    @Test
    public void coursePageDownloadsASection() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // Aria checks these before it starts a task; the app asks for them at start-up
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // NewDownloadService is built, and its onBind binder is registered for bind intents to it,
        // so the app's bind gets a live binder as it would from the system.
        Intent ariaBind = new Intent(app, NewDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ariaBind, new ComponentName(app, NewDownloadService.class),
                Robolectric.buildService(NewDownloadService.class).create().get().onBind(ariaBind));
        ServiceController<DownloadService> downloads = openHomeWithDownloadService(ConnectivityManager.TYPE_WIFI);
        runServices(downloads);
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 0));
        ExpandableListView chapters = page.findViewById(R.id.course_elv);
        StandIn.await(() -> chapters.getExpandableListAdapter() != null && chapters.getExpandableListAdapter().getChildrenCount(0) == 2);
        android.widget.ExpandableListAdapter sections = chapters.getExpandableListAdapter();
        // getChildView with a null convertView builds the first section's row directly. Its
        // video_local button starts the download, and each poll delivers service starts until the
        // section's status is 400.
        sections.getChildView(0, 0, false, null, chapters).findViewById(R.id.video_local).performClick();
        StandIn.await(() -> { runServices(downloads); return ((CourseSectionItemRespModel) sections.getChild(0, 0)).getDownloadStatus() == 400; });
        // A tap on the icon of a section already at 400 only shows the 该课程已下载 (already downloaded)
        // toast.
        sections.getChildView(0, 0, false, null, chapters).findViewById(R.id.video_local).performClick();
        assertEquals("该课程已下载", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the second chapter's m3u8 section ("7_2,9101" its parents) goes to Aria; its row and the page follow the task
        chapters.performItemClick(null, chapters.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        StandIn.await(() -> sections.getChildrenCount(1) == 2);
        sections.getChildView(1, 1, false, null, chapters).findViewById(R.id.video_local).performClick();
        StandIn.await(() -> ((CourseSectionItemRespModel) sections.getChild(1, 1)).getDownloadStatus() == 400);
        // The download cache key is the section's parents string, a hyphen, and the section's
        // number.
        assertEquals(400, DownloadVideoCache.getByKey("7_2,9101-91010202").getDownloadStatus());
    }

    /** Job 2: a section the server gives only its source address (no download address) downloads from that address. */
    @Test
    public void aSectionWithOnlyASourceAddressDownloadsFromIt() {
        StubServer server = StandIn.server();
        // The first section of the first chapter of the first stored course is edited in place in
        // the server's store before sign-in.
        JsonObject section = server.store().array("study_courses").get(0).getAsJsonObject().getAsJsonArray("chapters").get(0)
                .getAsJsonObject().getAsJsonArray("sections").get(0).getAsJsonObject();
        // remove returns downloadUrl's value and add stores it as sourceVideoUrl, so the section
        // keeps the same address under the other name only.
        section.add("sourceVideoUrl", section.remove("downloadUrl"));
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ServiceController<DownloadService> downloads = openHomeWithDownloadService(ConnectivityManager.TYPE_WIFI);
        runServices(downloads);
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 0));
        ExpandableListView chapters = page.findViewById(R.id.course_elv);
        StandIn.await(() -> chapters.getExpandableListAdapter() != null && chapters.getExpandableListAdapter().getChildrenCount(0) == 2);
        android.widget.ExpandableListAdapter sections = chapters.getExpandableListAdapter();
        sections.getChildView(0, 0, false, null, chapters).findViewById(R.id.video_local).performClick();
        StandIn.await(() -> { runServices(downloads); return ((CourseSectionItemRespModel) sections.getChild(0, 0)).getDownloadStatus() == 400; });
    }

    /** Puts the device on the given network and opens home, which starts the download service (bound as the system would). */
    private ServiceController<DownloadService> openHomeWithDownloadService(int networkType) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // newInstance takes the detailed state, the network type, subtype 0, available true and
        // the state, so the device reports itself connected on the type the caller chose.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        ServiceController<DownloadService> downloads = Robolectric.buildService(DownloadService.class).create();
        Intent bind = new Intent(app, DownloadService.class);
        // The service is created first so its onBind can supply the binder. The binder is
        // registered before home launches, because home binds the service as it starts.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DownloadService.class), downloads.get().onBind(bind));
        StandIn.launch(newHomePageAty.class, new Intent(app, newHomePageAty.class));
        return downloads;
    }

    /** Delivers the service starts the app sent to the download service, as the system would. */
    private void runServices(ServiceController<DownloadService> downloads) {
        Intent intent;
        // Drains every started-service intent from the shadow. Those for DownloadService get
        // onStartCommand with flags 0 and start id 1; the others are taken off the queue and
        // ignored.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                downloads.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Job 10: a news article: read it, like it, report a comment, comment and listen to it. */
    @Test
    public void newsArticleReadLikeCommentListen() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        String audio = server.url() + "media/kjfg-audio-3.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(9_000, 0));
        // Set so the listen step at the end asks about mobile data before it plays.
        MainApplication.mobileDataTipPending = true;
        // the news list opens an article by its id (TopMoreFragment, TopInformationAty)
        NewsDetailsAty article = StandIn.launch(NewsDetailsAty.class, new Intent(app, NewsDetailsAty.class).putExtra(app.getString(R.string.listtype_news), "6001"));
        StandIn.await(() -> { // the title shows in the list's header, laid out on a frame
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return textView(article, "个税汇算清缴今日开始") != null;
        });
        JsonObject news = server.store().find("study_news", "zxId", "6001");

        article.findViewById(R.id.layout_up).performClick();
        // The like adds the user to the article's likes, two with the seeded one, and the count
        // view then shows 2.
        StandIn.await(() -> news.getAsJsonArray("likes").size() == 2);
        StandIn.await(() -> "2".equals(((TextView) article.findViewById(R.id.upTextView)).getText().toString()));

        // report a reader's comment from its row's more button
        ListView comments = ((PullToRefreshListView) article.findViewById(R.id.refresh_listview)).getRefreshableView();
        StandIn.await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > comments.getHeaderViewsCount());
        // The first comment row comes after the list's headers. Its more button opens a popup
        // whose report choice leads to the reasons dialog.
        comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.news_comment_more_iv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report_tv).performClick();
        clickable(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告")).performClick();
        StandIn.await(() -> news.getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("reportedBy").size() == 1);

        article.findViewById(R.id.btn_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("政策解读很及时");
        input.findViewById(R.id.tv_send).performClick();
        // The article starts with one comment, so the written one is at index 1.
        StandIn.await(() -> news.getAsJsonArray("comments").size() == 2);
        assertEquals("政策解读很及时", news.getAsJsonArray("comments").get(1).getAsJsonObject().get("comment").getAsString());

        PlayerService player = playerService();
        article.findViewById(R.id.btn_play).performClick();
        continueOnMobileData();
        // The article's audio plays in the same PlayerService as the courses, with article 6001 as
        // the current item's id and its mp3 as the current url.
        StandIn.await(() -> player.isPlaying() && PlayerService.currentItem != null && "6001".equals(PlayerService.currentItem.getItemId()));
        assertEquals(audio, PlayerService.currentVideoUrl);
    }

    /** Job 10: the first comment on an article with none is shown once sent (the page goes to the comments). */
    @Test
    public void firstCommentOnAnArticleIsShown() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone being used
        NewsDetailsAty article = StandIn.launch(NewsDetailsAty.class, new Intent(app, NewsDetailsAty.class).putExtra(app.getString(R.string.listtype_news), "6002"));
        ListView comments = ((PullToRefreshListView) article.findViewById(R.id.refresh_listview)).getRefreshableView();
        StandIn.await(() -> { // the list gets its header and comments half a second after the article
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return comments.getAdapter() != null;
        });
        article.findViewById(R.id.btn_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("优惠延续，利好小微企业");
        input.findViewById(R.id.tv_send).performClick();
        // Each poll advances the main looper by 50 ms, so delayed layout runs until the new
        // comment shows as a visible view.
        StandIn.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return textView(article, "优惠延续，利好小微企业") != null;
        });
    }

    /** Job 11: my homework lists my papers; retake one: answer, hand in, see the score. */
    @Test
    public void homeworkPaperAnswerSubmitScore() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        // the person centre's homework entry (PersonCenterFragment) opens the list
        MyHomeWorkActivity homework = StandIn.launch(MyHomeWorkActivity.class, new Intent(app, MyHomeWorkActivity.class));
        RecyclerView papers = homework.findViewById(R.id.historyRecyclerView);
        StandIn.await(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 1);
        // The row's start-test button retakes paper 9001, starting PaperActivity with it under
        // paper_id_key.
        row(papers, 0).findViewById(R.id.start_test_action).performClick();
        Intent retake = awaitStarted();
        assertEquals(PaperActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(9001, retake.getIntExtra("paper_id_key", 0));

        PaperActivity paper = StandIn.launch(PaperActivity.class, retake);
        StandIn.await(() -> textView(paper, "所有者权益不包括（ ）") != null);
        // Choosing 长期借款 brings up the submit dialog. Submitting shows a score of 100, and the
        // stored paper turns to paper_status 1.
        clickable(textView(paper, "长期借款")).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_submit_button).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_score_title_text) != null);
        assertEquals("100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_score_title_text)).getText().toString());
        assertEquals(1, server.store().array("study_papers").get(0).getAsJsonObject().get("paper_status").getAsInt());
    }

    /** Job 11: an answer the server does not record (the paper was handed in meanwhile) is not left shown as chosen. */
    @Test
    public void paperAnswerNotRecordedIsNotShownChosen() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        PaperActivity paper = StandIn.launch(PaperActivity.class, new Intent(app, PaperActivity.class).putExtra("is_analysis_key", 0).putExtra("paper_id_key", 9001));
        StandIn.await(() -> textView(paper, "所有者权益不包括（ ）") != null);
        // The paper is marked handed in after the page has opened, so the answer that follows
        // reaches a server that no longer records it.
        server.store().array("study_papers").get(0).getAsJsonObject().addProperty("paper_status", 1);
        View option = clickable(textView(paper, "长期借款"));
        option.performClick();
        // Waits for the select call and for StandIn.answered, then idles the looper so the page's
        // reaction to the reply runs before the colour check.
        StandIn.await(() -> server.calls().contains("B /paper/select/") && StandIn.answered());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The option key must still show colour c01CC99, the colour of an option not left chosen.
        assertEquals(app.getColor(R.color.c01CC99), ((TextView) option.findViewById(R.id.paper_option_key)).getCurrentTextColor());
    }

    /** Job 12: play history lists what I studied; a row resumes its course, one of a bare pay type too; rows can be deleted. */
    @Test
    public void playHistoryResumeAndDelete() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        server.store().array("study_history").get(1).getAsJsonObject().addProperty("courseParents", "7"); // a bare pay type, no flag part
        // the person centre's history entry opens it
        PlayHistoryAty history = StandIn.launch(PlayHistoryAty.class, new Intent(app, PlayHistoryAty.class));
        ExpandableListView rows = history.findViewById(R.id.lv_list);
        StandIn.await(() -> rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getChildrenCount(0) == 2);

        // getPackedPositionForChild and getFlatListPosition turn group 0, child 0 into the list
        // row to click. That row resumes course 7_2, item 9101 at locate 3_1.
        rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent resume = awaitStarted();
        assertEquals(ChoiceFragmentAty.class.getName(), resume.getComponent().getClassName());
        assertEquals("7_2", resume.getStringExtra(app.getString(R.string.course_code)));
        assertEquals("9101", resume.getStringExtra(app.getString(R.string.course_name)));
        assertEquals("3_1", resume.getStringExtra(app.getString(R.string.locate)));
        rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // The second row, changed to the bare pay type 7, still resumes, passing 7 as the course
        // code.
        assertEquals("7", awaitStarted().getStringExtra(app.getString(R.string.course_code)));

        // The subtitle is clicked before the row and del_tv. After the popup's positive button,
        // the store keeps only the 9101 row.
        history.subtitleView.performClick();
        rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        history.findViewById(R.id.del_tv).performClick();
        ((BasePopupWindow) shadowOf(app).getLatestPopupWindow()).getPositiveButton().performClick();
        StandIn.await(() -> server.store().array("study_history").size() == 1);
        assertEquals("9101", server.store().array("study_history").get(0).getAsJsonObject().get("courseItemId").getAsString());
    }

    /** A lapsed course (first expiry) asks first; starting to study renews it once and opens it. */
    @Test
    public void lapsedCourseIsRenewedOnceBeforeItOpens() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ListView courses = studyCentreList(0);
        // Row 2 is a course at its first expiry. The renewal popup shows instead of a course
        // opening, which the null from nextStarted confirms.
        courses.performItemClick(null, 2, 0);
        StandIn.await(() -> shadowOf(app).getLatestPopupWindow() instanceof BasePopupWindow && shadowOf(app).getLatestPopupWindow().isShowing());
        BasePopupWindow renewal = (BasePopupWindow) shadowOf(app).getLatestPopupWindow();
        assertEquals("您的课程已到期，首次到期可免费延长30天学习期", renewal.getContentText().getText().toString());
        assertNull(StandIn.nextStarted());
        // The negative button renews. The course page for 9102 opens, and order T2024000102 has
        // validTimeout and isFirstExpired back at 0.
        renewal.getNegativeButton().performClick();
        Intent course = awaitStarted();
        assertEquals("9102", course.getStringExtra(app.getString(R.string.course_name)));
        JsonObject order = server.store().find("study_enrolments", "orderId", "T2024000102");
        assertEquals("0", order.get("validTimeout").getAsString());
        assertEquals("0", order.get("isFirstExpired").getAsString());
    }

    /** Refused requests: an empty comment shows the server's reason; a course not bought shows the chapters as failed. */
    @Test
    public void refusedRequestsShowTheServersReason() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        StandIn.trackTopActivity();
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, openFromStudyCentre(0, 0));
        page.findViewById(R.id.btn_comment).performClick();
        PopupWindow write = shadowOf(app).getLatestPopupWindow();
        ((RatingBar) write.getContentView().findViewById(R.id.ratingBar)).setRating(4);
        // The comment is sent with a rating but no text. The server's refusal shows in a
        // MessagePopup, and the store keeps its three comments.
        write.getContentView().findViewById(R.id.button2).performClick();
        StandIn.await(() -> shadowOf(app).getLatestPopupWindow() instanceof MessagePopup
                && findText(shadowOf(app).getLatestPopupWindow().getContentView(), "评论内容不能为空") != null);
        assertEquals(3, server.store().array("study_course_comments").size());

        // a course someone else bought: its chapters are refused and the page says it failed
        Intent other = new Intent(page.getIntent()).putExtra(app.getString(R.string.course_name), "9999");
        ChoiceFragmentAty notBought = StandIn.launch(ChoiceFragmentAty.class, other);
        // GetModuleList must have been called at least twice, once for each page, and the chapter
        // fragment's failed layout must be visible.
        StandIn.await(() -> server.calls().stream().filter("A GetModuleList"::equals).count() >= 2
                && fragment(notBought, CourseChapterListFragment.class).getView().findViewById(R.id.failed_lyt).getVisibility() == View.VISIBLE);
    }

    /** The study centre's module tab list, loaded. */
    private ListView studyCentreList(int tab) {
        StudyRzpxActivity rzpx = StandIn.launch(StudyRzpxActivity.class, new Intent(app, StudyRzpxActivity.class));
        ViewPager modules = rzpx.findViewById(R.id.mViewPager);
        // Waits for the tab to exist before selecting it, then for its list to have rows.
        StandIn.await(() -> modules.getAdapter() != null && modules.getAdapter().getCount() > tab);
        modules.setCurrentItem(tab);
        ListView courses = modules.getChildAt(tab).findViewById(R.id.lv_list);
        StandIn.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        return courses;
    }

    /** Opens my cjkc courses (first category) and taps the goods at row: the intent the list sends. */
    private Intent openFromCjkcList(int row) {
        StudyCjkcActivity cjkc = StandIn.launch(StudyCjkcActivity.class, new Intent(app, StudyCjkcActivity.class));
        ViewPager pager = cjkc.findViewById(R.id.study_home_viewPager);
        StandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // findViewById on the pager returns the first rv_cjkc_list under it. The list is laid out
        // so the tapped row has a view holder.
        RecyclerView goods = pager.findViewById(R.id.rv_cjkc_list);
        StandIn.await(() -> goods.getAdapter().getItemCount() == 2);
        layOut(goods);
        goods.findViewHolderForAdapterPosition(row).itemView.performClick();
        return StandIn.nextStarted();
    }

    /** Opens the study centre's module tab and taps the course at row, past the expiry check: the course page's intent. */
    private Intent openFromStudyCentre(int tab, int row) {
        ListView courses = studyCentreList(tab);
        // Waits for the row before clicking. awaitStarted then waits through the expiry check
        // until the course page's intent has been started.
        StandIn.await(() -> courses.getAdapter().getCount() > row);
        courses.performItemClick(null, row, 0);
        return awaitStarted();
    }

    private static Intent awaitStarted() {
        // Asks StandIn.nextStarted until it gives an intent, for screens that start the next one
        // only after a server reply, and returns that intent.
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = StandIn.nextStarted()) != null);
        return started[0];
    }
}
