/*
 * Exercises the My profile screen: the shown details and friends, saving a name edit, picking and
 * uploading a new picture behind the camera permission, opening a chat from a friend row, and
 * refusing an empty first name. openProfile signs in as player 1, builds MainActivity, waits for
 * Home and opens the profile; the tests then reach views through main and the current fragment.
 * The picture tests run the picker activity under Robolectric and hand its result back to
 * MainActivity as the system would.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.kw.q8padel.fragment.ChatFragment;
import com.kw.q8padel.fragment.MyProfileFragment;
import com.kw.q8padel.util.AppSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

    /**
     * Set by openProfile, and every helper reads it, so openProfile must run first in each test.
     */
    private MainActivity main;

    /** Player 1 signs in, Home loads and its picture opens My profile. */
    private View openProfile() throws Exception {
        // Signing in before the activity is built means MainActivity starts with a session already
        // in place.
        signIn("55500001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_profile).performClick();
        // Waiting for the phone text shows that the profile data has loaded, not only that the
        // fragment is attached.
        waitFor(() -> current() instanceof MyProfileFragment && text(R.id.tv_phone).equals("55500001"));
        return current().getView();
    }

    /**
     * Returns the fragment now in the main container, which is how the tests follow navigation.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The picker answers the request MainActivity started, and MainActivity gets its result. */
    private void pickPicture() {
        // Reading the next started-for-result entry also removes it, so a later read sees the
        // following start. The picker is built from that same intent, so the result code and data
        // handed back are the ones it produces.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void profileShowsDetailsAndFriendsAndKeepsAnEdit() throws Exception {
        View profile = openProfile();
        assertEquals("Ahmad Alsabah", text(R.id.tv_name));
        assertEquals("Advanced", text(R.id.tv_level));
        // Player 1 has two seeded friends.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rv_friends)).getAdapter().getItemCount());

        ((TextView) profile.findViewById(R.id.et_first_name)).setText("Ahmed");
        ((TextView) profile.findViewById(R.id.et_last_name)).setText("Sabah");
        // The update counts as done only once the success toast appears.
        profile.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        // Back to Home and in again: the new name comes from the server.
        main.onBackPressed();
        waitFor(() -> "HomeFragment".equals(current().getTag()));
        main.findViewById(R.id.iv_profile).performClick();
        waitFor(() -> current() instanceof MyProfileFragment && text(R.id.tv_name).equals("Ahmed Sabah"));
        // The session's stored user name follows the new first name.
        assertEquals("Ahmed", AppSession.getInstance(main).getUser().getName());
    }

    @Test
    public void newPictureIsTakenAfterPermissionUploadedAndShown() throws Exception {
        ImageView picture = openProfile().findViewById(R.id.iv_profile);
        picture.performClick();
        ShadowActivity shadow = shadowOf(main);
        // The first click asks for the camera permission. The next started-for-result entry
        // carries the camera request code, and reading it removes it, so the picker start is the
        // entry found later.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(MainActivity.PERMISSIONS_REQUEST_READ_CAMERA, shadow.getNextStartedActivityForResult().requestCode);

        // Granting the permission on the application makes later permission checks pass. Calling
        // onRequestPermissionsResult by hand delivers the answer the system dialog would.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST_READ_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // peek leaves the entry in place for pickPicture to consume.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        pickPicture();

        // Once the upload is saved, the session's profile image becomes a URL under the backend's
        // uploads path.
        waitFor(() -> AppSession.getInstance(main).getUser().getProfileImage().startsWith(backend.baseUrl() + "uploads/"));
        // The 96-pixel picture replaces the 48-pixel avatar placeholder.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void friendChatButtonOpensTheChatWithThatFriend() throws Exception {
        RecyclerView friends = openProfile().findViewById(R.id.rv_friends);
        // Row 0 may not be laid out right after the list loads, so the test waits for its view
        // holder first.
        waitFor(() -> friends.findViewHolderForAdapterPosition(0) != null);
        View row = friends.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fatima Alali", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_chat).performClick();
        waitFor(() -> current() instanceof ChatFragment);
        RecyclerView chat = main.findViewById(R.id.recycler_chat);
        // The chat with this friend has two seeded messages, and the first one is checked.
        waitFor(() -> chat.getAdapter().getItemCount() == 2 && chat.findViewHolderForAdapterPosition(0) != null);
        TextView first = chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message);
        assertEquals("Are you free on Thursday?", first.getText().toString());
    }

    @Test
    public void emptyNameIsRefusedAndCancelledPictureUploadsNothing() throws Exception {
        View profile = openProfile();
        ((TextView) profile.findViewById(R.id.et_first_name)).setText("");
        profile.findViewById(R.id.btn_update).performClick();
        // A validation failure shows a dialog, not a toast, and that dialog is kept for the check
        // at the end.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals(main.getString(R.string.please_enter_first_name), message.getText().toString());

        // Permission held: the picker starts at once; cancelling it sends nothing.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.iv_profile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // With the permission already held there is no permission step, so the first recorded
        // start is the picker itself.
        assertEquals(100, started.requestCode);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // Idling runs any work the cancelled result queued before the dialogs are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // An upload would have put up its progress dialog.
        assertSame(message.getRootView(), ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
