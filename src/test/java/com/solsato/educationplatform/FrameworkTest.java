/*
 * Runs requests through BaseApplication.sendRequest and local address tasks through
 * BaseApplication.sendLocalModifyCache, and checks the order of the callbacks each one makes. A
 * Recorder is passed in as the callback. It logs each call as a short event string, keeps the
 * models and access results, and sets ended on the closing callback, which StandIn.await polls
 * before any assertion runs. Network requests are built with RequestBuilder2 and ResponseParser;
 * passing a DbCacheHandler to the parser makes a repeated request answer from the database first.
 * The address test chains insert, update and query tasks on the same row, so their order matters.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cachedb.DbCacheHandler;
import app.localdb.tasks.MailingAddressCacheTask;
import app.network.NetworkCallback;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendReqModel;
import com.solsato.educationplatform.models.navigation.network.respmodel.UrlRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicListRespModel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import request.RequestBuilder2;
import request.ResponseParser;

/** Path A through the framework (BaseApplication.sendRequest) and local tasks (sendLocalModifyCache) on LitePal. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * JUnit applies this rule around every test method, so whatever StandIn.endingCalls() sets up
     * and tears down brackets each test.
     */
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    /** Records the callbacks in the order the framework makes them. */
    static class Recorder implements NetworkCallback {
        /**
         * Event strings in call order: start, result plus status code, cached or finished, end,
         * updated, and query plus status code.
         */
        final List<String> events = new ArrayList<>();
        final List<ResponseModel> models = new ArrayList<>();
        /**
         * Holds network AccessResults and DBAccessResults alike, so index 0 is whichever result
         * came first, and each test casts it to the type it expects.
         */
        final List<AccessResult> results = new ArrayList<>();
        /**
         * StandIn.await polls this flag. Only onRequestFailed and the two database callbacks set
         * it, so a network request counts as done on its end callback, not on finished.
         */
        boolean ended;

        @Override public void onRequestStart(long id, String tag, RequestModel req) { events.add("start"); }
        @Override public void onRequestFailed(long id, String tag, RequestModel req, boolean canceled, boolean failed) { events.add("end"); ended = true; }
        @Override public void onRequestFinished(long id, RequestModel req, ResponseModel model, boolean cached) { events.add(cached ? "cached" : "finished"); models.add(model); }
        @Override public void onAccessResult(long id, RequestModel req, AccessResult result) { events.add("result " + result.getStatusCode()); results.add(result); }
        @Override public void onDbUpdateDone(long id, DbCacheHandler handler, DBAccessResult result) { events.add("updated"); results.add(result); ended = true; }
        @Override public void onDbQueryDone(long id, DbCacheHandler handler, DBAccessResult result) { events.add("query " + result.getStatusCode()); results.add(result); ended = true; }
    }

    private String url(int key) {
        // Appends the path stored under the string resource key to MainApplication.baseUrl, as
        // with the topic-list and URL-config keys used below.
        return MainApplication.baseUrl + RuntimeEnvironment.getApplication().getString(key);
    }

    @Before
    public void pointAtStandIn() {
        StandIn.server();
    }

    @Test
    public void aServerErrorCodeReachesTheAccessResultAndNoModel() {
        Recorder refused = new Recorder();
        // not signed in: the server answers code 20
        BaseApplication.sendRequest(refused, RequestBuilder2.create(url(R.string.key_topic_list_other), new CourseListReqModel()), ResponseParser.create(TopicListRespModel.class, null));
        // onRequestFailed still arrives after the server's error code and closes the list with
        // "end", which is what ends this wait.
        StandIn.await(() -> refused.ended);
        assertEquals(List.of("start", "result 20", "end"), refused.events);
        assertTrue(refused.results.get(0) instanceof NetAccessResult);
    }

    @Test
    public void aCachedRequestAnswersFromTheDatabaseFirst() {
        Recorder first = new Recorder();
        BaseApplication.sendRequest(first, RequestBuilder2.create(url(R.string.check_urlconf), new RecommendReqModel()), ResponseParser.create(UrlRespModel.class, new DbCacheHandler()));
        StandIn.await(() -> first.ended);
        // nothing cached yet: the database answers "no cache" (101), then the server's model is saved
        assertEquals(List.of("start", "result 101", "finished", "end"), first.events);

        Recorder second = new Recorder();
        BaseApplication.sendRequest(second, RequestBuilder2.create(url(R.string.check_urlconf), new RecommendReqModel()), ResponseParser.create(UrlRespModel.class, new DbCacheHandler()));
        StandIn.await(() -> second.ended);
        // The repeat reports the stored model as "cached" before the server's "finished", and no
        // 101 result appears.
        assertEquals(List.of("start", "cached", "finished", "end"), second.events);
        // Both models hold the same current year, so the copy read from the database matches what
        // the server sent on the first run.
        assertEquals(((UrlRespModel) first.models.get(0)).getCurYear(), ((UrlRespModel) second.models.get(0)).getCurYear());
    }

    @Test
    public void anAddressTaskInsertsUpdatesAndQueriesRows() {
        MailingAddressListRespModel address = new MailingAddressListRespModel();
        address.setUids("u1");
        address.setAddressID("a1");
        address.setName("张三");
        MailingAddressLocationResModel location = new MailingAddressLocationResModel();
        location.setName("北京_海淀");
        address.setLocation(location);

        // Type 0 and type 1 each report one update. The query below reads back the name that was
        // set before the type 1 run.
        assertEquals("updated", runTask(0, address, null).events.get(0));
        address.setName("李四");
        assertEquals("updated", runTask(1, address, null).events.get(0));

        Recorder query = runTask(3, null, "u1");
        DBAccessResult result = (DBAccessResult) query.results.get(0);
        // Status 1 comes with content: a MailingAddressRespModel whose list holds the rows for
        // uids u1.
        assertEquals(1, result.getStatusCode());
        MailingAddressListRespModel read = ((MailingAddressRespModel) result.getContent()).getList().get(0);
        assertEquals("李四", read.getName());
        // The nested location name comes back through the database unchanged along with the
        // address.
        assertEquals("北京_海淀", read.getLocation().getName());

        // Two more codes are pinned here: a uids with no rows gives 10000, and type 9 gives 103.
        assertEquals("query 10000", runTask(3, null, "nobody").events.get(0));
        assertEquals("query 103", runTask(9, null, null).events.get(0));
    }

    private Recorder runTask(int type, MailingAddressListRespModel model, String uids) {
        MailingAddressCacheTask task = new MailingAddressCacheTask();
        Bundle extras = new Bundle();
        // Every run puts all three keys, with null where a value does not apply: no model for
        // queries and no uids for the writes.
        extras.putInt("Type", type);
        extras.putSerializable("mailingAddressListRespModel", model);
        extras.putString("uids", uids);
        task.setExtras(extras);
        Recorder recorder = new Recorder();
        BaseApplication.sendLocalModifyCache(recorder, task);
        // Returns only after onDbUpdateDone or onDbQueryDone has set ended, so the caller can read
        // events and results straight away.
        StandIn.await(() -> recorder.ended);
        return recorder;
    }
}
