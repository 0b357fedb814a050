/*
 * Drives the chat screens through the running app: the chat list (reached from Home and from
 * More), direct and group conversations, sending a message, building a group from picked players,
 * and a session that was replaced by another login. Each test calls open with a player's phone
 * number and then moves only through taps and waits on the shown fragment. The private helpers
 * read rows back as plain strings, so each assertion compares whole ordered lists. chatList and
 * openChat wait until the recycler has rows, so a test calls one of them after each step that
 * loads a screen.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.fragment.ChatCreateGroupFragment;
import com.kw.q8padel.fragment.ChatFragment;
import com.kw.q8padel.fragment.ChatListFragment;
import com.kw.q8padel.fragment.ChatUserListFragment;
import com.kw.q8padel.fragment.HomeFragment;
import com.kw.q8padel.fragment.MoreFragment;
import com.kw.q8padel.network.NetworkClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChatTest extends SocialScreens {

    /** Chat list rows, once loaded. */
    private List<String> chatList() {
        // Waiting for a non-empty adapter, not only the fragment type, keeps texts from reading an
        // empty list while the load is still in flight.
        waitFor(() -> current() instanceof ChatListFragment
                && ((RecyclerView) view(R.id.recycler_chat)).getAdapter().getItemCount() > 0);
        return texts((RecyclerView) view(R.id.recycler_chat), R.id.tv_name);
    }

    /** Messages on the chat screen, own ones as "me: ..." (end side), others' as "them: ...". */
    private List<String> messages() {
        List<String> shown = new ArrayList<>();
        for (View row : rows((RecyclerView) view(R.id.recycler_chat))) {
            // Only the horizontal bits, including the relative bit, are kept, so a row laid out as
            // END|CENTER_VERTICAL still counts as own, and a START row counts as the other side's.
            boolean own = (((LinearLayout) row).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END;
            shown.add((own ? "me: " : "them: ") + ((TextView) row.findViewById(R.id.tv_message)).getText());
        }
        return shown;
    }

    private List<String> openChat(String name) {
        // The row whose tv_name equals the name is found first; the tap then goes to its child at
        // index 0.
        clickIn(row((RecyclerView) view(R.id.recycler_chat), R.id.tv_name, name), 0);
        waitFor(() -> current() instanceof ChatFragment
                && ((RecyclerView) view(R.id.recycler_chat)).getAdapter().getItemCount() > 0);
        return messages();
    }

    @Test
    public void chatListFromHomeAndFromMoreShowsGroupsAndDirectChats() throws Exception {
        open("55500001");
        click(R.id.iv_chat);
        // This order is the list as the server sends it for player 55500001, with groups and
        // direct chats mixed, and both entry points must give exactly this list.
        List<String> expected = Arrays.asList("Weekend Padel", "Yousef Hassan", "Fatima Alali", "Salmiya Players");
        assertEquals(expected, chatList());
        // A player who admins a group sees both create-group controls; the next test checks that
        // they are hidden in the opposite case.
        assertEquals(View.VISIBLE, view(R.id.tv_create_group).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_group).getVisibility());

        click(R.id.iv_back);
        assertTrue(current() instanceof HomeFragment);
        // The More screen is reached through the bottom navigation on the activity, not through a
        // view inside the current fragment.
        main.findViewById(R.id.nav_side_menu).performClick();
        waitFor(() -> current() instanceof MoreFragment);
        click(R.id.ll_chat);
        assertEquals(expected, chatList());
    }

    @Test
    public void createGroupIsHiddenFromPlayersWhoAdminNoGroup() throws Exception {
        open("55500003"); // member of "Weekend Padel", admin of none
        click(R.id.iv_chat);
        assertTrue(chatList().contains("Weekend Padel"));
        assertEquals(View.GONE, view(R.id.tv_create_group).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_group).getVisibility());
    }

    @Test
    public void directAndGroupChatsShowTheirHistoryInOrderOwnMessagesApart() throws Exception {
        open("55500001");
        click(R.id.iv_chat);
        // Waiting for the list here means the row tap inside openChat finds loaded rows.
        chatList();
        assertEquals(Arrays.asList("them: Are you free on Thursday?", "me: Yes, let's book a court"),
                openChat("Fatima Alali"));
        click(R.id.iv_back);
        chatList();
        // In the group the signed-in player wrote first, so the own message comes before the
        // reply, which is the reverse of the direct chat.
        assertEquals(Arrays.asList("me: Who is in for Friday?", "them: Count me in"), openChat("Weekend Padel"));
    }

    @Test
    public void aSentMessageShowsAtOnceAndIsThereWhenTheChatIsOpenedAgain() throws Exception {
        open("55500001");
        click(R.id.iv_chat);
        // The same flow runs for one direct chat and one group, so both kinds must store and show
        // a sent message.
        for (String chat : new String[]{"Yousef Hassan", "Weekend Padel"}) {
            chatList();
            // The count before sending is kept so the new message can be found by index and the
            // history length checked after reopening; it is also effectively final, so the lambda
            // below can read it.
            int before = openChat(chat).size();
            ((EditText) view(R.id.edittext_chatbox)).setText("  See you at six " + chat + " ");
            click(R.id.button_chatbox_send);
            // Sending is asynchronous, so the test waits for exactly one extra row instead of
            // reading the list at once.
            waitFor(() -> messages().size() == before + 1);
            assertEquals("me: See you at six " + chat, messages().get(before));
            // After a send the input box must be empty.
            assertEquals("", ((EditText) view(R.id.edittext_chatbox)).getText().toString());

            click(R.id.iv_back);
            chatList();
            // Reopening loads the history again, so the message must now come back from the server
            // at the same position.
            List<String> again = openChat(chat);
            assertEquals(before + 1, again.size());
            assertEquals("me: See you at six " + chat, again.get(before));
            click(R.id.iv_back);
        }
    }

    @Test
    public void aGroupIsCreatedFromPickedPlayersAndThenListed() throws Exception {
        open("55500001");
        click(R.id.iv_chat);
        chatList();
        click(R.id.tv_create_group);
        assertTrue(current() instanceof ChatUserListFragment);
        RecyclerView players = (RecyclerView) view(R.id.recycler_user);
        // All five other players are offered before any search is typed.
        assertEquals(5, rows(players).size());

        EditText search = (EditText) view(R.id.et_search);
        search.setText("55500004"); // by phone
        assertEquals(Arrays.asList("Noor Khaled"), texts(players, R.id.tv_name));
        // An upper-case name query still matches, so the name filter ignores case.
        search.setText("OMAR"); // by name, any case
        assertEquals(Arrays.asList("Omar Saleh"), texts(players, R.id.tv_name));
        clickIn(row(players, R.id.tv_name, "Omar Saleh"), 0);
        search.setText("sar");
        clickIn(row(players, R.id.tv_name, "Sara Almutairi"), 0);
        // A second tap on a picked player removes the pick, so Omar Saleh is the only player
        // picked when the group is created.
        clickIn(row(players, R.id.tv_name, "Sara Almutairi"), 0); // picked again: dropped
        search.setText("");
        // Clearing the search shows all five players again; the pick on Omar Saleh is kept across
        // the filter changes.
        assertEquals(5, rows(players).size());

        click(R.id.tv_create_group);
        assertTrue(current() instanceof ChatCreateGroupFragment);
        assertEquals(Arrays.asList("Omar Saleh"), texts((RecyclerView) view(R.id.recycler_user), R.id.tv_name));
        ((EditText) view(R.id.et_group)).setText("   ");
        click(R.id.tv_create_group);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.enter_group_name),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.dismiss();

        ((EditText) view(R.id.et_group)).setText("Friday Smash");
        click(R.id.tv_create_group);
        // Creation goes through the server, so the test waits until a dialog with an update
        // control shows and then taps it; the app then lands on More instead of going back to the
        // chat list.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        assertTrue(current() instanceof MoreFragment);
        click(R.id.ll_chat);
        assertTrue(chatList().contains("Friday Smash"));
    }

    @Test
    public void aSessionEndedElsewhereLeadsFromTheChatListToTheSplash() throws Exception {
        open("55500001");
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", "55500001");
        map.put("user_id", "1");
        // The login reply carries the OTP in its body, so the test can finish a second login
        // without the app's screens.
        map.put("otp", NetworkClient.getInstance().getLogin(map).execute().body().getOtp());
        NetworkClient.getInstance().getVerifyOtp(map).execute(); // a new login: the stored token is dropped
        click(R.id.iv_chat);
        // The app finishes MainActivity when the chat-list request fails with the dropped token,
        // and the test reads the splash intent only after that.
        waitFor(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INVALID_TOCKEN", next.getStringExtra("INVALID_TOCKEN"));
    }
}
