/*
 * Checks the Home screen after sign-in: the player's name, the category list with its loaded
 * picture, the cart badge and the next tournament, then an error reply to the Home request, then
 * the civil-ID prompt for a player without one. loadedHome waits until ll_main is visible, which
 * is where these tests treat Home's data as loaded.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.kw.q8padel.fragment.CivilUploadFragmentMainActivity;
import com.kw.q8padel.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ScreenTestBase {

    private View loadedHome() {
        View home = shown(HomeFragment.class);
        waitFor(() -> home.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsPlayerCategoriesBadgeAndTournament() throws Exception {
        open("55500001");
        View home = loadedHome();
        assertEquals("Ahmad Alsabah", text(home, R.id.tv_name));
        assertEquals("Training Courts", text(row(home, R.id.rv_home, 2), R.id.tv_game));
        ImageView picture = row(home, R.id.rv_home, 2).findViewById(R.id.iv_image);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && (((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1) & 0xffffff) == 0x1976d2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_cart).getVisibility());
        assertEquals("3", text(home, R.id.badge_cart));
        assertEquals(day(10), text(home, R.id.tv_date));
        assertEquals("06:00 PM", text(home, R.id.tv_time));
        // For this player the latest dialog must not be showing, so no civil-ID prompt stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anErrorReplyToHomeIsShown() throws Exception {
        signIn("55500001");
        // The errors start after sign-in and before launch, so only the Home request fails.
        serverErrors();
        launch();
        shown(HomeFragment.class);
        waitFor(() -> main.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kycDialogWhileNoCivilIdOpensTheCivilIdUpload() throws Exception {
        open("55500004");
        loadedHome();
        click(dialog(), R.id.tv_update);
        shown(CivilUploadFragmentMainActivity.class);
        // Tapping update must close the prompt as well as open the upload screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
