/*
 * Robolectric tests that drive the app's offline-learning screens and download services against a
 * local StubServer and check the files, LitePal rows and screens that result. The setup clears the
 * in-memory download state, turns on Wi-Fi, registers a single DownloadService instance for both
 * binding and start commands, and signs in. Each test then opens home so the download services and
 * OfflineDownloadManager start, queues items through the download manager screen or
 * OfflineDownloadManager, and calls runServices while it waits so that queued starts reach
 * DownloadService. Status values checked in the rows are 100 (set on new items), 300 (stopped or
 * paused), 400 (finished) and, for one expired lesson, 500.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.codec.SettingsStore;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.StudyRzpxActivity;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.NewDownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadCourseManager;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TutorScheduleAty;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Downloads and offline learning: pick sections and download them, manage the list, open what was downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Rule from StandIn that ends the calls a test started when the test ends, so background work
     * from one test cannot run into the next.
     */
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    /**
     * Parents value shared by the course fixtures, the download items and the manager's intent, so
     * every item built here belongs to the same course.
     */
    private static final String PARENTS = "2_101";

    /**
     * Stub server from StandIn; its url() gives the base for media and files, and calls() records
     * requests as strings such as "HEAD /media/kjsw-1-1.mp4".
     */
    private StubServer server;
    private Application app;
    /**
     * One DownloadService instance per test; binding and every start command delivered by
     * runServices go to this same controller.
     */
    private ServiceController<DownloadService> downloadService;
    /**
     * Grows by one for each delivered start command, as the system would hand out start ids.
     */
    private int startId;

    /**
     * Runs before each test; the steps run in this order because the service must be created and
     * registered before sign-in and before any screen can bind to it.
     */
    @Before
    public void signIn() {
        server = StandIn.server();
        app = RuntimeEnvironment.getApplication();
        // The app's in-memory download list outlives a test; a new process starts it empty.
        DownloadVideoCache.getTaskMap().clear();
        // Cleared for the same reason as the task map: the static cache would otherwise carry one
        // test's loaded users into the next.
        OfflineDownloadManager.cachedUids.clear();
        // Wi-Fi is the default, so downloads run unless a test switches to mobile data or no
        // network.
        network(ConnectivityManager.TYPE_WIFI);
        // The system creates the download service on its first start or bind; bindService reaches it.
        downloadService = Robolectric.buildService(DownloadService.class).create();
        // The bind intent is mapped to the created service's binder, so a bindService from the app
        // reaches the same instance that runServices feeds.
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), downloadService.get().onBind(bind));
        // Signs in through StandIn; the "uids" setting read later by course(), saved() and the
        // offline test comes from this session.
        StandIn.login("zhangsan", "zs123456");
        // Lets StandIn.nextStarted report the activity intents the app starts from now on.
        StandIn.trackTopActivity();
    }

    /** Home starts the download services and OfflineDownloadManager, which loads the user's downloads. */
    private void home() {
        // Launching home is what starts the download services, so every test that needs downloads
        // calls this first.
        StandIn.launch(newHomePageAty.class, new Intent(app, newHomePageAty.class));
        // Delivers the starts home sent at once; later starts are delivered by the runServices
        // calls inside the await loops.
        runServices();
    }

    /** The active network: a ConnectivityManager type, or none when type is negative. */
    private void network(int type) {
        // Shadows the system ConnectivityManager, which the app reads to decide whether it is on
        // Wi-Fi, mobile data or offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network, so network(-1) looks offline to the app; any
        // other type becomes a connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Delivers the service starts the app sent, as the system would. */
    private void runServices() {
        Intent intent;
        // Drains every pending start; starts for other services, such as NewDownloadService, are
        // taken off the queue but not delivered.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each start reaches the same controller with the next start id, so a second start
                // is a new onStartCommand on the running service, not a new service.
                downloadService.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /**
     * The location where downloads are stored under the app's storage root; names used below such
     * as "2_2_1101" or "VIDEO_302_7" are the file or folder the test expects there.
     */
    private File courseFile(String name) {
        return new File(CourseFileUtils.getStorageRoot(app), "AESCourses/" + name);
    }

    /**
     * Reads the exact bytes the stub server serves for a media file, to compare with what the app
     * stored.
     */
    private byte[] served(String name) throws Exception {
        try (InputStream in = new URL(server.url() + "media/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The course page's chapters (what it passes on) and its cached sections of the first chapter. */
    private CourseDetailsRespModel course() {
        // Builds the fixtures from JSON so the models are filled the way a server response would
        // fill them.
        Gson gson = new Gson();
        String media = server.url() + "media/";
        // The first section names its file through downloadUrl and the second through
        // sourceVideoUrl, so one pick covers both URL fields.
        CourseSectionRespModel sections = gson.fromJson("{\"list\":["
                + "{\"itemId\":\"1101\",\"itemType\":\"2\",\"parents\":\"" + PARENTS + "\",\"region\":\"edu\",\"title\":\"1.1 会计要素\",\"mediaType\":\"2\",\"downloadUrl\":\"" + media + "kjsw-1-1.mp4\"},"
                + "{\"itemId\":\"1102\",\"itemType\":\"2\",\"parents\":\"" + PARENTS + "\",\"region\":\"edu\",\"title\":\"1.2 会计等式\",\"mediaType\":\"2\",\"sourceVideoUrl\":\"" + media + "kjsw-1-2.mp4\"}]}",
                CourseSectionRespModel.class);
        // Parents, itemId "11" and the user's uids tie these sections to the first chapter and the
        // signed-in user, which is how the manager finds them already cached.
        sections.setParents(PARENTS);
        sections.setItemId("11");
        sections.setUids(SettingsStore.getStringOrDefault(app, "uids"));
        // The section list and each of its items are saved separately, so both rows exist before
        // the manager opens.
        sections.save();
        for (CourseSectionItemRespModel item : sections.getList()) {
            item.save();
        }
        // Only the two chapters are returned; the first chapter's sections reach the manager
        // through the saved rows above, not through the intent.
        return gson.fromJson("{\"itemId\":\"101\",\"parents\":\"" + PARENTS + "\",\"list\":["
                + "{\"itemId\":\"11\",\"itemType\":\"1\",\"parents\":\"" + PARENTS + "\",\"region\":\"edu\",\"title\":\"第一章 总论\"},"
                + "{\"itemId\":\"12\",\"itemType\":\"1\",\"parents\":\"" + PARENTS + "\",\"region\":\"edu\",\"title\":\"第二章 资产\"}]}",
                CourseDetailsRespModel.class);
    }

    /** DownloadCourseManager as the course page opens it (CourseDetailsFragmentAtyController.openDownloadManager). */
    private DownloadCourseManager openDownloadManager() {
        // The extras match what the manager expects from the course page: the course model, its
        // parents, title and image address.
        Intent intent = new Intent(app, DownloadCourseManager.class);
        intent.putExtra("detailsRespModel", course());
        intent.putExtra("parents", PARENTS);
        intent.putExtra("courseTitle", "会计实务");
        intent.putExtra("courseImageUrl", server.url() + "files/course.png");
        DownloadCourseManager manager = StandIn.launch(DownloadCourseManager.class, intent);
        ExpandableListView list = manager.findViewById(R.id.download_list_view);
        // Two children in the first group means the cached sections of chapter "11" have been
        // loaded, so clicks on the list act on them.
        StandIn.await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        return manager;
    }

    /** A download as the audio, handout and coaching screens make it (NewAudioController, PdfFragment, CoachMaterialAty). */
    private DownloadVideoModel item(String itemId, String itemType, String mediaType, String file) {
        // Builds one download item for the given itemId, itemType and mediaType; for example
        // item("2102", "99", "3", ...) is expected to end up at "2_99_2102.pdf".
        DownloadVideoModel model = new DownloadVideoModel();
        model.setTitle("会计实务 " + itemId);
        model.setVideoUrl(server.url() + "media/" + file);
        model.setParents(PARENTS);
        model.setItemId(itemId);
        model.setItemType(itemType);
        model.setMediaType(mediaType);
        // 100 is the status the item is queued with, before any download has run.
        model.setDownloadStatus(100);
        // The key is built from the model's fields, so it is set last; any later change to those
        // fields needs a new buildKey, as saved() and the offline test do.
        model.setVideoUniqueIdentification(DownloadVideoCache.buildKey(model));
        return model;
    }

    /** A download left from an earlier session, as the download table holds it. */
    private DownloadVideoModel saved(String itemId, String file, int status) {
        // Built as a video section, itemType "2" and mediaType "2", so its file path follows the
        // "2_2_" pattern that section downloads use.
        DownloadVideoModel model = item(itemId, "2", "2", file);
        model.setRegion("edu");
        // Region changes what buildKey produces, so the key is rebuilt after it is set.
        model.setVideoUniqueIdentification(DownloadVideoCache.buildKey(model));
        model.setCourseTitle("会计实务");
        model.setUids(SettingsStore.getStringOrDefault(app, "uids"));
        // Points the row at the file the test writes itself, so a test can prepare partial or
        // finished files before home loads the rows.
        model.setFilePath(courseFile("2_2_" + itemId).getPath());
        model.setDownloadStatus(status);
        model.save();
        return model;
    }

    /**
     * Needs the row to exist; tests that may poll before the row is written look it up themselves
     * and check for null.
     */
    private int status(String itemId) {
        return LitePal.where("itemId = ?", itemId).findFirst(DownloadVideoModel.class).getDownloadStatus();
    }

    /** An m3u8 lesson as the cjkc study screen makes it (StudyVideoController). */
    private DownloadVideoModel lesson(int videoId, String url) {
        // Builds an m3u8 lesson whose only varying part is videoId, so lesson(7, ...) and
        // lesson(8, ...) are stored as "VIDEO_302_7" and "VIDEO_302_8".
        DownloadVideoModel model = new DownloadVideoModel();
        model.setTitle("第" + videoId + "讲");
        model.setVideoUrl(url);
        model.setVideoId(String.valueOf(videoId));
        // All lessons share itemId "302", so they are told apart by videoId, not by status().
        model.setItemId("302");
        model.setRegion("JINKU");
        model.setCoursewareFrom(2);
        model.setMediaType("5");
        model.setCourseTitle("会计实务精讲");
        model.setDownloadStatus(100);
        // Key built last, after region, videoId and itemId are set; lesson(8, ...) appears in the
        // download list under "JINKUVIDEO_302_8".
        model.setVideoUniqueIdentification(DownloadVideoCache.buildKey(model));
        return model;
    }

    private int lessonStatus(int videoId) {
        DownloadVideoModel row = LitePal.where("videoId = ?", String.valueOf(videoId)).findFirst(DownloadVideoModel.class);
        // Returns -1 when no row exists yet, so an await can poll before the download has written
        // its row.
        return row == null ? -1 : row.getDownloadStatus();
    }

    private String lessonUrl(int videoId) {
        // Reads the stored address, which the service can replace when it renews an expired one.
        return LitePal.where("videoId = ?", String.valueOf(videoId)).findFirst(DownloadVideoModel.class).getVideoUrl();
    }

    /**
     * Job 1: sections picked in the download manager are fetched one after another through
     * DownloadService and stored with the app's protection.
     */
    @Test
    public void pickedSectionsDownloadFromTheServerAndAreStoredProtected() throws Exception {
        // Home first, so OfflineDownloadManager and the bound DownloadService are running before
        // the manager queues picks.
        home();
        DownloadCourseManager manager = openDownloadManager();
        // Selects both cached sections of the first chapter.
        manager.subtitleView.performClick(); // select all
        manager.findViewById(R.id.download_button).performClick();

        // Expected storage names for the two picked sections, itemIds 1101 and 1102 with the
        // "2_2_" prefix.
        File first = courseFile("2_2_1101");
        File second = courseFile("2_2_1102");
        // Start commands come one at a time, so runServices is called on each poll until both rows
        // reach 400.
        StandIn.await(() -> {
            runServices();
            return LitePal.where("downloadStatus = 400").count(DownloadVideoModel.class) == 2;
        });
        // The HEAD on the first section and the GET on the second show the app probed and fetched
        // from the URLs the sections named.
        assertTrue(server.calls().contains("HEAD /media/kjsw-1-1.mp4"));
        assertTrue(server.calls().contains("GET /media/kjsw-1-2.mp4"));
        byte[] original = served("kjsw-1-1.mp4");
        byte[] stored = Files.readAllBytes(first.toPath());
        // Protection keeps the length: the last byte is 'O', and byte 5 is XORed with 5, so an
        // original 0x10 is stored as 0x15.
        assertEquals(original.length, stored.length);
        assertEquals('O', stored[stored.length - 1]);
        assertEquals(original[5] ^ 5, stored[5]);
        // Undoing the protection in place must succeed and give back exactly the served bytes.
        assertTrue(DownloadService.processEncryptionFile(first.getPath(), false, "2"));
        assertArrayEquals(original, Files.readAllBytes(first.toPath()));
        // The second section is only checked for being on disk; its content is covered by the same
        // status check.
        assertTrue(second.exists());

        // Back in the download manager the downloaded sections are marked and can't be picked again.
        DownloadCourseManager again = openDownloadManager();
        again.subtitleView.performClick(); // select all
        // Lets the main loop turn so the next click is taken, as with the other idle calls around
        // clicks here.
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.download_button).performClick();
        // With every section already downloaded the button finds no selection and shows the same
        // toast as an empty pick.
        assertEquals("请选择需要下载的视频", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Back finishes the manager, which is all the test checks.
        again.findViewById(R.id.image_back_button).performClick(); // back closes the manager
        assertTrue(again.isFinishing());
    }

    /** Job 1: audio is protected at its head, a handout is stored as it is, a coaching zip is unpacked. */
    @Test
    public void audioHandoutAndCoachingZipDownloadAndTheZipIsUnpacked() throws Exception {
        // Queues three different kinds of item one at a time, each in its own list.
        home();
        // Audio (itemType "3", mediaType "1"), handout (itemType "99", mediaType "3") and coaching
        // zip (itemType "0", mediaType "4"); their types decide how each is stored.
        for (DownloadVideoModel model : List.of(item("2101", "3", "1", "kjsw-audio-1.mp3"),
                item("2102", "99", "3", "kjsw-handout.pdf"), item("2103", "0", "4", "kjsw-coach.zip"))) {
            OfflineDownloadManager.getInstance().downloadVideos(new ArrayList<>(List.of(model)));
        }
        // The zip is unpacked into a folder named like the item, "2_0_2103", and the test waits
        // for one of its files.
        File unpacked = courseFile("2_0_2103/资料/第一讲.txt");
        StandIn.await(() -> {
            runServices();
            return LitePal.where("downloadStatus = 400").find(DownloadVideoModel.class).size() == 3 && unpacked.exists();
        });
        // The audio file keeps most bytes: the first byte is 'O', byte 7 is XORed with 7, and byte
        // 200 is left unchanged.
        byte[] audio = Files.readAllBytes(courseFile("2_3_2101").toPath());
        byte[] original = served("kjsw-audio-1.mp3");
        assertEquals('O', audio[0]);
        assertEquals(original[7] ^ 7, audio[7]);
        assertEquals(original[200], audio[200]);
        // The handout is stored byte for byte as served, with a .pdf name.
        assertArrayEquals(served("kjsw-handout.pdf"), Files.readAllBytes(courseFile("2_99_2102.pdf").toPath()));
        // The unpacked text is read as UTF-8 and compared whole.
        assertEquals("第一讲 会计要素与会计等式", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
    }

    /** Job 1: m3u8 lessons go through Aria in NewDownloadService; an expired address is renewed at the next start. */
    @Test
    public void m3u8LessonsDownloadThroughAriaAndAnExpiredAddressIsRenewed() throws Exception {
        // Aria checks these before it starts a task; the app asks for them at start-up.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A NewDownloadService is created and bound here so the app's bind reaches it; runServices
        // does not deliver its starts.
        ServiceController<NewDownloadService> aria = Robolectric.buildService(NewDownloadService.class).create();
        // Same binding pattern as for DownloadService in the setup.
        Intent bind = new Intent(app, NewDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, NewDownloadService.class), aria.get().onBind(bind));
        // Home comes after the bind mapping, so the app's bind finds this service.
        home();
        String playlist = server.url() + "media/kjsw-3-1.m3u8";
        // Two lessons on the same playlist; the second address carries expires=1, which the server
        // treats as expired.
        OfflineDownloadManager.getInstance().downloadVideos(new ArrayList<>(List.of(lesson(7, playlist))));
        OfflineDownloadManager.getInstance().downloadVideos(new ArrayList<>(List.of(lesson(8, playlist + "?expires=1"))));
        // Lesson 7 ends at 400 and lesson 8 at 500, the status the expired address leads to.
        StandIn.await(() -> lessonStatus(7) == 400 && lessonStatus(8) == 500);
        assertTrue(server.calls().contains("GET /media/kjsw-3-1/2.ts"));
        // The merged file of lesson 7 has the expected length 3 * 8192 = 24576 bytes, after its
        // segments such as 2.ts were fetched.
        assertEquals(3 * 8192, courseFile("VIDEO_302_7").length());
        // A positive task id shows the row was linked to an Aria task.
        assertTrue(LitePal.where("videoId = ?", "7").findFirst(DownloadVideoModel.class).getTaskId() > 0);

        // At the next start the service asks the server for a fresh address of each unfinished lesson.
        Robolectric.buildService(NewDownloadService.class).create();
        // A second create stands for the next start of the service; the test waits until lesson
        // 8's stored address no longer ends in expires=1.
        StandIn.await(() -> !lessonUrl(8).endsWith("expires=1"));
        // The renewal went through this request, recorded in this form by the stub server.
        assertTrue(server.calls().contains("B /player/check-video-status/"));
        // The new address keeps the playlist and only its expires value changes.
        assertTrue(lessonUrl(8).startsWith(playlist + "?expires="));

        // A tap in the download list starts it again.
        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        // Rows are found by key rather than by position, since the order depends on the list.
        ListView rows = list.findViewById(R.id.downloaded_videos_listview);
        // Steps through the rows until the key of lesson 8 is found; the loop relies on that key
        // being in the list.
        int row = 0;
        while (!"JINKUVIDEO_302_8".equals(rows.getAdapter().getItem(row))) {
            row++;
        }
        // Tapping an unfinished row starts it again, now with the renewed address.
        rows.performItemClick(null, row, row);
        // Lesson 8 now finishes with the same 24576-byte merged file as lesson 7.
        StandIn.await(() -> lessonStatus(8) == 400);
        assertEquals(3 * 8192, courseFile("VIDEO_302_8").length());
    }

    /** Job 1: an m3u8 lesson queued while the app's bind to NewDownloadService has handed it no binder yet still goes to Aria. */
    @Test
    public void anM3u8LessonQueuedBeforeTheDownloadServiceConnectsStillDownloads() {
        // Same permissions as the Aria test, but no binding is registered for NewDownloadService.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app's bind therefore gets no binder, so the lesson is queued before any connection
        // exists.
        home(); // nothing answers the bind to NewDownloadService here
        OfflineDownloadManager.getInstance().downloadVideos(new ArrayList<>(List.of(lesson(7, server.url() + "media/kjsw-3-1.m3u8"))));
        // The merged file reaching 24576 bytes shows the queued lesson still reached Aria.
        StandIn.await(() -> courseFile("VIDEO_302_7").length() == 3 * 8192);
    }

    /** Job 2: the download list keeps Wi-Fi-only downloads paused on mobile data, resumes on Wi-Fi, deletes the selected. */
    @Test
    public void downloadListWaitsForWifiThenResumesAndDeletesTheSelected() throws Exception {
        // Mobile data from the start, so home sees the saved waiting row on mobile.
        network(ConnectivityManager.TYPE_MOBILE);
        File done = courseFile("2_2_1101");
        done.getParentFile().mkdirs();
        // A finished file ending in 'O' like a protected one; only its deletion is checked later.
        Files.write(done.toPath(), new byte[] {1, 2, 3, 'O'});
        byte[] original = served("kjsw-1-2.mp4");
        File partial = courseFile("2_2_1102");
        // The first 5000 bytes of the served file, as a stopped download would leave it.
        Files.write(partial.toPath(), Arrays.copyOf(original, 5000));
        // One row finished (400) and one waiting (100), both pointing at the files written above.
        saved("1101", "kjsw-1-1.mp4", 400);
        saved("1102", "kjsw-1-2.mp4", 100);
        // Home loads both rows; the waiting one becomes 300 instead of downloading.
        home(); // on mobile data with Wi-Fi-only downloads the waiting one is paused, not started
        StandIn.await(() -> status("1102") == 300);

        DownloadCourseManager manager = openDownloadManager();
        // The downloading entry in the manager starts the download list, taken from
        // StandIn.nextStarted.
        manager.findViewById(R.id.downloading_list_view).performClick();
        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, StandIn.nextStarted());
        ListView rows = list.findViewById(R.id.downloaded_videos_listview);
        // Both the finished and the paused item are listed.
        assertEquals(2, rows.getAdapter().getCount());
        TextView resume = list.findViewById(R.id.continue_download);
        assertEquals(list.getString(R.string.resumeDownload), resume.getText().toString());
        // The settings link is shown while on mobile data.
        assertEquals(View.VISIBLE, list.findViewById(R.id.settting_tv).getVisibility());
        resume.performClick();
        // On mobile data the resume button only shows the tip and leaves the row at 300.
        assertEquals(list.getString(R.string.down_load_video_tip_test), ShadowToast.getTextOfLatestToast());
        assertEquals(300, status("1102"));

        // Back on Wi-Fi the same button resumes and switches to the pause label.
        network(ConnectivityManager.TYPE_WIFI);
        resume.performClick();
        // The label changes at once; the download itself is awaited below.
        assertEquals(list.getString(R.string.pauseDownload), resume.getText().toString());
        // the bar goes when the service's "done" broadcast reaches the list (it may come after the row is saved)
        StandIn.await(() -> {
            runServices();
            return status("1102") == 400 && list.findViewById(R.id.continue_download_ll).getVisibility() == View.GONE;
        });
        // The resumed download fetched the file from the server again.
        assertTrue(server.calls().contains("GET /media/kjsw-1-2.mp4"));
        // The partial file was completed from where it stopped and is now protected, so undoing
        // the protection gives the full served bytes.
        assertTrue(DownloadService.processEncryptionFile(partial.getPath(), false, "2")); // resumed where it stopped
        assertArrayEquals(original, Files.readAllBytes(partial.toPath()));

        list.subtitleView.performClick(); // edit
        list.subtitleView.performClick(); // select all
        // Delete after edit and select all asks for confirmation in a popup.
        list.findViewById(R.id.del_video_txt).performClick();
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        // button1 confirms the delete.
        confirm.getContentView().findViewById(R.id.button1).performClick();
        // Deleting removes every row, the list empties and the no-data view appears.
        StandIn.await(() -> LitePal.count(DownloadVideoModel.class) == 0);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
        // Both files are gone, the finished one and the resumed one.
        assertTrue(!done.exists() && !courseFile("2_2_1102").exists());
    }

    /** Job 2: the pause button stops the running download where it is; the rest wait paused. */
    @Test
    public void thePauseButtonStopsTheRunningDownload() throws Exception {
        // Wi-Fi from the setup, so the item starts at once.
        home();
        // a video the course page hands on, served slowly, as over a slow link
        OfflineDownloadManager.getInstance().downloadVideos(new ArrayList<>(List.of(item("1201", "2", "2", "kjsw-2-2.mp4"))));
        // The test waits only until some bytes are written, so the download is still running when
        // paused.
        File partial = courseFile("2_2_1201");
        StandIn.await(() -> {
            runServices();
            return partial.length() > 0;
        });

        // Opened while the download runs, so the button reads pause.
        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        TextView button = list.findViewById(R.id.continue_download);
        assertEquals(list.getString(R.string.pauseDownload), button.getText().toString());
        // One click pauses; the label turns to resume before the status changes.
        button.performClick();
        assertEquals(list.getString(R.string.resumeDownload), button.getText().toString());
        // The row is saved as 300 once the download has stopped.
        StandIn.await(() -> status("1201") == 300);
        // The length at the pause must stay the same for the next 400 ms, so no bytes arrive after
        // it.
        long stopped = partial.length();
        Thread.sleep(400);
        assertEquals(stopped, partial.length());
        // The file stopped short of 262144 bytes.
        assertTrue(stopped < 262144);
    }

    /** Job 2: on mobile data the list links to the settings, whose download switch lets the download go on. */
    @Test
    public void theSettingsLinkAllowsDownloadsOnMobileData() {
        // Mobile data and a waiting row, so home pauses it at 300 as in the download list test.
        network(ConnectivityManager.TYPE_MOBILE);
        saved("1102", "kjsw-1-2.mp4", 100);
        home();
        StandIn.await(() -> status("1102") == 300);
        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        // The settings link starts the settings screen, checked by its class name.
        list.findViewById(R.id.settting_tv).performClick();
        Intent settings = StandIn.nextStarted();
        assertEquals(SetAty.class.getName(), settings.getComponent().getClassName());
        // The download switch on the settings screen turns the "downloadVideo" flag on.
        StandIn.launch(SetAty.class, settings).findViewById(R.id.lay_set_download_video).performClick();
        assertTrue(SettingsStore.isFlagOn(app, "downloadVideo"));

        // With the flag on, resume now downloads on mobile data and the row reaches 400.
        list.findViewById(R.id.continue_download).performClick();
        StandIn.await(() -> {
            runServices();
            return status("1102") == 400;
        });
    }

    /** Job 2: with nothing downloaded, the list's edit button does nothing (there is nothing to select). */
    @Test
    public void theEditButtonOfAnEmptyDownloadListDoesNothing() {
        // No home and no saved rows, so the list has nothing to edit.
        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        list.subtitleView.performClick(); // edit
        // The edit click must leave the screen open.
        assertFalse(list.isFinishing());
    }

    /** Job 4: with the network off, study screens show what they saved when it was on. */
    @Test
    public void studyScreensShowTheirSavedPagesWithTheNetworkOff() throws Exception {
        // The first launches run online so each screen can save what it loaded.
        Intent schedule = new Intent(app, TutorScheduleAty.class).putExtra("project", "AFP");
        ListView lessons = StandIn.launch(TutorScheduleAty.class, schedule).findViewById(R.id.lv_list);
        // The schedule for "AFP" shows three lessons and the play history's first group two
        // entries.
        StandIn.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3);
        ExpandableListView history = StandIn.launch(PlayHistoryAty.class, new Intent(app, PlayHistoryAty.class)).findViewById(R.id.lv_list);
        StandIn.await(() -> history.getExpandableListAdapter() != null && history.getExpandableListAdapter().getChildrenCount(0) == 2);

        // The network is switched off before the screens open again.
        network(-1);
        // Port 0 takes a free port; the socket is closed at the end of the block, so nothing
        // listens at the new base address.
        try (ServerSocket closed = new ServerSocket(0)) {
            MainApplication.baseUrl = "http://localhost:" + closed.getLocalPort(); // nothing answers there
        }
        // Calls so far, to show the offline launches send nothing to the stub server.
        int calls = server.calls().size();
        ListView offlineLessons = StandIn.launch(TutorScheduleAty.class, schedule).findViewById(R.id.lv_list);
        StandIn.await(() -> offlineLessons.getAdapter() != null && offlineLessons.getAdapter().getCount() == 3);
        ExpandableListView offlineHistory = StandIn.launch(PlayHistoryAty.class, new Intent(app, PlayHistoryAty.class)).findViewById(R.id.lv_list);
        StandIn.await(() -> offlineHistory.getExpandableListAdapter() != null && offlineHistory.getExpandableListAdapter().getChildrenCount(0) == 2);
        // The same counts as online, with no new requests.
        assertEquals(calls, server.calls().size());
    }

    /** Job 3: with no network each downloaded item opens in its own screen. */
    @Test
    public void downloadedItemsOpenOfflineInTheirOwnScreens() {
        // Offline throughout, so every open must work from local files and rows.
        network(-1);
        DownloadVideoModel section = saved("1101", "kjsw-1-1.mp4", 400);
        // The parents value decides which course the row opens; the intent below carries "2_2" and
        // "101" from "2_2,101".
        section.setParents("2_2,101"); // a section downloaded from the course page names its course
        // The key depends on parents, so it is rebuilt before saving again.
        section.setVideoUniqueIdentification(DownloadVideoCache.buildKey(section));
        section.save();
        // Handout and coaching rows are saved as finished items of the signed-in user.
        DownloadVideoModel handout = item("2102", "99", "3", "kjsw-handout.pdf");
        handout.setUids(SettingsStore.getStringOrDefault(app, "uids"));
        handout.setDownloadStatus(400);
        handout.save();
        DownloadVideoModel coaching = item("2103", "0", "4", "kjsw-coach.zip");
        coaching.setUids(handout.getUids());
        coaching.setDownloadStatus(400);
        coaching.save();
        // A finished lesson row like the cjkc study screen saves, with a task id and videoId "7".
        DownloadVideoModel lesson = item("302", "2", "5", "kjsw-3-1.m3u8");
        lesson.setVideoId("7");
        lesson.setTaskId(9);
        lesson.setCoursewareFrom(2);
        lesson.setRegion("JINKU"); // as the cjkc study screen makes it
        lesson.setUids(handout.getUids());
        lesson.setDownloadStatus(400);
        lesson.save();
        // Home loads the four saved rows.
        home();

        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        ListView rows = list.findViewById(R.id.downloaded_videos_listview);
        // Rows 0 to 3 are, in this order, the section, the handout, the coaching zip and the
        // lesson, as the clicks below rely on.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        // Before starting the course page, the course check has to answer while offline.
        rows.performItemClick(null, 0, 0); // video: the course check answers offline, then the course page
        // One-element array, so the lambda can store the intent it finds and the checks after the
        // wait can read it.
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = StandIn.nextStarted()) != null);
        assertEquals(ChoiceFragmentAty.class.getName(), started[0].getComponent().getClassName());
        // The course page is told it comes from the download list and which product and channel to
        // show.
        assertEquals("2_2", started[0].getStringExtra(app.getString(R.string.product_id)));
        assertEquals("101", started[0].getStringExtra(app.getString(R.string.module_choice_extra_channel_id)));
        assertTrue(started[0].getBooleanExtra(app.getString(R.string.IsFromDownloadKey), false));

        // The handout opens the PDF screen with the local path "2_99_2102.pdf".
        rows.performItemClick(null, 1, 0);
        Intent pdf = StandIn.nextStarted();
        assertEquals(PdfDetailsAty.class.getName(), pdf.getComponent().getClassName());
        // The path must be the stored file, since nothing can be fetched offline.
        assertEquals(courseFile("2_99_2102.pdf").getPath(), pdf.getStringExtra(app.getString(R.string.upland_pdf_path)));
        rows.performItemClick(null, 2, 0);
        Intent zip = StandIn.nextStarted();
        assertEquals(CoachDetailsAty.class.getName(), zip.getComponent().getClassName());
        // The coaching item passes its unpacked folder name, "2_0_2103", and a non-null second
        // extra.
        assertEquals("2_0_2103", zip.getStringExtra(app.getString(R.string.atlasSideLineSpacing)));
        assertNotNull(zip.getStringExtra(app.getString(R.string.uiCommonWidth)));
        rows.performItemClick(null, 3, 0);
        Intent cjkc = StandIn.nextStarted();
        assertEquals(CjkcStudyDetailActivity.class.getName(), cjkc.getComponent().getClassName());
        // The lesson opens the cjkc study screen with its itemId 302 as an int.
        assertEquals(302, cjkc.getIntExtra("cjkc_id_key", 0));
    }

    /** Job 3: sections downloaded from the course page (a video, an m3u8 one through Aria) open their course offline; it plays their local files. */
    @Test
    public void coursePageSectionsOpenTheirCourseOfflineFromTheList() throws Exception {
        // Same permissions as the other Aria tests, since one section is an m3u8.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This time NewDownloadService is created and bound before home.
        Intent bind = new Intent(app, NewDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, NewDownloadService.class),
                Robolectric.buildService(NewDownloadService.class).create().get().onBind(bind));
        home();
        // the study centre opens the course page (7_2 9101); its sections' download icons download them
        ViewPager modules = StandIn.launch(StudyRzpxActivity.class, new Intent(app, StudyRzpxActivity.class)).findViewById(R.id.mViewPager);
        // Waits for the first module page before looking for its course list.
        StandIn.await(() -> modules.getAdapter() != null && modules.getChildAt(0) != null);
        // Its first course opens the course page, whose intent is taken from StandIn.nextStarted.
        ListView courses = modules.getChildAt(0).findViewById(R.id.lv_list);
        StandIn.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        courses.performItemClick(null, 0, 0);
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = StandIn.nextStarted()) != null);
        // The course page's first chapter has two sections once loaded.
        ExpandableListView chapters = StandIn.launch(ChoiceFragmentAty.class, started[0]).findViewById(R.id.course_elv);
        StandIn.await(() -> chapters.getExpandableListAdapter() != null && chapters.getExpandableListAdapter().getChildrenCount(0) == 2);
        ExpandableListAdapter sections = chapters.getExpandableListAdapter();
        // The download icon of the first section in chapter 0 queues it.
        sections.getChildView(0, 0, false, null, chapters).findViewById(R.id.video_local).performClick();
        // A group click expands chapter 1, whose sections load separately.
        chapters.performItemClick(null, chapters.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        StandIn.await(() -> sections.getChildrenCount(1) == 2);
        // The download icon of the second section in chapter 1 queues the m3u8 section.
        sections.getChildView(1, 1, false, null, chapters).findViewById(R.id.video_local).performClick();
        // Both sections, itemIds 91010101 and 91010202, must reach 400.
        StandIn.await(() -> {
            runServices();
            return status("91010101") == 400 && status("91010202") == 400;
        });

        network(-1);
        try (ServerSocket closed = new ServerSocket(0)) {
            MainApplication.baseUrl = "http://localhost:" + closed.getLocalPort(); // nothing answers there
        }
        // Offline with a dead base address, as in the study-screen test.
        DownloadingVideoListActivity list = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        ListView rows = list.findViewById(R.id.downloaded_videos_listview);
        // Row keys are parents, a dash and itemId, such as "7_2,9101-91010202"; each must open the
        // same course page.
        for (String key : List.of("7_2,9101-91010202", "7_2,9101-91010101")) {
            int row = 0;
            // Finds the row by key, relying on it being present.
            while (!key.equals(rows.getAdapter().getItem(row))) {
                row++;
            }
            rows.performItemClick(null, row, row);
            StandIn.await(() -> (started[0] = StandIn.nextStarted()) != null);
            assertEquals(ChoiceFragmentAty.class.getName(), started[0].getComponent().getClassName());
            assertEquals("7_2", started[0].getStringExtra(app.getString(R.string.course_code)));
            assertEquals("9101", started[0].getStringExtra(app.getString(R.string.course_name)));
        }
        // The last intent found, for 91010101, is the one launched.
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, started[0]);
        ExpandableListView offline = page.findViewById(R.id.course_elv);
        StandIn.await(() -> offline.isGroupExpanded(0)); // the page selects the section once its chapter's sections are in
        // The first section's file, stored under "7_4_91010101".
        String local = courseFile("7_4_91010101").getPath();
        // The shadow player needs media info for a source before it can play it; 720_000 is the
        // duration in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(720_000, 0));
        // The play button is looked for in all windows of the page.
        StandIn.findInWindows(page, R.id.player_play).performClick();
        StandIn.await(() -> page.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertEquals(local, page.mBVideoView.getCurrentPlayingUrl());
        // the m3u8 section plays the file Aria merged, where the page looks for it
        offline.performItemClick(null, offline.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        StandIn.await(() -> offline.getExpandableListAdapter().getChildrenCount(1) == 2);
        // Aria's merged file sits in a folder named like the section, with the same file name
        // inside.
        String merged = courseFile("7_4_91010202/7_4_91010202").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(merged), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Selecting the second child of chapter 1 switches playback to the merged file.
        offline.performItemClick(null, offline.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 1);
        StandIn.await(() -> page.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING
                && merged.equals(page.mBVideoView.getCurrentPlayingUrl()));

        // The Aria task id is read before the delete, since the row is gone afterwards.
        long ariaTask = DownloadVideoCache.getByKey("7_2,9101-91010202").getTaskId();
        DownloadingVideoListActivity back = StandIn.launch(DownloadingVideoListActivity.class, new Intent(app, DownloadingVideoListActivity.class));
        back.subtitleView.performClick(); // edit
        back.subtitleView.performClick(); // select all
        back.findViewById(R.id.del_video_txt).performClick();
        // Edit, select all, delete and confirm, as in the download list test.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
        // Deleting must also remove the Aria task, not only the rows.
        StandIn.await(() -> LitePal.count(DownloadVideoModel.class) == 0 && !Aria.download(app).load(ariaTask).taskExists());
        assertTrue(!courseFile("7_4_91010101").exists() && !courseFile("7_4_91010202").exists()); // the merged folder too
    }

    /** Rules: nothing to download without a selection; on mobile data the app asks before it downloads. */
    @Test
    public void onMobileDataTheDownloadNeedsASelectionAndAsksFirst() {
        // Mobile data with the download flag still off.
        network(ConnectivityManager.TYPE_MOBILE);
        home();
        DownloadCourseManager manager = openDownloadManager();
        // Nothing picked, so the button only shows the selection toast.
        manager.findViewById(R.id.download_button).performClick();
        assertEquals("请选择需要下载的视频", ShadowToast.getTextOfLatestToast());

        // Select all, then a loop turn, so the download click is taken.
        manager.subtitleView.performClick(); // select all
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        manager.findViewById(R.id.download_button).performClick();
        // With a selection on mobile data the app asks in a popup before downloading.
        PopupWindow ask = shadowOf(app).getLatestPopupWindow();
        assertEquals(manager.getString(R.string.prompt_download_network_WIFI),
                ((TextView) ask.getContentView().findViewById(R.id.popupBodyText)).getText().toString());
        // button2 turns the "downloadVideo" flag on and lets the downloads go on.
        ask.getContentView().findViewById(R.id.button2).performClick(); // allow downloads on mobile data
        assertTrue(SettingsStore.isFlagOn(app, "downloadVideo"));
        // Both sections then finish as on Wi-Fi.
        StandIn.await(() -> {
            runServices();
            return LitePal.where("downloadStatus = 400").count(DownloadVideoModel.class) == 2;
        });
    }

    /** The size already downloaded of a media type 6 lesson, asked as a download is queued: none yet. */
    @Test
    public void aType6LessonNotYetDownloadedHasNoSize() {
        // A type "6" lesson not yet on disk has size 0.
        assertEquals(0, CourseFileUtils.getFileSize(app, "2_3_2106", "6"));
    }

    /** A failed request: the download stops (300) and the user is told. */
    @Test
    public void aFileTheServerLacksFailsWithANetworkErrorToast() {
        // Queued through OfflineDownloadManager like the other handouts.
        home();
        OfflineDownloadManager.getInstance().downloadVideos(new ArrayList<>(List.of(item("2104", "99", "3", "kjsw-missing.pdf"))));
        // The row may not exist at the first poll, so the lookup checks for null.
        StandIn.await(() -> {
            runServices();
            DownloadVideoModel row = LitePal.where("itemId = ?", "2104").findFirst(DownloadVideoModel.class);
            return row != null && row.getDownloadStatus() == 300;
        });
        // The failure toast joins "网络异常" with the download_fail string.
        StandIn.await(() -> ShadowToast.showedToast("网络异常" + app.getString(R.string.download_fail)));
        assertTrue(server.calls().contains("GET /media/kjsw-missing.pdf"));
    }

    /** A picked section the server lacks: the size probe's error page is no size, and the download fails (300). */
    @Test
    public void aPickedSectionTheServerLacksTakesNoSizeFromTheErrorPageAndFails() {
        // startVideoDownloads is called directly, the way picked sections are started.
        home();
        // The file is missing on the server, so the size probe gets an error page.
        OfflineDownloadManager.getInstance().startVideoDownloads(new ArrayList<>(List.of(item("2105", "2", "2", "kjsw-missing.mp4"))));
        StandIn.await(() -> {
            runServices();
            DownloadVideoModel row = LitePal.where("itemId = ?", "2105").findFirst(DownloadVideoModel.class);
            return row != null && row.getDownloadStatus() == 300;
        });
        // The size was asked with a HEAD request.
        assertTrue(server.calls().contains("HEAD /media/kjsw-missing.mp4"));
        // The error page is not taken as a size, so the stored size stays 0.
        assertEquals(0, LitePal.where("itemId = ?", "2105").findFirst(DownloadVideoModel.class).getVideoSize());
    }
}
