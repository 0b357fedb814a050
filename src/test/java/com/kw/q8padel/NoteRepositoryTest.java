/*
 * Checks that NoteRepository stores notification events, publishes them through a live list that
 * is ordered newest first with their dates kept exactly, and removes one on delete. Every emission
 * of getTasks is appended to a list, and the test polls the last one, because inserts and deletes
 * reach observers asynchronously.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;

import com.kw.q8padel.db.model.NotificationEvent;
import com.kw.q8padel.db.repository.NoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteRepositoryTest extends AppTestBase {

    @Test
    public void eventsAreListedNewestFirstWithTheirDatesAndDeleted() {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        // 9 Sep and 10 Oct: as text, "9" sorts after "1"; the stored dates must still sort as dates.
        Date older = new Date(1757376000123L);
        Date newer = new Date(1760054400456L);
        repository.insertTask(event("member-2", older));
        repository.insertTask(event("group-7", newer));

        List<List<NotificationEvent>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner. Each emission is appended, so the latest state
        // is always the last element of seen.
        repository.getTasks().observeForever(seen::add);
        // Waiting for two items, not just any emission, skips an early emission that holds only
        // the first insert.
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 2);
        List<NotificationEvent> events = seen.get(seen.size() - 1);
        assertEquals("group-7", events.get(0).getProductId());
        assertEquals(newer, events.get(0).getCreatedAt());
        assertEquals(older, events.get(1).getCreatedAt());

        // Deleting the newest event must leave only the older one.
        repository.deleteTask(events.get(0));
        waitFor(() -> seen.get(seen.size() - 1).size() == 1);
        assertEquals("member-2", seen.get(seen.size() - 1).get(0).getProductId());
    }

    /**
     * Builds an unsaved event with only the two fields the assertions read. The category string is
     * stored as the product id.
     */
    private static NotificationEvent event(String category, Date createdAt) {
        NotificationEvent event = new NotificationEvent();
        event.setProductId(category);
        event.setCreatedAt(createdAt);
        return event;
    }
}
