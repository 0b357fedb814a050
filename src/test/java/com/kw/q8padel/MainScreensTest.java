/*
 * Runs MainActivity for player 55500001, who is signed in before each test, and checks logging
 * out, switching language and back, the help-desk form, and the bottom tabs. MainActivity is
 * rebuilt whenever the app relaunches it, so the main field always holds the activity in use. The
 * helpers run all pending main-looper work after each tap; tab looks the view up on the activity,
 * and click looks it up in the shown fragment's view. dialogMessage reads the validation dialog's
 * text, or "" when none shows.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.kw.q8padel.fragment.FriendsFragment;
import com.kw.q8padel.fragment.HelpFragment;
import com.kw.q8padel.fragment.HomeFragment;
import com.kw.q8padel.fragment.MoreFragment;
import com.kw.q8padel.fragment.MyReservation;
import com.kw.q8padel.fragment.SoloFragment;
import com.kw.q8padel.util.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity for a signed-in player: More (log out, language, help desk) and the bottom tabs. */
public class MainScreensTest extends AppTestBase {

    /**
     * The order matters: fillHelp's values and the empty-field messages are matched to these
     * fields by index.
     */
    private static final int[] HELP_FIELDS = {R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_phone, R.id.et_comment};
    /**
     * Every tab label is checked on each tab change, so a tab that stays marked is caught too.
     */
    private static final int[] TAB_LABELS = {R.id.tv_home, R.id.tv_matches, R.id.tv_activity, R.id.tv_friends, R.id.tv_side_menu};

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        signIn("55500001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the first screen, Home, be added before any test taps a tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutLeadsBackToSplashAndLogin() {
        tab(R.id.nav_side_menu);
        click(R.id.ll_logout);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out clears both the login flag and the stored user.
        assertFalse(AppSession.getInstance(main).getLogin());
        assertNull(AppSession.getInstance(main).getUser());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // The splash moves on after a delay, so three seconds of looper time must be enough for
        // LoginFragment to be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
    }

    @Test
    public void languageSwitchesToArabicAndBackToEnglish() {
        tab(R.id.nav_side_menu);
        switchLanguage();
        assertLanguage(View.LAYOUT_DIRECTION_RTL, "المزيد", "الرئيسية", R.font.arabic_regular);
        // Switching twice also checks that the language setting can go back, not only away from
        // English.
        switchLanguage();
        assertLanguage(View.LAYOUT_DIRECTION_LTR, "More", "Home", R.font.nunito_regular);
    }

    @Test
    public void helpDeskSendsAFilledForm() {
        View help = openHelp();
        fillHelp(help);
        help.findViewById(R.id.btn_send).performClick();
        waitFor(() -> main.getString(R.string.your_feedback_has_been_submitted_successfully).equals(dialogMessage()));
        for (int field : HELP_FIELDS) {
            assertEquals("", ((EditText) help.findViewById(field)).getText().toString());
        }
    }

    @Test
    public void helpDeskNamesTheEmptyField() {
        View help = openHelp();
        int[] messages = {R.string.please_enter_first_name, R.string.please_enter_last_name, R.string.please_enter_email,
                R.string.please_enter_phone, R.string.please_enter_comments};
        for (int i = 0; i < HELP_FIELDS.length; i++) {
            // Each round refills every field and empties just one, so the message can come only
            // from that field.
            fillHelp(help);
            ((EditText) help.findViewById(HELP_FIELDS[i])).setText("");
            help.findViewById(R.id.btn_send).performClick();
            assertEquals(main.getString(messages[i]), dialogMessage());
        }
    }

    @Test
    public void helpDeskErrorReplyOrReplyAfterLeavingIsHandled() throws Exception {
        View help = openHelp();
        fillHelp(help);
        serverErrors();
        help.findViewById(R.id.btn_send).performClick();
        waitFor(() -> main.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // A failed send leaves the form as it was, so the player can send again.
        assertEquals("Ahmad", ((EditText) help.findViewById(R.id.et_first_name)).getText().toString());

        pointAt(backend.baseUrl());
        help.findViewById(R.id.btn_send).performClick();
        // Leaving right after the tap means the reply arrives after the help screen is gone; the
        // test waits for the latest dialog to close and then checks that More is shown.
        main.onBackPressed();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown() instanceof MoreFragment);
    }

    @Test
    public void bottomTabsOpenTheirScreenAndMarkTheirTab() {
        assertMarked(HomeFragment.class, R.id.tv_home);
        // The tab, label and screen arrays are read by the same index, and the last step goes back
        // to Home from More.
        int[] tabs = {R.id.nav_match, R.id.nav_activity, R.id.nav_friends, R.id.nav_side_menu, R.id.nav_home};
        int[] labels = {R.id.tv_matches, R.id.tv_activity, R.id.tv_friends, R.id.tv_side_menu, R.id.tv_home};
        Class<?>[] screens = {SoloFragment.class, MyReservation.class, FriendsFragment.class, MoreFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            assertMarked(screens[i], labels[i]);
        }
    }

    private void assertMarked(Class<?> screen, int label) {
        assertTrue(screen.isInstance(shown()));
        for (int id : TAB_LABELS) {
            // The label of the chosen tab must be in btn_color and every other label in
            // nav_text_color.
            int colour = main.getColor(id == label ? R.color.btn_color : R.color.nav_text_color);
            assertEquals(colour, ((TextView) main.findViewById(id)).getCurrentTextColor());
        }
    }

    /** Taps the language row on More and opens the MainActivity it relaunches. */
    private void switchLanguage() {
        click(R.id.ll_language);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The field is replaced with the relaunched activity, so later lookups do not hit the
        // finished one.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLanguage(int direction, String more, String home, int font) {
        assertTrue(shown() instanceof MoreFragment);
        assertEquals(direction, main.findViewById(R.id.ll_main_view).getLayoutDirection());
        TextView tvMore = main.findViewById(R.id.tv_side_menu);
        assertEquals(more, tvMore.getText().toString());
        assertEquals(home, ((TextView) main.findViewById(R.id.tv_home)).getText().toString());
        // Both fonts are copies of one file here; the typeface object tells which one was set.
        assertSame(ResourcesCompat.getFont(main, font), tvMore.getTypeface());
    }

    private View openHelp() {
        tab(R.id.nav_side_menu);
        click(R.id.ll_help_desk);
        assertTrue(shown() instanceof HelpFragment);
        return shown().getView();
    }

    private static void fillHelp(View help) {
        String[] values = {"Ahmad", "Alsabah", "ahmad@example.com", "55500001", "The court lights were off."};
        for (int i = 0; i < HELP_FIELDS.length; i++) {
            ((EditText) help.findViewById(HELP_FIELDS[i])).setText(values[i]);
        }
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The text of the validation dialog on screen, or "" when none shows. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is "" when no dialog exists, when the latest one is closed, or when it has no
        // message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_dialog_message);
        return message == null ? "" : message.getText().toString();
    }
}
