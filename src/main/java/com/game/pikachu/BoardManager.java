/*
 * Shifts runs of cards along one axis of two parallel grids, cardIds and sprites, to close the gap
 * a removed card leaves, keeping both grids index-aligned. Each collapse starts beside the gap and
 * walks toward the nearest -1, moving every card on the way one step into the gap, then copies
 * that -1 along, so a -1 must lie in that direction. The Animated variants also pass each moved
 * sprite an object built from 0.4f and its f() or g() value shifted by the card size. The pair
 * methods remove two cards on one line with two collapses in a fixed order.
 */
package com.game.pikachu;

/**
 * Manages the game board data and shifts cards and their sprites on it
 */
public class BoardManager {

    /**
     * sprites[x][y] goes with cardIds[x][y]; every shift moves both entries together.
     */
    private org.andengine.c.e.d[][] sprites;
    /**
     * -1 marks an empty cell, and each collapse loop stops at the first -1 it reaches.
     */
    private int[][] cardIds;

    /**
     * Fills cardIds[column][row] from the cards at lower second indices. Example: [-1, A, B, X]
     * with row 3 moves B to 3 and A to 2, then copies the -1 at 0 to 1, giving [-1, -1, A, B].
     */
    public void collapseColumnUp(int column, int row) {
        int i = row - 1;
        while (cardIds[column][i] != -1) {
            cardIds[column][i + 1] = cardIds[column][i];
            sprites[column][i + 1] = sprites[column][i];
            i--;
        }
        cardIds[column][i + 1] = cardIds[column][i];
        sprites[column][i + 1] = sprites[column][i];
    }

    /**
     * Returns at once, leaving the cell at row unchanged, when row - 1 is already -1; otherwise
     * each moved sprite gets an e object built from 0.4f, its g() and g() + cardHeight.
     */
    public void collapseColumnUpAnimated(int column, int row, float cardHeight) {
        int i = row - 1;
        if (cardIds[column][i] == -1) {
            return;
        }

        while (cardIds[column][i] != -1) {
            sprites[column][i].a(new org.andengine.c.a.e(0.4f, sprites[column][i].g(), sprites[column][i].g() + cardHeight));
            cardIds[column][i + 1] = cardIds[column][i];
            sprites[column][i + 1] = sprites[column][i];
            i--;
        }
        cardIds[column][i + 1] = cardIds[column][i];
        sprites[column][i + 1] = sprites[column][i];
    }

    /**
     * Removes a pair at startRow < endRow in one column. Cards between take one cardHeight and
     * cards before startRow take two, matching the two collapses: [-1, A, P, B, Q] with 2 and 4
     * becomes [-1, -1, A, B, Q], then [-1, -1, -1, A, B], so B moves once and A twice.
     */
    public void clearRowPairAnimated(int column, int startRow, int endRow, float cardHeight) {
        int i;
        // There is no null check here, so every cell strictly between the two rows must hold a
        // sprite.
        for (i = endRow - 1; i > startRow; i--) {
            sprites[column][i].a(new org.andengine.c.a.e(0.4f, sprites[column][i].g(), sprites[column][i].g() + cardHeight));
        }
        // Stops at index 1, so index 0 is never passed an object.
        for (i = startRow - 1; i > 0; i--) {
            if (sprites[column][i] != null) {
                sprites[column][i].a(new org.andengine.c.a.e(0.4f, sprites[column][i].g(), sprites[column][i].g() + 2 * cardHeight));
            }
        }
        collapseColumnUp(column, startRow);
        collapseColumnUp(column, endRow);
    }

    /**
     * The pair is at [startColumn][row] and [endColumn][row] with startColumn < endColumn. Cards
     * between them take -distance and cards beyond take -2 * distance.
     */
    public void slideColumnCardsAnimated(int row, int endColumn, int startColumn, int width, float distance) {
        for (int i = startColumn + 1; i < endColumn; i++) {
            sprites[i][row].a(new org.andengine.c.a.d(0.4f, sprites[i][row].f(), sprites[i][row].f() - distance));
        }
        // Runs to index width inclusive and skips null sprites.
        for (int i = endColumn + 1; i <= width; i++) {
            if (sprites[i][row] != null) {
                sprites[i][row].a(new org.andengine.c.a.d(0.4f, sprites[i][row].f(), sprites[i][row].f() - 2 * distance));
            }
        }
        // The larger index goes first, or the endColumn card would slide into the gap.
        collapseColumnDown(endColumn, row);
        collapseColumnDown(startColumn, row);
    }

    /**
     * Stores the caller's array itself, so each shift edits that grid in place; set both grids
     * before any shift.
     */
    public void setCardIds(int[][] cardIds) {
        this.cardIds = cardIds;
    }

    public void setSprites(org.andengine.c.e.d[][] sprites) {
        this.sprites = sprites;
    }

    /**
     * The mirror of collapseColumnUp on the first index: the run after column moves one step down
     * into it. Example: [X, A, B, -1] with column 0 gives [A, B, -1, -1].
     */
    public void collapseColumnDown(int column, int row) {
        int i = column + 1;
        while (cardIds[i][row] != -1) {
            cardIds[i - 1][row] = cardIds[i][row];
            sprites[i - 1][row] = sprites[i][row];
            i++;
        }
        cardIds[i - 1][row] = cardIds[i][row];
        sprites[i - 1][row] = sprites[i][row];
    }

