/*
 * Checks the joining rule of BoardUtils and the shifts of BoardManager on hand-built boards. Each
 * shift case deals ids and sprites into an 18 x 11 board whose ring stays -1, then empties cells
 * the way removePair does. It then calls one shift and compares both the ids and every sprite's
 * pixel values with the expected layout.
 */
package com.game.pikachu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class BoardRulesTest {
    private final BoardManager manager = new BoardManager();
    private int[][] ids;
    private org.andengine.c.e.d[][] sprites;

    /** A 16 x 9 board inside its ring that holds only the given cards, as x, y, id each. */
    static int[][] board(int... cells) {
        // 18 x 11 is the 16 x 9 board plus a ring of empty cells on every side, which paths may
        // cross.
        int[][] board = new int[18][11];
        for (int[] column : board) {
            Arrays.fill(column, -1);
        }
        // Read as triples: board(3, 3, 1, 3, 6, 1) puts id 1 at (3, 3) and at (3, 6).
        for (int i = 0; i < cells.length; i += 3) {
            board[cells[i]][cells[i + 1]] = cells[i + 2];
        }
        return board;
    }

    @Test
    public void connectRule() {
        // Straight, one turn, and two turns round a card in the way.
        assertTrue(BoardUtils.canConnect(board(3, 3, 1, 3, 6, 1), 3, 3, 3, 6));
        assertTrue(BoardUtils.canConnect(board(3, 3, 1, 6, 6, 1, 3, 6, 2), 3, 3, 6, 6));
        assertTrue(BoardUtils.canConnect(board(3, 3, 1, 3, 6, 1, 3, 4, 2), 3, 3, 3, 6));
        // Row 1 and the cells below are blocked, so only the ring joins them.
        assertTrue(BoardUtils.canConnect(board(1, 1, 1, 16, 1, 1, 8, 1, 2, 1, 2, 3, 16, 2, 3), 1, 1, 16, 1));
        // A pair that crosses in a 2 x 2 block needs three turns.
        int[][] block = board(5, 5, 1, 6, 5, 2, 5, 6, 2, 6, 6, 1);
        assertFalse(BoardUtils.canConnect(block, 5, 5, 6, 6));
        // findPair agrees with canConnect here: with only the crossed block there is nothing to
        // find.
        assertNull(BoardUtils.findPair(block));
    }

    private void deal(int... cells) {
        ids = board(cells);
        sprites = new org.andengine.c.e.d[18][11];
        for (int i = 0; i < cells.length; i += 3) {
            // Built with the cell's pixel coordinates and null for the remaining arguments, since
            // only f() and g() are checked.
            sprites[cells[i]][cells[i + 1]] = new org.andengine.c.e.d(cells[i] * 64, cells[i + 1] * 64, null, null);
        }
        manager.setCardIds(ids);
        manager.setSprites(sprites);
    }

    private void take(int x, int y) {
        // Mirrors removePair: the id becomes -1 and the sprite entry null before the shift is
        // called.
        ids[x][y] = -1;
        sprites[x][y] = null;
    }

    /** The board holds just these cards, each with its sprite moved to its cell. */
    private void assertCards(int... cells) {
        assertArrayEquals(board(cells), ids);
        for (int x = 0; x < 18; x++) {
            for (int y = 0; y < 11; y++) {
                // A sprite is present exactly where the id is not -1.
                assertEquals(ids[x][y] == -1, sprites[x][y] == null);
                if (sprites[x][y] != null) {
                    // f() and g() must give 64 times the cell, so a sprite that moved must report
                    // its new cell's pixels.
                    assertEquals(x * 64, sprites[x][y].f(), 0);
                    assertEquals(y * 64, sprites[x][y].g(), 0);
                }
            }
        }
    }

    @Test
    public void pairShiftsCloseBothGaps() {
        deal(3, 5, 1, 3, 6, 2, 3, 7, 3, 3, 8, 2, 3, 9, 4);
        take(3, 6);
        take(3, 8);
        manager.clearRowPairAnimated(3, 6, 8, 64);
        assertCards(3, 7, 1, 3, 8, 3, 3, 9, 4);

        deal(1, 2, 1, 2, 2, 2, 3, 2, 3, 4, 2, 2, 5, 2, 4);
        take(2, 2);
        take(4, 2);
        // The larger x comes first here, and 16 is the board width.
        manager.slideColumnCardsAnimated(2, 4, 2, 16, 64);
        assertCards(1, 2, 1, 2, 2, 3, 3, 2, 4);

        deal(3, 1, 1, 3, 2, 2, 3, 3, 3, 3, 4, 2, 3, 5, 4);
        take(3, 2);
        take(3, 4);
        manager.slideRowCardsAnimated(3, 4, 2, 9, 64);
        assertCards(3, 1, 1, 3, 2, 3, 3, 3, 4);

        deal(12, 2, 1, 13, 2, 2, 14, 2, 3, 15, 2, 2, 16, 2, 4);
        take(13, 2);
        take(15, 2);
        manager.clearColumnPairAnimated(2, 13, 15, 64);
        assertCards(14, 2, 1, 15, 2, 3, 16, 2, 4);
    }

    @Test
    public void singleShiftsCloseTheGap() {
        deal(3, 7, 1, 3, 8, 2, 3, 9, 3);
        take(3, 9);
        // Taking the last card of the column lets the two above move one step toward higher y, so
        // ids 1 and 2 end at y 8 and 9.
        manager.collapseColumnUpAnimated(3, 9, 64);
        assertCards(3, 8, 1, 3, 9, 2);

        deal(1, 4, 1, 2, 4, 2, 3, 4, 3);
        take(1, 4);
        manager.collapseColumnDownAnimated(1, 4, 64);
        assertCards(1, 4, 2, 2, 4, 3);

        deal(5, 1, 1, 5, 2, 2, 5, 3, 3);
        take(5, 1);
        manager.collapseRowLeftAnimated(5, 1, 64);
        assertCards(5, 1, 2, 5, 2, 3);

        deal(14, 4, 1, 15, 4, 2, 16, 4, 3);
        take(16, 4);
        // The gap at x 16 is filled from the left: ids 1 and 2 end at x 15 and 16.
        manager.collapseRowRightAnimated(16, 4, 64);
        assertCards(15, 4, 1, 16, 4, 2);
    }
}
