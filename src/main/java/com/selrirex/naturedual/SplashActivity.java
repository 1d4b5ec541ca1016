/*
 * Acts as the launch screen. It starts a shake animation on the background image, initializes
 * Flurry and Mobile Ads on a background AsyncTask, and requests the Firebase instance ID, whose
 * result goes to RegIdSuccessListener. The static saveRegIdFor lets outside code store an ID
 * through the private saveRegId. A click on the splash shows the progress bar, opens
 * HomeScreenActivity and finishes.
 */
package com.selrirex.naturedual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import core.app.base.BaseDrawerActivity;
import app.common.base.RegIdSuccessListener;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selrirex.naturedual.activities.HomeScreenActivity;

public class SplashActivity extends BaseDrawerActivity {
    public ImageView backgroundImage;
    public String regIdKey = "Firebase_save_regId";

    /**
     * Only doInBackground does any work. The other callbacks are empty, and its result is ignored.
     */
    public class AnalyticsInitTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            FlurryAgent.Builder builder = new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).withContinueSessionMillis(10L);
            builder.withLogEnabled(true);
            // The Flurry key is read from a string resource, and this activity is passed as the
            // context.
            builder.build(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.analaytic_flurry_id));
            MobileAds.initialize(SplashActivity.this);
            return "";
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    /**
     * Writes the ID under "regId" in the private "ah_firebase" preferences, replacing any earlier
     * value. commit writes synchronously.
     */
    private void saveRegId(String regId) {
        Context context = getApplicationContext();
        SharedPreferences masterPrefs = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = masterPrefs.edit();
        editor.putString("regId", regId);
        editor.commit();
    }


    public void initAnalytics() {
        // An empty argument array is passed because doInBackground never reads its params.
        new AnalyticsInitTask().execute(new String[0]);
    }


    /**
     * The progress bar is shown just before the home screen starts and this splash finishes.
     */
    public void SplashClick(View view) {
        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.splash_screen);

            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            this.backgroundImage = (ImageView) findViewById(R.id.ima_bg);
            this.backgroundImage.startAnimation(shake);
            initAnalytics();
            // Registering with this activity scopes the listener to it, so the listener is removed
            // when the activity stops.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new RegIdSuccessListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Static wrapper that lets outside classes reach the private saveRegId.
     */
    public static void saveRegIdFor(SplashActivity splashActivity, String regId) {
        splashActivity.saveRegId(regId);
    }
}
