/*
 * Robolectric tests that drive the person-center screens of the app the way a user would, against
 * a local StubServer, and then check both what the screens show and what the server's store and
 * call log hold afterwards. signIn runs before each test, in a set order: it clears four static
 * singletons, takes the server, starts tracking the top activity and only then logs in. Each test
 * launches screens through StandIn, taps views with tap(), which runs the main looper's queued
 * work, and waits on StandIn.await for answers that come asynchronously. The private helpers find
 * rows and views by their text, count list rows inside fragments, and read the queue of started
 * activities through started and awaitStarted. Static state that outlives a test, such as
 * MainApplication's flags, is put back in finally blocks; orderPages is cleared before use.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.AboutUsAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AnswerDetailReplyAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CreditDetailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CreditManagerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageMailDetailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageMailDetailReplyAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageNoticeDetatilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyErcodeActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyFaceListAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.OfflineSignInActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.OrganizationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.PersonSubBranchAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.QueAnswerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ReportingPeriodAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SignInMembersListActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.TaskCenterActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.TaskDetailActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.VersionInfoAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.VersionListAty;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The person center's jobs, through the app's own screens against the server stand-in, signed in
 * as the seeded user zhangsan.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    /**
     * Set again in signIn before every test; the helpers and tests read its store() and calls() to
     * check what the app sent.
     */
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        // each test is a fresh start of the app: its singletons holding the last run's context go
        for (Class<?> type : new Class<?>[]{app.pay.InfoCompletionManager.class, app.codec.MessageNotifier.class,
                app.dialog.ImageSaver.class, app.util.ActivityStack.class}) {
            // getDeclaredField throws NoSuchFieldException if a class has no field named exactly
            // "instance", and signIn then fails before any test body runs.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null receiver is how reflection writes a static field; each holder is emptied, so
            // the next getInstance call in the app builds a fresh object for the new run.
            instance.set(null, null);
        }
        // The singletons are cleared first, so nothing built during login can pick up an instance
        // left over from the previous test.
        server = StandIn.server();
        StandIn.trackTopActivity();
        StandIn.login("zhangsan", "zs123456");
    }

    /** Job 1: the hub, the "me" tab of the older home screen (HomePageAty). */
    @Test
    public void hubShowsUserAndMemberPowerAndOpensServerMenu() {
        PersonCenterFragment hub = hub();
        TextView power = hub.getView().findViewById(R.id.tv_member_power);
        LinearLayout menu = hub.getView().findViewById(R.id.ll_container);
        // The wait only checks that the power text is non-empty and that the menu has grown past 2
        // children; the exact values are asserted afterwards, once both have arrived.
        StandIn.await(() -> power.getText().length() > 0 && menu.getChildCount() > 2);

        assertEquals("张三", text(hub.getView(), R.id.txt_person_name));
        // CFP: 30 hours in the membership, 4 earned (more than AFP's 3)
        assertEquals("会员权益含30学时，您已获得4学时", power.getText().toString());
        // Written as 2 + 8 so the expected count of 10 shows its parts: the 2 children the wait
        // had to get past, plus 8 more that appear once the server's menu is in.
        assertEquals(2 + 8, menu.getChildCount());
        // byText climbs from the matching TextView up to the nearest ancestor with a click
        // listener, so the tap lands on the whole menu row rather than on its label.
        tap(byText(menu, "我的消息"));
        // Each tap takes the next queued start right after it, so the second check cannot pick up
        // the intent left by the first tap.
        assertEquals(MessageManagerNewAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        tap(byText(menu, "我的证书"));
        assertEquals(MyCertificateAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    /** Job 1: the hub's settings, play-history and download rows open their screens. */
    @Test
    public void hubRowsOpenSettingsHistoryAndDownloads() {
        PersonCenterFragment hub = hub();
        tap(hub.getView().findViewById(R.id.rl_person_set));
        // started() asserts straight away without waiting, so each row has to start its screen by
        // the time tap() has idled the main looper.
        started(SetAty.class);
        tap(hub.getView().findViewById(R.id.rl_person_history));
        started(PlayHistoryAty.class);
        tap(hub.getView().findViewById(R.id.rl_person_downloadcenter));
        started(DownloadingVideoListActivity.class);
    }

    /** Job 2: push on in settings, the push popup on home, the center's tabs. */
    @Test
    public void pushPopupOpensMessageCenterWhoseTabsList() {
        SetAty settings = StandIn.launch(SetAty.class, new Intent(RuntimeEnvironment.getApplication(), SetAty.class));
        // Tapping the push row of settings switches push on; the test relies on that stored choice
        // when the home screen opens next.
        tap(settings.findViewById(R.id.lay_set_push));

        newHomePageAty home = StandIn.launch(newHomePageAty.class, new Intent(RuntimeEnvironment.getApplication(), newHomePageAty.class));
        // home may show other popups of its own: the push popup is the one with the push row
        View[] push = new View[1];
        // The one-element array lets the lambda keep the view it found; findInWindows looks
        // through the home activity's windows, so the popup is found by its push row and not by
        // being the latest popup shown.
        StandIn.await(() -> (push[0] = StandIn.findInWindows(home, R.id.pushLayout)) != null);
        // The title sits elsewhere in the popup's layout, so it is read from the push row's root
        // view and not from the row itself.
        assertEquals("您有2条新消息", text(push[0].getRootView(), R.id.titleTv));
        tap(push[0]);
        Intent next = StandIn.nextStarted();
        assertEquals(MessageManagerNewAty.class.getName(), next.getComponent().getClassName());

        MessageManagerNewAty center = StandIn.launch(MessageManagerNewAty.class, next);
        // The center holds two lists: the first must reach 5 rows and the second 3. lists() is
        // called again on each poll because its result is built anew every time.
        StandIn.await(() -> lists(center).size() == 2 && lists(center).get(0).getCount() == 5 && lists(center).get(1).getCount() == 3);
    }

    /** Job 2's rule: one of four unread messages opened, three are still counted and "全部已读" marks them. */
    @Test
    public void openingOneUnreadMessageLeavesTheOthersToMarkAllRead() {
        MessageManagerNewAty center = StandIn.launch(MessageManagerNewAty.class, new Intent(RuntimeEnvironment.getApplication(), MessageManagerNewAty.class));
        // Only the first list's 5 rows are needed here, since the row opened below is looked up
        // there.
        StandIn.await(() -> lists(center).size() == 2 && lists(center).get(0).getCount() == 5);
        clickRow(lists(center).get(0), "您报名的课程即将开课");
        started(MessageNoticeDetatilAty.class);
        // Four messages were unread and one has just been opened, so the stored count reads 4 - 1
        // = "3".
        assertEquals("3", app.codec.SettingsStore.getStringOrDefault(center, "msgCount"));

        // The counter view opens a popup, and its button2 is the one that marks everything read.
        tap(center.findViewById(R.id.counter_view));
        tap(popup().getContentView().findViewById(R.id.button2));
        // The check runs on the server's store: user 10001's unread count has to drop to 0.
        StandIn.await(() -> unread("10001") == 0);
        // User 10003's one unread message stays unread, so marking all read only touches the
        // signed-in user's messages.
        assertEquals(1, unread("10003"));
    }

    /** Job 2: a notice from the center with its picture saved, then a mail thread answered. */
    @Test
    public void noticeDetailSavesPictureAndMailThreadTakesReply() {
        MessageManagerNewAty center = StandIn.launch(MessageManagerNewAty.class, new Intent(RuntimeEnvironment.getApplication(), MessageManagerNewAty.class));
        StandIn.await(() -> lists(center).size() == 2 && lists(center).get(0).getCount() == 5);
        // The same list object is used again for the mail row further down, after the notice
        // screen has been launched over the center.
        ListView all = lists(center).get(0);

        clickRow(all, "学习报告已生成");
        Intent next = StandIn.nextStarted();
        assertEquals(MessageNoticeDetatilAty.class.getName(), next.getComponent().getClassName());
        MessageNoticeDetatilAty notice = StandIn.launch(MessageNoticeDetatilAty.class, next);
        android.webkit.WebView page = notice.findViewById(R.id.notice_content_WebView);
        // The notice body goes into the WebView through loadDataWithBaseURL, and the shadow keeps
        // the last data it was given; the check is only that the notice text is somewhere in it.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本月学习报告已生成"));
        String picture = server.url() + "files/course.png";
        // The hit test result says an image URL is under the finger, which is what the screen's
        // long-press listener reads to decide to offer saving.
        shadowOf(page).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, picture));
        // WebView hands a long press to its page renderer, which is absent here: the screen's
        // listener gets it as the system would deliver it
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // Both parts are checked because a dialog could exist before it has the list of choices.
        StandIn.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content) != null);
        ViewGroup choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content);
        assertEquals("保存到手机", ((TextView) choices.getChildAt(0)).getText().toString());
        tap(choices.getChildAt(0));
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing a NullPointerException before any toast exists.
        StandIn.await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("图片"));
        // The toast text is passed as the failure message, so a failed save shows what the screen
        // said instead.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));

        clickRow(all, "站内信：证书申报材料");
        next = StandIn.nextStarted();
        assertEquals(MessageMailDetailAty.class.getName(), next.getComponent().getClassName());
        MessageMailDetailAty mail = StandIn.launch(MessageMailDetailAty.class, next);
        ListView thread = mail.findViewById(R.id.lv_list);
        // The thread starts with 2 entries; a null adapter is ruled out first because getCount is
        // 0 until the adapter is set.
        StandIn.await(() -> thread.getAdapter() != null && thread.getCount() == 2);
        tap(mail.findViewById(R.id.comment_txt));
        next = StandIn.nextStarted();
        assertEquals(MessageMailDetailReplyAty.class.getName(), next.getComponent().getClassName());
        MessageMailDetailReplyAty reply = StandIn.launch(MessageMailDetailReplyAty.class, next);
        ((EditText) reply.findViewById(R.id.comment_content_txt)).setText("材料已上传，请查收");
        // subtitleView is the reply screen's send control; sending finishes the screen, which the
        // next wait checks.
        tap(reply.subtitleView);
        StandIn.await(reply::isFinishing);
        // The mail screen's thread is still the same ListView and grows to 2 + 1 = 3 entries once
        // the reply is in, matching the 3 entries in the server's mail record.
        StandIn.await(() -> thread.getCount() == 3);
        assertEquals(3, server.store().find("mails", "id", "1").getAsJsonArray("entries").size());
    }

    /**
     * Job 3: my questions (the hub's "我的问答" entry opens QueAnswerAty), a new reply read, a
     * follow-up with a photo from the gallery.
     */
    @Test
    public void questionThreadIsReadAndTakesFollowUpWithPhoto() throws Exception {
        QueAnswerAty questions = StandIn.launch(QueAnswerAty.class, new Intent(RuntimeEnvironment.getApplication(), QueAnswerAty.class));
        ListView list = questions.findViewById(R.id.lv_list);
        // Two questions are listed; clickRow then picks one by its text, not by its position.
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 2);
        clickRow(list, "固定资产折旧年限怎么确定？");
        // started() asserts the detail screen was opened, and its intent is used to launch that
        // screen.
        AnswerDetailAty detail = StandIn.launch(AnswerDetailAty.class, started(AnswerDetailAty.class));
        ListView thread = detail.findViewById(R.id.lv_list);
        // Reading the new reply changes the stored replyState of question 1 to "2", so the test
        // waits on the server rather than on the screen.
        StandIn.await(() -> "2".equals(Store.text(server.store().find("questions", "id", "1"), "replyState")));
        assertEquals(2, thread.getCount());

        tap(detail.findViewById(R.id.answer_question));
        // awaitStarted is needed here because the reply screen may start only after the tap's
        // queued work has finished.
        AnswerDetailReplyAty reply = StandIn.launch(AnswerDetailReplyAty.class, awaitStarted(AnswerDetailReplyAty.class));
        pickFromGallery(reply, reply.findViewById(R.id.myGridView));
        ((EditText) reply.findViewById(R.id.reply_content_txt)).setText("那残值率怎么定？");
        tap(reply.subtitleView);
        StandIn.await(reply::isFinishing);
        JsonObject question = server.store().find("questions", "id", "1");
        // The question had one reply and the follow-up adds one more: 1 + 1 = 2.
        assertEquals(2, question.getAsJsonArray("replies").size());
        // Index 1 is the follow-up just sent; its single picture is the one pickFromGallery
        // supplied.
        assertEquals(1, question.getAsJsonArray("replies").get(1).getAsJsonObject().get("pictureCount").getAsInt());
        StandIn.await(() -> thread.getCount() == 3);
        // waiting for the teacher now: no further follow-up
        assertEquals(View.GONE, detail.findViewById(R.id.answer_question).getVisibility());
    }

    /** Job 3's rule: no follow-up once the course's Q&A period has ended. */
    @Test
    public void followUpRefusedAfterQuestionPeriodEnds() {
        // questionId "2" opens the question whose Q&A period has ended.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailAty.class).putExtra("questionId", "2");
        AnswerDetailAty detail = StandIn.launch(AnswerDetailAty.class, open);
        ListView thread = detail.findViewById(R.id.lv_list);
        StandIn.await(() -> thread.getAdapter() != null && thread.getCount() == 2);
        tap(detail.findViewById(R.id.answer_question));
        // Calls are logged as "A" followed by a key or "B" followed by a path; here the
        // period-date request must have gone out and its refusal popup must be showing.
        StandIn.await(() -> server.calls().contains("A answer_date_url") && popup() != null && popup().isShowing());
        // The refusal starts no screen, and the stored question keeps its single reply.
        assertEquals(null, StandIn.nextStarted());
        assertEquals(1, server.store().find("questions", "id", "2").getAsJsonArray("replies").size());
    }

    /** Job 4: feedback with its category, contact and a photo from the gallery. */
    @Test
    public void feedbackWithPhotoIsSent() throws Exception {
        FeedBackAty feedback = StandIn.launch(FeedBackAty.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackAty.class));
        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("短");
        tap(feedback.findViewById(R.id.suggest_submit));
        assertEquals("请至少输入5个字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("视频播放到一半就卡住了");
        ((EditText) feedback.findViewById(R.id.feed_back_email)).setText("zhangsan@mail.test");
        // This category button is stored as "频繁卡顿", as the check on suggestType further down
        // shows.
        tap(feedback.findViewById(R.id.suggestType_four));
        pickFromGallery(feedback, feedback.findViewById(R.id.feed_back_photo));
        // With one picture picked the counter reads 1/4; it is read from the decor view because
        // the counter may sit outside the content view.
        assertEquals("1/4", text(feedback.getWindow().getDecorView(), R.id.selected_num));
        tap(feedback.findViewById(R.id.suggest_submit));
        StandIn.await(feedback::isFinishing);
        // The first stored feedback is taken, since this test sends exactly one.
        JsonObject sent = server.store().array("feedbacks").get(0).getAsJsonObject();
        assertEquals("视频播放到一半就卡住了", Store.text(sent, "content"));
        assertEquals("频繁卡顿", Store.text(sent, "suggestType"));
        assertEquals("zhangsan@mail.test", Store.text(sent, "contact"));
        assertEquals(1, sent.get("imageCount").getAsInt());
    }

    /** Job 5: the daily sign-in adds the day's points, and the account detail filters by month. */
    @Test
    public void dailySignInAddsPointsAndDetailFiltersByMonth() {
        CreditManagerAty points = StandIn.launch(CreditManagerAty.class, new Intent(RuntimeEnvironment.getApplication(), CreditManagerAty.class));
        TextView total = points.findViewById(R.id.credit_total_tv);
        TextView sign = points.findViewById(R.id.sign_tv);
        // The account starts with 120 points before signing in.
        StandIn.await(() -> "120".equals(total.getText().toString()));
        assertEquals("立即签到", sign.getText().toString());
        tap(sign);
        StandIn.await(() -> "今日已签到".equals(sign.getText().toString()));
        // Signing in adds the day's 5 points: 120 + 5 = 125, both on screen and in the server's
        // account for user 10001.
        assertEquals("125", total.getText().toString());
        assertEquals(125, server.store().find("creditAccounts", "uids", "10001").get("total").getAsInt());
        tap(sign);
        // The second tap, after signing in, sends no second request: the sign-in call still
        // appears once in the log.
        assertEquals(1, server.calls().stream().filter("A creditSignInUrl"::equals).count());

        tap(points.findViewById(R.id.credit_has_lyt));
        CreditDetailAty detail = StandIn.launch(CreditDetailAty.class, started(CreditDetailAty.class));
        ListView records = detail.findViewById(R.id.lv_list);
        // Before any month is picked, the detail lists 1 record.
        StandIn.await(() -> records.getAdapter() != null && records.getCount() == 1);
        tap(detail.findViewById(R.id.date_tv));
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        // collect walks the picker dialog's whole view tree, so the wheels are found whatever
        // layout the dialog uses, in tree order.
        collect(picker.getWindow().getDecorView(), android.widget.NumberPicker.class, wheels);
        // Wheel 0 is the year and wheel 1 the month; with 2024 and 5 set, confirming shows
        // "2024年5月" and the list changes to that month's 3 records.
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(5);
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024年5月", text(detail.getWindow().getDecorView(), R.id.date_tv));
        StandIn.await(() -> records.getCount() == 3);
    }

    /**
     * Job 6: my certificates (validity, hours left, the re-validation exam link) and the hours
     * records, a screen the server's menus open by name.
     */
    @Test
    public void certificatesShowValidityAndRecordsListHours() {
        MyCertificateAty certificates = StandIn.launch(MyCertificateAty.class, new Intent(RuntimeEnvironment.getApplication(), MyCertificateAty.class));
        LinearLayout cards = certificates.findViewById(R.id.ll_container);
        // The container ends up with one card per certificate, 2 here: AFP first and CFP second.
        StandIn.await(() -> cards.getChildCount() == 2);
        View afp = cards.getChildAt(0);
        // The AFP card shows the hours still missing and offers "去修学时", while the CFP card offers
        // the re-validation exam.
        assertEquals("必修：未学12.0学时", text(afp, R.id.tv_required_classhour));
        assertEquals("选修：还需5.0学时", text(afp, R.id.tv_elective_classhour));
        assertEquals("去修学时", text(afp, R.id.btn_exam));
        View cfp = cards.getChildAt(1);
        assertEquals("复效考试", text(cfp, R.id.btn_exam));
        tap(cfp.findViewById(R.id.btn_exam));
        Intent exam = StandIn.nextStarted();
        // The exam button starts an intent whose extras carry the exam link; the extras are turned
        // into text and searched for part of that link.
        assertTrue(String.valueOf(exam.getExtras()), String.valueOf(exam.getExtras()).contains("fpsbchina"));

        // The records screen is started through the by-name route, just as the server's menus name
        // it.
        app.images.NavigationUtils.startActivityByName(new java.lang.ref.WeakReference<>(certificates), "MyCertificateRecordAty");
        Activity records = StandIn.launch(com.solsato.educationplatform.models.personcenter.ui.activity.MyCertificateRecordAty.class,
                started(com.solsato.educationplatform.models.personcenter.ui.activity.MyCertificateRecordAty.class));
        // recordLists returns 0 until the first page's list has an adapter with data rows, so the
        // wait ends at the first non-zero count.
        StandIn.await(() -> recordLists(records, R.id.lv_current_period) > 0);
        // current period: hours got from 2024 on; history: the earlier period
        assertEquals(3, recordLists(records, R.id.lv_current_period));
        assertEquals(3, recordLists(records, R.id.lv_history_period));
    }

    /** Rows of the first page's list with this id (MyCertificateRecordItemFragment). */
    private static int recordLists(Activity activity, int listId) {
        // Only the first fragment that has a view is looked at, and it decides the result whether
        // or not it holds the list.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                // If that fragment has no view with this id, v is null; the instanceof test fails,
                // the cast gives a null ListView, and the method returns 0.
                View v = f.getView().findViewById(listId);
                // A pull-to-refresh wrapper holds the real ListView inside it, so the inner one is
                // taken for counting.
                ListView lv = v instanceof com.handmark.pulltorefresh.library.PullToRefreshListView
                        ? ((com.handmark.pulltorefresh.library.PullToRefreshListView) v).getRefreshableView() : (ListView) v;
                // Header and footer rows count in getCount, so they are subtracted to leave data
                // rows only; for example 5 with one header and one footer gives 3.
                return lv == null || lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
            }
        }
        // Also the result when the activity has no fragment with a view yet.
        return 0;
    }

    /** Job 6: hours of a report period declared; the client's rule on whole elective hours. */
    @Test
    public void hoursAreDeclaredForReportPeriod() {
        com.solsato.educationplatform.models.personcenter.ui.activity.ScoreListActivity declare = StandIn.launch(
                com.solsato.educationplatform.models.personcenter.ui.activity.ScoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.solsato.educationplatform.models.personcenter.ui.activity.ScoreListActivity.class));
        androidx.recyclerview.widget.RecyclerView hours = declare.findViewById(R.id.rv_container);
        // The wait covers both the 3 hour rows and the report period text, since the period
        // arrives separately from the list.
        StandIn.await(() -> hours.getAdapter().getItemCount() == 3
                && "2024-01-01 - 2025-12-31".equals(text(declare.getWindow().getDecorView(), R.id.tv_report_period)));
        // the list is asked for again once the period is known: wait for that answer
        StandIn.await(() -> server.calls().stream().filter("B /app/score/list/"::equals).count() == 2);
        settle();
        assertEquals("AFP", text(declare.getWindow().getDecorView(), R.id.tv_cert_name));
        assertEquals("12.0", text(declare.getWindow().getDecorView(), R.id.tv_compulsory_need_score));

        // the activity's 1.5 elective hours alone: not whole hours
        tap(row(hours, "会计实务线下公开课").findViewById(R.id.score_item_cb));
        tap(declare.findViewById(R.id.tv_report_score));
        assertEquals("申报的选修学时必须是整数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The same checkbox is tapped again to clear it, so the next selection holds only the two
        // courses below.
        tap(row(hours, "会计实务线下公开课").findViewById(R.id.score_item_cb));

        // These two rows together make 5.0 hours, the total the success popup shows.
        tap(row(hours, "职业道德与执业规范").findViewById(R.id.score_item_cb));
        tap(row(hours, "家庭财务规划实务").findViewById(R.id.score_item_cb));
        tap(declare.findViewById(R.id.tv_report_score));
        // Declared rows leave the list: the 3 rows drop to 3 - 2 = 1 once the report call has been
        // made.
        StandIn.await(() -> server.calls().contains("B /score/report/") && hours.getAdapter().getItemCount() == 1);
        assertEquals("5.0", text(popup().getContentView(), R.id.tv_score_total));
        // The server marks the declared score with declare_status 2 and updates the certificate
        // record that the next line checks.
        assertEquals(2, server.store().find("scores", "score_id", "1").get("declare_status").getAsInt());
        assertEquals(600, server.store().find("certificates", "identity_id", "101").get("gian_required_score").getAsInt());

        // the declared hours left the selection: declaring again asks for a pick and sends nothing
        tap(declare.findViewById(R.id.tv_report_score));
        settle();
        assertEquals("请选择要申报的课程", text(popup().getContentView(), R.id.popupBodyText));
        // The report call appears once in the log, so the refused attempt sent no request.
        assertEquals(1, server.calls().stream().filter("B /score/report/"::equals).count());
    }

    /**
     * Job 6: certificate declaration (MyActivitiesManagerAty opens it): a pull loads the user's
     * certificates, one tab each (AFP is left out when CFP is there), with the declared hours.
     */
    @Test
    public void declarationShowsCertificateTabsAfterPull() {
        ReportingPeriodAty declaration = StandIn.launch(ReportingPeriodAty.class, new Intent(RuntimeEnvironment.getApplication(), ReportingPeriodAty.class));
        // Advances the main looper's clock by 1100 ms, so work the screen posted with a delay up
        // to that has run before the pull.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        View empty = declaration.findViewById(R.id.no_certificate_lyt);
        // The screen is measured and laid out at 1080 × 1920 so the empty view has a real size for
        // the touch events to land on.
        layOut(declaration.getWindow().getDecorView());
        // The pull starts on the empty-state view because no certificate is shown yet.
        pullDown(empty);
        androidx.viewpager.widget.ViewPager tabs = declaration.findViewById(R.id.reporting_viewpager);
        StandIn.await(() -> tabs.getAdapter() != null && recordLists(declaration, R.id.refresh_list) > 0);
        // CFP is present, so AFP gets no tab of its own: one tab, titled CFP.
        assertEquals(1, tabs.getAdapter().getCount());
        assertEquals("CFP", String.valueOf(tabs.getAdapter().getPageTitle(0)));
        assertEquals(View.GONE, empty.getVisibility());
        // the declared hours of the user's certificates
        assertEquals(2, recordLists(declaration, R.id.refresh_list));
    }

    /** Job 6's rule: the declaration page's call button shows the service number and hours, each in its own field. */
    @Test
    public void declarationCallButtonShowsTheServiceNumberAndHours() {
        ReportingPeriodAty declaration = StandIn.launch(ReportingPeriodAty.class, new Intent(RuntimeEnvironment.getApplication(), ReportingPeriodAty.class));
        // performClick without idling the looper, so the popup has to be shown within the click
        // itself.
        declaration.findViewById(R.id.call_service_btn).performClick();
        // Both values are read from SettingsStore, so the test checks that the number and the
        // hours go into their own fields without depending on what they are.
        assertEquals(app.codec.SettingsStore.getContactService(declaration), text(popup().getContentView(), R.id.tv_phone_number));
        assertEquals(app.codec.SettingsStore.getServiceTime(declaration), text(popup().getContentView(), R.id.tv_service_time));
    }

    /** A finger pulling the view down from its top. */
    private static void pullDown(View view) {
        // All event times are offsets from this one start time, so the gesture runs 1000 ms from
        // down to up.
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at x 100, y 10, near the top of the view.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Fifteen moves, from y 60 to y 900 in steps of 60; each is timed at t + y, so the finger
        // moves at a steady speed.
        for (int y = 60; y <= 900; y += 60) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifting at y 900 ends an 890-pixel drag; idling then runs whatever the pull queued.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Job 7: the profile opened from the hub's name, synced by a pull, the branch and the
     * organization changed (an empty branch is refused); its delete-account row opens account deletion.
     */
    @Test
    public void profileSyncsChangesBranchAndOrganizationAndOpensAccountDeletion() throws Exception {
        PersonalInformationAty profile = profileFromHub();
        TextView nickName = profile.findViewById(R.id.personal_information_nickname_tv);
        // The nickname is shown only after the pull's sync answer has been handled, so the wait
        // ties the later checks to the synced profile.
        StandIn.await(() -> "张三".equals(nickName.getText().toString()));
        tap(profile.findViewById(R.id.info_name_layout));
        // The name row passes the current name on as an extra to the identification screen.
        assertEquals("张三", started(com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty.class).getStringExtra("intent_keyurl_name"));

        tap(profile.findViewById(R.id.subbranch_layout));
        PersonSubBranchAty branch = StandIn.launch(PersonSubBranchAty.class, started(PersonSubBranchAty.class));
        assertEquals("支行", branch.titleView.getText().toString());
        ((EditText) branch.findViewById(R.id.subsubBranchEt)).setText("");
        // feedbackView is the branch screen's save control; with an empty field it only shows the
        // toast.
        tap(branch.feedbackView);
        assertEquals("请输入支行内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) branch.findViewById(R.id.subsubBranchEt)).setText("朝阳支行");
        tap(branch.feedbackView);
        // The new branch is stored under "positions" for user 10001, and the success toast
        // follows.
        StandIn.await(() -> "朝阳支行".equals(Store.text(server.store().user("10001"), "positions")));
        StandIn.await(() -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        tap(profile.findViewById(R.id.organization_layout));
        OrganizationAty organization = StandIn.launch(OrganizationAty.class, started(OrganizationAty.class));
        ((EditText) organization.findViewById(R.id.searchEdittext)).setText("其他");
        ListView kinds = organization.findViewById(R.id.list);
        StandIn.await(() -> kinds.getAdapter() != null && kinds.getCount() == 1);
        clickRow(kinds, "其他金融机构");
        // Picking a row saves it and closes the screen; the server then holds organization code
        // "9" with that name.
        StandIn.await(organization::isFinishing);
        JsonObject org = server.store().user("10001").getAsJsonObject("organization");
        assertEquals("9", Store.text(org, "code"));
        assertEquals("其他金融机构", Store.text(org, "name"));

        tap(profile.findViewById(R.id.layout_cancel_account));
        started(com.solsato.educationplatform.models.personcenter.ui.activity.UnRegisteAccountActivity.class);
    }

    /** Job 7: a new head picture from the gallery, cropped and uploaded; the personal QR code. */
    @Test
    public void headPictureIsUploadedAndQrCodeShown() throws Exception {
        PersonalInformationAty profile = profileFromHub();
        // Both permissions are granted before the tap, so the picture choices open without any
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        tap(profile.findViewById(R.id.head_pic_layout));
        // Choice 1 of the dialog is the gallery; the request it starts is answered below as the
        // system picker would answer it.
        ViewGroup choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content);
        tap(choices.getChildAt(1));
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        java.io.File picture = new java.io.File(profile.getCacheDir(), "picked.png");
        // The picked file is a copy of the server's avatar picture in the activity's cache, and
        // REPLACE_EXISTING lets a file left by an earlier test be overwritten.
        java.nio.file.Files.copy(server.store().dataDir().resolve("files/avatar.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // A gallery answer leads to a crop request, which is the next activity started for a
        // result.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes its result where it was asked to
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The crop result is written to the path the app named in EXTRA_OUTPUT; the result intent
        // is then null because the app reads the file and not the intent.
        java.nio.file.Files.copy(picture.toPath(), new java.io.File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is counted in the server's pictures, and the user's headImg then points at
        // the first uploaded file.
        StandIn.await(() -> server.store().array("pictures").size() == 1);
        String url = Store.text(server.store().user("10001"), "headImg");
        assertTrue(url, url.contains("/files/upload-1.jpg"));
        // The stored photoUrl catches up with the server's headImg once the app has handled the
        // answer.
        StandIn.await(() -> url.equals(app.codec.SettingsStore.getStringOrDefault(profile, "photoUrl")));

        // the head picture, tapped, opens in the gallery
        TextView nickName = profile.findViewById(R.id.personal_information_nickname_tv);
        // Waiting for the synced nickname first means the head picture view holds the loaded
        // profile before it is tapped.
        StandIn.await(() -> "张三".equals(nickName.getText().toString()));
        tap(profile.findViewById(R.id.my_head_pic));
        StandIn.launch(GalleryActivity.class, started(GalleryActivity.class));

        // the screen's QR button (not bound in this build's layout binding) starts it so
        MyErcodeActivity.start(profile);
        // The QR screen shows the user's nickname and draws the code into its ImageView, which the
        // wait below checks.
        MyErcodeActivity qr = StandIn.launch(MyErcodeActivity.class, started(MyErcodeActivity.class));
        assertEquals("张三", text(qr.getWindow().getDecorView(), R.id.my_erocde_nick_name));
        android.widget.ImageView code = qr.findViewById(R.id.my_qrcode_img);
        StandIn.await(() -> code.getDrawable() != null);
    }

    /** The hub: the "me" tab of HomePageAty, started without extras as the class-name route starts screens; signed in. */
    private PersonCenterFragment hub() {
        // Started with no extras, as the class-name route starts screens.
        HomePageAty home = StandIn.launch(HomePageAty.class, new Intent(RuntimeEnvironment.getApplication(), HomePageAty.class));
        // Tapping the "me" tab puts the person-center fragment in front.
        tap(home.findViewById(R.id.rb_person));
        // Waits until the signed-in user's info is available, so the hub has a user to show.
        StandIn.await(() -> app.util.AccountHelper.getUserInfo() != null);
        // The fragment is found by its container id in HomePageAty's layout.
        return (PersonCenterFragment) home.getSupportFragmentManager().findFragmentById(R.id.person_center_fragment);
    }

    /** The profile, opened by a tap on the hub's user name, synced by a pull. */
    private PersonalInformationAty profileFromHub() throws Exception {
        // Tapping the user name on the hub is what opens the profile; started() asserts that it
        // did.
        tap(hub().getView().findViewById(R.id.txt_person_name));
        PersonalInformationAty profile = StandIn.launch(PersonalInformationAty.class, started(PersonalInformationAty.class));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = profile.findViewById(R.id.refresh_scrollview);
        // the framework's requests in flight: the sync's answer is handled once it leaves them
        java.util.Map<?, ?> inFlight = StandIn.requestsInFlight();
        // The keys present before the pull; any key not in this set belongs to a request started
        // after it.
        java.util.Set<Object> before = new java.util.HashSet<>(inFlight.keySet());
        // a pull calls the layout's listener
        StandIn.pull(refresh);
        // The sync has been requested and every request started since the snapshot has left the
        // map, so the sync's answer has been handled before the profile is returned.
        StandIn.await(() -> server.calls().contains("A person_synch_info") && before.containsAll(inFlight.keySet()));
        return profile;
    }

    /**
     * Job 8: a task taken from the task center, its detail with the invitation poster, then
     * given back (the center reloads).
     */
    @Test
    public void taskIsTakenShownWithPosterAndCancelled() {
        TaskCenterActivity center = StandIn.launch(TaskCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskCenterActivity.class));
        androidx.recyclerview.widget.RecyclerView tasks = center.findViewById(R.id.recycler_view);
        // The center lists 2 tasks once its first answer has arrived.
        StandIn.await(() -> tasks.getAdapter().getItemCount() == 2);
        View first = row(tasks, "邀请好友解锁直播回放");
        // wangwu has taken it already
        assertEquals("领取任务(1/100)", text(first, R.id.tv_status));
        tap(first.findViewById(R.id.tv_status));
        // The row is looked up again on each poll because the list may rebind its rows after the
        // answer, leaving an old row view stale.
        StandIn.await(() -> "领取任务(2/100)".equals(text(row(tasks, "邀请好友解锁直播回放"), R.id.tv_status)));
        // Taking the task adds a userTasks record for user 10001 and task 1.
        assertNotNull(userTask("10001", 1));

        tap(center.findViewById(R.id.doing_tab));
        // The doing tab lists only the task just taken, and its button now reads "详情".
        StandIn.await(() -> tasks.getAdapter().getItemCount() == 1 && "详情".equals(text(row(tasks, "邀请好友解锁直播回放"), R.id.tv_status)));
        tap(row(tasks, "邀请好友解锁直播回放").findViewById(R.id.tv_status));
        TaskDetailActivity detail = StandIn.launch(TaskDetailActivity.class, awaitStarted(TaskDetailActivity.class));
        TextView invite = detail.findViewById(R.id.invite_btn);
        StandIn.await(() -> "去邀请".equals(invite.getText().toString()));
        // The detail reports 3 more helpers still needed for this task.
        assertEquals("距离成功还差3个助力", text(detail.getWindow().getDecorView(), R.id.distance_text));
        tap(invite);
        Intent poster = awaitStarted(com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty.class);
        // The invitation poster opens as a web page whose extras name the poster page for task 1.
        assertTrue(String.valueOf(poster.getExtras()), String.valueOf(poster.getExtras()).contains("task-poster.html?task_id=1"));

        tap(detail.findViewById(R.id.cancel_btn));
        StandIn.await(detail::isFinishing);
        // Giving the task back closes the detail, and the center, still on the doing tab, reloads
        // to 0 rows.
        StandIn.await(() -> tasks.getAdapter().getItemCount() == 0);
        assertEquals(null, userTask("10001", 1));
    }

    /**
     * Finds user uids' record for taskId in the server's userTasks, or null when there is none, as
     * after the task is given back.
     */
    private JsonObject userTask(String uids, int taskId) {
        for (JsonObject t : Store.rows(server.store().array("userTasks"))) {
            // uids is compared as text and task_id as a number, matching how the test's records
            // hold them.
            if (Store.text(t, "uids").equals(uids) && t.get("task_id").getAsInt() == taskId) {
                return t;
            }
        }
        return null;
    }

    /**
     * Job 9: the event admin scans (the camera is a device: up to the scanner), the scanned users
     * wait in the local list, a batch is signed up to the running event, and the signed-in list
     * is exported.
     */
    @Test
    public void offlineAdminSignsScannedUsersUpAndExportsList() {
        // The controller is kept so the test can drive pause and resume on the same activity
        // later.
        org.robolectric.android.controller.ActivityController<OfflineSignInActivity> controller = Robolectric.buildActivity(OfflineSignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineSignInActivity.class)).setup();
        OfflineSignInActivity admin = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The camera permission is granted first, so the button goes straight to the scanner.
        tap(admin.messageButton);
        Intent scan = started(com.solsato.educationplatform.models.recommend.ui.activity.ScannerActivity.class);
        // The scanner is started with type_key 1; the 0 default would show that the extra was
        // missing.
        assertEquals(1, scan.getIntExtra("type_key", 0));
        // what the scanner keeps for two users' codes
        app.codec.SignInDao.signIn("10003", "王五", "13800000003");
        app.codec.SignInDao.signIn("10002", "李四", "13800000002");
        // After the pause and resume the table shows both rows, so it picks up entries added while
        // the screen was open.
        controller.pause().resume();
        android.widget.TableLayout waiting = admin.findViewById(R.id.table_offline_sign_in_list);
        assertEquals(2, waiting.getChildCount());

        tap(admin.findViewById(R.id.button_offline_submit_signin));
        // All three parts are waited for because the sessions list appears inside the popup only
        // after the server answers.
        StandIn.await(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.recycleview_sign_session) != null);
        androidx.recyclerview.widget.RecyclerView sessions = popup().getContentView().findViewById(R.id.recycleview_sign_session);
        // Checking the running event's row picks the session that the batch is signed up to;
        // button1 sends it.
        tap(row(sessions, "会计实务线下公开课").findViewById(R.id.item_signin_activity_check));
        tap(popup().getContentView().findViewById(R.id.button1));
        StandIn.await(() -> server.store().array("offlineAdminSignUps").size() == 2);
        // The server stores 2 sign-ups and the local table empties, so a sent batch stops waiting.
        StandIn.await(() -> waiting.getChildCount() == 0);

        tap(admin.findViewById(R.id.button_offline_to_member_list));
        SignInMembersListActivity members = StandIn.launch(SignInMembersListActivity.class, started(SignInMembersListActivity.class));
        assertEquals(2, ((ViewGroup) members.findViewById(R.id.name_phone_time_table)).getChildCount());
        // subtitleView is the members screen's export control; the result text names the file it
        // wrote.
        tap(members.subtitleView);
        String result = text(members.getWindow().getDecorView(), R.id.result_txt);
        assertTrue(result, result.contains("导出成功："));
        // "导出成功：" is 5 characters long, so the file path starts 5 past the prefix; for
        // "导出成功：/x.csv" the index is 0 and the path is "/x.csv".
        String file = result.substring(result.indexOf("导出成功：") + 5);
        assertTrue(new java.io.File(file).exists());
    }

    /** Job 9's rule: an unknown user's code isn't signed up, and the batch stays waiting. */
    @Test
    public void offlineSignUpOfUnknownUserIsRefused() {
        // The unknown user is queued before the screen opens, so the first table the screen shows
        // holds it.
        app.codec.SignInDao.signIn("99999", "某人", "13900000000");
        OfflineSignInActivity admin = StandIn.launch(OfflineSignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfflineSignInActivity.class));
        tap(admin.findViewById(R.id.button_offline_submit_signin));
        StandIn.await(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.recycleview_sign_session) != null);
        androidx.recyclerview.widget.RecyclerView sessions = popup().getContentView().findViewById(R.id.recycleview_sign_session);
        tap(row(sessions, "会计实务线下公开课").findViewById(R.id.item_signin_activity_check));
        tap(popup().getContentView().findViewById(R.id.button1));
        // The sign-up call does go out; settle then gives the answer time to be handled before the
        // checks.
        StandIn.await(() -> server.calls().contains("B /activity/offline-admin-sign-up/"));
        settle();
        assertEquals(0, server.store().array("offlineAdminSignUps").size());
        // The refused batch stays in the local table: 1 row, and no sign-up is stored.
        assertEquals(1, ((ViewGroup) admin.findViewById(R.id.table_offline_sign_in_list)).getChildCount());
    }

    /**
     * Job 10: my face-to-face classes (a screen the server's menus open by name): a class the
     * user signed up for opens its detail, one the user teaches asks before the one-to-one page.
     */
    @Test
    public void faceClassesOpenDetailOrOneToOne() {
        // zhangsan signed up for class 501 earlier
        JsonObject signUp = new JsonObject();
        // This record makes the user signed up for class 501, so that class opens its detail
        // instead of asking first.
        signUp.addProperty("itemId", "501");
        signUp.addProperty("uids", "10001");
        server.store().array("faceSignUps").add(signUp);
        // Any screen can start the by-name route; the message center just gives it an activity to
        // start from.
        Activity home = StandIn.launch(MessageManagerNewAty.class, new Intent(RuntimeEnvironment.getApplication(), MessageManagerNewAty.class));
        app.images.NavigationUtils.startActivityByName(new java.lang.ref.WeakReference<>(home), "MyFaceListAty");
        MyFaceListAty classes = StandIn.launch(MyFaceListAty.class, started(MyFaceListAty.class));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) classes.findViewById(R.id.list_face)).getRefreshableView();
        // The pull-to-refresh list adds header rows, so 2 classes mean 2 + headers in getCount.
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 2 + list.getHeaderViewsCount());

        // The signed-up class opens its detail with its title passed as an extra.
        clickRow(list, "会计实务面授班");
        Intent detail = started(com.solsato.educationplatform.models.recommend.ui.activity.FaceDetailAty.class);
        assertEquals("会计实务面授班", detail.getStringExtra("title"));
        clickRow(list, "税务实操面授班");
        // The class the user teaches starts nothing at once; button2 of the popup that asks first
        // then opens the one-to-one page.
        assertEquals(null, StandIn.nextStarted());
        tap(popup().getContentView().findViewById(R.id.button2));
        started(com.solsato.educationplatform.models.choice.ui.activity.OneToOneAty.class);
    }

    /**
     * Job 11: settings: Wi-Fi-only download, the version without an update, clearing the cache,
     * the network check without a network.
     */
    @Test
    public void settingsSaveChoicesAndCheckNetwork() {
        SetAty settings = StandIn.launch(SetAty.class, new Intent(RuntimeEnvironment.getApplication(), SetAty.class));
        tap(settings.findViewById(R.id.lay_set_download_video));
        // The Wi-Fi-only download choice is saved as the "downloadVideo" flag the moment the row
        // is tapped.
        assertTrue(app.codec.SettingsStore.isFlagOn(settings, "downloadVideo"));
        // The new-version marker is hidden once the version check finds no update.
        StandIn.await(() -> settings.findViewById(R.id.img_set_newversion).getVisibility() == View.GONE);

        tap(settings.findViewById(R.id.lay_set_clear_data));
        // byText throws if the text is absent, so assertNotNull only adds a message to that check.
        assertNotNull(byText(popup().getContentView(), "清除缓存成功"));

        // With no active network, the about row shows the network check popup instead of opening
        // the about screen.
        shadowOf((android.net.ConnectivityManager) settings.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(settings.findViewById(R.id.lay_set_about));
        assertTrue(popup() instanceof dialog.NetworkCheckDialog);
        assertEquals(settings.getString(R.string.restart_network_check), text(popup().getContentView(), R.id.button1));
    }

    /**
     * Job 11: about: up to date, the release notes, an agreement, the delete-account entry; the
     * debug panel opens on a release build only when the server echoes this device's check.
     */
    @Test
    public void aboutShowsReleaseNotesAgreementsAndGuardsDebugPanel() {
        SetAty settings = StandIn.launch(SetAty.class, new Intent(RuntimeEnvironment.getApplication(), SetAty.class));
        // This row opens the about screen; started() asserts it.
        tap(settings.findViewById(R.id.lay_open_source));
        AboutUsAty about = StandIn.launch(AboutUsAty.class, started(AboutUsAty.class));
        TextView version = about.findViewById(R.id.versionInfoTv);
        StandIn.await(() -> "已是最新版本".equals(version.getText().toString()));

        tap(about.findViewById(R.id.rLyt_version_list));
        VersionListAty releases = StandIn.launch(VersionListAty.class, started(VersionListAty.class));
        ListView list = releases.findViewById(R.id.lv_list);
        // Three releases are listed; V1.0's notes load into a WebView whose last data must hold
        // its text.
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 3);
        clickRow(list, "V1.0");
        VersionInfoAty notes = StandIn.launch(VersionInfoAty.class, started(VersionInfoAty.class));
        assertTrue(shadowOf((android.webkit.WebView) notes.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("优化课程播放"));

        tap(about.findViewById(R.id.rLyt_user_agreement));
        assertTrue(String.valueOf(started(com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty.class).getExtras()).contains("agreement"));

        // isReleaseBuild is static and outlives the test, so it is saved here and restored in
        // finally.
        boolean release = MainApplication.isReleaseBuild;
        try {
            MainApplication.isReleaseBuild = true;
            // In a release build the broadcast first asks the server (url_detail_set); the answer
            // does not match this device's check, so nothing starts.
            about.sendBroadcast(new Intent(app.config.GestureSequenceDetector.DEVELOPMENT_ACTION));
            StandIn.await(() -> server.calls().contains("A url_detail_set"));
            settle();
            assertEquals(null, StandIn.nextStarted());
            // other builds open it at once; a row's tap flips its setting
            MainApplication.isReleaseBuild = false;
            // With isReleaseBuild false the same broadcast opens the debug panel directly.
            about.sendBroadcast(new Intent(app.config.GestureSequenceDetector.DEVELOPMENT_ACTION));
            com.solsato.educationplatform.models.personcenter.ui.activity.DebugAty debug = StandIn.launch(
                    com.solsato.educationplatform.models.personcenter.ui.activity.DebugAty.class, awaitStarted(com.solsato.educationplatform.models.personcenter.ui.activity.DebugAty.class));
            // The release row flips the "ignor_release" setting as soon as it is tapped.
            tap(debug.findViewById(R.id.rly_release));
            assertTrue(app.codec.SettingsStore.isFlagOn(debug, "ignor_release"));
        } finally {
            MainApplication.isReleaseBuild = release;
        }

        assertEquals(View.VISIBLE, about.findViewById(R.id.rLyt_unregiste_account).getVisibility());
        tap(about.findViewById(R.id.rLyt_unregiste_account));
        started(com.solsato.educationplatform.models.personcenter.ui.activity.UnRegisteAccountActivity.class);
        // Opening account deletion from about also finishes the about screen.
        assertTrue(about.isFinishing());
    }

    /**
     * Job 12: after paying for an item whose pay type asks for it (DPT), the server says the
     * profile lacks the organization; the confirm dialog opens the profile with that field to
     * fill. Other pay types go on at once.
     */
    @Test
    public void paymentAsksForMissingProfileFields() {
        // Any activity will do: the completion flow needs a screen to show its popup and start the
        // profile from.
        Activity screen = StandIn.launch(MessageManagerNewAty.class, new Intent(RuntimeEnvironment.getApplication(), MessageManagerNewAty.class));
        java.util.List<Intent> completed = new java.util.ArrayList<>();
        // Collects every "action_complete_info" broadcast, which is how the checks tell that the
        // flow went on.
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                completed.add(intent);
            }
        }, new android.content.IntentFilter("action_complete_info"));
        // the application keeps the screen in front as ActivityStack's current one
        app.util.ActivityStack.getInstance().push(screen);
        app.pay.InfoCompletionManager completion = app.pay.InfoCompletionManager.getInstance(screen);
        // as AliPaySuccessAty calls it once the payment is confirmed
        completion.submitCompletion("1", "301", "OTHER", 301, "1", screen.getWindow().getDecorView());
        // Idling lets the broadcast reach the receiver before it is counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, completed.size());
        assertTrue(!server.calls().contains("A getItemCollets"));

        // With "DPT" the server is asked which profile fields are missing, and a confirm popup is
        // shown.
        completion.submitCompletion("1", "301", "DPT", 301, "1", screen.getWindow().getDecorView());
        StandIn.await(() -> popup() != null && popup().isShowing() && server.calls().contains("A getItemCollets"));
        tap(popup().getContentView().findViewById(R.id.button2));
        Intent profile = started(PersonalInformationAty.class);
        // The profile opens in complete-info mode with the must-fill fields; [2] is the
        // organization, per the test's description.
        assertEquals(1, profile.getIntExtra("completeInfo", 0));
        assertTrue(java.util.Arrays.equals(new int[]{2}, profile.getIntArrayExtra("mustfill")));
        // Still 1 broadcast: the DPT path holds the flow until the profile is filled in.
        assertEquals(1, completed.size());
    }

    /** Job 12: signed in on another device, the next request brings the kick-out dialog, then sign-in. */
    @Test
    public void loginElsewhereEndsSessionThroughDialog() {
        // userDeviceToken is static, so the old value is restored in finally for the other tests.
        String token = MainApplication.userDeviceToken;
        try {
            // this device's push token (the push SDK gives one on a device)
            MainApplication.userDeviceToken = "device-token-this-phone";
            // The server now holds a different device for user 10001, so this device's next
            // request is answered as logged out elsewhere.
            server.store().recordLoginDevice("10001", "device-token-other-phone");
            // Opening the points screen makes a request, and that request brings the dialog.
            CreditManagerAty screen = StandIn.launch(CreditManagerAty.class, new Intent(RuntimeEnvironment.getApplication(), CreditManagerAty.class));
            StandIn.await(() -> popup() != null && popup().isShowing());
            assertNotNull(byText(popup().getContentView(), "您的账号已在其他设备登录，请重新登录后使用"));
            tap(popup().getContentView().findViewById(R.id.button1));
            // Confirming the dialog clears the stored uids to an empty string, and the sign-in
            // screen is started.
            assertEquals("", app.codec.SettingsStore.getStringOrDefault(screen, "uids"));
            awaitStarted(com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty.class);
        } finally {
            MainApplication.userDeviceToken = token;
        }
    }

    /** Lets answers already on their way arrive and be shown. */
    private static void settle() {
        // The deadline is 500 ms of wall-clock time, so it passes whether or not the looper's
        // clock moves.
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only with the clock, so StandIn.await keeps running its polling
        // for the full 500 ms.
        StandIn.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Measures and lays out the view at an exact 1080 × 1920, so lists create their visible rows
     * and touch events have bounds to hit.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row of a RecyclerView showing this text. */
    private static View row(ViewGroup list, String text) {
        // A RecyclerView creates its child rows only in a layout pass, so without this there could
        // be no children to search.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // findViewsWithText matches text it contains, ignoring case, so a row holding a longer
            // title that includes this text also matches.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Only rows laid out on screen are searched, so a row scrolled out of view fails here too.
        throw new AssertionError("no row shows " + text);
    }

    /** A tap, after which the app's queued work runs (ButterKnife ignores a second tap until then). */
    private static void tap(View view) {
        // performClick runs the click listener only; the idle then runs what the listener posted
        // to the main looper.
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The activity the app started next, which must be of this class. */
    private static Intent started(Class<? extends Activity> type) {
        // nextStarted gives the next start the app queued, or null when there is none.
        Intent next = StandIn.nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the app to start an activity, which must be of this class. */
    private static Intent awaitStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        // The array holds the intent found inside the lambda, and polling continues until a start
        // has been queued.
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Taps the photo grid's add cell, chooses "从相册选取" and answers the gallery request with a
     * picture, as the system picker would.
     */
    private void pickFromGallery(Activity screen, android.widget.GridView grid) throws java.io.IOException {
        // The add cell is the last one of the grid, at position count - 1; with one picture
        // already in a four-cell grid that is position 3.
        Adapter cells = grid.getAdapter();
        int add = cells.getCount() - 1;
        // The cell's view is made fresh by the adapter, since the grid is never laid out here; the
        // position is also passed as the row id.
        grid.performItemClick(cells.getView(add, null, grid), add, add);
        ViewGroup choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content);
        // Choice 1 of the dialog has to be the gallery; the label is checked before tapping so the
        // wrong choice fails clearly.
        assertEquals("从相册选取", ((TextView) choices.getChildAt(1)).getText().toString());
        tap(choices.getChildAt(1));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File picture = new java.io.File(screen.getCacheDir(), "picked.png");
        // REPLACE_EXISTING lets a second pick in the same test overwrite the previous picked.png.
        java.nio.file.Files.copy(server.store().dataDir().resolve("files/course.png"), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The answer carries a file Uri in the cache, which the screen reads as the picked image.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
    }

    /**
     * Depth-first and root first, so views come out in layout order; for the date picker that puts
     * the year wheel before the month wheel.
     */
    private static <T> void collect(View root, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the row of a list showing this text, as a finger would. */
    private static void clickRow(ListView list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is made fresh by the adapter, so rows out of view can be found without
            // a layout pass.
            View row = adapter.getView(i, null, list);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The click goes through the list with the adapter's position and id, just as a
                // finger's tap would deliver them.
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The pages the orders-to-invoice list asked for, oldest first. */
    private static final java.util.List<Integer> orderPages = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    /**
     * The orders to invoice (the invoice job's first screen), 40 of them in pages of 20. Scrolled to the end, each next
     * page is asked for once, however often the list reports the scroll before it arrives, and
     * none after the empty page past the end.
     */
    @Test
    public void invoiceOrdersAreAskedForPageByPage() {
        // orderPages is static, so the pages a previous test recorded are cleared first.
        orderPages.clear();
        try {
            // A handler for getOrderListUrl that records each page asked for and builds its orders
            // on the spot.
            server.onOpenKey("getOrderListUrl", r -> {
                // pageNum defaults to 0 when the request has none.
                int page = r.integer("pageNum", 0);
                orderPages.add(page);
                com.google.gson.JsonArray orders = new com.google.gson.JsonArray();
                // Only pages 1 and 2 get 20 orders each; page 3 and later get an empty list, which
                // tells the screen the end is reached.
                for (int i = 0; page <= 2 && i < 20; i++) {
                    JsonObject goods = new JsonObject();
                    goods.addProperty("goodsName", "课程" + page + "-" + i);
                    goods.addProperty("gooodsId", "g" + page + "-" + i);
                    goods.addProperty("price", "100");
                    goods.addProperty("invoicePay", "100");
                    JsonObject order = new JsonObject();
                    order.addProperty("orderID", "o" + page + "-" + i);
                    order.addProperty("actualPay", 100);
                    order.addProperty("invoicePay", 100);
                    order.add("goodsList", new com.google.gson.JsonArray());
                    order.getAsJsonArray("goodsList").add(goods);
                    orders.add(order);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("businessName", "课程");
                reply.add("orders", orders);
                return StubServer.AReply.ok(reply);
            });
        } catch (IllegalStateException registeredByAnEarlierRun) {
            // the shared server keeps its endpoints
        }
        // the framework's requests in flight: a page's answer is handled once it leaves them
        java.util.Map<?, ?> inFlight = StandIn.requestsInFlight();
        java.util.Set<Object> before = new java.util.HashSet<>(inFlight.keySet());
        Activity screen = StandIn.launch(com.solsato.educationplatform.models.personcenter.ui.activity.InvoiceApplyByCourseAty.class,
                new Intent(RuntimeEnvironment.getApplication(), com.solsato.educationplatform.models.personcenter.ui.activity.InvoiceApplyByCourseAty.class).putExtra("typeCode", "1"));
        ListView list = screen.findViewById(R.id.lv_list);
        // 1 + 20 is one extra row plus the first page's 20 orders; requests in flight must also
        // have drained.
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 1 + 20 && before.containsAll(inFlight.keySet()));
        // the last row comes into view; the list reports the scroll on each layout pass
        list.setSelection(list.getCount() - 1);
        layOut(list);
        list.requestLayout();
        layOut(list);
        // After page 2 the list holds 1 + 40 rows, and the same double layout asks for page 3.
        StandIn.await(() -> list.getCount() == 1 + 40 && before.containsAll(inFlight.keySet()));
        list.setSelection(list.getCount() - 1);
        layOut(list);
        list.requestLayout();
        layOut(list);
        // Page 3 returns empty; the wait uses >= 3 so that any further request would show up in
        // the final check.
        StandIn.await(() -> orderPages.size() >= 3 && before.containsAll(inFlight.keySet()));
        // One more layout pass after the empty page, to show that reaching the end sends no
        // request.
        list.requestLayout();
        layOut(list);
        StandIn.await(() -> before.containsAll(inFlight.keySet()));
        // Exactly [1, 2, 3]: each page asked for once, despite the repeated scroll reports.
        assertEquals(java.util.Arrays.asList(1, 2, 3), orderPages);
        assertEquals(1 + 40, list.getCount());
    }

    /**
     * The latest popup window the application has shown, or null if none; several tests check for
     * null before using it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Counts the server's messages for uids whose read flag is false.
     */
    private int unread(String uids) {
        int n = 0;
        for (JsonObject m : Store.rows(server.store().array("messages"))) {
            if (Store.text(m, "uids").equals(uids) && !m.get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    /** The ListViews of the pages the activity holds, in page order. */
    private static java.util.List<ListView> lists(FragmentActivity activity) {
        // Only fragments with a view and a ListView that has an adapter count, so the size reaches
        // 2 only once both pages have their data.
        java.util.List<ListView> out = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                ListView lv = f.getView().findViewById(R.id.lv_list);
                if (lv != null && lv.getAdapter() != null) {
                    out.add(lv);
                }
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if
        // root holds no view with this id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text. */
    private static View byText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText also returns views whose text only contains this one, ignoring case;
        // the loop below keeps only exact matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                View row = v;
                // Climbs to the first ancestor that has a click listener, starting with the view
                // itself, and stops at the top of the view tree if none has one.
                while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
