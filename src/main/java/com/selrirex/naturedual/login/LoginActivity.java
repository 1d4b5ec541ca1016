/*
 * Signs a user in with email and password and offers routes to registration and password recovery.
 * onCreate binds the views, makes this activity the listener for the login button, register button
 * and forgot-password link, and then creates the validator and database helpers. attemptLogin
 * validates the fields and only then starts LoginTask, which posts the credentials in the
 * background. On a successful reply the task saves the user id in USER_VERIFY preferences and
 * builds a UserAccount from the reply. It inserts that account into UserDatabase if absent, marks
 * the screen and closes the activity.
 */
package com.selrirex.naturedual.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.shared.util.AppConfig;
import app.core.shared.util.FormPoster;
import app.core.shared.account.FieldValidator;
import app.core.shared.account.model.UserAccount;
import app.core.shared.account.data.UserDatabase;

import com.selrirex.naturedual.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public final AppCompatActivity activity = this;
    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;
    public Button registerButton;
    public RelativeLayout mainLayout;
    public TextView forgotPasswordLink;
    public FieldValidator validator;
    public UserDatabase userDatabase;

    //Sets up the layout of the Activity
    @Override
    public void onCreate(Bundle pSavedInstanceState) {
    	super.onCreate(pSavedInstanceState);
    	
		//Set the layout file
        setContentView(R.layout.login_activity);

        // Order matters here: setListeners dereferences the buttons and the link that bindViews
        // finds.
        bindViews();
        setListeners();
        initHelpers();
    }
    
    //Binds views from layout
    public final void bindViews() {
    	this.mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        this.forgotPasswordLink = (TextView) findViewById(R.id.forgotpassword);
        this.emailField = (EditText) findViewById(R.id.edittextemail);
        this.passwordField = (EditText) findViewById(R.id.edittextpassword);
        this.loginButton = (Button) findViewById(R.id.buttonlogin);
        this.registerButton = (Button) findViewById(R.id.buttonregister);
    }
    
    /**
     * LoginTask reads both fields through these accessors on its background thread when it builds
     * the request. The database accessor is used in its onPostExecute.
     */
    public static EditText getEmailField(LoginActivity pLoginActivity){
    	return pLoginActivity.emailField;
    }
    
    public static EditText getPasswordField(LoginActivity pLoginActivity){
    	return pLoginActivity.passwordField;
    }
    
    public static UserDatabase getUserDatabase(LoginActivity pLoginActivity){
    	return pLoginActivity.userDatabase;
    }
    
    //Hides soft keyboard
    public final void hideKeyboard() {
        try {
            // If no view has focus, getCurrentFocus() is null. The exception is swallowed so a
            // login click is never interrupted.
            final InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);
        } catch (final Exception e) {

        }
    }
    
    //Sets Listeners on Buttons or Links
    public final void setListeners() {
    	this.loginButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.forgotPasswordLink.setOnClickListener(this);
    }
    
    //Initialize Helpers
    public final void initHelpers() {
    	this.userDatabase = new UserDatabase(this.activity);
        this.validator = new FieldValidator(this.activity);
    }
    
    //Attempts to log in user
    public final void attemptLogin() {
        // The checks run in order: email filled, email well formed, password filled. The method
        // returns at the first failure, so later checks are skipped. The email checks use the
        // email message, and the password check uses the password message.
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
        	//Email missing
        	return;
        }

        if (isValid) {
            isValid = this.validator.requireFilled(
            		this.passwordField,
            		this.passwordField,
            		getString(R.string.error_message_password));
        } else {
        	//Email invalid
        	return;
        }

        if (isValid) {
        	// The credentials are not passed in. LoginTask reads them from the fields.
        	new LoginTask(this).execute(this.getResources().getString(R.string.SERVER_PATH));
        } else {
        	//Password missing - Login failed
        	return;
        }
    }
    
    //Handles clicks on Buttons or Links
    @Override
    public void onClick(View pView) {
        // Login validates and then hides the keyboard. Register first records this screen through
        // AppConfig.rememberScreen. Neither register nor forgot-password finishes this activity,
        // so going back returns here.
        switch (pView.getId()) {
            case R.id.buttonlogin:     
            	this.attemptLogin();
            	this.hideKeyboard();
                break;
            case R.id.buttonregister:
            	AppConfig.rememberScreen("LoginActivity", this);
            	startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;  
            case R.id.forgotpassword:
            	startActivity(new Intent(getApplicationContext(), ForgotActivity.class));
                break;
            default:
                break;
        }        
    }
    
	private class LoginTask extends
			AsyncTask<String, Void, Void> {

        public List<String> responseLines;

        public String message = "";

        public final WeakReference<LoginActivity> activityRef;

        public LoginTask(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void onPreExecute() {

        }
        
        @Override
        public Void doInBackground(String... params) {

            try {
                FormPoster formPoster = new FormPoster(getResources().getString(R.string.SERVER_PATH), "UTF-8");
                // Value login_user selects the server action. Both email and password are trimmed,
                // so spaces at either end of the password are not sent.
                formPoster.addField("value", "login_user");
                formPoster.addField("userEmail", getEmailField(LoginActivity.this).getText().toString().trim());
                formPoster.addField("userPassword", getPasswordField(LoginActivity.this).getText().toString().trim());
                responseLines = formPoster.send();
                // The reply carries the user's password, so its content is not logged
                Log.v("rht", "SERVER REPLIED");
            } catch (Exception e) {
                // A failure leaves responseLines null, and onPostExecute then shows the
                // login-failed toast.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            
            try {
                // Only the first reply line is parsed. An empty list, malformed JSON or a missing
                // key throws, and the exception is only printed, so no toast appears.
                if (responseLines != null && AppConfig.isValidResponse(responseLines.get(0))) {
                    JSONObject resultsObjects = new JSONObject(responseLines.get(0));
                    String status = resultsObjects.getString("status");
                    
                    // A blocked account returns early and keeps the screen open for another
                    // attempt. A missing account closes the screen after its toast. An
                    // unrecognised status does nothing.
                    if(status.equals("Your account is blocked")){
                   	 Toast.makeText(
                                LoginActivity.this,
                                "Your account is blocked, please contact to admin",
                                Toast.LENGTH_LONG).show();
                   	 return;
                   }else
                   if(status.equals("Your account not found")){
                   	 Toast.makeText(
                                LoginActivity.this,
                                "Your account not found, please register your account.",
                                Toast.LENGTH_LONG).show();
                   	 LoginActivity.this.finish();
                   }else
                   if(status.equals("You are login successfully")){
                   	 // These five keys are read only for the success status. If any is missing,
                   	 // the exception skips storing the session entirely.
                   	 String userId = resultsObjects.getString("user_id");
                   	 String userName = resultsObjects.getString("user_name");
                   	 String userEmail = resultsObjects.getString("user_email");
                   	 String userPassword = resultsObjects.getString("user_password");
                   	 String loginType = resultsObjects.getString("login_type");
                   	 
                		SharedPreferences preferences = getSharedPreferences("USER_VERIFY", Context.MODE_PRIVATE);
                		SharedPreferences.Editor editor = preferences.edit();
                		// user_id must parse as an int. For example, "17" is stored as 17 under
                		// USER_ID, the same key ChooseLogin writes. A non-numeric id throws before
                		// the local account is built.
                		editor.putInt("USER_ID", Integer.parseInt(userId));
                		editor.apply();
                		UserAccount user = new UserAccount();
                		// The type code is left empty here, whereas the Google path in ChooseLogin
                		// sets 001. The other values come straight from the reply.
                		user.setTypeCode("");
                		user.setEmail(userEmail);
                		user.setPassword(userPassword);
                		user.setLoginType(loginType);
                		user.setName(userName);
                		user.setUserId(userId);
                    	// A row is inserted only when this id is not stored yet, so repeated
                    	// logins add no duplicate.
                    	if (!getUserDatabase(LoginActivity.this).userExists(userId))
                    		getUserDatabase(LoginActivity.this).insertUser(user);
                    	AppConfig.markScreen("chooseLogin");
                        Toast.makeText(LoginActivity.this, "You are login successfully.", Toast.LENGTH_LONG).show();
                        LoginActivity.this.finish();
                   }
                } else {
                    // This toast shows when the request failed and responseLines is null, or when
                    // the first line fails AppConfig.isValidResponse.
                    Toast.makeText(LoginActivity.this, "Login failed, please try again.", Toast.LENGTH_LONG).show();
                }

                if (activityRef.get() != null && activityRef.get().isFinishing()) {
                }

            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
}
