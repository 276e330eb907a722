/*
 * Static helpers for the card grid, an int[][] with -1 for an empty cell. They format a time in
 * seconds as clock text, shuffle cards, test and search for joinable pairs, and generate new
 * boards. generateBoard returns a grid one cell larger on every side, with an outer ring that
 * stays -1. shuffle only touches inner cells from 1 to rowTotal and colTotal. canConnect works on
 * a copy, so neither it nor findPair changes the caller's board.
 */
package com.game.pikachu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class BoardUtils {
    public static String formatTime(int totalTime) {
        // 125 seconds gives min 2 and second 5, padded to "2:05"; minutes are neither padded nor
        // capped, so 3600 gives "60:00".
        int min = totalTime / 60;
        String sec;
        int second = totalTime - (min * 60);
        if (second < 10) {
            sec = "0" + Integer.toString(second);
        } else {
            sec = Integer.toString(second);
        }
        return min + ":" + sec;
    }

    public static void shuffle(int[][] pCards, int rowTotal, int colTotal) {
        final Random random = new Random();
        for (int row = 1; row <= rowTotal; row++) {
            for (int col = 1; col <= colTotal; col++) {
                // Empty cells are skipped and never chosen, so the pattern of -1 cells stays the
                // same and only card values move.
                if (pCards[row][col] == -1) {
                    continue;
                }
                int randomRow;
                int randomCol;
                do {
                    // The pick lies between the current cell and the bottom-right inner corner;
                    // the current cell is in that range and not empty, so the do-while can end.
                    randomRow = random.nextInt(1 + rowTotal - row) + row;
                    randomCol = random.nextInt(1 + colTotal - col) + col;
                } while (pCards[randomRow][randomCol] == -1);
                swapCells(pCards, row, col, randomRow, randomCol);
            }
        }
    }

    /**
     * Whether a line of at most three straight segments through empty cells, the ring included,
     * joins [x1][y1] and [x2][y2]. The two cards themselves count as empty.
     */
    public static boolean canConnect(int[][] pCards, int x1, int y1, int x2, int y2) {
        // Each column is cloned so that clearing the two ends leaves pCards unchanged.
        int[][] cells = new int[pCards.length][];
        for (int x = 0; x < pCards.length; x++) {
            cells[x] = pCards[x].clone();
        }
        cells[x1][y1] = -1;
        cells[x2][y2] = -1;
        // The middle segment runs along column x or row y; the outer ones may be empty.
        for (int x = 0; x < cells.length; x++) {
            // x runs over the whole width, ring included, so a path may go outside the inner
            // cells. Example: cards at [2][1] and [2][4] with [2][2] and [2][3] empty pass at x =
            // 2 as one cell, the line from y 1 to 4, and one cell.
            if (isEmptyLine(cells, x1, y1, x, y1) && isEmptyLine(cells, x, y1, x, y2) && isEmptyLine(cells, x, y2, x2, y2)) {
                return true;
            }
        }
        for (int y = 0; y < cells[0].length; y++) {
            if (isEmptyLine(cells, x1, y1, x1, y) && isEmptyLine(cells, x1, y, x2, y) && isEmptyLine(cells, x2, y, x2, y2)) {
                return true;
            }
        }
        return false;
    }

    // Every cell from [xa][ya] to [xb][yb] on one straight line, both ends included, is -1
    private static boolean isEmptyLine(int[][] cells, int xa, int ya, int xb, int yb) {
        for (int x = Math.min(xa, xb); x <= Math.max(xa, xb); x++) {
            for (int y = Math.min(ya, yb); y <= Math.max(ya, yb); y++) {
                if (cells[x][y] != -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first pair of equal cards that canConnect joins, as { x1, y1, x2, y2 }, or null.
     */
    public static int[] findPair(int[][] pCards) {
        for (int x1 = 0; x1 < pCards.length; x1++) {
            for (int y1 = 0; y1 < pCards[x1].length; y1++) {
                // x2 starts at x1, and the (x2 > x1 || y2 > y1) test keeps only cells after the
                // first, so each pair is tried once and no cell is paired with itself.
                for (int x2 = x1; x2 < pCards.length; x2++) {
                    for (int y2 = 0; y2 < pCards[x2].length; y2++) {
                        if ((x2 > x1 || y2 > y1) && pCards[x1][y1] != -1 && pCards[x1][y1] == pCards[x2][y2]
                                && canConnect(pCards, x1, y1, x2, y2)) {
                            return new int[] { x1, y1, x2, y2 };
                        }
                    }
                }
            }
        }
        return null;
    }

    private static void swapCells(int[][] cardIds, int row1, int col1, int row2, int col2) {
        int temp = cardIds[row1][col1];
        cardIds[row1][col1] = cardIds[row2][col2];
        cardIds[row2][col2] = temp;
    }

    public static int[][] generateBoard(int mode, int add, int width, int height, int MAX_FREQUENCY_VIEW_ONE_CARD) {
        int cardTotal = 0;
        int totalCell = width * height;
        int numCardType = 36 + add;
        SharedPreferences setting = PApplication.getInstance().getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
        String iconPath = setting.getString("GAME_ICON_PATH", "gfx/icons/64x64/animals/");
        // Both branches cap numCardType at 48, so the saved icon path does not change the result.
        if ("gfx/icons/64x64/animals/".equalsIgnoreCase(iconPath)) {
            if (numCardType > 48) {
                numCardType = 48;
            }
        } else {
            if (numCardType > 48) {
                numCardType = 48;
            }
        }
        // Needs types x frequency x 2 cells of capacity, for example 36 x 2 x 2 = 144. Less could
        // never be filled, so it is refused.
        if (numCardType * MAX_FREQUENCY_VIEW_ONE_CARD * 2 < totalCell) {
            throw new IllegalArgumentException("not valid param MAX_FREQUENCY_VIEW_ONE_CARD or size game");
        }
        // Placement only draws indices 1..width and 1..height, so index 0 and the last index on
        // each axis stay -1.
        int[][] pCards = new int[width + 2][height + 2];

        // Dien gia tri -1 -> khong co the cho
        for (int row = 0; row <= width + 1; row++) {
            for (int col = 0; col <= height + 1; col++) {
                pCards[row][col] = -1;
            }
        }

        int cardType = 0;
        // pairsLeft[t] counts the pairs still allowed for type t; at frequency 2, a type appears
        // at most 4 times.
        final int[] pairsLeft = new int[numCardType];

        for (int i = 0; i < numCardType; i++) {
            pairsLeft[i] = MAX_FREQUENCY_VIEW_ONE_CARD;
        }
        while (cardTotal < totalCell) {

            // The capacity check above means pairs remain for some type while cells remain, so
            // this draw finds one.
            do {
                cardType = (int) (Math.random() * numCardType);
            } while (pairsLeft[cardType] <= 0);

            pairsLeft[cardType]--;

            final Random random = new Random();
            int w1, h1, w2, h2;
            do {
                w1 = random.nextInt(width) + 1;
                h1 = random.nextInt(height) + 1;
            } while (pCards[w1][h1] != -1);

            pCards[w1][h1] = cardType;

            do {
                w2 = random.nextInt(width) + 1;
                h2 = random.nextInt(height) + 1;
            } while (pCards[w2][h2] != -1);

            pCards[w2][h2] = cardType;
            // Each pass places one pair and counts its two cells, so the loop ends once width *
            // height cells are filled, given an even product.
            cardTotal += 2;
        }

        return pCards;
    }
}
