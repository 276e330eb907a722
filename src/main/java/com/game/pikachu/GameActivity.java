/*
 * Runs one round of a pair-matching board. A level is restored from the mode's preferences or
 * dealt fresh, then drawn as one sprite per card id. Each tap selects a card, removes a matching
 * joinable pair, or moves the selection to the tapped card. After a removal the remaining cards
 * may shift by the level's slide rule. A cleared board starts the next level, and a board with no
 * joinable pair is reshuffled until one appears. A main-thread countdown ticks each second while
 * resumed and restarts the level at zero; onPause stops it and saves.
 */
package com.game.pikachu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handev.permainanonet2018.R;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import java.util.ArrayList;

/**
 * The game screen. The level of PLAY_MODE is kept as LevelConfigs JSON in SESSION_LEVEL_KEY_ plus
 * that mode, and cell [x][y] of the board shows its card at (x * 64, y * 64).
 */
public class GameActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {
    static final int CARD_SIZE = 64;
    static final int BOARD_WIDTH = 16;
    static final int BOARD_HEIGHT = 9;
    private static final int NUMBER_CARD_TYPE = 48;
    private static final int LEVEL_TIME = 600;
    private static final long NO_MATCH_FRAME_TIME = 40;
    private static final int NO_MATCH_SIZE = 512 / 5;
    static final String LEVEL_CONFIGS_KEY = "LEVEL_CONFIGS";

    /**
     * Static, and set in onCreateResources before the star and no-match holders load their
     * textures.
     */
    static GameActivity instance;

    LevelConfigs levelConfigs;
    Scene scene;
    /**
     * Indexed like levelConfigs.cardArrayMap, 18 x 11 with the ring. An entry is null exactly
     * where the id is -1, and BoardManager moves entries of this same array when cards slide.
     */
    org.andengine.c.e.d[][] sprites;

