/*
 * Drawing screen built on DrawActivity: it sets its own layout, locks portrait orientation,
 * registers itself as drawActivity, runs the inherited setup calls in the order shown, and shows a
 * banner ad.
 */
package com.welnevia.PaintingcoloringDrawbook;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;

public class UnicornActivity extends DrawActivity {
    AdView mAdView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_unicorn);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawActivity = this;
        d();
        e();
        initializeMediaPlayer();
        b();
        a(a(0));
        drawerImplementationForBrush();
        drawerImplementationForColor();
        a();
        setDefaultColor();
        this.mAdView = findViewById(R.id.adView);
        Ad_class.Show_banner(this.mAdView);
    }

    @Override
    public void onResume() {
        // On resume the inherited calls are re-run around super.onResume(), and the banner view is
        // looked up again if it was never found.
        b(this.b);
        a(this.a);
        super.onResume();
        if (this.mAdView != null) {
            Ad_class.Show_banner(this.mAdView);
        } else {
            this.mAdView = findViewById(R.id.adView);
            Ad_class.Show_banner(this.mAdView);
        }
        c();
        f();
    }
}
