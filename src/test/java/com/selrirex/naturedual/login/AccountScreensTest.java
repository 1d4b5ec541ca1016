/*
 * Covers the register, login, forgot-password, profile and settings screens against a local
 * AccountServer. The app reaches the server because the http.proxyHost and http.proxyPort
 * properties point plain HTTP traffic at it. startServer and stopServer wrap every test. The
 * register and login helpers fill the fields and click, and login also waits for a toast through
 * CollageMakerTest.waitFor. Outcomes are read from toasts, field errors, whether the screen
 * finishes, the local UserDatabase and the USER_VERIFY preferences. The last test writes a 40 by
 * 20 JPEG marked with EXIF orientation 6 and expects both the camera and gallery results to be
 * shown taller than wide.
 */
package com.selrirex.naturedual.login;

import static com.selrirex.naturedual.collage.CollageMakerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import app.core.shared.account.data.UserDatabase;
import app.core.shared.account.model.UserAccount;
import com.selrirex.naturedual.R;


import naturedual.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        // Plain HTTP requests go through this proxy, so the AccountServer answers whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // The properties are cleared before the server stops, so later tests in this process do
        // not reach a closed port.
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds a new activity on each call and clicks without waiting, so callers wait for the
     * outcome themselves.
     */
    private RegisterActivity register(String name, String email, String password, String confirm) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.edittextname, name);
        type(a, R.id.edittextemail, email);
        type(a, R.id.edittextpassword, password);
        type(a, R.id.edittextcnfrmpassword, confirm);
        a.findViewById(R.id.buttonregister).performClick();
        return a;
    }

    private LoginActivity login(String email, String password) throws InterruptedException {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edittextemail, email);
        type(a, R.id.edittextpassword, password);
        // Reset before the click, so the wait below ends only on a toast that this login produced.
        ShadowToast.reset();
        a.findViewById(R.id.buttonlogin).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return a;
    }

    @Test
    public void registerCreatesAccountAndStoresUserLocally() throws Exception {
        RegisterActivity a = register("Ann", "ann@example.com", "pw1", "pw1");
        waitFor(a::isFinishing);
        assertEquals("You account create successfully.", ShadowToast.getTextOfLatestToast());
        Cursor c = new UserDatabase(a).queryByEmail("ann@example.com");
        assertTrue(c.moveToFirst());
        assertEquals("Ann", c.getString(c.getColumnIndex("fld_user_name")));
        c.close();
        // The first account registered in this test must be stored under USER_ID 1; 0 is the
        // default and would mean nothing was stored.
        assertEquals(1, a.getSharedPreferences("USER_VERIFY", Context.MODE_PRIVATE).getInt("USER_ID", 0));
    }

    @Test
    public void registerWithServerUnreachableShowsError() throws Exception {
        // The socket is opened on a free port and closed at once, which leaves the proxy pointed
        // at a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ShadowToast.reset();
        RegisterActivity a = register("Ann", "ann@example.com", "pw1", "pw1");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Registration failed, please try again.", ShadowToast.getTextOfLatestToast());
        // A failed request must leave the register screen open.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void registerShowsErrorsForMissingNameAndPasswordMismatch() {
        // These errors are read right after the click with no wait, so validation must set them
        // before any request is made.
        RegisterActivity a = register("", "ann@example.com", "pw1", "pw1");
        assertEquals("Please enter your name", ((EditText) a.findViewById(R.id.edittextname)).getError().toString());
        a = register("Ann", "ann@example.com", "pw1", "pw2");
        assertEquals("Passwords do not match", ((EditText) a.findViewById(R.id.edittextcnfrmpassword)).getError().toString());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void loginWithRegisteredDetailsSucceeds() throws Exception {
        // Registers on this test's new server first and waits for Register to finish, so the
        // account exists before login.
        waitFor(register("Ann", "ann@example.com", "pw1", "pw1")::isFinishing);
        ChooseLogin choose = Robolectric.buildActivity(ChooseLogin.class).setup().get();
        choose.findViewById(R.id.buttonloginemail).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        LoginActivity a = login("ann@example.com", "pw1");
        assertEquals("You are login successfully.", ShadowToast.getTextOfLatestToast());
        // After a successful login, both the login screen and ChooseLogin must be finishing.
        assertTrue(a.isFinishing() && choose.isFinishing());
    }

    @Test
    public void loginWithWrongPasswordShowsServerAnswer() throws Exception {
        waitFor(register("Ann", "ann@example.com", "pw1", "pw1")::isFinishing);
        // A wrong password must show the server's answer as the toast text.
        login("ann@example.com", "wrong");
        assertEquals("Your account not found, please register your account.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordPostsAndToasts() throws Exception {
        waitFor(register("Ann", "ann@example.com", "pw1", "pw1")::isFinishing);
        ForgotActivity a = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        type(a, R.id.edittextemail, "ann@example.com");
        a.findViewById(R.id.buttonsend).performClick();
        waitFor(a::isFinishing);
        assertEquals("Mail sent successfully, please check your mail ann@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileWithoutSignedInAccountOpensChooseLogin() {
        // No account is stored, so Profile must start ChooseLogin as soon as it is set up.
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void profileSettingsShowsAndUpdatesStoredUser() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserAccount user = new UserAccount();
        user.setUserId("7");
        user.setName("Ann");
        user.setEmail("ann@example.com");
        user.setPassword("pw1");
        // The user is written straight into the local database, not through the server, and
        // SettingsActivity finds it through the EMAIL extra.
        new UserDatabase(ctx).insertUser(user);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(ctx, SettingsActivity.class).putExtra("EMAIL", "ann@example.com")).setup().get();
        assertEquals("Ann", ((EditText) a.findViewById(R.id.edittextname)).getText().toString());
        type(a, R.id.edittextname, "Anna");
        a.findViewById(R.id.buttondone).performClick();
        Cursor c = new UserDatabase(ctx).queryByEmail("ann@example.com");
        assertTrue(c.moveToFirst());
        assertEquals("Anna", c.getString(c.getColumnIndex("fld_user_name")));
        // The password column must be unchanged, so saving the name keeps the other fields.
        assertEquals("pw1", c.getString(c.getColumnIndex("fld_user_password")));
        c.close();
        assertTrue(a.isFinishing());
    }

    private static Bitmap shownPhoto(Activity a) {
        // The cast fails if addphoto holds anything but a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.addphoto)).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void profilePhotoFromCameraOrGalleryIsShownUpright() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // imagePath is the file the screen hands to the camera to write to.
        File photo = new File(a.imagePath);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // a landscape 40x20 photo, taken with the camera turned: EXIF says to rotate it by 90 degrees
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(photo), 40, 20);
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 40, 20);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tag is added after the JPEG is written, and saveAttributes rewrites the file with
        // it.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // the camera wrote the photo to the output file and answers with an empty intent
        a.onActivityResult(1, Activity.RESULT_OK, new Intent());
        // A 40x20 photo turned by 90 degrees comes out 20 wide and 40 high, so height greater than
        // width shows the rotation was applied.
        assertTrue(shownPhoto(a).getHeight() > shownPhoto(a).getWidth());
        // the gallery answers with a content URI
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        // The same bytes, EXIF included, are served for the content URI, so the gallery route sees
        // the same orientation.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg));
        ((ImageView) a.findViewById(R.id.addphoto)).setImageDrawable(null);
        // Same request code 1 as the camera route, now with the intent data set to the content
        // URI.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(shownPhoto(a).getHeight() > shownPhoto(a).getWidth());
    }
}
