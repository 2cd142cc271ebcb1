/*
 * Start screen that counts app launches in shared preferences, opens a link passed in the
 * launching intent's "message" extra, loads ads, and routes its buttons. The View-taking handlers
 * drive the rest: goSelection opens the picture selection, rateClick runs a two-step dialog that
 * ends in showMail or showMarket, onBirdClick shares a store link, and onPPClick shows the privacy
 * policy in a browser or, failing that, in PPDialog. The two public static counters keep their
 * values for the rest of the process.
 */
package com.welnevia.PaintingcoloringDrawbook;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.braveren.coloringlib.Sound;
import com.welnevia.PaintingcoloringDrawbook.util.PPDialog;

public class SplashActivity extends AppCompatActivity {
    /**
     * Launch count after this start's increment, as reread from preferences.
     */
    public static int appStartTimes;
    /**
     * Launch count stored before this start; it stays apart from appStartTimes once
     * appStartCounter runs.
     */
    public static int appStartTimesShowSetting;
    private SharedPreference sharedPreferenceLoadTime;

    /**
     * Saves appStartTimes + 1 and then rereads the stored value, so appStartTimes follows what the
     * preference holds; sharedPreferenceLoadTime must exist first, as onCreate ensures.
     */
    public void appStartCounter() {
        sharedPreferenceLoadTime.save(this, appStartTimes + 1);
        appStartTimes = sharedPreferenceLoadTime.getValue(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.playGame).startAnimation(AnimationUtils.loadAnimation(this, R.anim.play));
        Intent intent = getIntent();
        // A URL delivered in the "message" extra is handed to whatever app can view it, and the
        // splash screen still finishes loading underneath.
        if (intent.getStringExtra("message") != null) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            viewIntent.setData(Uri.parse(intent.getStringExtra("message")));
            startActivity(viewIntent);
        }
        MyConstant.appStartFirstTime = true;
        // Created once per instance; the counter is kept under these preference and key names.
        if (this.sharedPreferenceLoadTime == null) {
            this.sharedPreferenceLoadTime = new SharedPreference("pref_name", "pref_key");
        }
        // Example: if the preference reads 3, both counters start at 3, appStartCounter saves 4,
        // and appStartTimes becomes whatever the preference then returns.
        appStartTimesShowSetting = this.sharedPreferenceLoadTime.getValue(this);
        appStartTimes = appStartTimesShowSetting;
        appStartCounter();
        Ad_class.loadAd(this);
        Ad_class.refreshAd(findViewById(R.id.native_frame), this);
    }

    public void goSelection(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        startActivity(new Intent(this, SelectionActivity.class));
    }

    /**
     * Two-step feedback flow: "yes" to the first question leads to a store prompt, "no" leads to
     * an email prompt. Each first-level button shows its follow-up dialog and then dismisses its
     * own, and "no" on either follow-up only closes it.
     */
    public void rateClick(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.rate_like);
        builder.setNegativeButton(R.string.rate_like_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setMessage(R.string.rate_mail);
                builder.setNegativeButton(R.string.rate_mail_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.rate_mail_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SplashActivity.this.showMail();
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.rate_like_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setMessage(R.string.rate_market);
                builder.setNegativeButton(R.string.rate_market_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.rate_market_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SplashActivity.this.showMarket(SplashActivity.this.getPackageName());
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void showMail() {
        // Subject and body are percent-encoded so spaces and symbols survive in the mailto query;
        // ACTION_SENDTO with a mailto URI targets email apps, and the chooser lets the user pick
        // one.
        Uri parse = Uri.parse("mailto:" + getString(R.string.mail_email) + "?subject=" + Uri.encode(getString(R.string.mail_subject)) + "&body=" + Uri.encode(getString(R.string.mail_body)));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(parse);
        startActivity(Intent.createChooser(intent, "Send email"));
    }

    public void showMarket(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries the market: scheme first, which store apps handle; the fallback below reuses the
        // same package id.
        intent.setData(Uri.parse("market://details?id=" + str));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Without a store app, the store's web page opens instead.
            intent.setData(Uri.parse(getString(R.string.market_url_details_prefix) + str));
            startActivity(intent);
        }
    }

    public void onBirdClick(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        // The share text ends with the web store link built from the same prefix showMarket falls
        // back to, plus this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body) + " " + getString(R.string.market_url_details_prefix) + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    public void onPPClick(View view) {
        Intent intent;
        // The privacy policy opens in an external browser; when no app can view the link, PPDialog
        // loads the same string resource in a WebView inside the app.
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            PPDialog.showDialog(this);
        }
    }

    /**
     * Back opens CustomDialog instead of calling super, so this activity is not finished from
     * here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CustomDialog.class));
    }
}
