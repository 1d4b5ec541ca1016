/*
 * Lets a user give a reason for reporting a feed item and posts the report to the server as form
 * fields without blocking the UI. onCreate hides the ad area, initialises the base views and reads
 * the item from the "server_img" intent extra. onReportClick settles reportReason, shows the
 * loading view and starts a ReportSubmitTask. The inner task reads serverImage and reportReason
 * from the enclosing activity in the background, stores the reply in serverReply and
 * serverResponse, then starts a ReportCountDownTimer on the UI thread.
 */
package com.selrirex.naturedual;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import core.app.base.BaseDrawerActivity;
import core.app.base.ReportCountDownTimer;
import core.app.base.model.FeedItem;
import core.app.base.util.FormPoster;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserReportVideoActivity extends BaseDrawerActivity {
    //------vars
    public Toolbar toolbar;
    public EditText reportText;
    public String reportReason = "";
    public TextView loadingText;
    /**
     * Null when the intent lacks the "server_img" extra; doInBackground then throws on it, nothing
     * is posted, and the timer still starts.
     */
    public FeedItem serverImage;
    public List<String> serverReply;
    /**
     * Holds the reply lines joined with no separator; for example, ["ok", "1"] becomes "ok1".
     */
    public String serverResponse = "";
    public RelativeLayout adLayout;
//Report activity for users to report inapproprite images on
    // server
     //END

    //for back navigation in action bar
    @Override
    public boolean onSupportNavigateUp() {
        // The action-bar Up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }

    //ACTIVITY LIFECYCLE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        try {
            adLayout = (RelativeLayout) findViewById(R.id.rel_ad);

            if(adLayout.getVisibility()== View.VISIBLE)
            {
                adLayout.setVisibility(View.GONE);
            }
            initBaseViews();
            initBaseListeners();
            //MAIN

            loadingText = (TextView) findViewById(R.id.loading_txt);
            serverImage = (FeedItem) getIntent().getSerializableExtra("server_img");
            toolbar = (Toolbar)  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            reportText = (EditText) findViewById(R.id.report_txt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //END

    //EVENTS
    public void onReportClick(View v) {

        // The text is trimmed first, so whitespace-only input counts as empty and gets the fixed
        // fallback reason; input of "  spam " is sent as "spam".
        if (reportText != null && !reportText.getText().toString().trim().equals("")) {
            reportReason = reportText.getText().toString().trim();
        } else {
            reportReason = "There is no reason mentioned by the user";
        }

        //Start loading dialog
       showLoading();
        // Each tap starts its own task, so two taps send two reports.
        new ReportSubmitTask(this).execute();
    }
    //END

    //ASYNC TASK TO POST VALUES TO THE SERVER
    //*
    // The main idea is to run the server-connection in background
    // so that it would not lock the user interface
    // */
    public class ReportSubmitTask extends AsyncTask<String, Void, Void> {

        //ref is used to release the cyclic reference
        public final WeakReference<UserReportVideoActivity> activityRef;

        public String statusMessage = "";

        //CONSTRUCTOR
        public ReportSubmitTask(UserReportVideoActivity activity) {
            // Holds the activity only weakly; the methods below still read the enclosing
            // instance's fields directly because this is an inner class.
            activityRef = new WeakReference<UserReportVideoActivity>(activity);
        }
        //END

        //EVENTS
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... strings) {

            try {
                // Runs on a background thread, and the endpoint comes from a string resource.
                String serverPath = getResources().getString(R.string.SERVER_PATH);

                FormPoster formPoster = new FormPoster(serverPath, "UTF-8");
                // adding some text field
                formPoster.addFormField("value", "report_by_user");
                formPoster.addFormField("image_name", serverImage.getImageName());
                // The image URL joins a second server-path resource, a fixed download script path,
                // and the image name as the filename parameter.
                formPoster.addFormField("image_url", getResources().getString(R.string.SERVER_PATH_IMAGE) + "/natureapi/download_camera.php?filename=" + serverImage.getImageName());
                formPoster.addFormField("image_insert_time", serverImage.getInsertTime());
                formPoster.addFormField("report_explain", reportReason);

                // sending data to the server
                serverReply = formPoster.send();
                // Reset before joining so that text from an earlier reply does not carry over.
                serverResponse = "";
                Log.v("rht","SERVER REPLIED:");
                for (String s: serverReply)
                {
                    serverResponse += s;
                }

            } catch (Exception ex) {
                // Network failures and a null serverImage both land here; they are only printed,
                // and onPostExecute still runs.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            try
            {
                // Started whether or not the post succeeded, and given the task along with the
                // values 3500 and 650.
                new ReportCountDownTimer(this, 3500, 650).start();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
        //END
    }
}
