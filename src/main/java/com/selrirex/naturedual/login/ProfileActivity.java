package com.selrirex.naturedual.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b.b.a.m_2;

import common.base.app.login.LogoutClickListener;
import common.base.app.login.SignInResultCallback;
import c.e.a.b_2;
import c.k.b.d.b.a.a_2;
import c.k.b.d.b.a.c.d_2;
import c.k.b.d.f.a.f_2;
import c.k.b.d.f.a.h_2;

import com.selrirex.naturedual.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class ProfileActivity extends m_2
implements f_2.c_2 {
	
	public GoogleSignInOptions signInOptions;
	public f_2 googleApiClient;
	public Button logoutButton;
	public TextView emailView;
	public TextView userIdView;
	public TextView nameView;
	public ImageView profileImage;
	
	public static void launchChooseLogin(ProfileActivity pProfileActivity) {
		pProfileActivity.openChooseLogin();
	}
	
	public static f_2 getApiClient(ProfileActivity pProfileActivity) {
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
		GoogleSignInOptions.a_2 localBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
		localBuilder.b();
		localBuilder.a(getString(R.string.server_client_id));
		localBuilder.b(getString(R.string.server_client_id));
		this.signInOptions=localBuilder.a();
		f_2.a_2 localBuilder2 = new f_2.a_2(this);
		localBuilder2.a(this, this);
		localBuilder2.a(a_2.g, signInOptions);
		f_2 apiClient = localBuilder2.a();
		this.googleApiClient=apiClient;
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}
	
        /**
         * onConnectionFailed(@NonNull ConnectionResult paramConnectionResult)
         * Empty implementation required for using Google SignIn APIs
         */
	@Override
	public void onConnectionFailed(ConnectionResult paramConnectionResult) {}
	
        /**
         * onStart()
         * This method is called when this activity becomes visible.
         * In this case, we perform a silent Google Sign In and show the
         * account once its result is available.
         */
	@Override
	public void onStart() {
		super.onStart();
		h_2<d_2> localOptionalPendingResult = a_2.j.a(this.googleApiClient);
		if (localOptionalPendingResult.b()) {
			d_2 localGoogleSignInResult =  localOptionalPendingResult.a();
			showAccount(localGoogleSignInResult);
			return;
		}
		localOptionalPendingResult.a(new SignInResultCallback(this));
	}
	
        /**
         * handleSignInResult(ProfileActivity activity, GoogleSignInResult result)
         *
         * This method is called with the result of the silent sign in
         *
         * @param pResult The result of the silent sign in
         */
	public static void handleSignInResult(ProfileActivity pProfileActivity, d_2 pResult) {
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
	public final void showAccount(d_2 result) {
		if (result.b()) {
			GoogleSignInAccount acct = result.a();
			this.nameView.setText(acct.N());
			this.emailView.setText(acct.O());
			this.userIdView.setText(com.selrirex.naturedual.R());
			try {
				b_2.a(this).a(acct.W()).a(this.profileImage);
			}
			catch (NullPointerException localNullPointerException) {
				Toast.makeText(getApplicationContext(), "image not found", Toast.LENGTH_LONG).show();
			}
		}
		else {
			openChooseLogin();
		}
	}
	
}
