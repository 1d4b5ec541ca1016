/*
 * Shows a settings screen with a radio group and two buttons; the confirm and privacy clicks go to
 * listener objects built with this activity. showConfirmation builds an OK/Cancel dialog that
 * cannot be dismissed any other way, and the static showDialogFor lets outside classes open it for
 * a given activity.
 */
package com.selrirex.naturedual;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.base.ConfirmClickListener;
import app.common.base.DialogCancelListener;
import app.common.base.DialogOkListener;
import app.common.base.PrivacyClickListener;

public class SettingsActivity extends AppCompatActivity {

    public Button confirmButton;
    public Button privacyButton;
    public RadioButton selectedOption;
    public RadioGroup optionGroup;
    public SharedPreferences prefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        this.optionGroup = (RadioGroup) findViewById(R.id.rd_group);
        this.confirmButton = (Button) findViewById(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.privacyButton = (Button) findViewById(R.id.btn_privacy);
        this.privacyButton.setOnClickListener(new PrivacyClickListener(this));
    }

    /**
     * Because the dialog is non-cancelable, the only way out is OK (DialogOkListener) or Cancel
     * (DialogCancelListener). Each listener receives this activity.
     */
    public final void showConfirmation(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogOkListener(this));
        builder.setNegativeButton("Cancel", new DialogCancelListener(this));
        builder.show();
    }

    /**
     * Static wrapper that opens the confirmation dialog on the given activity.
     */
    public static void showDialogFor(SettingsActivity settingsActivity, String title, String message) {
        settingsActivity.showConfirmation(title, message);
    }
}
