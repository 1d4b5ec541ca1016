package com.selrirex.naturedual.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.shared.account.LogoutClickListener;
import app.core.shared.account.SignInResultCallback;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import com.selrirex.naturedual.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

/**
 * Shows the Google account found by a silent sign-in, or falls back to ChooseLogin.
 */
public class ProfileActivity extends AppCompatActivity
implements GoogleApiClient.OnConnectionFailedListener {
	
	public GoogleSignInOptions signInOptions;
	public GoogleApiClient googleApiClient;
	public Button logoutButton;
	public TextView emailView;
	public TextView userIdView;
	public TextView nameView;
	public ImageView profileImage;
	
	public static void launchChooseLogin(ProfileActivity pProfileActivity) {
		pProfileActivity.openChooseLogin();
	}
	
	public static GoogleApiClient getApiClient(ProfileActivity pProfileActivity) {
		return pProfileActivity.googleApiClient;
	}
	
        /**
         * openChooseLogin()
         *
         * Launches the ChooseLogin activity.
         */
	public final void openChooseLogin() {
		this.startActivity(new Intent(this, ChooseLogin.class));
	}
	
        /**
         * onCreate(@Nullable Bundle savedInstanceState)
         * Sets up the views and the Google API client.
         */
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.login_activity_profile);
		this.logoutButton=((Button)findViewById(R.id.logoutBtn));
		this.nameView=((TextView)findViewById(R.id.name));
		this.emailView=((TextView)findViewById(R.id.email));
		this.userIdView=((TextView)findViewById(R.id.userId));
		this.profileImage=((ImageView)findViewById(R.id.profileImage));
		// Built the same as in ChooseLogin. Silent sign-in only succeeds for an account already
		// signed in whose grant covers these options.
		GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		optionsBuilder.requestEmail();
		optionsBuilder.requestIdToken(getString(R.string.server_client_id));
		optionsBuilder.requestServerAuthCode(getString(R.string.server_client_id));
		this.signInOptions=optionsBuilder.build();
		GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
		clientBuilder.enableAutoManage(this, this);
		clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions);
		this.googleApiClient=clientBuilder.build();
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}
	
        /**
         * onConnectionFailed(@NonNull ConnectionResult connectionResult)
         * Empty implementation required for using Google SignIn APIs
         */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {}
	
        /**
         * onStart()
         * This method is called when this activity becomes visible.
         * In this case, we perform a silent Google Sign In and show the
         * account once its result is available.
         */
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from ChooseLogin retries the silent sign-in.
		OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(this.googleApiClient);
		// A cached result is available at once; otherwise it arrives later through the callback.
		if (pendingResult.isDone()) {
			showAccount(pendingResult.get());
			return;
		}
		pendingResult.setResultCallback(new SignInResultCallback(this));
	}
	
        /**
         * handleSignInResult(ProfileActivity activity, GoogleSignInResult result)
         *
         * This method is called with the result of the silent sign in
         *
         * @param pResult The result of the silent sign in
         */
	public static void handleSignInResult(ProfileActivity pProfileActivity, GoogleSignInResult pResult) {
		pProfileActivity.showAccount(pResult);
	}
	
        /**
         * showAccount(GoogleSignInResult result)
         *
         * This method is called to get and display account information. Since
         * we have already completed the Google's signin session, we can obtain
         * user credentials (such as name, id and email) from the session,
         * once there's no error. Otherwise ChooseLogin is opened.
         * @param result The sign in result
         */
	public final void showAccount(GoogleSignInResult result) {
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			this.nameView.setText(acct.getDisplayName());
			this.emailView.setText(acct.getEmail());
			this.userIdView.setText(acct.getId());
			try {
				// Only a NullPointerException is caught here; the text fields are already filled
				// before the image load.
				Glide.with(this).load(acct.getPhotoUrl()).into(this.profileImage);
			}
			catch (NullPointerException e) {
				Toast.makeText(getApplicationContext(), "image not found", Toast.LENGTH_LONG).show();
			}
		}
		else {
			// This activity is not finished, so it stays underneath ChooseLogin and reloads on
			// return.
			openChooseLogin();
		}
	}
	
}
