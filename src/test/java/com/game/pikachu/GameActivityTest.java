/*
 * Drives GameActivity under Robolectric the way a player would. It starts the game from the mode
 * screen's intent, taps cells on the render view and clicks the HUD hint button. The main looper
 * is advanced to run the countdown and the ad callbacks. Exact boards are set up by writing a
 * level into mode 3's preferences before start. Assertions read the level state, the scene's
 * children and the four HUD texts.
 */
package com.game.pikachu;

import static com.game.pikachu.BoardRulesTest.board;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handev.permainanonet2018.R;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @After
    public void tearDown() throws Exception {
        // The ad pool is static, so it is cleared after each test here too.
        SelectModeActivityTest.resetAds();
    }

    private static void idle(long seconds) {
        // Runs main-looper work due within the given time, which is how each one-second countdown
        // tick happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the game as the mode screen does: the mode's button, its ad, then the intent. */
    private void start(int button) {
        SelectModeActivity modes = Robolectric.setupActivity(SelectModeActivity.class);
        modes.findViewById(button).performClick();
        // Runs the ad's posted close callback, which is what starts the game after a shown ad.
        idle(0);
        // The game is built from the intent the mode screen produced, so PLAY_MODE matches the
        // clicked button.
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(modes).getNextStartedActivity()).setup();
        game = controller.get();
    }

    /** Starts mode 3 from a saved level that holds only the given cards, as x, y, id each. */
    private void startSaved(int level, int... cells) {
        LevelConfigs saved = new LevelConfigs();
        saved.currentLevel = level;
        // Equals GameActivity's (level - 1) % 5 for levels 1 to 5, so level 2 slides by case 1.
        saved.slideCell = level - 1;
        saved.currentLevelTime = 600;
        saved.cardArrayMap = board(cells);
        saved.remainingCount = cells.length / 3;
        // button1 starts mode 3, so the level goes into that mode's file; commit() writes it
        // before the game reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SESSION_LEVEL_KEY_3", Context.MODE_PRIVATE).edit()
                .putString(GameActivity.LEVEL_CONFIGS_KEY, saved.toJson()).commit();
        start(R.id.button1);
    }

    private void tap(int x, int y) {
        View renderView = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Aims at the middle of the cell: cell (3, 9) is touched at pixel (224, 608).
        renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 64 + 32, y * 64 + 32, 0));
    }

    private String status() {
        String status = "";
        for (int id : new int[] { R.id.tv_level, R.id.tv_score, R.id.tv_hint, R.id.tv_time }) {
            status += ((TextView) game.findViewById(id)).getText() + " ";
        }
        return status.trim();
    }

    @Test
    public void newGameDealsPairsInsideTheRing() {
        // button4 starts mode 0.
        start(R.id.button4);
        int[][] cards = game.levelConfigs.cardArrayMap;
        int[] count = new int[48];
        for (int x = 0; x < 18; x++) {
            for (int y = 0; y < 11; y++) {
                // The ring is exactly column 0 or 17, or row 0 or 10.
                boolean ring = x == 0 || y == 0 || x == 17 || y == 10;
                assertEquals(ring, cards[x][y] == -1);
                if (!ring) {
                    count[cards[x][y]]++;
                    assertEquals(y * 64, game.sprites[x][y].g(), 0);
                }
            }
        }
        // Every id appears an even number of times, so each card has a partner.
        for (int n : count) {
            assertEquals(0, n % 2);
        }
        // One child per card, 16 x 9 = 144, and no star yet.
        assertEquals(144, game.scene.getChildCount());
        assertEquals("Level 1 Score 0 Hint 3 10:00", status());
        // 36 types, each once as a pair, can't fill 144 cells.
        FutureTask<int[][]> deal = new FutureTask<>(() -> BoardUtils.generateBoard(0, 0, 16, 9, 1));
        // Run on its own thread with a time limit, so a generator that never returns fails the
        // test instead of hanging it.
        new Thread(deal).start();
        ExecutionException refused = assertThrows(ExecutionException.class, () -> deal.get(10, TimeUnit.SECONDS));
        assertTrue(refused.getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void leavingSavesTheLevelUntilTheReset() {
        start(R.id.button2);
        // Removing one joinable pair makes the saved level differ from a fresh deal.
        int[] pair = BoardUtils.findPair(game.levelConfigs.cardArrayMap);
        tap(pair[0], pair[1]);
        tap(pair[2], pair[3]);
        String level = game.levelConfigs.toJson();
        // Pausing saves, so the next start of mode 2 must restore the level exactly, with 142
        // cards on the scene.
        controller.pause().stop().destroy();
        start(R.id.button2);
        assertEquals(level, game.levelConfigs.toJson());
        assertEquals(142, game.scene.getChildCount());

        SelectModeActivity modes = Robolectric.setupActivity(SelectModeActivity.class);
        // Reset in the theme dialog, once confirmed, empties the saves, so mode 2 starts fresh at
        // level 1.
        modes.findViewById(R.id.btn_game_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_game).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        start(R.id.button2);
        assertEquals("Level 1 Score 0 Hint 3 10:00", status());
        assertEquals(144, game.levelConfigs.remainingCount);
    }

    @Test
    public void timeRunsInFrontAndStartsTheLevelOverAtZero() {
        // button3 starts mode 1.
        start(R.id.button3);
        idle(2);
        assertEquals("9:58", ((TextView) game.findViewById(R.id.tv_time)).getText());
        // While paused the callback is removed, so five idle seconds leave the time at 598.
        controller.pause();
        idle(5);
        assertEquals(598, game.levelConfigs.currentLevelTime);
        controller.resume();
        int[][] cards = game.levelConfigs.cardArrayMap;
        // Makes the next tick reach zero, which restarts the same level with a new board and full
        // time.
        game.levelConfigs.currentLevelTime = 1;
        idle(1);
        assertEquals("Level 1 Score 0 Hint 3 10:00", status());
        // startLevel assigns a new array, so the old reference must differ.
        assertNotSame(cards, game.levelConfigs.cardArrayMap);
    }

    @Test
    public void aJoinedPairGoesAndScoresAndAnUnjoinedPairStays() {
        // Ids 1 and 2 cross in a 2 x 2 block, which no line joins.
        startSaved(1, 5, 5, 1, 6, 5, 2, 5, 6, 2, 6, 6, 1, 1, 1, 3, 2, 1, 3, 1, 9, 4, 2, 9, 4);
        tap(5, 5);
        tap(6, 6);
        // Eight cards and the star, which moved to the second card.
        assertEquals(9, game.scene.getChildCount());
        tap(1, 1);
        tap(2, 1);
        assertArrayEquals(board(5, 5, 1, 6, 5, 2, 5, 6, 2, 6, 6, 1, 1, 9, 4, 2, 9, 4), game.levelConfigs.cardArrayMap);
        assertNull(game.sprites[1][1]);
        // Six cards and no star: removing the pair also detached the selection star.
        assertEquals(6, game.scene.getChildCount());
        assertEquals(6, game.levelConfigs.remainingCount);
        assertTrue(status().contains("Score 10"));
    }

    @Test
    public void cardsSlideFromLevelTwo() {
        startSaved(2, 3, 9, 1, 4, 9, 1, 3, 8, 2, 4, 8, 2);
        // Level 2 slides by case 1. The pair in row 9 lies in two columns, so each column shifts
        // alone and both id 2 cards drop into row 9 with their sprites.
        tap(3, 9);
        tap(4, 9);
        assertArrayEquals(board(3, 9, 2, 4, 9, 2), game.levelConfigs.cardArrayMap);
        assertEquals(9 * 64, game.sprites[3][9].g(), 0);
    }

    @Test
    public void hintMarksAJoinedPairWhileHintsLast() {
        start(R.id.button4);
        // Found before clicking, on the same board the hint searches.
        int[] pair = BoardUtils.findPair(game.levelConfigs.cardArrayMap);
        View hint = game.findViewById(R.id.btn_hint);
        hint.performClick();
        assertEquals(146, game.scene.getChildCount());
        // Child 145 is the star added last, the one on pair[2], pair[3].
        assertEquals(pair[2] * 64, game.scene.getChildByIndex(145).f(), 0);
        assertEquals(pair[3] * 64, game.scene.getChildByIndex(145).g(), 0);
        for (int i = 0; i < 3; i++) {
            hint.performClick();
        }
        // Only three hints exist, so the fourth click adds nothing: 144 + 3 x 2 = 150.
        assertEquals(150, game.scene.getChildCount());
        assertEquals("Level 1 Score 0 Hint 0 10:00", status());
    }

    @Test
    public void noPairLeftShufflesAndPlaysTheAnimationOnce() {
        // Removing id 3 leaves only the crossed block, so findPair fails and the board is
        // reshuffled.
        startSaved(1, 5, 5, 1, 6, 5, 2, 5, 6, 2, 6, 6, 1, 1, 1, 3, 2, 1, 3);
        tap(1, 1);
        tap(2, 1);
        assertNotNull(BoardUtils.findPair(game.levelConfigs.cardArrayMap));
        // Index 4 is the first child after the four rebuilt cards.
        AnimatedSprite noMatch = (AnimatedSprite) game.scene.getChildByIndex(4);
        assertTrue(noMatch.isVisible());
        // At 40 ms per frame the single run is over within a second, by which time isVisible must
        // be false.
        idle(1);
        assertFalse(noMatch.isVisible());
    }

    @Test
    public void aClearedLevelStartsTheNextAndSavesIt() {
        // One pair left: clearing it raises the level to 2, deals 144 cards and saves at once,
        // with no pause.
        startSaved(1, 1, 1, 3, 2, 1, 3);
        tap(1, 1);
        tap(2, 1);
        assertEquals("Level 2 Score 10 Hint 3 10:00", status());
        assertEquals(144, game.scene.getChildCount());
        String saved = game.getSharedPreferences("SESSION_LEVEL_KEY_3", Context.MODE_PRIVATE).getString(GameActivity.LEVEL_CONFIGS_KEY, null);
        assertEquals(2, LevelConfigs.fromJson(saved).currentLevel);
    }
}
