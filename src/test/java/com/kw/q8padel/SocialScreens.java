/*
 * Every lookup goes through current(), which first drains the main looper so pending fragment
 * transactions have run. Every click drains it again, so a test always reads the fragment that the
 * last action left in fragment_container. The list helpers lay a RecyclerView out at a fixed size,
 * so its rows exist as children that can be read or clicked.
 */
package com.kw.q8padel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the chat, friends and notification tests: MainActivity of a signed-in player, its screens and lists. */
public abstract class SocialScreens extends ScreenTestBase {

    @Override
    protected void open(String phone) throws Exception {
        super.open(phone);
        // Each test then starts from the home screen in the container.
        waitFor(() -> current() instanceof HomeFragment);
    }

    protected Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected View view(int id) {
        return current().getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows the list shows, laid out. */
    protected static List<View> rows(RecyclerView list) {
        // Measuring and laying out at 1080 by 20000 pixels makes the list bind every row that fits
        // in that height, so rows that would sit below a phone screen are included too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /** The row whose text view id starts with the text. */
    protected static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(id)).getText().toString().startsWith(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * An id of 0 clicks the row itself instead of a child view.
     */
    protected static void clickIn(View row, int id) {
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
