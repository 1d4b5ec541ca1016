/*
 * Registration screen that checks the name, email, password and confirmation fields in a fixed
 * order and stops at the first field that fails. It copies the trimmed values into the shared
 * UserAccount and posts them to the server on a background RegisterTask. When that task finishes,
 * it reads the first response line as JSON. On a "created" or "Google account already exist"
 * status it stores the returned user id in the USER_VERIFY preferences and adds the account to the
 * local UserDatabase if it is missing. In onCreate, the views must be bound before listeners are
 * attached, and the helpers must exist before a register click reaches validateAndRegister.
 */
package com.selrirex.naturedual.login;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * Handles the new account registration flow: collects the user's name,
 * email and password, validates the input, and submits the details to
 * the remote user endpoint.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    public final AppCompatActivity activity = this;
    public RelativeLayout mainLayout;
    public EditText nameField;
    public EditText emailField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    public Button registerButton;
    public TextView loginButton;
    public FieldValidator validator;
    public UserDatabase userDb;
    public UserAccount userModel;

    /**
     * The empty catch covers the case where getCurrentFocus returns null because no view has
     * focus; the keyboard is then simply left alone.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    public final void setClickListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    public final void initHelpers() {
        validator = new FieldValidator(activity);
        userDb = new UserDatabase(activity);
        userModel = new UserAccount();
    }

    public final void bindViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        nameField = (EditText) findViewById(R.id.edittextname);
        emailField = (EditText) findViewById(R.id.edittextemail);
        passwordField = (EditText) findViewById(R.id.edittextpassword);
        confirmPasswordField = (EditText) findViewById(R.id.edittextcnfrmpassword);
        registerButton = (Button) findViewById(R.id.buttonregister);
        loginButton = (TextView) findViewById(R.id.buttonlogin);
    }

    /**
     * Each check returns early, so the user sees only the first failing rule: name, then an empty
     * email, then the email format, then an empty password, then a password mismatch. Each error
     * is reported with its own string resource.
     */
    public final void validateAndRegister() {
        if (!validator.requireName(nameField, nameField, getString(R.string.error_message_name))) {
            return;
        }
        if (!validator.requireFilled(emailField, emailField, getString(R.string.error_message_email))) {
            return;
        }
        if (!validator.requireValidEmail(emailField, emailField, getString(R.string.error_message_email))) {
            return;
        }
        if (!validator.requireFilled(passwordField, passwordField, getString(R.string.error_message_password))) {
            return;
        }
        if (!validator.requireMatching(passwordField, confirmPasswordField, confirmPasswordField, getString(R.string.error_password_match))) {
            return;
        }

        // The background task reads these values back from userModel, so they must be set before
        // the task is executed.
        userModel.setName(nameField.getText().toString().trim());
        userModel.setEmail(emailField.getText().toString().trim());
        userModel.setPassword(passwordField.getText().toString().trim());
        userModel.setTypeCode("001");
        userModel.setLoginType("email");

        // From here the work continues in RegisterTask, off the main thread.
        new RegisterTask(this).execute(getResources().getString(R.string.SERVER_PATH));
    }

    @Override
    public void onClick(View v) {
        // A register tap validates first and then hides the keyboard; the login link only finishes
        // this activity.
        switch (v.getId()) {
            case R.id.buttonregister:
                validateAndRegister();
                hideKeyboard();
                break;
            case R.id.buttonlogin:
                finish();
                break;
        }
    }

    /**
     * The helpers are created after the listeners are attached, but both happen before any click
     * can be delivered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register);
        bindViews();
        setClickListeners();
        initHelpers();
    }

    /**
     * A non-static inner class, so it reaches the activity's state through RegisterActivity.this
     * and the static accessors below. It also keeps a WeakReference to the same activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class RegisterTask extends AsyncTask<String, Void, Void> {

        /**
         * Stays null if building or sending the form throws; onPostExecute treats null as a failed
         * registration.
         */
        public List<String> responseLines;
        public final WeakReference<RegisterActivity> activityRef;
        public String statusText = "";

        public RegisterTask(RegisterActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Builds a form POST with the action field "add_user" plus the account fields and login
         * type, then stores the lines the server sends back. Any exception is only printed, which
         * leaves responseLines null.
         */
        @Override
        public Void doInBackground(String... params) {
            try {
                FormPoster poster = new FormPoster(getResources().getString(R.string.SERVER_PATH), "UTF-8");

                // Post variable name,valie pair
                poster.addField("value", "add_user");
                poster.addField("userName", RegisterActivity.getUserModel(RegisterActivity.this).getName());
                poster.addField("userEmail", RegisterActivity.getUserModel(RegisterActivity.this).getEmail());
                poster.addField("userPassword", RegisterActivity.getUserModel(RegisterActivity.this).getPassword());
                poster.addField("userLogintype", "email");

                // POST
                responseLines = poster.send();
                Log.v("rht", "SERVER REPLIED:" + responseLines);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread and uses only the first response line. For example, a first line
         * of {"status":"Account created successfully","user_id":"42"} stores 42 under USER_ID,
         * sets the model id to "42", inserts the account if it is absent and closes the screen. A
         * status outside the three known values, or a line rejected by isValidResponse, changes
         * nothing and keeps the screen open.
         */
        @Override
        public void onPostExecute(Void result) {
            try {
                if (responseLines != null) {
                    if (AppConfig.isValidResponse(responseLines.get(0))) {
                        JSONObject jsonResponse = new JSONObject(responseLines.get(0));
                        // getString throws if "status" or "user_id" is missing, and so does
                        // parseInt below for a non-numeric id. The outer catch absorbs these, so
                        // no preference or database write happens.
                        String status = jsonResponse.getString("status");
                        String id = jsonResponse.getString("user_id");
                        // An existing account only shows a message and closes the screen; nothing
                        // is stored locally.
                        if (status.equals("Account already exsit")) {
                            Toast.makeText(RegisterActivity.this, "Account already exist", Toast.LENGTH_LONG).show();
                            finish();
                        } else if (status.equals("Account created successfully") || status.equals("Google account already exist")) {
                            SharedPreferences.Editor editor = getSharedPreferences("USER_VERIFY", Context.MODE_PRIVATE).edit();
                            editor.putInt("USER_ID", Integer.parseInt(id));
                            editor.apply();

                            RegisterActivity.getUserModel(RegisterActivity.this).setUserId(id);
                            // The existence check keeps a second registration with the same id
                            // from adding a duplicate local row.
                            if (!RegisterActivity.getUserDb(RegisterActivity.this).userExists(id)) {
                                RegisterActivity.getUserDb(RegisterActivity.this).insertUser(RegisterActivity.getUserModel(RegisterActivity.this));
                            }
                            AppConfig.markScreen("LoginActivity");
                            AppConfig.markScreen("chooseLogin");

                            Toast.makeText(RegisterActivity.this, "You account create successfully.", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                } else {
                    // Only a null response list reaches this message; a non-null but rejected
                    // response shows nothing.
                    Toast.makeText(RegisterActivity.this, "Registration failed, please try again.", Toast.LENGTH_LONG).show();
                }

                if (activityRef.get() == null || activityRef.get().isFinishing()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors that take the activity as an argument; RegisterTask reaches userModel and
     * userDb through them.
     */
    public static UserAccount getUserModel(RegisterActivity registerActivity) {
        return registerActivity.userModel;
    }

    public static UserDatabase getUserDb(RegisterActivity registerActivity) {
        return registerActivity.userDb;
    }

    public static EditText getNameField(RegisterActivity registerActivity) {
        return registerActivity.nameField;
    }

    public static EditText getEmailField(RegisterActivity registerActivity) {
        return registerActivity.emailField;
    }

    public static EditText getPasswordField(RegisterActivity registerActivity) {
        return registerActivity.passwordField;
    }
}
