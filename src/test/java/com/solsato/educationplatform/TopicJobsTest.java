/*
 * Robolectric tests for the topic forum screens, all run against a StubServer whose store the
 * tests seed and then inspect. Each test opens my topics the way the app opens a server menu item,
 * or launches a screen straight from an intent. It drives views by clicks, dialog buttons or
 * synthetic touch events. It then waits with StandIn.await until the server store or the list
 * adapters show the expected result.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.images.NavigationUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyTopicAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.topic.ui.activity.TopicAuthorAty;
import com.solsato.educationplatform.models.topic.ui.activity.TopicDetailAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The topics forum as this version reaches it: my topics (opened by class name), a topic's page, its comments, report and deletion. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
    /**
     * A JUnit rule built by StandIn that ends calls when each test ends, so they cannot reach the
     * next test.
     */
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandIn.server();
        app = RuntimeEnvironment.getApplication();
        // Called before any screen opens, so the activities that follow can be tracked from their
        // first start.
        StandIn.trackTopActivity();
    }

    /** My topics, opened as the app opens a server item naming a screen by class (NavigationUtils, type 6). */
    private MyTopicAty openMyTopics() {
        // Type "6" with a turnClassName is the menu item form that jumpToDetail turns into a start
        // of the named screen.
        RecommendListRespModel menu = new Gson().fromJson("{\"type\":\"6\",\"turnClassName\":\"MyTopicAty\"}", RecommendListRespModel.class);
        // A bare, set-up Activity is enough to host the start; the started intent is then read
        // back rather than followed.
        NavigationUtils.jumpToDetail(Robolectric.buildActivity(Activity.class).setup().get(), menu);
        Intent next = StandIn.nextStarted();
        assertEquals(MyTopicAty.class.getName(), next.getComponent().getClassName());
        return StandIn.launch(MyTopicAty.class, next);
    }

    /** zhangsan's topic 102, opened from his topics. */
    private TopicDetailAty openOwnTopic() {
        StandIn.login("zhangsan", "zs123456");
        ListView list = openMyTopics().findViewById(R.id.lv_list);
        // zhangsan has two topics here; the wait also covers the adapter still being null before
        // the first load arrives.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 is the row for topic 102, which the intent extra is checked against below.
        list.getAdapter().getView(1, null, list).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals("102", next.getStringExtra("topicId"));
        TopicDetailAty detail = StandIn.launch(TopicDetailAty.class, next);
        // The title only shows after the detail request returns, so the wait ends once topic 102's
        // title is filled in.
        StandIn.await(() -> "继续教育学时怎么查询".equals(((TextView) detail.findViewById(R.id.title_tv)).getText().toString()));
        return detail;
    }

    /** A tap on a view whose click ButterKnife binds, then the main looper runs (as between two real taps). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject topic(String topicId) {
        return server.store().find("topics", "topicId", topicId);
    }

    @Test
    public void myTopicsOpenAndDeleteOwnTopic() {
        TopicDetailAty detail = openOwnTopic();
        // The delete action is shown here because the reader is the topic's author.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_tv).getVisibility());
        // On the reader's own topic, the avatar leads to my topics rather than to an author page.
        detail.findViewById(R.id.head_img).performClick();
        assertEquals(MyTopicAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());

        detail.findViewById(R.id.delete_tv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        // Confirming in the popup sends the delete; the store marks the topic with status "0"
        // instead of removing it.
        popup.getContentView().findViewById(R.id.button1).performClick();
        StandIn.await(() -> "0".equals(Store.text(topic("102"), "status")));
        // After deletion, the detail screen switches to its empty layout.
        StandIn.await(() -> detail.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTopicTakesACommentAndAReport() {
        TopicDetailAty detail = openOwnTopic();
        ListView comments = detail.findViewById(R.id.lv_list);
        int before = comments.getAdapter().getCount();

        // tap idles the main looper so the comment dialog is showing before it is read.
        tap(detail.findViewById(R.id.comment_tv));
        Dialog input = ShadowDialog.getLatestDialog();
        // Submitting with no text must only show the empty-content toast, with no request sent.
        input.findViewById(R.id.submit_btn).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edit_et)).setText("谢谢，已收藏");
        input.findViewById(R.id.submit_btn).performClick();
        StandIn.await(() -> server.store().find("topic_comments", "content", "谢谢，已收藏") != null);
        StandIn.await(() -> comments.getAdapter().getCount() == before + 1);

        tap(detail.findViewById(R.id.reportLayout));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content)).getChildAt(0).performClick();
        // Picking the first reason in the report dialog stores a report whose uids holds the
        // signed-in reader's id, 10001.
        StandIn.await(() -> server.store().find("topic_reports", "uids", "10001") != null);
    }

    @Test
    public void myTopicsWithoutSignInShowTheErrorPage() {
        MyTopicAty mine = openMyTopics();
        // Waits for the server to record the list call first, so the empty-layout check below
        // reflects its answer and not the initial state.
        StandIn.await(() -> server.calls().contains("A key_topic_list_other"));
        StandIn.await(() -> mine.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
    }

    /** My topics read to their end, then pulled down after more were posted: scrolled to the end again, they add the next page. */
    @Test
    public void myTopicsPageAgainAfterAPullDown() {
        StandIn.login("zhangsan", "zs123456");
        MyTopicAty mine = openMyTopics();
        ListView list = mine.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 2);
        // Twenty copies of 102, numbered 300 to 319, give zhangsan 22 topics; only 2 were loaded
        // before the pull.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = topic("102").deepCopy();
            copy.addProperty("topicId", String.valueOf(300 + i));
            server.store().array("topics").add(copy);
        }
        pullDown(mine, mine.findViewById(R.id.refreshListView));
        // A refresh reloads only the first page of 20. Waiting for no requests in flight keeps the
        // scroll from overlapping the refresh.
        StandIn.await(() -> list.getCount() == 20 && StandIn.requestsInFlight().isEmpty());
        StandIn.scrollToEnd(list);
        // The next page brings the remaining 2, so 20 + 2 = 22 rows.
        StandIn.await(() -> list.getCount() == 22);
    }

    /** An author's page (TopicDetailAty opens it for a topic not the reader's own): scrolled to the end, it adds his next page of topics, each topic once. */
    @Test
    public void authorPageScrolledToTheEndShowsTheNextPage() {
        // Copies 200 to 223 join topic 101, giving 25 topics for the author, which the test loads
        // as a first page of 20 and then 5 more.
        for (int i = 0; i < 24; i++) {
            JsonObject copy = topic("101").deepCopy();
            copy.addProperty("topicId", String.valueOf(200 + i));
            server.store().array("topics").add(copy);
        }
        // The map is kept and read again in the waits below. The snapshot of its keys lets them
        // wait until every request this screen started has finished.
        java.util.Map<?, ?> inFlight = StandIn.requestsInFlight();
        java.util.Set<Object> before = new java.util.HashSet<>(inFlight.keySet());
        TopicAuthorAty author = StandIn.launch(TopicAuthorAty.class, new Intent(app, TopicAuthorAty.class).putExtra("originalUserId", "10002"));
        ListView list = author.findViewById(R.id.listView);
        // The extra 1 in each count is a row beyond the topics. The in-flight check keeps a
        // duplicate page load from being missed.
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 1 + 20 && before.containsAll(inFlight.keySet()));
        StandIn.scrollToEnd(list);
        StandIn.await(() -> list.getCount() == 1 + 25 && before.containsAll(inFlight.keySet()));
    }

    /** A finger pulling a refresh layout of the laid-out screen down from its top. */
    private static void pullDown(Activity screen, View layout) {
        View decor = screen.getWindow().getDecorView();
        // Lays the window out at 1080 by 1920, so the refresh layout has a size and position to
        // take touches.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        long t = android.os.SystemClock.uptimeMillis();
        // The press starts 10 pixels below the top of the layout, where a pull down can begin.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Fifteen moves in 60-pixel steps carry the finger from y 60 to y 900, far enough to pass
        // the refresh threshold.
        for (int y = 60; y <= 900; y += 60) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Released at y 900, one second after the press.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the header's release animation, then the refresh
    }
}
