/*
 * Checks the solo-game screens against the games and grounds the backend seeds. It covers the
 * match tab's game cards and create card, See all, a game's player list with its path on to
 * booking, and the solo grounds list. Further tests cover a missing stored user, a game screen
 * given no game, a recycled adapter row and the player picture on a game card.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.adapter.SoloListAdapter;

import com.kw.q8padel.fragment.GroundBookingFragment;
import com.kw.q8padel.fragment.GroundDetailFragment;
import com.kw.q8padel.fragment.GroundFragment;
import com.kw.q8padel.fragment.SoloFragment;
import com.kw.q8padel.fragment.SoloGroundDetailFragment;
import com.kw.q8padel.fragment.SoloListFragment;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.SoloGroundData;
import com.kw.q8padel.network.response.UserLoginInfo;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SoloGamesTest extends ScreenTestBase {

    private View soloTab(String phone) throws Exception {
        open(phone);
        tab(R.id.nav_match);
        return shown(SoloFragment.class);
    }

    @Test
    public void openGamesAreListedAndOneIsJoined() throws Exception {
        View solo = soloTab("55500001");
        // The four rows are the three seeded solo games that still have a free seat, plus the
        // create card after them. The first game has one of its four seats taken, so it shows 3
        // left.
        assertEquals(4, rows(solo, R.id.rv_ground));
        assertEquals("3 " + main.getString(R.string.left), text(row(solo, R.id.rv_ground, 0), R.id.tv_left));

        click(solo, R.id.tv_see_all);
        View all = shown(SoloListFragment.class);
        // See all lists the same three games without the create card.
        assertEquals(3, rows(all, R.id.rv_ground));
        // The third game is at Salmiya Solo Arena four days ahead, seeded with Sara Almutairi then
        // Noor Khaled in seat order.
        row(all, R.id.rv_ground, 2).performClick();
        View game = shown(SoloGroundDetailFragment.class);
        assertEquals("Salmiya Solo Arena", text(game, R.id.tv_name));
        assertEquals(2, rows(game, R.id.rv_player));
        assertEquals("Sara Almutairi", text(row(game, R.id.rv_player, 0), R.id.tv_name));
        assertEquals("Noor Khaled", text(row(game, R.id.rv_player, 1), R.id.tv_name));

        // Book now leads through the ground's detail screen to its booking form, which must carry
        // the game's ground and date.
        click(game, R.id.btn_book_now);
        click(shown(GroundDetailFragment.class), R.id.btn_book_now);
        View booking = shown(GroundBookingFragment.class);
        assertEquals("Salmiya Solo Arena", text(booking, R.id.tv_name));
        assertEquals(day(4), text(booking, R.id.tv_date));
    }

    @Test
    public void createCardOpensTheSoloGrounds() throws Exception {
        // Row 3, after the three games, is the create card. The grounds screen lists the two
        // grounds of the solo category in seed order.
        row(soloTab("55500001"), R.id.rv_ground, 3).performClick();
        View grounds = shown(GroundFragment.class);
        assertEquals(2, rows(grounds, R.id.rv_ground));
        assertEquals("Hawalli Padel Hub", text(row(grounds, R.id.rv_ground, 1), R.id.tv_name));
    }

    @Test
    public void soloScreensWithoutAStoredUserLeaveNoLoaderOpen() throws Exception {
        openWithoutStoredUser("55500001");
        tab(R.id.nav_match);
        View solo = shown(SoloFragment.class);
        assertFalse(loaderShown());
        click(solo, R.id.tv_see_all);
        shown(SoloListFragment.class);
        assertFalse(loaderShown());
    }

    @Test
    public void aGameScreenWithoutItsGameOpensEmpty() throws Exception {
        open("55500001");
        SoloGroundDetailFragment game = new SoloGroundDetailFragment();
        // An empty Bundle holds no game, and the screen must still open with an empty name instead
        // of failing.
        game.setArguments(new Bundle());
        main.showFragment(game, "SoloGroundDetailFragment");
        assertEquals("", text(shown(SoloGroundDetailFragment.class), R.id.tv_name));
    }

    /** A game row with no seat left, bound into a row that showed an open game, greys all four seats. */
    @Test
    public void aFullGameGreysAllSeatsOfARecycledRow() throws Exception {
        open("55500001");
        ArrayList<SoloGroundData> games = new ArrayList<>();
        // The game with 4 seats left is bound first and the one with 0 second, into the same
        // holder, the way a RecyclerView reuses a row.
        for (String left : new String[]{"4", "0"}) {
            SoloGroundData game = new SoloGroundData();
            game.setLeftPlayer(left);
            games.add(game);
        }
        RecyclerView.Adapter adapter = new SoloListAdapter(main, games);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        for (int seat : new int[]{R.id.view_one, R.id.view_two, R.id.view_three, R.id.view_four}) {
            Drawable background = holder.itemView.findViewById(seat).getBackground();
            // Any seat whose colour the first binding set and the second left alone would fail
            // this check.
            assertEquals(main.getColor(R.color.gray_dd_dd_dd), ((ColorDrawable) background).getColor());
        }
    }

    /** Mended slip: the player cards took the phone for the picture (SoloGroundDetailFragment:165-191). */
    @Test
    public void gamePlayerCardShowsThePlayersPicture() throws Exception {
        UserLoginInfo me = signIn("55500006");
        // A solid red 96-pixel JPEG goes up as player 6's profile picture through the app's own
        // NetworkClient before the screen opens.
        Bitmap red = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file_name", "me.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()));
        assertTrue(NetworkClient.getInstance().updateProfilePic(me.getUserId(), me.getSessionToken(), "profile", part).execute().isSuccessful());

        // Row 2 is the game at Salmiya Solo Arena whose first seat is player 6, so its first
        // player card should show that picture.
        row(soloTab("55500006"), R.id.rv_ground, 2).performClick();
        ImageView picture = row(shown(SoloGroundDetailFragment.class), R.id.rv_player, 0).findViewById(R.id.iv_profile);
        // JPEG compression shifts exact colour values, so only the high nibbles of red and green
        // are compared. For example, 0xFE0102 masked by 0xf0f000 gives 0xF00000 and passes, while
        // a grey 0x808080 gives 0x808000 and does not.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && (((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(10, 10) & 0xf0f000) == 0xf00000);
    }
}