    private int playMode;
    private final BoardManager boardManager = new BoardManager();
    private final StarTextureHolder starTextureHolder = new StarTextureHolder();
    private final NoMatchSprite noMatchSprite = new NoMatchSprite();
    /**
     * One region per card id 0 to 47, so a card id indexes this array directly.
     */
    private final org.andengine.opengl.c.c.b[] cardTextures = new org.andengine.opengl.c.c.b[NUMBER_CARD_TYPE];
    /**
     * Stars of the hints given so far; they stay until a pair is removed or the board is rebuilt.
     */
    private final ArrayList<org.andengine.c.e.d> hintStars = new ArrayList<>();
    /**
     * Non-null while a card is selected; selectedX and selectedY are only read while it is set.
     */
    private org.andengine.c.e.d selectedStar;
    private int selectedX;
    private int selectedY;
    private TextView levelText;
    private TextView scoreText;
    private TextView hintText;
    private TextView timeText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * onResume starts this self-reposting chain and onPause removes it. From 600, two runs show
     * 9:58.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            levelConfigs.currentLevelTime--;
            if (levelConfigs.currentLevelTime <= 0) {
                // startLevel changes neither currentLevel nor currentScore, so a timeout replays
                // the same level with a new deal and the score kept.
                startLevel();
            }
            showStatus();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The image goes at pixel (0, 0) of the given atlas, which is why each card gets a 64 x 64
     * atlas of its own.
     */
    public org.andengine.opengl.c.c.b loadTextureRegion(BitmapTextureAtlas textureAtlas, String path) {
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this, path, 0, 0);
    }

    @Override
    protected void onCreateResources() {
        instance = this;
        starTextureHolder.loadTexture();
        // Integer division makes NO_MATCH_SIZE 102, so the corner lands at (576 - 51, 352 - 51) =
        // (525, 301), centring the sprite on the 1152 x 704 pixels of the board with its ring.
        noMatchSprite.initSprite(NO_MATCH_FRAME_TIME, (BOARD_WIDTH + 2) * CARD_SIZE / 2 - NO_MATCH_SIZE / 2,
                (BOARD_HEIGHT + 2) * CARD_SIZE / 2 - NO_MATCH_SIZE / 2);
        // The folder is the one the mode screen's theme dialog stores; files 0.png to 47.png are
        // read from it.
        String iconPath = getSharedPreferences("GAME_SETTING", MODE_PRIVATE).getString("GAME_ICON_PATH", "gfx/icons/64x64/animals/");
        for (int i = 0; i < NUMBER_CARD_TYPE; i++) {
            BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(getTextureManager(), CARD_SIZE, CARD_SIZE);
            cardTextures[i] = loadTextureRegion(textureAtlas, iconPath + i + ".png");
            textureAtlas.f();
        }
    }

    @Override
    protected Scene onCreateScene() {
        // Mode 0 when the intent carries none; the mode picks both the save file and the
        // generator's first argument.
        playMode = getIntent().getIntExtra("PLAY_MODE", 0);
        scene = new Scene();
        scene.setOnSceneTouchListener(this);
        // Each mode has its own preferences file, so the four modes keep separate saves.
        String savedLevel = getSharedPreferences("SESSION_LEVEL_KEY_" + playMode, MODE_PRIVATE).getString(LEVEL_CONFIGS_KEY, null);
        if (savedLevel != null) {
            levelConfigs = LevelConfigs.fromJson(savedLevel);
            // A restored level keeps its time, hints and score; only the sprites are rebuilt from
            // the saved ids.
            showBoard();
        } else {
            levelConfigs = new LevelConfigs();
            levelConfigs.currentLevel = 1;
            startLevel();
        }
        return scene;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HUD goes over the engine's render view, which stays the content frame's first child.
        addContentView(getLayoutInflater().inflate(R.layout.game_hud, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        levelText = findViewById(R.id.tv_level);
        scoreText = findViewById(R.id.tv_score);
        hintText = findViewById(R.id.tv_hint);
        timeText = findViewById(R.id.tv_time);
        findViewById(R.id.btn_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHint();
            }
        });
        showStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first tick comes one second after resuming, so paused time is never counted.
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(countDown);
        // Saving here, with the timer already stopped, lets a left game come back with its board,
        // score and remaining time.
        saveLevel();
    }

    /**
     * A new board for the current level with full time and hints, saved at once.
     */
    private void startLevel() {
        // Level 1 gives the generator index 0. With 1 instead of the final 2, the tests expect
        // IllegalArgumentException for this board size.
        levelConfigs.cardArrayMap = BoardUtils.generateBoard(playMode, levelConfigs.currentLevel - 1, BOARD_WIDTH, BOARD_HEIGHT, 2);
        // All 16 x 9 inner cells start with a card; the ring is not counted.
        levelConfigs.remainingCount = BOARD_WIDTH * BOARD_HEIGHT;
        levelConfigs.totalLevelTime = LEVEL_TIME;
        levelConfigs.currentLevelTime = LEVEL_TIME;
        levelConfigs.numberHint = 3;
        // Cycles 0 to 4: level 1 does not slide, level 2 uses case 1, and level 6 stops sliding
        // again.
        levelConfigs.slideCell = (levelConfigs.currentLevel - 1) % 5;
        showBoard();
        // Saved at once, so a level started by the timer or by a cleared board is kept even if
        // onPause never runs.
        saveLevel();
    }

    private void saveLevel() {
        // apply() writes in the background; the whole level is one JSON string under
        // LEVEL_CONFIGS_KEY.
        getSharedPreferences("SESSION_LEVEL_KEY_" + playMode, MODE_PRIVATE).edit().putString(LEVEL_CONFIGS_KEY, levelConfigs.toJson()).apply();
    }

    /**
     * Builds a sprite for every card of the board, in place of all that the scene held.
     */
    private void showBoard() {
        int[][] cards = levelConfigs.cardArrayMap;
        // Detaching everything also drops the selection and hint stars, so the two fields that
        // track them are reset with it.
        scene.detachChildren();
        selectedStar = null;
        hintStars.clear();
        sprites = new org.andengine.c.e.d[cards.length][cards[0].length];
        for (int x = 0; x < cards.length; x++) {
            for (int y = 0; y < cards[x].length; y++) {
                // -1 marks both the ring and removed cards; neither gets a sprite.
                if (cards[x][y] != -1) {
                    sprites[x][y] = new org.andengine.c.e.d(x * CARD_SIZE, y * CARD_SIZE, cardTextures[cards[x][y]], getVertexBufferObjectManager());
                    scene.attachChild(sprites[x][y]);
                }
            }
        }
        // The manager gets these same arrays, so its shifts change both the ids that are saved and
        // the sprites in the scene.
        boardManager.setCardIds(cards);
        boardManager.setSprites(sprites);
    }

    private void showStatus() {
        levelText.setText("Level " + levelConfigs.currentLevel);
        scoreText.setText("Score " + levelConfigs.currentScore);
        hintText.setText("Hint " + levelConfigs.numberHint);
        timeText.setText(BoardUtils.formatTime(levelConfigs.currentLevelTime));
    }

    private org.andengine.c.e.d addStar(int x, int y) {
        org.andengine.c.e.d star = new org.andengine.c.e.d(x * CARD_SIZE, y * CARD_SIZE, starTextureHolder.getTexture(), getVertexBufferObjectManager());
        scene.attachChild(star);
        return star;
    }

    private void unselect() {
        scene.detachChild(selectedStar);
        selectedStar = null;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Pixel to cell: a touch at (100, 200) falls in cell (1, 3).
        int x = (int) pSceneTouchEvent.getX() / CARD_SIZE;
        int y = (int) pSceneTouchEvent.getY() / CARD_SIZE;
        int[][] cards = levelConfigs.cardArrayMap;
        // Only presses count. x up to 16 and y up to 9 pass; ring cells and removed cards are then
        // rejected by their -1 id.
        if (!pSceneTouchEvent.isActionDown() || x > BOARD_WIDTH || y > BOARD_HEIGHT || cards[x][y] == -1) {
            return false;
        }
        if (selectedStar != null && x == selectedX && y == selectedY) {
            unselect();
        } else if (selectedStar != null && cards[x][y] == cards[selectedX][selectedY] && BoardUtils.canConnect(cards, selectedX, selectedY, x, y)) {
            removePair(selectedX, selectedY, x, y);
        } else {
            // A tap on a card that can't join moves the selection to that card rather than
            // clearing it.
            unselect();
            selectedX = x;
            selectedY = y;
            selectedStar = addStar(x, y);
        }
        showStatus();
        return true;
    }

    private void removePair(int x1, int y1, int x2, int y2) {
        int[][] cards = levelConfigs.cardArrayMap;
        // Ids are cleared before the slide so the shift sees both gaps.
        cards[x1][y1] = -1;
        cards[x2][y2] = -1;
        scene.detachChild(sprites[x1][y1]);
        scene.detachChild(sprites[x2][y2]);
        sprites[x1][y1] = null;
        sprites[x2][y2] = null;
        unselect();
        // Hinted cells may now be empty or moved by the slide, so every hint star goes.
        for (org.andengine.c.e.d star : hintStars) {
            scene.detachChild(star);
        }
        hintStars.clear();
        // Ten points per pair; startLevel leaves the score alone, so it carries across levels.
        levelConfigs.currentScore += 10;
        levelConfigs.remainingCount -= 2;
        // This runs before the checks below, so the empty and no-pair tests see the shifted board.
        slideCards(x1, y1, x2, y2);

        if (levelConfigs.remainingCount == 0) {
            levelConfigs.currentLevel++;
            startLevel();
        } else if (BoardUtils.findPair(cards) == null) {
            // findPair returns null when no pair joins, as for the tests' crossed block, so
            // shuffling repeats until one does.
            do {
                BoardUtils.shuffle(cards, BOARD_WIDTH, BOARD_HEIGHT);
            } while (BoardUtils.findPair(cards) == null);
            // The board is rebuilt before the sprite is attached, since showBoard detaches every
            // child and would drop it.
            showBoard();
            AnimatedSprite sprite = noMatchSprite.getSprite();
            sprite.a(true);
            // Plays once at 40 ms per frame, not looping.
            sprite.animate(NO_MATCH_FRAME_TIME, false, new ScrollListener());
            scene.attachChild(sprite);
        }
    }

    /**
     * Shifts the cards that are left after a pair goes, in the level's slideCell direction. A pair in the
     * line of the shift goes through the pair method, else each card shifts by its own.
     */
    private void slideCards(int x1, int y1, int x2, int y2) {
        // As the tests show, case 1 moves cards toward higher y, 2 toward lower x, 3 toward lower
        // y and 4 toward higher x. Case 0, the first level of every five, leaves the board as it
        // is.
        switch (levelConfigs.slideCell) {
        case 1:
            // Same column: one call closes both gaps. For example, ids 1 to 5 at y 5 to 9 with y 6
            // and 8 taken end as ids 1, 3, 4 at y 7, 8, 9.
            if (x1 == x2) {
                boardManager.clearRowPairAnimated(x1, Math.min(y1, y2), Math.max(y1, y2), CARD_SIZE);
            } else {
                boardManager.collapseColumnUpAnimated(x1, y1, CARD_SIZE);
                boardManager.collapseColumnUpAnimated(x2, y2, CARD_SIZE);
            }
            break;
        case 2:
            if (y1 == y2) {
                // This pair call takes the larger x first, unlike case 1's, plus the board width.
                boardManager.slideColumnCardsAnimated(y1, Math.max(x1, x2), Math.min(x1, x2), BOARD_WIDTH, CARD_SIZE);
            } else {
                boardManager.collapseColumnDownAnimated(x1, y1, CARD_SIZE);
                boardManager.collapseColumnDownAnimated(x2, y2, CARD_SIZE);
            }
            break;
        case 3:
            if (x1 == x2) {
                boardManager.slideRowCardsAnimated(x1, Math.max(y1, y2), Math.min(y1, y2), BOARD_HEIGHT, CARD_SIZE);
            } else {
                boardManager.collapseRowLeftAnimated(x1, y1, CARD_SIZE);
                boardManager.collapseRowLeftAnimated(x2, y2, CARD_SIZE);
            }
            break;
        case 4:
            if (y1 == y2) {
                boardManager.clearColumnPairAnimated(y1, Math.min(x1, x2), Math.max(x1, x2), CARD_SIZE);
            } else {
                boardManager.collapseRowRightAnimated(x1, y1, CARD_SIZE);
                boardManager.collapseRowRightAnimated(x2, y2, CARD_SIZE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Marks a pair that joins with a star on each card, for one hint. With no hint left nothing
     * happens.
     */
    private void showHint() {
        // A hint is spent only when findPair returns a pair, so a board with none costs nothing.
        if (levelConfigs.numberHint <= 0) {
            return;
        }
        int[] pair = BoardUtils.findPair(levelConfigs.cardArrayMap);
        if (pair != null) {
            levelConfigs.numberHint--;
            hintStars.add(addStar(pair[0], pair[1]));
            hintStars.add(addStar(pair[2], pair[3]));
            showStatus();
        }
    }
}
