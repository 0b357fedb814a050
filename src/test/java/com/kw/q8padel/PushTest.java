/*
 * Tests how PushMessagingService and MainActivity handle Firebase messages for chats and other
 * categories. push builds a RemoteMessage from a Bundle of gcm keys and hands it directly to a
 * newly set up service; tap reads the notification that push posted and launches MainActivity from
 * its saved content intent. Categories "member-<id>" and "group-<id>" lead to a chat and other
 * categories lead to MyNotification. An open chat reloads instead of posting a notification, and a
 * launch carrying only a message id routes by the event stored when the message arrived.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.kw.q8padel.fragment.ChatFragment;
import com.kw.q8padel.fragment.MyNotification;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ChatItem;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.service.PushMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

public class PushTest extends AppTestBase {

    /**
     * Set by each test's signIn before any helper that needs a user id and session token.
     */
    private UserLoginInfo user;

    /**
     * Builds MainActivity with the given intent and runs pending main-looper work, so routing from
     * the intent has already happened when it returns.
     */
    private static MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The push service receives a message of this category, as Firebase would hand it over. */
    private void push(String messageId, String category) {
        // The keys use the prefixes RemoteMessage reads for the message id and notification
        // fields. The category is the value the app routes on.
        Bundle data = new Bundle();
        data.putString("google.message_id", messageId);
        data.putString("gcm.notification.category", category);
        data.putString("gcm.notification.title", "Q8 Padel");
        data.putString("gcm.notification.body", "New message");
        // A new service is set up for every push, so nothing kept in a service instance carries
        // over between pushes.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /** The text of the open chat's last message, once the chat shows this many. */
    private static String lastMessage(MainActivity main, int count) {
        // The wait checks both the item count and the last row's view holder, because the adapter
        // can report the rows before they are laid out.
        RecyclerView chat = main.findViewById(R.id.recycler_chat);
        waitFor(() -> chat.getAdapter().getItemCount() == count
                && chat.findViewHolderForAdapterPosition(count - 1) != null);
        View row = chat.findViewHolderForAdapterPosition(count - 1).itemView;
        return ((TextView) row.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Player 2 writes to player 1 through the backend. */
    private void messageFromPlayer2(String text) throws Exception {
        // Logs in as player 2, verifies the OTP returned by the login response to get a session
        // token, then sends a member message to user 1. The same map is reused throughout, so
        // earlier keys are sent along with later calls.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", "55500002");
        LoginData login = NetworkClient.getInstance().getLogin(map).execute().body();
        map.put("user_id", "2");
        map.put("otp", login.getOtp());
        map.put("sessionToken", NetworkClient.getInstance().getVerifyOtp(map).execute().body().getSessionToken());
        map.put("to_user_id", "1");
        map.put("msg", text);
        assertTrue(NetworkClient.getInstance().getSendMemberMsgData(map).execute().body().isStatus());
    }

    /**
     * Looks up the group named "Weekend Padel" in the user's chat list. get throws when the group
     * is missing, which fails the test.
     */
    private String weekendGroupId() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user.getUserId());
        map.put("sessionToken", user.getSessionToken());
        return NetworkClient.getInstance().getChatList(map).execute().body().getGroupList().stream()
                .filter(g -> "Weekend Padel".equals(g.getName())).findFirst().get().getId();
    }

    /**
     * The CUSTOM from value together with a category is what MainActivity reads from a
     * tapped-notification intent to choose a screen.
     */
    private static Intent tapIntent(String category) {
        return new Intent().putExtra("gcm.notification.from", "CUSTOM").putExtra("gcm.notification.category", category);
    }

    @Test
    public void pushWhileTheChatIsOpenReloadsIt() throws Exception {
        user = signIn("55500001");
        // Launching with member-2 opens the chat with player 2, which already holds two messages.
        MainActivity main = launch(tapIntent("member-2"));
        assertEquals("Yes, let's book a court", lastMessage(main, 2));

        messageFromPlayer2("See you at eight");
        // The message is stored on the backend before the push, so the reload the push triggers
        // finds three.
        push("0:1", "member-2");
        assertEquals("See you at eight", lastMessage(main, 3));
        // Over a chat, other categories are dropped: nothing is posted.
        push("0:2", "friend_request");
        shadowOf(Looper.getMainLooper()).idle();
        // The list is empty only because friend_request was dropped while a chat was open.
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    @Test
    public void aPushOfTheOtherKindOfChatIsWhereTheNextMessageGoes() throws Exception {
        user = signIn("55500001");
        // The group id comes from the backend rather than a fixed value, so the category matches
        // whatever id the group has.
        MainActivity main = launch(tapIntent("group-" + weekendGroupId()));
        assertEquals("Count me in", lastMessage(main, 2));
        // A member push while a group chat is open switches the open chat to that member, so the
        // message sent below must go to player 2.
        push("0:1", "member-2");
        waitFor(() -> "Yes, let's book a court".equals(lastMessage(main, 2)));
        ((EditText) main.findViewById(R.id.edittext_chatbox)).setText("On my way");
        main.findViewById(R.id.button_chatbox_send).performClick();
        assertEquals("On my way", lastMessage(main, 3));
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user.getUserId());
        map.put("sessionToken", user.getSessionToken());
        map.put("to_user_id", "2");
        // Reads back the member chat between the user and player 2 to prove the send reached that
        // conversation.
        List<ChatItem> chat = NetworkClient.getInstance().getMemberChatData(map).execute().body().getChatItems();
        assertEquals("On my way", chat.get(chat.size() - 1).getMsg());
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** On Home, a push posts a notification; its tap launches MainActivity, which opens the screen. */
    private MainActivity tap(String category) throws Exception {
        ShadowNotificationManager manager = shadowOf(notificationManager());
        // Notifications are listed before the push so that only the new one is counted, and
        // exactly one must appear.
        List<Notification> before = manager.getAllNotifications();
        // Pushes come at different moments; each notification's intent is told apart by its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        push("0:" + category, category);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = manager.getAllNotifications();
        all.removeAll(before);
        assertEquals(1, all.size());
        // The saved intent of the content PendingIntent is what a tap would deliver, so launching
        // with it acts as the tap.
        Notification posted = all.get(0);
        return launch(shadowOf(posted.contentIntent).getSavedIntent());
    }

    @Test
    public void pushOnAnotherScreenPostsANotificationWhoseTapOpensTheScreen() throws Exception {
        user = signIn("55500001");
        MainActivity home = launch(new Intent());
        waitFor(() -> home.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);

        // A member category opens that member's chat, which holds one seeded message.
        MainActivity member = tap("member-3");
        assertTrue(current(member) instanceof ChatFragment);
        assertEquals("Good game yesterday!", lastMessage(member, 1));

        MainActivity group = tap("group-" + weekendGroupId());
        assertTrue(current(group) instanceof ChatFragment);
        assertEquals("Count me in", lastMessage(group, 2));

        // A category that is not a chat opens the notifications screen.
        MainActivity other = tap("friend_request");
        assertTrue(current(other) instanceof MyNotification);
        // The first activity stays on Home; each tap opened its screen in a new activity.
        assertEquals("HomeFragment", current(home).getTag());
    }

    @Test
    public void launchWithAMessageIdRoutesByTheStoredEvent() throws Exception {
        user = signIn("55500001");
        // The push arrives before the launch and stores its event under message id 0:42. The
        // launch intent carries only that id.
        push("0:42", "member-3");
        MainActivity main = launch(new Intent().putExtra("google.message_id", "0:42"));
        waitFor(() -> current(main) instanceof ChatFragment);
        assertEquals("Good game yesterday!", lastMessage(main, 1));
    }
}
