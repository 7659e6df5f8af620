package com.solsato.educationplatform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solsato.educationplatform.models.navigation.ui.activity.GuideAty;
import com.solsato.educationplatform.models.navigation.ui.activity.PrivacyAty;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The start example (README "Start"; left out of the normal test run): starts the server stand-in, points the app at
 * it, launches the manifest's launcher activity and lets the app go on as a user would (splash delay, agree to the
 * privacy notice, skip the guide), printing each screen reached and the popups it shows, with a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Screens reported so far; pre-incremented in show, so the first screen is 1.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        StubServer server = StandIn.server();
        // Must be registered before the first launch so every resumed screen is recorded as the
        // top one.
        StandIn.trackTopActivity(); // a device reports the screen on top; the app's popups check it before they show
        System.out.println("server stand-in at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        show(StandIn.launch(StartPageAty.class, next));
        // Advances the main looper's clock by two seconds so a start the splash screen posts with
        // a delay runs; nextStarted would otherwise find nothing yet.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        PrivacyAty privacy = StandIn.launch(PrivacyAty.class, StandIn.nextStarted());
        show(privacy);
        privacy.findViewById(R.id.agree_tv).performClick();
        GuideAty guide = StandIn.launch(GuideAty.class, StandIn.nextStarted());
        show(guide);
        guide.findViewById(R.id.btn_skip).performClick();
        newHomePageAty home = StandIn.launch(newHomePageAty.class, StandIn.nextStarted());
        StandIn.await(() -> server.calls().size() > 3);
        // Gives the delayed UI work that follows those replies, such as popups, time to run before
        // the snapshot.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        show(home);
        System.out.println("requests the app made: " + server.calls());
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + (++shot) + ": " + activity.getClass().getName() + "  title: " + activity.getTitle());
        System.out.println("   texts: " + texts);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            // A window whose layout token is this screen's window token is attached to it, so only
            // this activity's dialogs and popups are printed.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).token == root.getWindowToken()) { // the screen's popups and dialogs
                List<String> popup = new ArrayList<>();
                collectTexts(window, popup);
                System.out.println("   popup: " + popup);
            }
        }
        // A root not yet laid out reports zero size, and createBitmap rejects zero sizes, so a
        // 1080 by 1920 screen is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter prefix keeps pictures in visiting order and distinct, even when one activity
        // class is shown twice.
        File png = new File(dir, shot + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> out) {
        // An invisible or gone view is skipped along with its whole subtree, so hidden texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; texts are collected depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
