package com.welnevia.PaintingcoloringDrawbook;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Opened by the splash screen's back key: asks whether to leave the app. */
public class CustomDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
    }

    /** Leaves the app: this dialog and the screens under it close. */
    public void onYesClick(View view) {
        finishAffinity();
    }

    /** Back to the splash screen. */
    public void onNoClick(View view) {
        finish();
    }
}
