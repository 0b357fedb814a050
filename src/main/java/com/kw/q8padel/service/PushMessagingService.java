/*
 * Runs on each incoming push. It reads category, title and body from the message extras, and
 * prefers the notification payload's title and body when there is one. It then saves the values to
 * the local database and re-broadcasts them within the process. Both steps run for every message,
 * so a message with no category is still stored and broadcast with an empty category. onNewToken
 * keeps the latest registration token in AppSession.
 */
package com.kw.q8padel.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kw.q8padel.db.model.NotificationEvent;
import com.kw.q8padel.db.repository.NoteRepository;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Utility;

/**
 * Receives push messages while the app runs. Each one is stored as a NotificationEvent, which
 * MainActivity routes by its category ("member-<id>", "group-<id>" or other), and sent as the
 * local broadcast "BROADCAST_RANDOM_NUMBER" that MainActivity turns into a chat reload or a
 * system notification.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The intent extras hold the data under gcm.* keys. A missing Bundle becomes an empty one,
        // so every lookup below falls back to "".
        Bundle extras = remoteMessage.toIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String messageId = Utility.removeNullContent(remoteMessage.getMessageId());
        String category = extras.getString("gcm.notification.category", "");
        String title = extras.getString("gcm.notification.title", "");
        String body = extras.getString("gcm.notification.body", "");
        // When a notification payload exists it replaces both values, even if one of them is null
        // there; Utility.removeNullContent then decides what that one becomes.
        if (remoteMessage.getNotification() != null) {
            title = Utility.removeNullContent(remoteMessage.getNotification().getTitle());
            body = Utility.removeNullContent(remoteMessage.getNotification().getBody());
        }
        Utility.log(getClass().getName(), "Push : " + messageId + " " + category + " " + title);

        // Read back in MainActivity as productId = category, fcmId = title, orderId = body and
        // redirectTo = the message id.
        NotificationEvent event = new NotificationEvent();
        event.setProductId(category);
        event.setFcmId(title);
        event.setOrderId(body);
        event.setRedirectTo(messageId);
        event.setTimestamp(System.currentTimeMillis());
        new NoteRepository(getApplicationContext()).insertTask(event);

        // The extras reuse the push's own keys, with the message id under google.message_id, so a
        // receiver reads them as it would a push intent.
        Intent intent = new Intent("BROADCAST_RANDOM_NUMBER");
        intent.putExtra("google.message_id", messageId);
        intent.putExtra("gcm.notification.category", category);
        intent.putExtra("gcm.notification.title", title);
        intent.putExtra("gcm.notification.body", body);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Only stored here; nothing in this service sends the token anywhere.
        AppSession.getInstance(this).setFcmToken(token);
    }
}
