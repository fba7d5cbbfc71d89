/*
 * Fetches the day's horoscope feed and shows the user one notification per day with the prediction
 * for their sign. onReceive hands each broadcast to CheckNotifyTask, which calls checkAndNotify on
 * a background thread. Two SharedPreferences files are shared across calls: a feed cache keyed by
 * the date it was fetched, and user settings holding the sign index, the opt-in flag and the date
 * last shown. The feed is downloaded at most once per day by savePredictions before
 * loadPredictions reads the cached entry. A boot broadcast only reschedules the daily reminder.
 */
package com.zalratec.rasiphalalu.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalralor.android.rss.RssItem;
import com.zalralor.android.rss.RssReader;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.act.ActDailyMonthlyWeeklyPredictions;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BroadcastDailyWeeklyMonthlyPredictions extends BroadcastReceiver {

    /**
     * Serves as both the notification id and the PendingIntent request code, so a new notification
     * replaces the previous one instead of adding another.
     */
    private final int notificationId = 2013;
    boolean predictionsSaved = false;

    /**
     * Builds the tap action that opens the predictions screen, passing the sign index under both
     * "rashiType" and "RASHI_INDEX" along with the prediction type.
     */
    private PendingIntent createPendingIntent(Context mContext,
                                              int rashi, int predictionType, int requestCode) {
        Intent predictionInt = new Intent(mContext,
                ActDailyMonthlyWeeklyPredictions.class);
        predictionInt.putExtra("rashiType", rashi);
        predictionInt.putExtra("PREDICTION_TYPE", predictionType);
        predictionInt.putExtra("RASHI_INDEX", rashi);
        PendingIntent contentIntent = null;
        // From API 14 the intent can fire only once; older versions cancel any existing
        // PendingIntent with the same request code and create a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentIntent = PendingIntent.getActivity(mContext, requestCode,
                    predictionInt, PendingIntent.FLAG_ONE_SHOT);
        } else {
            contentIntent = PendingIntent.getActivity(mContext, requestCode,
                    predictionInt, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return contentIntent;
    }


    private void showNotification(Context mContext,
                                  PendingIntent contentIntent, String titleHoroAlert,
                                  String horoAlert, int icon, int requestCode) {

        // Get a reference to NotificationManager
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every occurrence of that literal text, including its trailing comma, from the
        // body before it is displayed.
        String predictionText = horoAlert.replace("Horoscope-Portal.example,", "");
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.horo_2012_app_icon)
                .setContentTitle(titleHoroAlert)
                .setContentText(predictionText);

        notification.setContentIntent(contentIntent);

        // Posting under a fixed id replaces any notification still shown under that id.
        notificationManager.notify(requestCode, notification.build());
    }

    /**
     * Downloads the feed at url and caches the title and description of the first twelve items in
     * sp, together with current_date under date_key, in a single commit. Returns true on success
     * or when the reader yields a null list, and false when any exception is thrown.
     */
    private boolean savePredictions(Context mContext, SharedPreferences sp, String date_key, String current_date, String url) {
        boolean isSaved = false;
        try {
            RssReader rssReader = new RssReader(url);
            List<RssItem> rssItems = rssReader.getItems();
            // A null list writes nothing, including the date, yet still reports success.
            if (rssItems != null) {
                String title;
                String desc;
                SharedPreferences.Editor editor = sp.edit();
                // Aries
                title = rssItems.get(0).getTitle();
                desc = rssItems.get(0).getDescription().toString();
                editor.putString("ARIES_TITLE", title);
                editor.putString("ARIES", desc);

                // Taurus
                title = rssItems.get(1).getTitle();
                desc = rssItems.get(1).getDescription().toString();
                editor.putString("TAURUS_TITLE", title);
                editor.putString("TAURUS", desc);

                // Gemini
                title = rssItems.get(2).getTitle();
                desc = rssItems.get(2).getDescription().toString();
                editor.putString("GEMINI_TITLE", title);
                editor.putString("GEMINI", desc);

                // Cancer
                title = rssItems.get(3).getTitle();
                desc = rssItems.get(3).getDescription().toString();
                editor.putString("CANCER_TITLE", title);
                editor.putString("CANCER", desc);

                // Leo
                title = rssItems.get(4).getTitle();
                desc = rssItems.get(4).getDescription().toString();
                editor.putString("LEO_TITLE", title);
                editor.putString("LEO", desc);

                // Virgo
                title = rssItems.get(5).getTitle();
                desc = rssItems.get(5).getDescription().toString();
                editor.putString("VIRGO_TITLE", title);
                editor.putString("VIRGO", desc);

                // Libra
                title = rssItems.get(6).getTitle();
                desc = rssItems.get(6).getDescription().toString();
                editor.putString("LIBRA_TITLE", title);
                editor.putString("LIBRA", desc);

                // ScorpIO
                title = rssItems.get(7).getTitle();
                desc = rssItems.get(7).getDescription().toString();
                editor.putString("SCORPIO_TITLE", title);
                editor.putString("SCORPIO", desc);

                // Saggitarious
                title = rssItems.get(8).getTitle();
                desc = rssItems.get(8).getDescription().toString();
                editor.putString("SAGITTARIUS_TITLE", title);
                editor.putString("SAGITTARIUS", desc);

                // Capricorn
                title = rssItems.get(9).getTitle();
                desc = rssItems.get(9).getDescription().toString();
                editor.putString("CAPRICORN_TITLE", title);
                editor.putString("CAPRICORN", desc);

                // Aquarius
                title = rssItems.get(10).getTitle();
                desc = rssItems.get(10).getDescription().toString();
                editor.putString("AQUARIUS_TITLE", title);
                editor.putString("AQUARIUS", desc);

                // Pisces
                title = rssItems.get(11).getTitle();
                desc = rssItems.get(11).getDescription().toString();
                editor.putString("PISCES_TITLE", title);
                editor.putString("PISCES", desc);

                // The date is stored in the same commit as the predictions, so on a later call the
                // same day the dates match and the fetch is skipped.
                editor.putString(date_key, current_date);
                // commit() writes synchronously, which is acceptable here because the caller runs
                // off the main thread.
                editor.commit();
                isSaved = true;
            } else isSaved = true;
        } catch (Exception ex) {
            // a feed that cannot be read leaves the result false
        }
        return isSaved;
    }

    /**
     * Reads the cached prediction and title for a sign; a missing key yields a single space.
     */
    private String[] loadPredictions(int rashiIndex, SharedPreferences sp) {
        //2 String as data[0] is prediction and data 1 is title
        String[] data = new String[2];
        // Case numbers follow the same item order used in savePredictions; any index outside 0–11
        // leaves both entries null.
        switch (rashiIndex) {
            case 0/* Aries */: {
                data[0] = sp.getString("ARIES", " ");
                data[1] = sp.getString("ARIES_TITLE", " ");
                break;
            }
            case 1 /* Taurus */: {
                data[0] = sp.getString("TAURUS", " ");
                data[1] = sp.getString("TAURUS_TITLE", " ");
                break;
            }
            case 2 /* GEMINI */: {
                data[0] = sp.getString("GEMINI", " ");
                data[1] = sp.getString("GEMINI_TITLE", " ");
                break;
            }
            case 3 /* CANCER */: {
                data[0] = sp.getString("CANCER", " ");
                data[1] = sp.getString("CANCER_TITLE", " ");
                break;
            }
            case 4 /* LEO */: {
                data[0] = sp.getString("LEO", " ");
                data[1] = sp.getString("LEO_TITLE", " ");
                break;
            }
            case 5 /* VIRGO */: {
                data[0] = sp.getString("VIRGO", " ");
                data[1] = sp.getString("VIRGO_TITLE", " ");
                break;
            }
            case 6 /* LIBRA */: {
                data[0] = sp.getString("LIBRA", " ");
                data[1] = sp.getString("LIBRA_TITLE", " ");
                break;
            }
            case 7 /* SCORPIO */: {
                data[0] = sp.getString("SCORPIO", " ");
                data[1] = sp.getString("SCORPIO_TITLE", " ");
                break;
            }
            case 8 /* SAGITTARIUS */: {
                data[0] = sp.getString("SAGITTARIUS", " ");
                data[1] = sp.getString("SAGITTARIUS_TITLE", " ");
                break;
            }
            case 9 /* CAPRICORN */: {
                data[0] = sp.getString("CAPRICORN", " ");
                data[1] = sp.getString("CAPRICORN_TITLE", " ");
                break;
            }
            case 10 /* AQUARIUS */: {
                data[0] = sp.getString("AQUARIUS", " ");
                data[1] = sp.getString("AQUARIUS_TITLE", " ");
                break;
            }
            case 11 /* PISCES */: {
                data[0] = sp.getString("PISCES", " ");
                data[1] = sp.getString("PISCES_TITLE", " ");
                break;
            }
        }
        return data;
    }

    /**
     * Runs on the background thread; performs the network fetch, the preference writes and the
     * notification in that order.
     */
    public void checkAndNotify(Context mContext, Intent intent) {
        SharedPreferences userPrefs = mContext.getSharedPreferences(AppConstants.userRashiPrefName, Context.MODE_PRIVATE);
        // With no saved sign, index 0, which loads Aries, is used.
        int rashiIndex = userPrefs.getInt(AppConstants.keyRashiIndex, 0);
        boolean userWantsNotification = userPrefs.getBoolean(AppConstants.keyDailyNotification, false);


        if (userWantsNotification) {
            Calendar cal = Calendar.getInstance();
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            // Gates on the hour of day: a broadcast at 06:59 gives hour 6 and is ignored, while
            // one at 07:00 passes. Only the scheduled action or a connectivity change can proceed.
            if (currentHour >= 7 && ("MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC".equals(intent.getAction()) || "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))) {

                Date date = new Date();
                // The formatted date serves as the per-day key; the fixed English locale keeps
                // stored and current strings comparable if the device locale changes.
                String currentDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date.getTime());

                SharedPreferences todayHoroscope = mContext.getSharedPreferences(AppConstants.dailyHoroscopePrefName, Context.MODE_PRIVATE);
                String fetchedDate = todayHoroscope.getString("TODAYSHOROSCOPEKEY", "");
                // Fetch only when the cache is not from today; if saving fails, the code still
                // continues to the display step with whatever the cache holds.
                if (!currentDate.equalsIgnoreCase(fetchedDate)) {
                    if (AppUtils.isNetworkAvailable(mContext)) {
                        predictionsSaved = savePredictions(mContext, todayHoroscope, "TODAYSHOROSCOPEKEY", currentDate, AppConstants.dailyHoroscopeFeedUrl);
                    } else {
                        // Without a network nothing is shown; a later connectivity-change
                        // broadcast after 7 can retry the fetch.
                        return;
                    }
                }

                // Now notify the prediction.
                String lastShownDate = userPrefs.getString(AppConstants.keyNotificationDisplayedDate, "");
                // Limits display to once per day, independently of the fetch check.
                if (!currentDate.equalsIgnoreCase(lastShownDate)) {
                    String[] data = loadPredictions(rashiIndex, todayHoroscope);
                    //regex for striping the html tags...data[0] is prediction data[1] is title
                    data[0] = data[0].replaceAll("\\<.*?>", "");
                    data[1] = data[1].replaceAll("\\<.*?>", "");

                    // The shown date is saved before notifying, so a repeated broadcast on the
                    // same day will not display it again.
                    SharedPreferences.Editor e = userPrefs.edit();
                    e.putString(AppConstants.keyNotificationDisplayedDate, currentDate);
                    e.commit();
                    // Notify it
                    PendingIntent pIntent = createPendingIntent(mContext.getApplicationContext(), rashiIndex,
                            0, notificationId);
                    showNotification(mContext,
                            pIntent, data[1], data[0], R.drawable.horo_2012_app_icon, notificationId);

                }
            }
        }

        // Checked on every broadcast regardless of the opt-in flag, so the reminder schedule is
        // restored after a reboot.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            AppUtils.scheduleDailyReminder(mContext);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The work is moved off the main thread because the feed download needs network access,
        // which Android does not allow on the main thread.
        CheckNotifyTask checkNotifyTask = new CheckNotifyTask(this, context, intent);
        checkNotifyTask.execute();
    }
}
