/*
 * Drives the notifications screen for seeded players: filtering with the All, Friend and Booking
 * tabs, the message shown for an empty tab, and accepting or rejecting friend and join requests.
 * Every action goes through shown, which clicks and then waits until the list gets a new adapter
 * or the error view appears, so assertions always read the reloaded list. The effects of each
 * answer are then checked against the backend directly through NetworkClient, using friend status
 * and reservation lists.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.fragment.MyNotification;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.FriendsData;
import com.kw.q8padel.network.response.ReservationItemData;
import com.kw.q8padel.util.AppSession;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class NotificationsTest extends SocialScreens {

    private static final String JOIN = "Omar Saleh wants to join your game at Hawalli Padel Hub";
    private static final String FROM_OMAR = "Omar Saleh sent you a friend request";
    private static final String FROM_SARA = "Sara Almutairi sent you a friend request";

    /**
     * Signs in with the given phone, taps the notification icon, and waits until MyNotification is
     * current and its main layout is visible, which means the first load has finished.
     */
    private void openNotifications(String phone) throws Exception {
        open(phone);
        click(R.id.rl_notification);
        waitFor(() -> current() instanceof MyNotification && view(R.id.ll_main).getVisibility() == View.VISIBLE);
    }

    /** Shown rows (their text up to " on <date>"), after the tab or action and the reload it makes. */
    private List<String> shown(int clickId, View row) {
        // Each reload sets a new adapter, so the adapter is captured before the click and compared
        // by identity to tell old rows from new. A null row means the id is clicked on the screen;
        // otherwise it is clicked inside that row.
        View list = view(R.id.rv_list);
        Object before = ((RecyclerView) list).getAdapter();
        if (row == null) click(clickId); else clickIn(row, clickId);
        waitFor(() -> ((RecyclerView) list).getAdapter() != before || view(R.id.tv_error).getVisibility() == View.VISIBLE);
        // An empty result hides the list and shows tv_error, so a hidden list counts as no rows.
        // The regex cuts everything from the first " on ", so the trailing date never affects
        // comparisons.
        if (list.getVisibility() != View.VISIBLE) return Arrays.asList();
        return texts((RecyclerView) list, R.id.tv_name).stream().map(t -> t.replaceAll(" on .*", "")).collect(Collectors.toList());
    }

    /**
     * Finds the row in the current list whose tv_name matches text, using the inherited row
     * helper.
     */
    private View row(String text) {
        return row((RecyclerView) view(R.id.rv_list), R.id.tv_name, text);
    }

    /**
     * Returns the request_status the backend reports for friend id in user 1's friend list, using
     * the session token of the signed-in user. Joining the stream gives an empty string when the
     * id is absent.
     */
    private String friendState(String id) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", "1");
        map.put("sessionToken", AppSession.getInstance(main).getUser().getSessionToken());
        return NetworkClient.getInstance().getFriendList(map).execute().body().getFriendList().stream()
                .filter(f -> f.getId().equals(id)).map(FriendsData::getRequest_status).collect(Collectors.joining());
    }

    /**
     * True when any reservation of this phone is at the ground titled "Hawalli Padel Hub". It
     * shows whether an accepted join request added the player to the game.
     */
    private static boolean inGameAtHawalli(String phone) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        List<ReservationItemData> list = NetworkClient.getInstance().getMyReservationList(map).execute().body().getReserveList();
        return list.stream().anyMatch(r -> r.getGroundTitle().equals("Hawalli Padel Hub"));
    }

    @Test
    public void theListAndItsThreeTabs() throws Exception {
        openNotifications("55500001");
        // For player 1 the seeded order is the join request first, then the two friend requests.
        assertEquals(Arrays.asList(JOIN, FROM_SARA, FROM_OMAR), shown(R.id.tv_all, null));
        // Friend request rows carry the accept and reject controls.
        assertEquals(View.VISIBLE, row(FROM_OMAR).findViewById(R.id.rl_accept_reject).getVisibility());
        assertEquals(Arrays.asList(FROM_SARA, FROM_OMAR), shown(R.id.tv_friend, null));
        // The selected tab gets white text and the others get black_text.
        assertEquals(main.getColor(R.color.white), ((TextView) view(R.id.tv_friend)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.black_text), ((TextView) view(R.id.tv_all)).getCurrentTextColor());
        assertEquals(Arrays.asList(JOIN), shown(R.id.tv_booking, null));
        // Going back to All restores the full list.
        assertEquals(Arrays.asList(JOIN, FROM_SARA, FROM_OMAR), shown(R.id.tv_all, null));
    }

    @Test
    public void aTabWithNothingInItSaysSo() throws Exception {
        openNotifications("55500004"); // one friend request, no join request
        assertEquals(Arrays.asList("Ahmad Alsabah sent you a friend request"), shown(R.id.tv_friend, null));
        // The Booking tab has nothing here, so the list is hidden and tv_error carries the no-data
        // text checked below.
        assertEquals(Arrays.asList(), shown(R.id.tv_booking, null));
        assertEquals(main.getString(R.string.no_data_found), ((TextView) view(R.id.tv_error)).getText().toString());
    }

    @Test
    public void acceptingAFriendRequestMakesFriendsAndRejectingRemovesIt() throws Exception {
        openNotifications("55500001");
        shown(R.id.tv_friend, null);
        // The reload after an answer keeps the tab: the join request stays out.
        assertEquals(Arrays.asList(FROM_SARA), shown(R.id.tv_accept, row(FROM_OMAR)));
        // After the accept, user 5 has status friend; after the reject below, user 6 falls back to
        // addfriend.
        assertEquals("friend", friendState("5"));
        assertEquals(Arrays.asList(), shown(R.id.tv_reject, row(FROM_SARA)));
        assertEquals("addfriend", friendState("6"));
    }

    @Test
    public void acceptingAndRejectingRequestsToJoinASoloGame() throws Exception {
        // Sara asks to join the same game (Ahmad's, Hawalli Padel Hub in three days, slot 3).
        HashMap<String, Object> map = new HashMap<>();
        // The booking call adds player 6 to ground 2, slot 3, three days ahead. This creates a
        // second join request, and it must succeed before the screen opens.
        map.put("user_id", "6");
        map.put("sessionToken", signIn("55500006").getSessionToken());
        map.put("ground_id", "2");
        map.put("time_slot_id", "3");
        // The date is written as M/d/yyyy, the same format ScreenTestBase.day produces.
        map.put("booking_date", LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("M/d/yyyy")));
        map.put("name1", "Sara Almutairi");
        map.put("phone1", "55500006");
        assertTrue(NetworkClient.getInstance().getBookingData(map).execute().body().isStatus());

        openNotifications("55500001");
        shown(R.id.tv_booking, null);
        // Accepting the first join request removes it from the list and leaves only the second
        // one.
        assertEquals(Arrays.asList("Sara Almutairi wants to join your game at Hawalli Padel Hub"),
                shown(R.id.tv_accept, row(JOIN)));
        // The accepted player, phone 55500005, now holds a reservation at that ground.
        assertTrue(inGameAtHawalli("55500005"));
        assertEquals(Arrays.asList(), shown(R.id.tv_reject, row("Sara Almutairi")));
        // The rejected player, phone 55500006, holds none.
        assertFalse(inGameAtHawalli("55500006"));
    }
}
