/*
 * Drives the booking flow end to end through the UI against the backend. Each test opens the app
 * as a given phone number, goes from a Home category to its grounds list, and sets area, date and
 * time through the screen's dialogs. It then checks the list, the booking form, the confirmation
 * or the reservations tab. The helpers share one pattern: click what opens a dialog, act on it,
 * then wait for the screen to settle. Date rules are checked against LocalDate.now, so the
 * expected days move with the day the tests run.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.kw.q8padel.fragment.GroundBookingFragment;
import com.kw.q8padel.fragment.GroundDetailFragment;
import com.kw.q8padel.fragment.GroundFragment;
import com.kw.q8padel.fragment.HomeFragment;
import com.kw.q8padel.fragment.MyReservation;
import com.kw.q8padel.fragment.ReservationDetailFragment;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Grounds of a category, booking a court, My reservations. */
public class BookingTest extends ScreenTestBase {

    /**
     * Label of the first slot in the time dialog; tests compare the screen's time text with it
     * after choosing row 0.
     */
    private static final String SLOT = "04:00 PM - 05:30 PM";

    /** Taps the Home category of this row; returns the grounds screen once loaded. */
    private View category(int index) {
        row(shown(HomeFragment.class), R.id.rv_home, index).performClick();
        View grounds = shown(GroundFragment.class);
        // The grounds arrive from the network after the fragment is shown, so counting rows before
        // ll_main is visible would see an empty list.
        waitFor(() -> grounds.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return grounds;
    }

    private DatePickerDialog picker(View grounds) {
        click(grounds, R.id.ll_date);
        // The picker is looked up by the tag the app shows it under; this is null if the tap did
        // not open it.
        return (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
    }

    private static boolean closed(DatePickerDialog picker, LocalDate day) {
        // The picker takes zero-based months, so month value 3 is passed as 2; true means the day
        // cannot be picked.
        return picker.isOutOfRange(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    private static boolean thursdayToSaturday(LocalDate day) {
        // DayOfWeek compares in Monday-first order, so >= THURSDAY covers Thursday to Sunday;
        // excluding Sunday leaves Thursday, Friday and Saturday.
        return day.getDayOfWeek().compareTo(DayOfWeek.THURSDAY) >= 0 && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** Picks, in the picker, the first day from today a non-VIP player may book; returns it as the app writes it. */
    private String pickDate(View grounds) {
        DatePickerDialog picker = picker(grounds);
        int offset = 0;
        while (thursdayToSaturday(LocalDate.now().plusDays(offset))) offset++;
        LocalDate day = LocalDate.now().plusDays(offset);
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Selecting the day alone leaves the dialog open; the OK button in the dialog's own window
        // is clicked to hand the date to the screen.
        click(picker.getDialog().getWindow().getDecorView(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        return day(offset);
    }

    /** Picks row i of the choice dialog shown and confirms. */
    private static void pick(int i) {
        View dialog = dialog();
        // The choice dialog's rv_time list holds the options; row i is tapped, then tv_ok
        // confirms.
        row(dialog, R.id.rv_time, i).performClick();
        click(dialog, R.id.tv_ok);
    }

    private static void choose(View screen, int opener, int i) {
        click(screen, opener);
        pick(i);
    }

    @Test
    public void groundsAreListedAndFilteredByAreaAndTakeDateAndTime() throws Exception {
        // Category row 1 lists three grounds, the third with its book button disabled. Choosing
        // area row 0 narrows the list to one ground; the test waits for it because the filtered
        // list arrives asynchronously.
        open("55500001");
        View grounds = category(1);
        assertEquals(3, rows(grounds, R.id.rv_ground));
        assertFalse(row(grounds, R.id.rv_ground, 2).findViewById(R.id.btn_book).isEnabled());
        choose(grounds, R.id.ll_area, 0);
        waitFor(() -> rows(grounds, R.id.rv_ground) == 1);
        assertEquals("Marina Padel Club", text(row(grounds, R.id.rv_ground, 0), R.id.tv_name));
        // pickDate returns the expected text, so this checks the chosen day is what the screen
        // shows.
        assertEquals(pickDate(grounds), text(grounds, R.id.tv_date));
        choose(grounds, R.id.ll_time, 0);
        assertEquals(SLOT, text(grounds, R.id.tv_time));
    }

    @Test
    public void datePickerOffersTodayToSevenDaysAheadWithoutThursdayToSaturdayUnlessVip() throws Exception {
        // For this player, offsets -1 and 8 lie outside the today-to-seven-days window and must be
        // closed, as must Thursday to Saturday inside it. Example: run on a Wednesday, offsets 1
        // to 3 are closed and 0 and 4 to 7 are open.
        open("55500001");
        DatePickerDialog picker = picker(category(1));
        for (int offset = -1; offset <= 8; offset++) {
            LocalDate day = LocalDate.now().plusDays(offset);
            assertEquals(day.toString(), offset < 0 || offset > 7 || thursdayToSaturday(day), closed(picker, day));
        }
        // A second player, for whom every day from today to seven days ahead is open, Thursday to
        // Saturday included.
        open("55500006");
        picker = picker(category(1));
        for (int offset = 0; offset <= 7; offset++) assertFalse(closed(picker, LocalDate.now().plusDays(offset)));
    }

    @Test
    public void missingDateTimeAreaOrPlayerIsAskedFor() throws Exception {
        open("55500001");
        View grounds = category(1);
        // Validation is checked step by step: booking with nothing set asks for a date, and so
        // does opening the time dialog before a date exists.
        click(row(grounds, R.id.rv_ground, 0), R.id.btn_book);
        assertEquals(main.getString(R.string.please_select_date), validation());
        click(grounds, R.id.ll_time);
        assertEquals(main.getString(R.string.please_select_date), validation());
        // Confirming the area dialog with no row chosen asks for an area.
        click(grounds, R.id.ll_area);
        click(dialog(), R.id.tv_ok);
        assertEquals(main.getString(R.string.please_select_area), validation());
        pickDate(grounds);
        // With a date but no time, the book button asks for the time.
        click(row(grounds, R.id.rv_ground, 0), R.id.btn_book);
        assertEquals(main.getString(R.string.please_select_time), validation());

        // With date and time set, booking opens the form; submitting it with no players shows
        // please_enter_name_two and the form stays on screen.
        choose(grounds, R.id.ll_time, 0);
        click(row(grounds, R.id.rv_ground, 0), R.id.btn_book);
        View form = shown(GroundDetailFragment.class);
        click(form, R.id.btn_book_now);
        assertEquals(main.getString(R.string.please_enter_name_two), validation());
        assertEquals(form, shown(GroundDetailFragment.class));
    }

    @Test
    public void anAreaWithoutGroundsEmptiesTheList() throws Exception {
        open("55500001");
        // Category row 2 starts with two grounds and area row 1 has none, so the list must drop to
        // zero rows rather than keep the old ones.
        View grounds = category(2);
        assertEquals(2, rows(grounds, R.id.rv_ground));
        choose(grounds, R.id.ll_area, 1);
        waitFor(() -> rows(grounds, R.id.rv_ground) == 0);
    }

    @Test
    public void courtBookedWithThreeFriendsIsConfirmedAndListedInReservations() throws Exception {
        // signIn stores the user in the session before launch, so the app starts logged in.
        UserLoginInfo me = signIn("55500001");
        // Player 5's friend request accepted: three friends to pick from.
        assertTrue(NetworkClient.getInstance().getUpdateNotificationList(Map.of("user_id", me.getUserId(),
                "sessionToken", me.getSessionToken(), "friend_user_id", "5", "status", "1")).execute().body().isStatus());
        launch();
        View grounds = category(1);
        String date = pickDate(grounds);
        choose(grounds, R.id.ll_time, 0);
        click(row(grounds, R.id.rv_ground, 0), R.id.btn_book);

        View form = shown(GroundDetailFragment.class);
        assertEquals(date, text(form, R.id.tv_date));
        String[] friends = {"Fatima Alali", "Yousef Hassan", "Omar Saleh"};
        for (int i = 0; i < 3; i++) {
            // For each of the three player rows, tapping the name opens the choice dialog and row
            // i is picked, so the rows get three different friends in the dialog's order.
            click(row(form, R.id.rv_player, i), R.id.tv_name);
            pick(i);
            assertEquals(friends[i], text(row(form, R.id.rv_player, i), R.id.tv_name));
        }
        // Booking opens the confirmation with ground, date and slot; the QR image is asserted only
        // to be present.
        click(form, R.id.btn_book_now);
        View booking = shown(GroundBookingFragment.class);
        assertEquals("Marina Padel Club", text(booking, R.id.tv_name));
        assertEquals(date, text(booking, R.id.tv_date));
        assertEquals(SLOT, text(booking, R.id.tv_time));
        assertNotNull(((ImageView) booking.findViewById(R.id.iv_qr)).getDrawable());

        click(booking, R.id.btn_home);
        shown(HomeFragment.class);
        tab(R.id.nav_activity);
        View list = shown(MyReservation.class);
        // The new reservation is expected last in the Activity tab's list.
        View last = row(list, R.id.rv_list, rows(list, R.id.rv_list) - 1);
        assertEquals("Marina Padel Club", text(last, R.id.tv_name));
        assertEquals(date, text(last, R.id.tv_date));
    }

    @Test
    public void reservationsWithoutAStoredUserLeaveNoLoaderOpen() throws Exception {
        // openWithoutStoredUser opens the app as this phone without the session keeping the user;
        // the reservations tab must still settle with no loader shown.
        openWithoutStoredUser("55500001");
        tab(R.id.nav_activity);
        shown(MyReservation.class);
        assertFalse(loaderShown());
    }

    @Test
    public void reservationDetailShowsPlayersAndQrToShareAndSave() throws Exception {
        open("55500001");
        tab(R.id.nav_activity);
        View list = shown(MyReservation.class);
        // Three reservations for this player; the detail for row 2 loads asynchronously, hence the
        // wait on its name.
        assertEquals(3, rows(list, R.id.rv_list));
        row(list, R.id.rv_list, 2).performClick();
        View detail = shown(ReservationDetailFragment.class);
        waitFor(() -> text(detail, R.id.tv_name).equals("Hawalli Courts"));
        assertEquals("Player 1: Ahmad Alsabah", text(detail, R.id.tv_player_one));
        assertEquals("Player 4: Omar Saleh", text(detail, R.id.tv_player_four));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_qr)).getDrawable());

        // Share starts a chooser: the started intent wraps the real ACTION_SEND intent in
        // EXTRA_INTENT, which must carry an image stream.
        click(detail, R.id.ll_share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Save shows a toast and inserts into the content resolver; the last insert's
        // _display_name is checked.
        click(detail, R.id.ll_save);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        List<InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        assertEquals("title", inserts.get(inserts.size() - 1).getContentValues().getAsString("_display_name"));
    }
}
