/*
 * Hosts the picture-selection screen: a ViewPager of picture pages with dot tabs and prev/next
 * arrows, plus a banner, a rate prompt, and share, mail and store links. onCreate sets up the ads
 * and the rate tracker once. onStart rebuilds the arrows, pager and dots each time the screen
 * comes back, reopening the page kept in savedPosition. A tapped picture reaches onImageClick from
 * a page. Its work runs inside the callback passed to Ad_class.showInterstitial, which records the
 * choice in static MyConstant fields and opens the drawing screen picked by
 * MyConstant.COlORING_BOOK_ID.
 */
package com.welnevia.PaintingcoloringDrawbook;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.braveren.coloringlib.Sound;
import com.welnevia.PaintingcoloringDrawbook.util.TabLayoutHelper;

import hotchemi.android.rate.AppRate;

public class SelectionActivity extends AppCompatActivity implements SelectionFragment.SelectionFragmentCallback {

    /**
     * Upper bound for the arrows: the right arrow hides and next-page clicks stop at index PAGES_N
     * - 1, which is 27.
     */
    public static final int PAGES_N = 28;

    /**
     * Passed to AppRate as the install-day and launch-count thresholds for the rate dialog.
     */
    static final int RATE_ME_DAYS = 3;
    static final int RATE_ME_LAUNCHES = 3;

    /**
     * Index of the last picture chosen; it is set only inside onImageClick's ad callback.
     */
    public static int pos = 0;
    AdView mAdView;
    private ViewPager pager;
    /**
     * Page last selected in the pager; initPager reapplies it so the rebuilt pager reopens on the
     * same page.
     */
    private int savedPosition = 0;
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private TabLayoutHelper tabLayoutHelper;
    /**
     * Hides the subscribe button and requests the banner; onResume requests the banner again on
     * every resume.
     */
    public void initAds() {
        findViewById(R.id.subscribeButton).setVisibility(View.INVISIBLE);
        mAdView = findViewById(R.id.adView);

        Ad_class.Show_banner(mAdView);
    }

    private void initRateMe() {
        // monitor() records this launch, so onCreate calls this before showRateMe checks the
        // thresholds.
        AppRate.with(this)
                .setInstallDays(RATE_ME_DAYS)
                .setLaunchTimes(RATE_ME_LAUNCHES)
                .monitor();
    }

