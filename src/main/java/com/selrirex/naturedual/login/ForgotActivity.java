/*
 * Lets a user ask for a password-reset mail by entering an email address. onCreate binds the
 * views, makes this activity the send button's listener and creates the helpers, in that order. A
 * click calls submitEmail, which starts ForgotTask only if the field is filled and well formed.
 * The task posts a forgot_password request in the background, and its onPostExecute maps the
 * server's status string to a toast. The screen closes only when the mail was sent.
 */
package com.selrirex.naturedual.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.shared.util.AppConfig;
import app.core.shared.util.FormPoster;
import app.core.shared.account.FieldValidator;
import app.core.shared.account.data.UserDatabase;

import com.selrirex.naturedual.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This is the same object as this, typed as AppCompatActivity, and it is handed to the helpers
     * as their context.
     */
    public final AppCompatActivity activity = this;
    public EditText emailField;
    public Button sendButton;
    public RelativeLayout mainLayout;
    public FieldValidator validator;
    public UserDatabase userDatabase;
    public int retryCount = 0;
    
    /**
     * ForgotTask reads the typed address through this accessor, both on its background thread and
     * again on the UI thread.
     */
    public static EditText getEmailField(ForgotActivity pForgotActivity){
    	return pForgotActivity.emailField;
    }
    
    //Sets up the layout of the Activity
    @Override
    public void onCreate(Bundle pSavedInstanceState) {
    	super.onCreate(pSavedInstanceState);
    	
		//Set the layout file
        setContentView(R.layout.login_activity_forgot);

        // bindViews must run first, because setListeners dereferences sendButton.
        bindViews();
        setListeners();
        initHelpers();
    }
    
    //Hides soft keyboard
    public final void hideKeyboard() {
        try {
            // getCurrentFocus() returns null when no view has focus. The resulting exception, like
            // any other here, is swallowed, so a failed hide never interrupts the click.
            final InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);
        } catch (final Exception e) {

        }
    }
    
    //Sets Listeners on Buttons or Links
    public final void setListeners() {
    	this.sendButton.setOnClickListener(this);
    }
    
    //Initialize Helpers
    public final void initHelpers() {
    	this.userDatabase = new UserDatabase(this.activity);
        this.validator = new FieldValidator(this.activity);
    }
    
    //Binds views from layout
    public final void bindViews() {
    	this.emailField = (EditText) findViewById(R.id.edittextemail);
        this.sendButton = (Button) findViewById(R.id.buttonsend);
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
    }
    
    //Validates the email and sends the forgot password request
    public final void submitEmail() {
        // The same field is both the checked view and the error target. The format check runs only
        // if the field is filled, and both checks use the email error message.
        boolean isValid = this.validator.requireFilled(
        		this.emailField,
        		this.emailField,
        		getString(R.string.error_message_email));
        
        if (isValid) {
            isValid = this.validator.requireValidEmail(
            		this.emailField,
            		this.emailField,
            		getString(R.string.error_message_email));
        } else {
        	return;
        }

        if (isValid) {
        	// The address is not handed to the task. ForgotTask reads it from emailField.
        	new ForgotTask(this).execute(this.getResources().getString(R.string.SERVER_PATH));
        } else {
        	//Email not valid
        	return;
        }

    }
    
    //Handles clicks on Buttons or Links
    @Override
    public void onClick(View pView) {
        // Only the send button uses this listener. The keyboard is hidden after submitEmail
        // returns, whether or not validation passed.
        switch (pView.getId()) {
            case R.id.buttonsend:     
            	this.submitEmail();
            	this.hideKeyboard();
                break;
            default:
                break;
        }        
    }
    
    //Sends the forgot password request to the server
    private class ForgotTask extends
    			AsyncTask<String, Void, Void> {

        public List<String> responseLines;

        public String message = "";

        public final WeakReference<ForgotActivity> activityRef;

        public ForgotTask(ForgotActivity activity) {
            activityRef = new WeakReference<ForgotActivity>(activity);
        }

        @Override
        public void onPreExecute() {

        }
        
        @Override
        public Void doInBackground(String... params) {

            try {
                FormPoster formPoster = new FormPoster(getResources().getString(R.string.SERVER_PATH), "UTF-8");
                formPoster.addField("value", "forgot_password");
                formPoster.addField("userEmail", getEmailField(ForgotActivity.this).getText().toString().trim());
                responseLines = formPoster.send();
                Log.v("rht", "SERVER REPLIED:" + responseLines);
            } catch (Exception e) {
                // A failure leaves responseLines null, which onPostExecute reports as mail not
                // sent.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            
            try {
                // Only the first reply line is parsed. An empty list or malformed JSON throws, and
                // the exception is only printed, so no toast appears.
                if (responseLines != null && AppConfig.isValidResponse(responseLines.get(0))) {
                    JSONObject resultsObjects = new JSONObject(responseLines.get(0));
                    String status = resultsObjects.getString("status");
                    
                    // Three statuses are matched exactly, and only a sent mail closes the screen.
                    // An unrecognised status shows nothing and leaves the screen open for another
                    // try.
                    if(status.equals("Mail sent successfully")){
                    	Toast
	                    .makeText(
	                            ForgotActivity.this,
	                            "Mail sent successfully, please check your mail "+getEmailField(ForgotActivity.this).getText().toString().trim(),
	                            Toast.LENGTH_LONG).show();
                    	ForgotActivity.this.finish();
                    }else if(status.equals("Mail could not be sent")){
                    	Toast
	                    .makeText(
	                            ForgotActivity.this,
	                            "Mail could not be sent, please try again.",
	                            Toast.LENGTH_LONG).show();                              
                    }else if(status.equals("Your account not found")){  
                    	Toast
	                    .makeText(
	                            ForgotActivity.this,
	                            "Please enter correct email.",
	                            Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ForgotActivity.this, "Mail could not be sent, please try again.", Toast.LENGTH_LONG).show();
                }

                if (activityRef.get() != null && activityRef.get().isFinishing()) {
                }

            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
}
