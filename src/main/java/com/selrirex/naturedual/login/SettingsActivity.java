/*
 * Profile screen that, on creation, asks for any camera and storage permissions not yet granted
 * and builds a Google Sign-In client. If an EMAIL extra is present, it fills the name field from
 * the local UserDatabase row for that email, remembers the stored password, and shows the profile
 * image saved at imagePath. Without that extra, every field is locked and the save button is
 * hidden. A silent Google sign-in then fills in name, email and photo if it succeeds. Picked
 * images come back through onActivityResult, where they are decoded, turned upright from their
 * EXIF tag and scaled so the longer side is 500 px. onCreate must bind views before initData,
 * which writes to them, and initData must run before fetchGoogleAccount, which needs
 * googleApiClient.
 */
package com.selrirex.naturedual.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.shared.account.FieldValidator;
import app.core.shared.account.ImageClickListener;
import app.core.shared.account.RationaleClickListener;
import app.core.shared.account.SaveClickListener;
import app.core.shared.account.SignInResultCallback;
import app.core.shared.account.model.UserAccount;
import app.core.shared.account.data.UserDatabase;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import com.selrirex.naturedual.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for editing account details, choosing a profile image,
 * and syncing with Google Sign-In when available.
 */
public class SettingsActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    public final AppCompatActivity activity = this;

    public ImageView profileImage;
    public EditText emailField;
    public EditText nameField;
    public EditText passwordField;
    public TextView title_txt;
    public Button saveButton;

    public Uri imageUri;
    public Bitmap selectedBitmap;
    public FieldValidator validator;
    public UserDatabase userDb;
    public UserAccount userModel;

    /**
     * Hold the result of the email lookup in initData.
     */
    public Cursor cursor;
    public int count = 0;
    /**
     * Values loaded for the EXIF email; saveProfile falls back to name and password when the
     * fields are left empty, and always saves under email.
     */
    public String email = "";
    public String password = "";
    public String name = "";

    /**
     * The subset of requestedPermissions not yet granted when initData ran;
     * onRequestPermissionsResult adds those still missing to deniedPermissions.
     */
    public ArrayList<String> permissionsNeeded;
    public ArrayList<String> deniedPermissions = new ArrayList<>();
    public ArrayList<String> requestedPermissions = new ArrayList<>();
    /**
     * One fixed file holds both the camera's output and the profile image shown on start.
     */
    public String imagePath = Environment.getExternalStorageDirectory() + "/MyProfileImages/profile.jpg";
    public GoogleApiClient googleApiClient;
    public GoogleSignInOptions signInOptions;

    /**
     * True from API 23 upward, since LOLLIPOP_MR1 is API 22.
     */
    public final boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public final Uri getImageUri() {
        return Uri.fromFile(new File(imagePath));
    }

    /**
     * Builds one explicit intent per app that handles image capture, each told to write to
     * imagePath, and one per app that handles picking an image. The chooser's main intent is the
     * system documents UI if it is present, otherwise the last collected intent. That intent is
     * taken out of the list, and the rest are offered as extra choices. At least one handler must
     * exist; with an empty list, get(-1) throws IndexOutOfBoundsException.
     */
    public Intent createImageChooserIntent() {
        Uri mOutputFileUri = Uri.fromFile(new File(imagePath));
        final List<Intent> cameraIntents = new ArrayList<>();
        final PackageManager packageManager = getPackageManager();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (mOutputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputFileUri);
            }
            cameraIntents.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            cameraIntents.add(intent);
        }

        // For a list of [camera, gallery, DocumentsActivity], the loop picks DocumentsActivity;
        // without it, the gallery intent, being last, stays the main one.
        Intent mainIntent = cameraIntents.get(cameraIntents.size() - 1);
        for (Intent intent : cameraIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        cameraIntents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        return chooserIntent;
    }

    /**
     * A cached sign-in is applied at once; otherwise the result arrives later through a
     * SignInResultCallback that holds this activity.
     */
    public final void fetchGoogleAccount() {
        OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (pendingResult.isDone()) {
            applyGoogleAccount(pendingResult.get());
        } else {
            pendingResult.setResultCallback(new SignInResultCallback(this));
        }
    }

    public final void setListeners() {
        profileImage.setOnClickListener(new ImageClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        // A null key listener keeps the email visible but not editable, because the email
        // identifies the row that saveProfile updates.
        emailField.setKeyListener(null);
    }

    public final void initData() {
        // checking appropriate permissions granted or not
        requestedPermissions.add(Manifest.permission.CAMERA);
        requestedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        permissionsNeeded = filterUngranted(requestedPermissions);

        // The ID token and the server auth code are both requested for the same server client id
        // string.
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestEmail();
        optionsBuilder.requestIdToken(getString(R.string.server_client_id));
        optionsBuilder.requestServerAuthCode(getString(R.string.server_client_id));
        signInOptions = optionsBuilder.build();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // Auto-manage ties connecting and disconnecting the client to this activity's lifecycle
        // and sends failures to onConnectionFailed.
        builder.enableAutoManage(this, this);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions);
        googleApiClient = builder.build();

        // Runtime requests exist only from API 23 onward, and a request is made only when
        // something is missing; code 107 is matched again in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsNeeded.size() > 0) {
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 107);
            }
        }

        email = getIntent().getStringExtra("EMAIL");

        userDb = new UserDatabase(activity);
        validator = new FieldValidator(activity);
        userModel = new UserAccount();

        // If several rows share the email, the loop leaves the values from the last row.
        if (email != null) {
            cursor = userDb.queryByEmail(email);
            count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    password = cursor.getString(cursor.getColumnIndex("fld_user_password"));
                    name = cursor.getString(cursor.getColumnIndex("fld_user_name"));
                }
            }
            cursor.close();
            // decodeFile returns null for a missing or unreadable file, and the placeholder image
            // is then kept.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                bitmap = fixOrientation(bitmap, Uri.fromFile(new File(imagePath)));
                profileImage.setImageBitmap(bitmap);
            }
            emailField.setText(email);
            nameField.setText(name);
        } else {
            // Without an email there is no row to update, so the screen becomes read-only.
            saveButton.setVisibility(View.GONE);
            emailField.setKeyListener(null);
            nameField.setKeyListener(null);
            passwordField.setKeyListener(null);
        }
    }

    public final void bindViews() {
        profileImage = (ImageView) findViewById(R.id.addphoto);
        emailField = (EditText) findViewById(R.id.edittextemail);
        nameField = (EditText) findViewById(R.id.edittextname);
        passwordField = (EditText) findViewById(R.id.edittextpassword);
        saveButton = (Button) findViewById(R.id.buttondone);
        title_txt = (TextView) findViewById(R.id.textViewtitle);
    }

    /**
     * An empty field keeps the loaded value; for example, a blank name with a stored name of "Ann"
     * saves "Ann". The email always comes from the intent extra, even if a Google sign-in has
     * changed the email field.
     */
    public final void saveProfile() {

        String newName = nameField.getText().toString();
        String newPassword = passwordField.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            userModel.setName(name);
        } else {
            userModel.setName(newName);
        }
        if (TextUtils.isEmpty(newPassword)) {
            userModel.setPassword(password);
        } else {
            userModel.setPassword(newPassword);
        }
        userModel.setEmail(email);

        userDb.updateUser(userModel);

        Toast.makeText(activity, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Null data, or data without a URI, means the camera wrote to imagePath. A URI under the
     * capture action is treated the same way, and any other URI is the picked gallery image.
     */
    public Uri getImageResult(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        return isCamera ? getImageUri() : data.getData();
    }

    /**
     * Permissions are requested and the Google client is built inside initData, before the silent
     * sign-in is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_settings);
        bindViews();
        initData();
        fetchGoogleAccount();
        setListeners();
    }

    /**
     * Below API 23 permissions are granted at install time, so the check reports true.
     */
    public final boolean hasPermission(String permission) {
        if (isMarshmallowOrAbove() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);

        }
        return true;
    }

    /**
     * Pipeline on success: load the bitmap, turn it upright from EXIF, then cap its longer side at
     * 500 px before showing it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (getImageResult(data) != null) {
				imageUri = getImageResult(data);
				try {
					selectedBitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), imageUri);
					selectedBitmap = fixOrientation(selectedBitmap, imageUri);
					selectedBitmap = scaleBitmap(selectedBitmap, 500);
					profileImage.setImageBitmap(selectedBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
                profileImage.setImageBitmap((Bitmap) data.getExtras().get("data"));
			}
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores grantResults and checks each needed permission again. The dialog appears only if the
     * first denied permission should show a rationale; its OK button is handled by
     * RationaleClickListener.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 107:
                for (String permission : permissionsNeeded) {
                    if (!hasPermission(permission)) {
                        deniedPermissions.add(permission);
                    }
                }

                if (deniedPermissions.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(deniedPermissions.get(0))) {
                            showMessageDialog("These permissions are mandatory for the application. Please allow access.", new RationaleClickListener(this));
                        }
                    }
                }
        }
    }

    /**
     * imageUri is kept under "pic_uri" so it survives the activity being recreated, for example
     * while another app is in front.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("pic_uri");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("pic_uri", imageUri);
    }

    /**
     * Static bridges that take the activity as an argument, for helper classes that hold only a
     * SettingsActivity reference.
     */
    public static void forwardSaveProfile(SettingsActivity activity) {
        activity.saveProfile();
    }

    public static ArrayList getDeniedPermissions(SettingsActivity activity) {
        return activity.deniedPermissions;
    }

    public static void forwardSignInResult(SettingsActivity activity, GoogleSignInResult result) {
        activity.applyGoogleAccount(result);
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned one. The true flag
     * filters pixels while rotating.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotatedBitmap;
    }

    /**
     * Reads EXIF from the content stream on API 24 and above, and from the URI path below that; if
     * reading fails, the bitmap is returned unchanged. For ROTATE_90 the result is a new bitmap
     * turned 90 degrees, and the original is recycled.
     */
    public Bitmap fixOrientation(Bitmap bitmap, Uri uri) {
        ExifInterface exif = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            exif = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new ExifInterface(in) : new ExifInterface(uri.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) {
            return bitmap;
        }
        int orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);
            default:
                return bitmap;
        }
    }

    /**
     * Keeps the aspect ratio and gives the longer side maxWidth pixels. For example, 2000x1000 has
     * a ratio of 2 and becomes 500x250, while 1000x2000 has a ratio of 0.5 and becomes 250x500. A
     * square image takes the else branch and becomes 500x500.
     */
    public Bitmap scaleBitmap(Bitmap bm, int maxWidth) {
        int newWidth, newHeight;
        float ratio = ((float) bm.getWidth()) / bm.getHeight();
        if (ratio > 1) {
            newWidth = maxWidth;
            newHeight = (int) (maxWidth / ratio);
        } else {
            newHeight = maxWidth;
            newWidth = (int) (maxWidth * ratio);
        }
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * Returns the permissions from wantedPerms that hasPermission reports as not granted, in their
     * original order.
     */
    public final ArrayList<String> filterUngranted(ArrayList<String> wantedPerms) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wantedPerms) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog.
     */
    public final void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Only a successful result overwrites the name and email fields and starts loading the account
     * photo into profileImage. A NullPointerException while loading shows a message instead.
     */
    public final void applyGoogleAccount(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            nameField.setText(acct.getDisplayName());
            emailField.setText(acct.getEmail());
            try {
                Glide.with(this).load(acct.getPhotoUrl()).into(profileImage);
            } catch (NullPointerException e) {
                Toast.makeText(getApplicationContext(), "image not found", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are ignored.
    }
}
