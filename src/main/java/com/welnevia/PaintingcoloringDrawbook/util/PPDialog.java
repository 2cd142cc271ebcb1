/*
 * Full-screen dialog that shows the privacy policy page in a WebView, used when no external app
 * can open the link. showDialog attaches a new instance through the activity's support fragment
 * manager; onCreate sets a dialog theme without an action bar, onCreateView inflates the layout,
 * onStart stretches the window to fill the screen on white, and onViewCreated loads the
 * privacy_policy_link string.
 */
package com.welnevia.PaintingcoloringDrawbook.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.welnevia.PaintingcoloringDrawbook.R;

public class PPDialog extends DialogFragment {
    private static final String TAG = "PPDialog";

    public static void showDialog(AppCompatActivity context) {
        Bundle args = new Bundle();

        PPDialog dialog = new PPDialog();
        dialog.setArguments(args);
        dialog.show(context.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pp_fragment, container, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists only once the dialog is being shown, so sizing happens in onStart;
        // both checks skip it when the fragment has no dialog window.
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webview = view.findViewById(R.id.webView);
        String url = getResources().getString(R.string.privacy_policy_link);
        webview.loadUrl(url);
    }
}
