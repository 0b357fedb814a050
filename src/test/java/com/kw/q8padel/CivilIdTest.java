/*
 * Covers the civil-ID flow for player 55500004, who has no civil ID yet: Home shows a dialog that
 * leads to the upload screen, each card side is scanned through the ID-card camera library, and
 * the screen checks both sides before submitting. Scanning is simulated by setting a system
 * property, starting the camera activity from the intent MainActivity launched, and handing its
 * result back to MainActivity. The tests cover a verified upload, server errors on the side
 * uploads and on the submit, and the local checks for a missing side and for mismatched numbers.
 * One further test resolves a picture content URI to its file path through a provider registered
 * for that test.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kw.q8padel.fragment.CivilUploadFragmentMainActivity;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Utility;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CivilIdTest extends AppTestBase {

    /**
     * Set by openCivilScreen, which every flow test calls first; current and scan read this
     * activity.
     */
    private MainActivity main;

    /**
     * The card number is a process-wide system property, so clearing it after each test keeps one
     * test's scanned number out of the next test.
     */
    @After
    public void resetCardNumber() {
        System.clearProperty("idcardcamera.card_number");
    }

    /** Player 4 (no civil ID) signs in; Home asks for it and Update opens the civil-ID screen. */
    private View openCivilScreen() throws Exception {
        signIn("55500004");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt shows only after Home loads, so the test waits for it instead of checking at
        // once.
        waitFor(() -> kycDialog() != null);
        kycDialog().findViewById(R.id.tv_update).performClick();
        waitFor(() -> current() instanceof CivilUploadFragmentMainActivity);
        return current().getView();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The prompt is found as the showing dialog that holds tv_update; this returns null when no
     * such dialog is on screen, which is how the tests check that Home stopped asking.
     */
    private static Dialog kycDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_update) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps a side, lets the ID-card camera take a card with this number and hands its result back. */
    private void scan(View screen, int side, String number, int type) {
        // The camera is expected to report the number held in this property as the card it read.
        System.setProperty("idcardcamera.card_number", number);
        screen.findViewById(side).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code must equal the side's camera type, which shows that the tapped control
        // asked for the matching side.
        assertEquals(type, started.requestCode);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // The camera's own result code and intent go straight to MainActivity, as the system would
        // deliver them after the camera finished.
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String validationMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void bothSidesOfOneCardVerifyTheUserAndHomeStopsAsking() throws Exception {
        View screen = openCivilScreen();
        scan(screen, R.id.rl_front, "289010100004", IDCardCamera.TYPE_IDCARD_FRONT);
        // The side's number shows only after the scan's upload succeeds, hence the wait.
        waitFor(() -> text(screen, R.id.tv_front_civil).equals("289010100004"));
        scan(screen, R.id.rl_back, "289010100004", IDCardCamera.TYPE_IDCARD_BACK);
        waitFor(() -> text(screen, R.id.tv_back_civil).equals("289010100004"));

        screen.findViewById(R.id.btn_upload).performClick();
        // The submit first shows this toast, then returns to Home; the check below also needs
        // ll_main visible, which shows Home's reload finished.
        waitFor(() -> "Your civil ID has been updated".equals(ShadowToast.getTextOfLatestToast()));
        // Back on Home, which reloads and no longer asks.
        waitFor(() -> "HomeFragment".equals(current().getTag())
                && main.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertNull(kycDialog());
        // The verified number is also saved in the local session.
        assertEquals("289010100004", AppSession.getInstance(main).getCivil());
    }

    @Test
    public void errorRepliesToTheUploadsAndTheSubmitAreShown() throws Exception {
        View screen = openCivilScreen();
        // With the server answering errors, each side's upload fails and shows file_upload_failed.
        serverErrors();
        scan(screen, R.id.rl_front, "289010100004", IDCardCamera.TYPE_IDCARD_FRONT);
        waitFor(() -> main.getString(R.string.file_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts means the next wait can only match a toast from the back-side
        // upload, not the one left by the front side.
        ShadowToast.reset();
        scan(screen, R.id.rl_back, "289010100004", IDCardCamera.TYPE_IDCARD_BACK);
        waitFor(() -> main.getString(R.string.file_upload_failed).equals(ShadowToast.getTextOfLatestToast()));

        // The test points back at the working backend so both sides can upload before the submit
        // is made to fail.
        pointAt(backend.baseUrl());
        scan(screen, R.id.rl_front, "289010100004", IDCardCamera.TYPE_IDCARD_FRONT);
        waitFor(() -> text(screen, R.id.tv_front_civil).equals("289010100004"));
        scan(screen, R.id.rl_back, "289010100004", IDCardCamera.TYPE_IDCARD_BACK);
        waitFor(() -> text(screen, R.id.tv_back_civil).equals("289010100004"));
        serverErrors();
        screen.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> main.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // A failed submit keeps the player on the civil-ID screen.
        assertTrue(current() instanceof CivilUploadFragmentMainActivity);
    }

    /** Utility.getAbsolutePath: a picture's content URI gives its file once reading storage is granted. */
    @Test
    public void aPictureUriResolvesToItsFileOnceReadingIsGranted() {
        // The provider is registered under the authority used in the URI below, so the content
        // resolver sends the query to Pictures.
        Robolectric.buildContentProvider(Pictures.class).create("com.kw.q8padel.pictures");
        // Without this grant the path lookup is expected to fail, so the test grants the read
        // permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("/sdcard/DCIM/card.jpg",
                Utility.getAbsolutePath(activity, Uri.parse("content://com.kw.q8padel.pictures/1")));
    }

    /** The device's pictures: one, with its file. */
    public static class Pictures extends SignInTest.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection, and the row holds one value, so the query
            // must ask for exactly one column or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/card.jpg"});
            return cursor;
        }
    }

    @Test
    public void missingSideAndSidesOfDifferentCardsShowTheirMessages() throws Exception {
        View screen = openCivilScreen();
        screen.findViewById(R.id.btn_upload).performClick();
        // With nothing scanned, the submit asks for the front side first.
        assertEquals(main.getString(R.string.please_verify_front_side_first), validationMessage());

        scan(screen, R.id.rl_front, "289010100004", IDCardCamera.TYPE_IDCARD_FRONT);
        waitFor(() -> text(screen, R.id.tv_front_civil).equals("289010100004"));
        screen.findViewById(R.id.btn_upload).performClick();
        assertEquals(main.getString(R.string.please_verify_back_side), validationMessage());

        // The back side reads a different number, so the two sides do not belong to one card.
        scan(screen, R.id.rl_back, "289010199999", IDCardCamera.TYPE_IDCARD_BACK);
        waitFor(() -> text(screen, R.id.tv_back_civil).equals("289010199999"));
        screen.findViewById(R.id.btn_upload).performClick();
        assertEquals(main.getString(R.string.civil_id_not_matched_please_check), validationMessage());
        // Running all pending main-looper work first makes the missing-toast check cover anything
        // the mismatched submit could have posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Your civil ID has been updated"));
    }
}
