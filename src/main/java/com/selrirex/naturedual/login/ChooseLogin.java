/*
 * Handles two ways to sign in: an email button, whose click handling is in
 * EmailLoginClickListener, and a Google sign-in button backed by a GoogleApiClient built in
 * onCreate. A Google result comes back through onActivityResult and goes to handleSignInResult,
 * which copies the account into both the string fields and userAccount and then starts
 * AccountSaveTask. The task posts the account on a background thread. On an accepted reply it
 * stores the returned user id in the USER_VERIFY preferences and in UserDatabase, then closes the
 * activity.
 */
package com.selrirex.naturedual.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.shared.util.AppConfig;
import app.core.shared.util.FormPoster;
import app.core.shared.account.EmailLoginClickListener;
import app.core.shared.account.SignInClickListener;
import app.core.shared.account.model.UserAccount;
import app.core.shared.account.data.UserDatabase;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import com.selrirex.naturedual.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class ChooseLogin extends AppCompatActivity
implements GoogleApiClient.OnConnectionFailedListener{
	
	public Button emailLoginButton;
	public SignInButton googleSignInButton;
	public GoogleApiClient googleApiClient;
	public UserAccount userAccount;
	/**
	 * Only a successful handleSignInResult sets these four values, and AccountSaveTask reads them
	 * on its background thread. Until a Google sign-in succeeds they are null.
	 */
	public String userName;
	public String userEmail;
	public String userPassword;
	public String loginType;
	public UserDatabase userDatabase;
	
	public static GoogleApiClient getApiClient(ChooseLogin pChooseLogin) {
		return pChooseLogin.googleApiClient;
	}
	
	public static UserAccount getUserAccount(ChooseLogin pChooseLogin) {
		return pChooseLogin.userAccount;
	}
	
	public static UserDatabase getUserDatabase(ChooseLogin pChooseLogin) {
		return pChooseLogin.userDatabase;
	}
	
        /**
         * onActivityResult(int requestCode, int resultCode, Intent data)
         *
         * Here, we check the request code to see if the activity that
         * has been launched to get a result is giving us back the result
         * we expect. If it is indeed the one we want, we pass on the data
         * (which is an intent) received from the activity to a method
         * which decodes the data.
         */
	@Override
	public void onActivityResult(int pRequestCode, int resultCode, Intent pData) {
		super.onActivityResult(pRequestCode, resultCode, pData);
		// Only request code 1 is decoded as a Google sign-in result. Any other code goes only to
		// super. getSignInResultFromIntent turns the returned Intent into a GoogleSignInResult.
		if (pRequestCode==1) {
			handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(pData));
		}
	}
	
        /**
         * onCreate(@Nullable Bundle savedInstanceState)
         * Sets up the views and Google Sign In.
         */
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.login_activity_choose);
		// The account and database are created before either listener is attached, so a later
		// sign-in result finds them set.
		this.userAccount=new UserAccount();
		this.userDatabase=new UserDatabase(this);
		this.emailLoginButton=((Button)findViewById(R.id.buttonloginemail));
		this.emailLoginButton.setOnClickListener(new EmailLoginClickListener(this));
		
		GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		// requestEmail is what makes acct.getEmail() return the address. The id token and the
		// server auth code are both requested for the same server client id resource.
		optionsBuilder.requestEmail();
		optionsBuilder.requestIdToken(getString(R.string.server_client_id));
		optionsBuilder.requestServerAuthCode(getString(R.string.server_client_id));
		
		GoogleSignInOptions googleSignInOptions = optionsBuilder.build();
		GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
		// enableAutoManage ties connecting and disconnecting to this activity's lifecycle.
		// Unresolved connection failures go to onConnectionFailed, which ignores them.
		clientBuilder.enableAutoManage(this, this);
		clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions);
		this.googleApiClient=clientBuilder.build();
		this.googleSignInButton=((SignInButton)findViewById(R.id.sign_in_button));
		this.googleSignInButton.setOnClickListener(new SignInClickListener(this));
	}
	
        /**
         * onConnectionFailed(@NonNull ConnectionResult connectionResult)
         * Empty implementation required for using Google SignIn APIs
         */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {}
	
	/**
	 * On success, Google accounts are saved with an empty password, login type google and type
	 * code 001. On failure nothing is saved, and the result's string form is logged and shown in a
	 * toast.
	 */
	public final void handleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			this.userName = acct.getDisplayName();
			this.userEmail = acct.getEmail();
			this.userPassword = "";
			this.loginType = "google";
			
			this.userAccount.setName(acct.getDisplayName());
			this.userAccount.setEmail(acct.getEmail());
			this.userAccount.setPassword("");
			this.userAccount.setLoginType("google");
			this.userAccount.setTypeCode("001");
            // The network call runs off the UI thread and this method returns at once. The outcome
            // is handled in onPostExecute.
            new AccountSaveTask(this).execute(getResources().getString(R.string.SERVER_PATH));
		}
		else {
			Log.d("error", ""+result);
			Toast.makeText(getApplicationContext(), "Sign in cancel " + result, Toast.LENGTH_LONG).show();
		}
	}
	
	private class AccountSaveTask extends AsyncTask<String, Void, Void> {

        public List<String> responseLines;

        public String message = "";

        public final WeakReference<ChooseLogin> activityRef;

        public AccountSaveTask(ChooseLogin activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {

        }
        
        @Override
        public Void doInBackground(String... params) {
            try {
                // Value add_user selects the server action. The four user fields come from
                // handleSignInResult and are sent with UTF-8 as the charset.
                FormPoster formPoster = new FormPoster(getResources().getString(R.string.SERVER_PATH), "UTF-8");
                formPoster.addField("value", "add_user");
                formPoster.addField("userName", userName);
                formPoster.addField("userEmail", userEmail);
                formPoster.addField("userPassword", userPassword);
                formPoster.addField("userLogintype", loginType);

                responseLines = formPoster.send();
                Log.v("rht", "SERVER REPLIED:" + responseLines);
            } catch (Exception e) {
                // Any failure here, such as no network, is only printed. responseLines then stays
                // null, and onPostExecute shows the failure toast.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // Only the first reply line is parsed as JSON. An empty list or a missing status
                // or user_id key throws, and the catch below turns that into the same failure
                // toast.
                if (responseLines != null && AppConfig.isValidResponse(responseLines.get(0))) {
                    JSONObject resultsObjects = new JSONObject(responseLines.get(0));
                    String status = resultsObjects.getString("status");
                    String userId = resultsObjects.getString("user_id");
                    
                    // Statuses are compared exactly. The first one shows a toast and keeps the
                    // screen open, and the other two both count as success. Any other status shows
                    // nothing and leaves the screen open.
                    if(status.equals("Account already exsit")){
	                    Toast
	                    .makeText(
	                            ChooseLogin.this,
	                            "Account already exist",
	                            Toast.LENGTH_SHORT).show();
                    }else if(status.equals("Account created successfully") || status.equals("Google account already exist")){
                    	SharedPreferences preferences = getSharedPreferences("USER_VERIFY", Context.MODE_PRIVATE);
                		SharedPreferences.Editor editor = preferences.edit();
                		// user_id must be a decimal integer string. For example, "42" is stored as
                		// the int 42. A non-numeric id throws NumberFormatException, which skips
                		// the database write and the finish.
                		editor.putInt("USER_ID", Integer.parseInt(userId));
                		editor.apply();
                		ChooseLogin.getUserAccount(ChooseLogin.this).setUserId(userId);
                		// A row is inserted only when this id is not stored yet, so signing in
                		// again with the same account adds no duplicate.
                		if (!ChooseLogin.getUserDatabase(ChooseLogin.this).userExists(userId))
                            ChooseLogin.getUserDatabase(ChooseLogin.this).insertUser(ChooseLogin.getUserAccount(ChooseLogin.this));
                        Toast.makeText(ChooseLogin.this, "You are login successfully.", Toast.LENGTH_LONG).show();
                        ChooseLogin.this.finish();
                    }
                } else {
                    Toast.makeText(ChooseLogin.this, "Sign in failed, please try again.", Toast.LENGTH_LONG).show();
                }
                if (activityRef.get() != null && activityRef.get().isFinishing()) {
                }
            } catch (Exception e) {
            	e.printStackTrace();
            	Toast.makeText(ChooseLogin.this, "Sign in failed, please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
