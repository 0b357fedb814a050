/*
 * Shared helpers for the screen tests: signing in and launching MainActivity, waiting for a
 * fragment type in the container, reading list rows, clicking and then draining the main looper,
 * and reading the latest dialog. main holds the activity that launch built, while helpers that
 * take a root view work on any view tree. All waits go through waitFor from AppTestBase.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.util.AppSession;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Helpers of the screen tests. The screen is tall so that lists lay out all their rows. */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class ScreenTestBase extends AppTestBase {

    /**
     * Replaced on every launch, and the helpers read whichever instance was built last.
     */
    protected MainActivity main;

    protected void open(String phone) throws Exception {
        signIn(phone);
        launch();
    }

    /** Opens Home signed in, lets it load, then drops the stored user from the session. */
    protected void openWithoutStoredUser(String phone) throws Exception {
        open(phone);
        waitFor(() -> !loaderShown());
        // Clearing the user after the load leaves a screen whose later actions run with no stored
        // user.
        AppSession.getInstance(main).setUser(null);
    }

    /**
     * True while the most recently created dialog is showing.
     */
    protected static boolean loaderShown() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    protected void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void tab(int id) {
        // The id is looked up in the whole window, so controls outside the fragment's view are
        // found too.
        click(main.getWindow().getDecorView(), id);
    }

    /** Waits until a fragment of this type is the one in the container, and returns its view. */
    protected View shown(Class<? extends Fragment> type) {
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** Scrolls the list to row i, waits until it is laid out, and returns it. */
    protected static View row(View root, int listId, int i) {
        RecyclerView list = root.findViewById(listId);
        // Waits until index i exists; for example, i = 2 needs at least three items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        waitFor(() -> {
            // Each try advances the looper by 20 ms, so the scroll and layout run before the view
            // holder is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        // performClick returns false when the view has no click listener, so the assert catches a
        // click that did nothing. idle then runs the work the click posted.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, which must be showing. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    protected static String validation() {
        return text(dialog(), R.id.tv_dialog_message);
    }

    /** Today plus offset days as the app and the server write dates ("M/d/yyyy"). */
    protected static String day(int offset) {
        // The pattern has no zero padding, so single-digit months and days stay one digit.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("M/d/yyyy"));
    }
}
