/*
 * Helpers that drive an activity the way its user does: click a view by its visible text, answer
 * the latest dialog by button, and take the next started Intent. click and answer both drain the
 * main looper, so a dialog or activity start posted by one step exists before the next step looks
 * for it. checkRate and checkShare bundle the rate and share flows for reuse across screens.
 */
package com.welnevia.PaintingcoloringDrawbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Drives a screen as its user does: views by their text, dialogs by their buttons. */
final class Ui {
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches text here case-insensitively and by containment, so the first match is
        // taken.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view carries the text.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the latest dialog is an androidx AlertDialog; a different dialog type fails the
     * cast.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Rate: "yes, I like it" leads to the store, "no" to a feedback mail. */
    static void checkRate(Activity activity) {
        // Answering positive twice, "like it" and then the follow-up, ends at the store page.
        click(activity, activity.getString(R.string.rate));
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent market = next(activity);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.welnevia.PaintingcoloringDrawbook", market.getDataString());

        click(activity, activity.getString(R.string.rate));
        // Answering negative and then positive leads instead to a chooser that wraps the mail
        // intent.
        answer(DialogInterface.BUTTON_NEGATIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent mail = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the prefix is checked, because the body continues past "Hello,".
        assertTrue(mail.getDataString().startsWith("mailto:feedback@example.com?subject=Unicorn%20Coloring%20Book%20%26%20feedback&body=Hello%2C"));
    }

    static void checkShare(Activity activity) {
        // Share starts a chooser whose wrapped intent carries the store link as plain text.
        click(activity, activity.getString(R.string.share));
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Color unicorns with me! https://play.google.com/store/apps/details?id=com.welnevia.PaintingcoloringDrawbook",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
