/*
 * Tests the Friends tab: the cards for each other player with their friend-request state, search
 * by name or phone, and sending and then cancelling a request. The cards on screen are read back
 * as "name: state" strings, while serverState asks the server directly for the same player, so
 * each step is checked both on screen and on the server.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.fragment.FriendsFragment;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.FriendsData;
import com.kw.q8padel.util.AppSession;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class FriendsTest extends SocialScreens {

    private RecyclerView openFriendsTab(String phone) throws Exception {
        open(phone);
        main.findViewById(R.id.nav_friends).performClick();
        // The adapter is set only once the friend list has arrived, so the test waits for it
        // before handing the list back.
        waitFor(() -> current() instanceof FriendsFragment && ((RecyclerView) view(R.id.rv_friends)).getAdapter() != null);
        return (RecyclerView) view(R.id.rv_friends);
    }

    /** "name: state" of every card shown. */
    private static List<String> cards(RecyclerView list) {
        // The names and states are paired by index, so both reads must return one entry per row in
        // the same order.
        List<String> names = texts(list, R.id.tv_name), states = texts(list, R.id.tv_friends_text);
        for (int i = 0; i < names.size(); i++) names.set(i, names.get(i) + ": " + states.get(i));
        return names;
    }

    /** The request state the server holds for each player, as the signed-in player sees them. */
    private String serverState(String id) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", AppSession.getInstance(main).getUser().getUserId());
        map.put("sessionToken", AppSession.getInstance(main).getUser().getSessionToken());
        // Only entries whose id matches are kept and their states are joined, so an absent player
        // gives "" and a duplicate entry gives the states run together.
        return NetworkClient.getInstance().getFriendList(map).execute().body().getFriendList().stream()
                .filter(f -> f.getId().equals(id)).map(FriendsData::getRequest_status).collect(Collectors.joining());
    }

    @Test
    public void friendsTabShowsThePlayersWithTheirRequestStateAndSearches() throws Exception {
        RecyclerView list = openFriendsTab("55500001");
        // One player is in each state: two friends, one pending request and two who can still be
        // added.
        assertEquals(Arrays.asList("Fatima Alali: Friend", "Yousef Hassan: Friend", "Noor Khaled: Request sent",
                "Omar Saleh: Add friend", "Sara Almutairi: Add friend"), cards(list));

        EditText search = (EditText) view(R.id.et_search);
        search.setText("NOOR");
        assertEquals(Arrays.asList("Noor Khaled: Request sent"), cards(list));
        // A phone number also finds a player.
        search.setText("55500006");
        assertEquals(Arrays.asList("Sara Almutairi: Add friend"), cards(list));
        search.setText("");
        assertEquals(5, cards(list).size());
    }

    @Test
    public void aFriendRequestIsSentFromASearchAndCancelled() throws Exception {
        RecyclerView list = openFriendsTab("55500005");
        ((EditText) view(R.id.et_search)).setText("noor");
        // The add control inside Noor Khaled's row sends the request; the card changes to "Request
        // sent" only after the server replies, hence the wait.
        clickIn(row(list, R.id.tv_name, "Noor Khaled"), R.id.ll_add_friends);
        waitFor(() -> cards(list).equals(Arrays.asList("Noor Khaled: Request sent")));
        assertEquals("requested", serverState("4"));

        clickIn(row(list, R.id.tv_name, "Noor Khaled"), R.id.iv_cancel);
        waitFor(() -> cards(list).equals(Arrays.asList("Noor Khaled: Add friend")));
        // Cancelling puts the state on the server back to "addfriend", the same state a player has
        // before any request.
        assertEquals("addfriend", serverState("4"));
    }
}
