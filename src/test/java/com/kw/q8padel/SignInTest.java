/*
 * Drives SplashActivity through phone login, the OTP step, registration with both sides of the
 * civil ID, and the contacts upload after the permission is granted. Screens are found by fragment
 * tag in the splash activity, and started activities and camera results are read back through its
 * shadow. Tests set the card number under the idcardcamera.card_number system property before
 * scanning, and clearCardNumber removes it after each test. Contacts answers contact queries with
 * one fixed person.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kw.q8padel.util.AppSession;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login by phone, the OTP step, registration with the civil ID, and the contacts upload. */
public class SignInTest extends AppTestBase {

    /**
     * Built by openLogin; the fragment, started-activity and result helpers all read it.
     */
    private SplashActivity splash;

    @After
    public void clearCardNumber() {
        // System properties are JVM-wide, so a number left set would reach later tests.
        System.clearProperty("idcardcamera.card_number");
    }

    @Test
    public void phoneLoginOpensOtpScreenWithTheCode() {
        View otp = logInAs("55500001");
        // The OTP screen opens with a four-character code already filled in.
        assertEquals(4, text(otp, R.id.et_otp).length());
    }

    @Test
    public void loginShowsMessagesForEmptyShortAndUnknownPhones() {
        View login = openLogin();
        View button = login.findViewById(R.id.btn_login);
        // The phone is sent empty, then with seven digits, then as an unregistered eight-digit
        // number. Each gives its own message, and the last message comes from the server.
        button.performClick();
        assertEquals(string(R.string.please_enter_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "5550001");
        button.performClick();
        assertEquals(string(R.string.please_enter_phone_number), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "55599999");
        button.performClick();
        waitFor(() -> "This phone number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        // On failure no OTP screen is opened.
        assertNull(fragment("OTPFragment"));
    }

    @Test
    public void loginAnsweredWithAnErrorOrNotAtAllSaysSo() throws Exception {
        View login = openLogin();
        type(login, R.id.et_phone, "55500001");
        // The first attempt gets an error answer from the backend; stopping the backend afterwards
        // covers the case of no answer at all.
        serverErrors();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> string(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // Without this reset, the toast left from the first attempt would satisfy the next wait at
        // once.
        ShadowToast.reset();
        backend.stop();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> string(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment("OTPFragment"));
    }

    @Test
    public void rightOtpLogsInAndHomeShowsTheName() {
        logInAs("55500001").findViewById(R.id.btn_verify).performClick();
        // The intent splash started is built into a real MainActivity, so its Home screen can show
        // the name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextActivity(MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Splash finishes after a successful verify.
        assertTrue(splash.isFinishing());
        assertTrue(session().getLogin());
        assertEquals("Ahmad Alsabah", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void emptyOrWrongOtpShowsItsMessage() {
        View otp = logInAs("55500001");
        String code = text(otp, R.id.et_otp);
        type(otp, R.id.et_otp, "");
        otp.findViewById(R.id.btn_verify).performClick();
        assertEquals(string(R.string.please_enter_otp), ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the prefilled one: "1111" when that code is "0000",
        // otherwise "0000".
        type(otp, R.id.et_otp, code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session().getLogin());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void registerWithBothCivilIdSidesLogsIn() {
        View form = openRegister();
        assertEquals("Register", text(form, R.id.btn_register));
        type(form, R.id.et_first_name, "Hamad");
        type(form, R.id.et_last_name, "Alenezi");
        type(form, R.id.et_email, "hamad@example.com");
        type(form, R.id.et_phone, "55500077");
        // Both sides will report this number, so they match and the form's civil ID field is
        // filled with it.
        System.setProperty("idcardcamera.card_number", "289010155555");
        View civil = openCivilUpload(form);
        scan(civil, R.id.rl_front, R.id.tv_front_civil);
        scan(civil, R.id.rl_back, R.id.tv_back_civil);
        civil.findViewById(R.id.btn_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("289010155555", text(form, R.id.tv_civil_id));

        // Register leads to the OTP screen, and its prefilled code is verified as is.
        form.findViewById(R.id.btn_register).performClick();
        waitFor(() -> view("OTPFragment") != null);
        view("OTPFragment").findViewById(R.id.btn_verify).performClick();
        // This only waits for the start; the session checks below are the real proof.
        nextActivity(MainActivity.class);
        assertTrue(session().getLogin());
        assertEquals("Hamad", session().getUser().getName());
        assertEquals("289010155555", session().getUser().getCivil_id());
    }

    @Test
    public void sidesOfDifferentCardsAreRefused() {
        View civil = openCivilUpload(openRegister());
        // The front and back report different numbers, so the upload is refused with a dialog and
        // the upload screen stays open.
        System.setProperty("idcardcamera.card_number", "289010100011");
        scan(civil, R.id.rl_front, R.id.tv_front_civil);
        System.setProperty("idcardcamera.card_number", "289010100022");
        scan(civil, R.id.rl_back, R.id.tv_back_civil);
        civil.findViewById(R.id.btn_upload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.civil_id_not_matched_please_check),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertNotNull(view("CivilUploadFragment"));
    }

    @Test
    public void grantedContactsPermissionSendsTheContacts() {
        // Registers Contacts under the contacts authority so that contact queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        openLogin();
        // Opening login requests the contacts permission, and nothing is uploaded until it is
        // granted.
        assertEquals(SplashActivity.PERMISSIONS_REQUEST_READ_CONTACTS, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertTrue(backend.uploadedContacts().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        splash.onRequestPermissionsResult(SplashActivity.PERMISSIONS_REQUEST_READ_CONTACTS,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !backend.uploadedContacts().isEmpty());
        String sent = backend.uploadedContacts().get(0).toString();
        // The sent text doubles as the failure message, so a failure shows what was uploaded.
        assertTrue(sent, sent.contains("Fatima Alali") && sent.contains("+965 5550 0002"));
    }

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same single row, whatever the uri or selection. The two
            // values fill the requested projection in order, so the projection must have exactly
            // two columns for addRow to accept the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Fatima Alali", "+965 5550 0002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private View openLogin() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing three seconds of main-looper time lets timed startup work run, so the login
        // fragment is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return view("LoginFragment");
    }

    private View logInAs(String phone) {
        View login = openLogin();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> view("OTPFragment") != null);
        return view("OTPFragment");
    }

    private View openRegister() {
        openLogin().findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view("RegisterFragment");
    }

    private View openCivilUpload(View form) {
        form.findViewById(R.id.tv_civil_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view("CivilUploadFragment");
    }

    /** Takes one side through the ID camera stand-in and waits for the number the server read. */
    private void scan(View civil, int side, int number) {
        civil.findViewById(side).performClick();
        // Reading the next started entry consumes it, so each scan finds its own camera start.
        Intent camera = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(splash).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // The scan counts as done only once the side's number view is filled.
        waitFor(() -> !text(civil, number).isEmpty());
    }

    /** Waits until the splash activity starts an activity of this type (others are skipped). */
    private Intent nextActivity(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Every try drains all started activities, keeping the last one of the wanted type.
            // getNextStartedActivity removes each entry, so skipped starts are gone for good, and
            // intents without a component are ignored.
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Fragment fragment(String tag) {
        return splash.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View view(String tag) {
        Fragment fragment = fragment(tag);
        // Null when no fragment has that tag, for example OTPFragment before a login succeeds.
        return fragment == null ? null : fragment.getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static AppSession session() {
        return AppSession.getInstance(RuntimeEnvironment.getApplication());
    }
}
