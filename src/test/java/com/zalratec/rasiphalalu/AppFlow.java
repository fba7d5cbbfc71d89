package com.zalratec.rasiphalalu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.zalratec.rasiphalalu.act.AdState;
import com.zalratec.rasiphalalu.act.ChooseRashi;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the user's steps from Choose Rashi, and the network going away. */
public class AppFlow {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens Choose Rashi as a returning user (the first tap is behind them and an interstitial was
     * just shown), taps the rashi and gives the intent of the screen it opens.
     */
    public static Intent tapRashi(int index) {
        context().getSharedPreferences(AppConstants.userRashiPrefName, 0).edit()
                .putString(AppConstants.keyNotificationEnableDate, "1112026").commit();
        AdState.lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
        ChooseRashi chooseRashi = start(ChooseRashi.class, null).get();
        RunApp.idle();
        GridView grid = chooseRashi.findViewById(R.id.myGrid);
        grid.performItemClick(grid.getChildAt(index), index, index);
        Intent next = RunApp.nextActivity();
        assertNotNull(next);
        return next;
    }

    /** Starts the screen the intent names and lets its loading task finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent, java.util.function.Predicate<T> loaded) {
        T activity = start(type, intent).get();
        RunApp.idleUntil(() -> loaded.test(activity));
        return activity;
    }

    /** Starts the replacement server before each test, points the app at it, and stops it after. */
    public static class Server extends ExternalResource {
        public ReplacementServer server;

        @Override
        protected void before() throws Exception {
            server = RunApp.startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    private static ActivityController<?> current;

    /**
     * Starts an activity as Android would: the one on screen pauses first. A test is a new
     * process, so the app's static screen state starts empty there.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        if (current != null && current.get().getApplication() == context()) {
            current.pause();
        } else {
            AdState.bannerContainer = null;
            AdState.interstitialAd = null;
            AdState.lastInterstitialTime = 0;
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller;
        return controller;
    }

    /** The button that shows the text, as the user finds it. */
    public static Button button(Activity activity, String text) {
        return buttonIn(activity.getWindow().getDecorView(), text);
    }

    public static Button buttonIn(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = buttonIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }
}
