package com.zalratec.rasiphalalu.start;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalratec.rasiphalalu.act.ChooseRashi;
import com.zalratec.rasiphalalu.act.Splash;
import com.zalratec.rasiphalalu.custompushnotification.MyCloudRegistrationService;
import com.zalratec.rasiphalalu.misc.AppConstants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, as Android would: it launches Splash, lets it
 * finish, runs each service and activity the app starts, and prints each screen it reaches. The
 * app talks to the replacement server in stubs/server. Not a surefire test: run it with
 * `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        show(splash);

        Intent next = nextActivity();
        runStartedServices();
        ChooseRashi chooseRashi = Robolectric.buildActivity(ChooseRashi.class, next).setup().get();
        idle();
        show(chooseRashi);
        GridView grid = chooseRashi.findViewById(com.zalratec.rasiphalalu.R.id.myGrid);
        System.out.println("rashi cells: " + grid.getChildCount());
        runStartedServices();
        System.out.println("push tokens saved on the server: " + server.tokens.size());
        server.stop();
    }

    /** Starts the replacement server and points the app at it. */
    public static ReplacementServer startServer() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        AppConstants.dailyHoroscopeFeedUrl = server.url("/horoscope-rss.asp?Language=te");
        AppConstants.tomorrowHoroscopeFeedUrl = server.url("/horoscope-rss-tomorrow.asp?day=1&language=te");
        AppConstants.yearlyHoroscopeFeedUrl = server.url("/horoscope-prediction-rss-v3.asp?type=yearly&language=telugu&RequestedYear");
        AppConstants.feedbackUrl = server.url("/app/stars-portal-xml/feedback-xml.asp");
        MyCloudRegistrationService.serverUrl = server.url("/gcm/GCMServices.aspx");
        return server;
    }

    /** Runs the main looper until done holds, or ten seconds have passed; says which. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
            idle();
        }
        return true;
    }

    /** Runs what is due on the main looper, with its clock ten milliseconds on (a frame's layout among it). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The next activity the app starts, waiting for it as Android would. */
    public static Intent nextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs each service the app has started, as Android would, and waits for the work they queue. */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            System.out.println("service: " + type.getSimpleName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            }
        }
        // The services hand their network work to AsyncTasks: give them time to finish.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Prints the activity's name and the texts it shows. */
    public static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(RunApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
