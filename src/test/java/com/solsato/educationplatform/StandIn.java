package com.solsato.educationplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import app.codec.SettingsStore;
import app.network.NetworkCallback;

import com.solsato.BaseFramework.controllers.BaseApplication;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcAudioPlayerService;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcVideoPlayService;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;

import stubserver.StubServer;

/** Shared test setup: the server stand-in, the app pointed at it, and waiting for the app's background work. */
public final class StandIn {
    private StandIn() {}

    /** The shared server stand-in, reset to its seed, with the app's server setting pointed at it. */
    public static StubServer server() {
        StubServer server = StubServer.shared();
        endCalls();
        server.reset();
        String url = server.url();
        MainApplication.baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        bindable(PlayerService.class);
        bindable(CjkcAudioPlayerService.class);
        bindable(CjkcVideoPlayService.class);
        enableClicks();
        freshProcess(app.util.ActivityStack.class, app.codec.MessageNotifier.class, app.dialog.ImageSaver.class,
                app.config.AnywherePopManager.class, app.course2.VideoStatisticsManager.class,
                app.course2.CourseRefundManager.class, app.images.SessionManager.class, app.pay.InfoCompletionManager.class,
                app.prefs.SpUtils.class, app.update.AppUpdateManager.class,
                com.solsato.educationplatform.bases.business.util.OrderManager.class,
                com.solsato.educationplatform.support.core.util.PlayHistoryManager.class,
                com.solsato.educationplatform.core.praise.helper.LikeHelper.class, org.greenrobot.eventbus.EventBus.class);
        return server;
    }

    /**
     * A former test's screens may still wait on replies; sent with its token, they would meet the reset server's
     * 1600001 and sign this test's user out, and a framework reply would still reach its screens and singletons, whose
     * broadcasts reach this test's screens. Its process would have ended them, so the app's clients cancel them: the
     * Retrofit clients' calls and the framework's tasks (which then report nothing more).
     */
    private static void endCalls() {
        try {
            dispatchers().forEach(Dispatcher::cancelAll);
            for (Object task : ((java.util.Map<?, ?>) read(BaseApplication.class, null, "tasks")).values()) {
                BaseApplication.cancelAllRequests((NetworkCallback) read(task.getClass(), task, "callback"));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Held as a rule by each test class: a test's calls end when the test does, as its process end would end them.
     * The next test's set-up runs the main looper before its application exists, where a reply (or the failure that
     * Retrofit also posts for a cancelled call) would run the app's callback; posted while this test ends, Robolectric
     * drops it with the looper's queue, unrun.
     */
    public static TestRule endingCalls() {
        return new ExternalResource() {
            @Override
            protected void after() {
                endCalls();
                long end = System.currentTimeMillis() + 30_000;
                while (!answered()) {
                    if (System.currentTimeMillis() > end) {
                        throw new AssertionError("calls still running after the test");
                    }
                    java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
                }
            }
        };
    }

    /** The call dispatchers of the app's Retrofit clients (net and its older copy jinku.net) made so far. */
    private static List<Dispatcher> dispatchers() throws ReflectiveOperationException {
        List<Dispatcher> dispatchers = new java.util.ArrayList<>();
        for (Class<?> type : new Class<?>[]{com.solsato.educationplatform.net.BaseNetRepository.class, com.solsato.educationplatform.jinku.net.BaseNetRepository.class}) {
            Object repository = read(type, null, "baseNetRepository");
            if (repository != null) {
                Object source = read(type, repository, "mRemoteSource");
                dispatchers.add(((OkHttpClient) ((Retrofit) read(source.getClass(), source, "retrofit")).callFactory()).dispatcher());
            }
        }
        return dispatchers;
    }

    /** The framework's requests in flight (its task table): a request's answer is handled once it leaves them. */
    public static java.util.Map<?, ?> requestsInFlight() {
        try {
            return (java.util.Map<?, ?>) read(com.solsato.BaseFramework.controllers.BaseApplication.class, null, "tasks");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's pull on a swipe-refresh layout: the layout calls its listener. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        try {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) read(androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class, layout, "mListener")).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's scroll of a list to its last row, laid out as on a screen; true, so a wait can scroll as pages come. */
    public static boolean scrollToEnd(android.widget.ListView list) {
        list.setSelection(list.getCount() - 1);
        for (int i = 0; i < 2; i++) { // the list reports the scroll on each layout pass
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.requestLayout();
        }
        return true;
    }

    /** Whether every call the app made on its Retrofit clients is answered (its reply handed to the main looper). */
    public static boolean answered() {
        try {
            return dispatchers().stream().allMatch(calls -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object read(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Singletons keep the previous test's application and screens; each test starts them afresh, as a new process would. */
    private static void freshProcess(Class<?>... singletons) {
        try {
            // FileProvider keeps each authority's roots (a former test's data directory) in a static cache
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // Aria's queue keeps a former test's tasks when the scheduler's message that ends them goes with the old
            // looper; with two left, a new task waits for ever. A new process starts with it empty.
            com.arialyy.aria.core.queue.DTaskQueue queue = (com.arialyy.aria.core.queue.DTaskQueue) read(com.arialyy.aria.core.queue.DTaskQueue.class, null, "INSTANCE");
            if (queue != null) {
                for (Object task : queue.getExecutePool().getAllTask()) { // a copy of the pool
                    queue.getExecutePool().removeTask((com.arialyy.aria.core.task.DownloadTask) task);
                }
                queue.getCachePool().clear();
            }
            for (Class<?> type : singletons) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife drops taps until a runnable it posted re-enables them; a test that ends on a tap leaves that
     * runnable in the old looper, so each test starts with taps enabled, as a fresh process would.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets bindService reach a real instance of the app's own service, as the system would. */
    private static void bindable(Class<? extends Service> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(intent));
    }

    /** Runs the main looper until the condition holds (network replies arrive from worker threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000; // room for a loaded machine
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a seeded user in through the app's own sign-in screen (password tab), as a user would. */
    public static void login(String account, String password) {
        LoginAty login = launch(LoginAty.class, new Intent(RuntimeEnvironment.getApplication(), LoginAty.class));
        login.findViewById(R.id.pwdRadioBtn).performClick();
        ((EditText) login.findViewById(R.id.mTelEt)).setText(account);
        ((EditText) login.findViewById(R.id.mVerificationEt)).setText(password);
        login.findViewById(R.id.pwd_btn_next).performClick();
        await(() -> login.isFinishing() && !SettingsStore.getStringOrDefault(login, "uids").isEmpty()); // this sign-in, not a former one
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Lets ActivityManager.getRunningTasks report the last resumed activity on top of the task, as
     * the system would (the app's popups check it before they show).
     */
    public static void trackTopActivity() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** The view with this id in the windows the activity shows (its own, dialogs, popups; top-most first), or null. */
    public static <T extends View> T findInWindows(Activity activity, int id) {
        List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            T view = roots.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
