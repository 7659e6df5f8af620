package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.base.BaseFragment;
import butterknife.internal.DebouncingOnClickListener;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import app.photo.PhotoCache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.AlbumActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyTopicAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicEditDataRespModel;
import com.solsato.educationplatform.models.topic.ui.activity.TopicAuthorAty;
import com.solsato.educationplatform.models.topic.ui.activity.TopicDetailAty;
import com.solsato.educationplatform.models.topic.ui.activity.TopicEditorAty;
import com.solsato.educationplatform.models.topic.ui.fragment.TopicFragment;
import com.solsato.educationplatform.models.topic.ui.view.xrichtext.RichTextEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import mode.UserType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The topics forum (issue 13): browse by tab and delete, post with a picture and keep drafts, read and answer a topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
    private StubServer server;
    private Application app;

    /** TopicFragment is hosted by no screen of this version: the tests give it a bare screen on the app's base. */
    public static class Host extends BaseActivity {
        @Override
        protected UserType getTitleMode() {
            return UserType.NONE;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_my_topic;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void refreshData(boolean forceUpdate) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // ButterKnife lets one tap through until the main looper runs again, in a static flag that
        // outlives a test whose last tap was never followed by a looper run
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = StandIn.server();
        app = RuntimeEnvironment.getApplication();
        StandIn.trackTopActivity();
    }

    /** Signs in through LoginAty; this version never records the "isLogin" flag its topic screens read, so it is set as a sign-in would. */
    private void signIn(String account, String password) {
        StandIn.login(account, password);
        SettingsStore.saveBoolean(app, "isLogin", true);
    }

    private TopicFragment openForum() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TopicFragment forum = new TopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.my_topic_container, forum).commitNow();
        StandIn.await(() -> rows(forum, 0) > 0);
        return forum;
    }

    private static ListView list(TopicFragment forum, int tab) {
        if (forum.getChildFragmentManager().getFragments().size() <= tab) {
            return null;
        }
        Fragment page = forum.getChildFragmentManager().getFragments().get(tab);
        return page.getView() == null ? null : page.getView().findViewById(R.id.lv_list);
    }

    private static int rows(TopicFragment forum, int tab) {
        ListView list = list(forum, tab);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The row view of a list, laid out as the list would show it. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A tap on a view whose click ButterKnife binds, then the main looper runs (as between two real taps). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPopupButton(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        popup.getContentView().findViewById(id).performClick();
    }

    private static String popupText(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    private static void clickListDialogItem(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.id_ll_content);
        items.getChildAt(index).performClick();
    }

    private JsonObject topic(String topicId) {
        return server.store().find("topics", "topicId", topicId);
    }

    @Test
    public void browseTopicsByTabAndDeleteOwnTopic() {
        signIn("zhangsan", "zs123456");
        TopicFragment forum = openForum();
        assertEquals(4, rows(forum, 0));
        StandIn.await(() -> rows(forum, 1) == 2 && rows(forum, 2) == 2);

        ListView mine = list(forum, 2);
        View first = row(mine, 0);
        TextView delete = (TextView) ((ViewGroup) first).getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, ((ViewGroup) row(list(forum, 0), 0)).getChildAt(1).getVisibility());
        delete.performClick();
        clickPopupButton(R.id.button1);
        StandIn.await(() -> "0".equals(Store.text(topic("104"), "status")));
        StandIn.await(() -> rows(forum, 2) == 1);
    }

    @Test
    public void postTopicWithPictureAfterKeepingADraft() throws Exception {
        signIn("zhangsan", "zs123456");
        TopicFragment forum = openForum();
        tap(forum.getView().findViewById(R.id.btn_post));
        Intent next = StandIn.nextStarted();
        assertEquals(TopicEditorAty.class.getName(), next.getComponent().getClassName());

        TopicEditorAty editor = StandIn.launch(TopicEditorAty.class, next);
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.richTextEditor)).getChildAt(0)).getChildAt(0);
        field.setText("周末一起复习税法吗");
        editor.onBackPressed();
        clickPopupButton(R.id.button2);
        assertTrue(editor.isFinishing());
        assertEquals(1, LitePal.count(TopicEditDataRespModel.class));

        TopicEditorAty again = StandIn.launch(TopicEditorAty.class, new Intent(app, TopicEditorAty.class));
        StandIn.await(() -> again.getWindow().getDecorView().findViewById(R.id.richTextEditor) != null
                && textOf(again).contains("周末一起复习税法吗"));

        File picture = new File(app.getCacheDir(), "topic-picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(again.findViewById(R.id.iv_addPhoto));
        clickListDialogItem(1);
        Intent album = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        PhotoRespModel photo = new PhotoRespModel();
        photo.setImagePath(picture.getAbsolutePath());
        PhotoCache.selectedPhotos.add(photo);
        shadowOf(again).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra(again.getString(R.string.getOriginalPhoto), false));
        RichTextEditor body = again.findViewById(R.id.richTextEditor);
        StandIn.await(() -> body.getImagePaths().size() == 1);

        tap(again.findViewById(R.id.uploadBtn));
        StandIn.await(again::isFinishing);
        JsonObject posted = topic("105");
        assertEquals("10001", Store.text(posted, "uids"));
        assertTrue(Store.text(posted, "content").contains("周末一起复习税法吗"));
        assertTrue(Store.text(posted, "content").contains("data:image/jpeg;base64,"));
        assertEquals(0, LitePal.count(TopicEditDataRespModel.class));
    }

    private static String textOf(TopicEditorAty editor) {
        StringBuilder text = new StringBuilder();
        ViewGroup column = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.richTextEditor)).getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof EditText) {
                text.append(((EditText) column.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    @Test
    public void readTopicCommentReportAndOpenAuthor() {
        signIn("zhangsan", "zs123456");
        TopicFragment forum = openForum();
        ListView newest = list(forum, 0);
        int at = -1;
        for (int i = 0; i < newest.getAdapter().getCount(); i++) {
            if ("中级会计备考经验分享".equals(((TextView) ((ViewGroup) ((ViewGroup) row(newest, i)).getChildAt(0)).getChildAt(0)).getText().toString())) {
                at = i;
            }
        }
        row(newest, at).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(TopicDetailAty.class.getName(), next.getComponent().getClassName());

        TopicDetailAty detail = StandIn.launch(TopicDetailAty.class, next);
        TextView title = detail.findViewById(R.id.title_tv);
        StandIn.await(() -> "中级会计备考经验分享".equals(title.getText().toString()));
        ListView comments = detail.findViewById(R.id.lv_list);
        assertEquals(1 + 1 + 3, comments.getAdapter().getCount());

        tap(detail.findViewById(R.id.comment_tv));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_et)).setText("谢谢，已收藏");
        input.findViewById(R.id.submit_btn).performClick();
        StandIn.await(() -> server.store().find("topic_comments", "content", "谢谢，已收藏") != null);
        StandIn.await(() -> comments.getAdapter().getCount() == 1 + 1 + 4);

        tap(detail.findViewById(R.id.reportLayout));
        clickListDialogItem(0);
        StandIn.await(() -> server.store().find("topic_reports", "uids", "10001") != null);

        detail.findViewById(R.id.head_img).performClick();
        next = StandIn.nextStarted();
        assertEquals(TopicAuthorAty.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("originalUserId"));
        TopicAuthorAty author = StandIn.launch(TopicAuthorAty.class, next);
        ListView topics = author.findViewById(R.id.listView);
        StandIn.await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 1 + 1);
        assertEquals("李四", ((TextView) author.findViewById(R.id.header_title_tv)).getText().toString());
    }

    @Test
    public void myTopicsFromAServerMenuOpenAndDeleteOwnTopic() {
        signIn("zhangsan", "zs123456");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecommendListRespModel menu = new Gson().fromJson("{\"type\":\"6\",\"turnClassName\":\"MyTopicAty\"}", RecommendListRespModel.class);
        NavigationUtils.jumpToDetail(host, menu);
        Intent next = StandIn.nextStarted();
        assertEquals(MyTopicAty.class.getName(), next.getComponent().getClassName());
        MyTopicAty mine = StandIn.launch(MyTopicAty.class, next);
        ListView list = mine.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        row(list, 1).performClick();
        next = StandIn.nextStarted();
        assertEquals("102", next.getStringExtra("topicId"));
        TopicDetailAty detail = StandIn.launch(TopicDetailAty.class, next);
        StandIn.await(() -> "继续教育学时怎么查询".equals(((TextView) detail.findViewById(R.id.title_tv)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_tv).getVisibility());

        detail.findViewById(R.id.head_img).performClick();
        assertEquals(MyTopicAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());

        detail.findViewById(R.id.delete_tv).performClick();
        clickPopupButton(R.id.button1);
        StandIn.await(() -> "0".equals(Store.text(topic("102"), "status")));
        StandIn.await(() -> detail.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void postingIsBlockedForABannedUser() {
        signIn("wangwu", "ww123456");
        TopicFragment forum = openForum();
        StandIn.await(() -> BaseFragment.pendingIds.size() == 0);
        tap(forum.getView().findViewById(R.id.btn_post));
        assertNull(StandIn.nextStarted());
        assertEquals("您已被禁言，如有问题请联系客服", popupText(R.id.popupMessage));

        TopicEditorAty editor = StandIn.launch(TopicEditorAty.class, new Intent(app, TopicEditorAty.class));
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.richTextEditor)).getChildAt(0)).getChildAt(0);
        field.setText("有人一起讨论吗");
        tap(editor.findViewById(R.id.uploadBtn));
        StandIn.await(() -> "您已被禁言，如有问题请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.calls().contains("A base_api_topic_publish"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void editorAndCommentsRefuseInvalidTextAndAFailedPostOffersRetry() {
        TopicEditorAty editor = StandIn.launch(TopicEditorAty.class, new Intent(app, TopicEditorAty.class));
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.richTextEditor)).getChildAt(0)).getChildAt(0);
        field.setText("太短");
        tap(editor.findViewById(R.id.uploadBtn));
        assertEquals("话题内容至少5个字哦", ShadowToast.getTextOfLatestToast());
        field.setText("资料见 https://files.test/a 这里");
        tap(editor.findViewById(R.id.uploadBtn));
        assertEquals("内容含有超链接,请删除后再发布", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("A base_api_topic_publish"));

        // not signed in: the server refuses the post and the editor offers to post again
        field.setText("没有登录也想发个话题");
        tap(editor.findViewById(R.id.uploadBtn));
        StandIn.await(() -> server.calls().contains("A base_api_topic_publish"));
        StandIn.await(() -> "话题发布失败，是否重新发布".equals(popupText(R.id.popupBodyText)));
        assertNull(topic("105"));

        signIn("zhangsan", "zs123456");
        TopicDetailAty detail = StandIn.launch(TopicDetailAty.class, new Intent(app, TopicDetailAty.class).putExtra("topicId", "101"));
        StandIn.await(() -> "中级会计备考经验分享".equals(((TextView) detail.findViewById(R.id.title_tv)).getText().toString()));
        tap(detail.findViewById(R.id.comment_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTopicsWithoutSignInShowTheErrorPage() {
        MyTopicAty mine = StandIn.launch(MyTopicAty.class, new Intent(app, MyTopicAty.class));
        StandIn.await(() -> server.calls().contains("A key_topic_list_other"));
        StandIn.await(() -> mine.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
    }
}