    /**
     * Returns early when column + 1 is empty; otherwise each moved sprite gets a d object built
     * from 0.4f, its f() and f() - cardWidth.
     */
    public void collapseColumnDownAnimated(int column, int row, float cardWidth) {
        int i = column + 1;
        if (cardIds[i][row] == -1) {
            return;
        }

        while (cardIds[i][row] != -1) {
            sprites[i][row].a(new org.andengine.c.a.d(0.4f, sprites[i][row].f(), sprites[i][row].f() - cardWidth));
            cardIds[i - 1][row] = cardIds[i][row];
            sprites[i - 1][row] = sprites[i][row];
            i++;
        }
        cardIds[i - 1][row] = cardIds[i][row];
        sprites[i - 1][row] = sprites[i][row];
    }

    /**
     * The mirror of clearRowPairAnimated on the first index: cards between the pair take
     * +cardWidth, cards before startCol take +2 * cardWidth, then startCol collapses before
     * endCol.
     */
    public void clearColumnPairAnimated(int row, int startCol, int endCol, float cardWidth) {
        int i;
        for (i = endCol - 1; i > startCol; i--) {
            sprites[i][row].a(new org.andengine.c.a.d(0.4f, sprites[i][row].f(), sprites[i][row].f() + cardWidth));
        }
        for (i = startCol - 1; i > 0; i--) {
            if (sprites[i][row] != null) {
                sprites[i][row].a(new org.andengine.c.a.d(0.4f, sprites[i][row].f(), sprites[i][row].f() + 2 * cardWidth));
            }
        }
        // collapseRowRight takes the first index as its first argument, so startCol and endCol go
        // in the parameter named row.
        collapseRowRight(startCol, row);
        collapseRowRight(endCol, row);
    }

    /**
     * Mirror of slideColumnCardsAnimated on the second index. The larger endColumn collapses
     * before startColumn.
     */
    public void slideRowCardsAnimated(int row, int endColumn, int startColumn, int height, float distance) {
        for (int i = startColumn + 1; i < endColumn; i++) {
            sprites[row][i].a(new org.andengine.c.a.e(0.4f, sprites[row][i].g(), sprites[row][i].g() - distance));
        }
        for (int i = endColumn + 1; i <= height; i++) {
            if (sprites[row][i] != null) {
                sprites[row][i].a(new org.andengine.c.a.e(0.4f, sprites[row][i].g(), sprites[row][i].g() - 2 * distance));
            }
        }
        collapseRowLeft(row, endColumn);
        collapseRowLeft(row, startColumn);
    }

    /**
     * The same shift as collapseColumnDown, but along the second index of cardIds[row].
     */
    public void collapseRowLeft(int row, int column) {
        int i = column + 1;
        while (cardIds[row][i] != -1) {
            cardIds[row][i - 1] = cardIds[row][i];
            sprites[row][i - 1] = sprites[row][i];
            i++;
        }
        cardIds[row][i - 1] = cardIds[row][i];
        sprites[row][i - 1] = sprites[row][i];
    }

    // Collapses left available cells from column
    public void collapseRowLeftAnimated(int row, int column, float cardHeight) {
        // When column + 1 is already empty, the method returns and the cell at column keeps its
        // value; each moved sprite gets g() - cardHeight.
        int i = column + 1;
        if (cardIds[row][i] == -1) {
            return;
        }

        while (cardIds[row][i] != -1) {
            sprites[row][i].a(new org.andengine.c.a.e(0.4f, sprites[row][i].g(), sprites[row][i].g() - cardHeight));
            cardIds[row][i - 1] = cardIds[row][i];
            sprites[row][i - 1] = sprites[row][i];
            i++;
        }
        cardIds[row][i - 1] = cardIds[row][i];
        sprites[row][i - 1] = sprites[row][i];
    }

    /**
     * The same shift as collapseColumnUp, but on the first index: row names the first index and
     * column the second, so callers pass a column number as row.
     */
    public void collapseRowRight(int row, int column) {
        int i = row - 1;
        while (cardIds[i][column] != -1) {
            cardIds[i + 1][column] = cardIds[i][column];
            sprites[i + 1][column] = sprites[i][column];
            i--;
        }
        cardIds[i + 1][column] = cardIds[i][column];
        sprites[i + 1][column] = sprites[i][column];
    }

    /**
     * Returns early when row - 1 is empty; each moved sprite gets a d object built from 0.4f, its
     * f() and f() + cardWidth.
     */
    public void collapseRowRightAnimated(int row, int column, float cardWidth) {
        int i = row - 1;
        if (cardIds[i][column] == -1) {
            return;
        }

        while (cardIds[i][column] != -1) {
            sprites[i][column].a(new org.andengine.c.a.d(0.4f, sprites[i][column].f(), sprites[i][column].f() + cardWidth));
            cardIds[i + 1][column] = cardIds[i][column];
            sprites[i + 1][column] = sprites[i][column];
            i--;
        }
        cardIds[i + 1][column] = cardIds[i][column];
        sprites[i + 1][column] = sprites[i][column];
    }
}
