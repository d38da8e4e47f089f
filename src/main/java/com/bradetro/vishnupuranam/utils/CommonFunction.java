/*
 * Static helpers with no shared state, so each method can be called on its own. Glide fills image
 * views, and both of its caches are bypassed. A banner ad and a fallback text view swap visibility
 * depending on whether the ad loads. A Realtime Database path is watched, and each snapshot goes
 * to a SnapShot callback. Parsed timestamps become coarse relative text, and snackbars are shown
 * in app colours.
 */
package com.bradetro.vishnupuranam.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bradetro.vishnupuranam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CommonFunction {
    public static void load_image(Context context, String url, ImageView imageView) {
        // A null context skips loading and leaves imageView as it was; with disk and memory
        // caching both off, every call fetches url again.
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    public static void loadAd(AdView adView, TextView textView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Only one of the two views ends up visible: a loaded ad hides the text, and a failed load
        // hides the ad and shows the text instead.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        });
    }

    // Listens for changes at the given database path and forwards every snapshot
    public static void firebase(String path, SnapShot snapShot) {
        // The listener stays registered and fires with the current data and again on every change;
        // cancellation is not passed on to snapShot. The executor's thread ends after this task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() ->
                FirebaseDatabase.getInstance()
                        .getReference()
                        .child(path)
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                snapShot.response(snapshot);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        }));
        // shutdown only refuses new submissions; the registration task already queued still runs
        // before the thread exits.
        executor.shutdown();
    }

    // Turns a "dd/MM/yyyy HH:mm:ss" timestamp into relative text such as "5 mins ago"
    public static String convertTimeToText(String timestamp) {

        String dataDate = null;
        // Day comes before month and parts are split by slashes and colons; input not matching
        // this pattern throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        Date date2;

        try {
            date2 = simpleDateFormat.parse(timestamp);

            Date date1 = new Date();

            if (date2 != null) {
                // Milliseconds from the parsed time to now; a future timestamp gives a negative
                // span, and its negative seconds land in the "just now" branch.
                long timeSpan = date1.getTime() - date2.getTime();

                // Each unit truncates the same span, so 90 minutes gives seconds 5400, minutes 90
                // and hours 1, which picks "1 hr ago".
                long seconds = TimeUnit.MILLISECONDS.toSeconds(timeSpan);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(timeSpan);
                long hours = TimeUnit.MILLISECONDS.toHours(timeSpan);
                long days = TimeUnit.MILLISECONDS.toDays(timeSpan);

                if (seconds < 60) {
                    dataDate = "just now";
                } else if (minutes < 60) {
                    if (minutes == 1) {
                        dataDate = minutes + " min ago";
                    } else {
                        dataDate = minutes + " mins ago";
                    }
                } else if (hours < 24) {
                    if (hours == 1) {
                        dataDate = hours + " hr ago";
                    } else {
                        dataDate = hours + " hrs ago";
                    }
                } else if (days < 7) {
                    if (days == 1) {
                        dataDate = days + " day ago";
                    } else {
                        dataDate = days + " days ago";
                    }
                } else if (days > 360) {
                    long yrs = days / 360;
                    if (yrs == 1) {
                        dataDate = yrs + " yr ago";
                    } else {
                        dataDate = yrs + " yrs ago";
                    }
                } else if (days > 30) {
                    long mons = days / 30;
                    if (mons == 1) {
                        dataDate = mons + " mon ago";
                    } else {
                        dataDate = mons + " mons ago";
                    }
                } else {
                    // Only 7 to 30 days reach here; 20 days gives "2 wks ago" and 30 days gives "4
                    // wks ago".
                    long wk = days / 7;
                    if (wk == 1) {
                        dataDate = wk + " wk ago";
                    } else {
                        dataDate = wk + " wks ago";
                    }
                }
            }

        } catch (ParseException e) {
            // After a parse failure dataDate stays null, so callers get null instead of text.
            e.printStackTrace();
        }

        return dataDate;
    }

    public static void showMessage(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snack_bar_background));
        // The message view is found by the Material library's snackbar_text id so its colour can
        // be set before the long-duration snackbar is shown.
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        snackbar.show();
    }

}
