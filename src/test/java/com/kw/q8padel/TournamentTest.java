/*
 * Follows the tournament screens as a signed-in player: the home card's register button opens the
 * join form, and More opens the leaderboard and the team events. The expected names, points and
 * teams come from the backend's seed.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kw.q8padel.dialog.DialogAPIError;
import com.kw.q8padel.fragment.HomeFragment;
import com.kw.q8padel.fragment.JoinTournamentFragment;
import com.kw.q8padel.fragment.LeaderBoardFragment;
import com.kw.q8padel.fragment.MoreFragment;
import com.kw.q8padel.fragment.TeamEventFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining the tournament, the leaderboard and the team events of More. */
public class TournamentTest extends ScreenTestBase {

    private View joinForm() throws Exception {
        open("55500001");
        View home = shown(HomeFragment.class);
        // The register button lives in the tournament card, so the card must be visible before the
        // click.
        waitFor(() -> home.findViewById(R.id.ll_tournament_view).getVisibility() == View.VISIBLE);
        click(home, R.id.btn_register);
        return shown(JoinTournamentFragment.class);
    }

    private static void type(View form, String team, String name, String phone) {
        ((EditText) form.findViewById(R.id.et_team_name)).setText(team);
        ((EditText) form.findViewById(R.id.et_name_two)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone_two)).setText(phone);
        // Filling all three fields on every call lets one form be resubmitted with new values.
        click(form, R.id.btn_book_now);
    }

    /** Opens this row of More and waits for its screen. */
    private View more(String phone, int row, Class<? extends Fragment> screen) throws Exception {
        open(phone);
        tab(R.id.nav_side_menu);
        click(shown(MoreFragment.class), row);
        return shown(screen);
    }

    @Test
    public void teamSentShowsTheServersMessageAndReturnsHome() throws Exception {
        View form = joinForm();
        // The first player's name is filled in from the signed-in player.
        assertEquals("Ahmad", text(form, R.id.et_name_one));
        // No seeded team of the open tournament has this name or either of these phones, so the
        // backend accepts the team.
        type(form, "Sand Storm", "Noor Khaled", "55500004");
        waitFor(() -> "Your team is registered for the tournament".equals(ShadowToast.getTextOfLatestToast()));
        shown(HomeFragment.class);
    }

    @Test
    public void missingTeamFieldsAndRefusedTeamAreReported() throws Exception {
        View form = joinForm();
        type(form, "", "", "");
        // With everything empty the team name is reported first. Once the team and name are
        // filled, the missing second phone is the next message.
        assertEquals(main.getString(R.string.please_enter_team_name), validation());
        type(form, "Sand Storm", "Noor Khaled", "");
        assertEquals(main.getString(R.string.please_enter_phone_two), validation());
        type(form, "Blue Waves", "Noor Khaled", "55500004");
        // Blue Waves is a seeded team of the open tournament, so the refusal comes back as an API
        // error dialog and the form stays on screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogAPIError);
        assertEquals("This team name is already taken", validation());
        shown(JoinTournamentFragment.class);
    }

    @Test
    public void leaderboardShowsTheFirstThreeOnThePodiumAndTheRestInTheList() throws Exception {
        View board = more("55500001", R.id.ll_leader_board, LeaderBoardFragment.class);
        waitFor(() -> board.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // Seeded points are 10 per booking seat and 20 per team place. Ahmad has 3 bookings and 2
        // teams, 30 + 40 = 70, and Fatima has the same 70, so the tie goes to the earlier first
        // name.
        assertEquals("Ahmad Alsabah", text(board, R.id.tv_first_name));
        assertEquals("70 pts", text(board, R.id.tv_first_pts));
        assertEquals("Fatima Alali", text(board, R.id.tv_second_name));
        assertEquals("Yousef Hassan", text(board, R.id.tv_third_name));
        // The podium takes three of the six players, so the list holds ranks 4 to 6. First is
        // Omar, with 2 bookings and 1 team, 20 + 20 = 40.
        assertEquals(3, rows(board, R.id.rv_friends));
        View fourth = row(board, R.id.rv_friends, 0);
        assertEquals("Omar Saleh", text(fourth, R.id.tv_name));
        assertEquals("4 -", text(fourth, R.id.tv_rank));
        assertEquals("40 pts", text(fourth, R.id.tv_pts));
    }

    /**
     * NATIVE graphics gives the bitmap real pixels, which the QR decoding below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teamEventsListThePlayersTournamentTeams() throws Exception {
        View events = more("55500001", R.id.ll_tournament, TeamEventFragment.class);
        // Player 1 is on two seeded teams: one in a tournament at Marina Padel Club and one at
        // Hawalli Courts at 05:00 PM.
        waitFor(() -> rows(events, R.id.rv_list) == 2);
        assertEquals("Marina Padel Club", text(row(events, R.id.rv_list, 0), R.id.tv_name));
        assertEquals("Hawalli Courts", text(row(events, R.id.rv_list, 1), R.id.tv_name));
        assertEquals("05:00 PM", text(row(events, R.id.rv_list, 1), R.id.tv_time));
        ImageView qr = row(events, R.id.rv_list, 0).findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // ZXing reads the picture back as ARGB ints, and the decoded text must be that team's
        // registration code.
        assertEquals("Q8P-T119", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText());

        // Player 4 is on no seeded team, so the same screen shows the no-data message.
        View none = more("55500004", R.id.ll_tournament, TeamEventFragment.class);
        waitFor(() -> none.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_data_found), text(none, R.id.tv_error));
    }
}