    private void showRateMe() {
        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void initPager() {
        pager = findViewById(R.id.pager);
        // A new adapter is made on every onStart, so savedPosition is what keeps the user's page.
        pager.setAdapter(new SelectionPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(savedPosition);
        // Drops the listeners that the last onStart added, so each is added once.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                savedPosition = position;
                // Index 0 hides the left arrow and index PAGES_N - 1 hides the right one; position
                // 5, for example, shows both.
                if (position == 0) {
                    leftArrow.setVisibility(View.INVISIBLE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                }
                if (position == PAGES_N - 1) {
                    rightArrow.setVisibility(View.INVISIBLE);
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initTabDotLayout() {
        TabLayout tabLayout = findViewById(R.id.tabDots);
        // Passing true makes the dot tabs refresh when the adapter's data changes; the helper then
        // adjusts the tab mode automatically.
        tabLayout.setupWithViewPager(pager, true);
        tabLayoutHelper = new TabLayoutHelper(tabLayout, pager);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
    }

    public void showMail() {
        // Uri.encode escapes spaces, '&' and '?' in the subject and body so they cannot split the
        // mailto query.
        String uriText =
                "mailto:" + getString(R.string.mail_email) +
                        "?subject=" + Uri.encode(getString(R.string.mail_subject)) +
                        "&body=" + Uri.encode(getString(R.string.mail_body));

        Uri uri = Uri.parse(uriText);
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);
        startActivity(Intent.createChooser(sendIntent, "Send email"));
    }

    /**
     * Opens the store page through a market: link, or its web page where no app handles that
     * scheme.
     */
    public void showMarket(final String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=" + packageName));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same intent and swaps only its data for the web URL built from
            // market_url_details_prefix.
            marketIntent.setData(Uri.parse(getString(R.string.market_url_details_prefix) + packageName));
            startActivity(marketIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        initAds();
        initRateMe();
        showRateMe();
        // Lets the hardware volume keys adjust the media stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The arrows are looked up first so the page listener added by initPager finds them set,
        // and initTabDotLayout needs the pager that initPager assigns.
        initButtonArrow();
        initPager();
        initTabDotLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If mAdView is still null, the view is looked up again before the banner is requested.
        if (mAdView != null) {
            Ad_class.Show_banner(mAdView);
        } else {
            mAdView = findViewById(R.id.adView);
            Ad_class.Show_banner(mAdView);
        }
    }


    private void initButtonArrow() {
        leftArrow = findViewById(R.id.page_prev);
        rightArrow = findViewById(R.id.page_next);
    }

    public void onPrevPageClick(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        int currentPageIdx = pager.getCurrentItem();
        // The guard keeps the index at 0 or above; updateAllTabs refreshes the dot tabs after this
        // move made in code.
        if (currentPageIdx > 0) {
            pager.setCurrentItem(currentPageIdx - 1, true);
            tabLayoutHelper.updateAllTabs();
        }
    }

    public void onNextPageClick(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        int currentPageIdx = pager.getCurrentItem();
        // For example, on page 12 this moves to page 13; at index 27 the click only plays the
        // sound.
        if (currentPageIdx < PAGES_N - 1) {
            pager.setCurrentItem(currentPageIdx + 1, true);
            tabLayoutHelper.updateAllTabs();
        }
    }

    @Override
    public void onImageClick(final int position) {
        Sound.playSound(Sound.SoundType.CLICK);
        // The choice is recorded only inside the callback given to Ad_class. When COlORING_BOOK_ID
        // is not 0, only pos changes and this screen stays open.
        Ad_class.showInterstitial(this, new Ad_class.onLisoner() {
            @Override
            public void click() {
                pos = position;
                if (MyConstant.COlORING_BOOK_ID == 0) {
                    // Stores the picture index, marks the selection as coming from this grid and
                    // resets selectedTool to 0 in shared static fields.
                    MyConstant.selectedImageFromBitmap = position;
                    MyConstant.fromGridActivityColoringBook = true;
                    MyConstant.selectedTool = 0;
                    finishActivityOnItemSelect();
                }

            }
        });

    }


    public void finishActivityOnItemSelect() {
        // Closes the drawing screen held in DrawActivity's static field, if one is set, so it does
        // not stay open beneath the new one.
        if (DrawActivity.drawActivity != null) {
            DrawActivity.drawActivity.finish();
        }

        // finish() only schedules the close, so the method goes on to start the next screen. For
        // IDs other than 0 and 1, this screen closes without starting another.
        finish();
        Intent intent;
        switch (MyConstant.COlORING_BOOK_ID) {
            case 0:
                intent = new Intent(this, UnicornActivity.class);
                break;
            case 1:
                intent = new Intent(this, DrawActivityGlow.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    public void onRateClick(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        // Two-step prompt: "no" leads to an offer to send mail, and "yes" leads to an offer to
        // open the store page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.rate_like);
        builder.setNegativeButton(R.string.rate_like_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder innerBuilder = new AlertDialog.Builder(SelectionActivity.this);
                innerBuilder.setMessage(R.string.rate_mail);
                innerBuilder.setNegativeButton(R.string.rate_mail_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                innerBuilder.setPositiveButton(R.string.rate_mail_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showMail();
                        dialog.dismiss();
                    }
                });
                innerBuilder.create().show();
                // The first dialog is dismissed only after the second one is shown.
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.rate_like_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder innerBuilder = new AlertDialog.Builder(SelectionActivity.this);
                innerBuilder.setMessage(R.string.rate_market);
                innerBuilder.setNegativeButton(R.string.rate_market_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                innerBuilder.setPositiveButton(R.string.rate_market_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showMarket(getPackageName());
                        dialog.dismiss();
                    }
                });
                innerBuilder.create().show();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void onShareClick(View view) {
        Sound.playSound(Sound.SoundType.CLICK);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        // The text is share_body, a space, then market_url_details_prefix followed by this app's
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body) + " " + getString(R.string.market_url_details_prefix) + getPackageName());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    public void onSubscribeButtonClick(View view) {
        // Only the click sound plays; the button itself is hidden in initAds.
        Sound.playSound(Sound.SoundType.CLICK);
    }

}
