/*
 * Exercises the mode screen under Robolectric: the four mode buttons, the ads shown before a game
 * starts, the theme dialog and the exit dialog. The theme dialog stores the icon folder and can
 * reset the saves. Ad state lives in AdManager's static fields, which are read and cleared through
 * reflection. Posted ad and dialog work runs when the main looper is idled.
 */
package com.game.pikachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.vndev.moreapplication.MoreAppActivity;

import com.handev.permainanonet2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectModeActivityTest {
    private final SelectModeActivity activity = Robolectric.setupActivity(SelectModeActivity.class);

    /** The ad pool is static, while each test makes a new application that preloads into it. */
    @After
    public void tearDown() throws Exception {
        resetAds();
    }

    /**
     * Also called from GameActivityTest. It sets the private static instance back to null so no
     * pool outlives its test.
     */
    static void resetAds() throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startPreloadsFourAdsAndShowsTheModeButtons() throws Exception {
        // The application object must be the one PApplication reports as its instance.
        assertSame(RuntimeEnvironment.getApplication(), PApplication.getInstance());
        Field ads = AdManager.class.getDeclaredField("ads");
        ads.setAccessible(true);
        // Reads the private list to count the preloaded ads.
        assertEquals(4, ((List<?>) ads.get(AdManager.getInstance())).size());
        for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.btn_game_setting }) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void modeButtonsStartTheGameAfterTheAd() {
        int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
        // Each click showed one of the four ready ads, and the game waits for it to close.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No ad is ready now, so the game starts at once.
        activity.findViewById(R.id.button1).performClick();
        assertPlayMode(3);
        // Runs the four posted ad closes, each starting its waiting game.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest start comes first.
        for (int mode = 0; mode <= 3; mode++) {
            assertPlayMode(mode);
        }
    }

    private void assertPlayMode(int mode) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getIntExtra("PLAY_MODE", -1));
    }

    private Dialog clickInThemeDialog(int id) {
        activity.findViewById(R.id.btn_game_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void themeDialogStoresTheIconFolder() {
        SharedPreferences settings = activity.getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
        // Choosing a theme closes the dialog and writes the folder at once.
        assertFalse(clickInThemeDialog(R.id.tv_fruit).isShowing());
        assertEquals("gfx/icons/64x64/fruits/", settings.getString("GAME_ICON_PATH", null));
        clickInThemeDialog(R.id.tv_animals);
        assertEquals("gfx/icons/64x64/animals/", settings.getString("GAME_ICON_PATH", null));
        assertFalse(clickInThemeDialog(R.id.tv_close).isShowing());
    }

    @Test
    public void resetEmptiesTheSavedLevelsOnlyOnYes() {
        String[] files = new String[8];
        // Both the SESSION_LEVEL_KEY_ and the LEVEL_MAP_KEY_ file of each of the modes 0 to 3.
        for (int mode = 0; mode < 4; mode++) {
            files[mode] = "SESSION_LEVEL_KEY_" + mode;
            files[mode + 4] = "LEVEL_MAP_KEY_" + mode;
        }
        for (String file : files) {
            activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString("saved", "level").commit();
        }
        clickInThemeDialog(R.id.tv_reset_game);
        clickInAlertDialog(AlertDialog.BUTTON_NEGATIVE);
        // No leaves the saves; yes must empty all eight files.
        assertTrue(activity.getSharedPreferences(files[0], Context.MODE_PRIVATE).contains("saved"));
        clickInThemeDialog(R.id.tv_reset_game);
        clickInAlertDialog(AlertDialog.BUTTON_POSITIVE);
        for (String file : files) {
            assertTrue(file, activity.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().isEmpty());
        }
    }

    private void clickInAlertDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the button posted to the main looper before the test checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickInExitDialog(int button) {
        activity.onBackPressed();
        clickInAlertDialog(button);
    }

    @Test
    public void exitDialogRatesOpensMoreAppsAndExits() {
        // Neutral opens the store page, positive opens the more-apps screen without finishing, and
        // negative finishes the activity.
        clickInExitDialog(AlertDialog.BUTTON_NEUTRAL);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.handev.permainanonet2018", rate.getDataString());
        clickInExitDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MoreAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        clickInExitDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
