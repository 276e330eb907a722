/*
 * Carries level fields and a card grid as one object, which Gson turns to and from JSON through
 * the empty constructor and the package-private fields.
 */
package com.game.pikachu;

import com.google.gson.Gson;

public class LevelConfigs {
    int currentLevel;
    int currentLevelTime;
    int currentScore;
    int totalLevelTime;
    int numberHint;
    int slideCell;
    float timeScale2HeightScale;
    int remainingCount;
    int[][] cardArrayMap;

    public LevelConfigs() {

    }

    public static LevelConfigs fromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, LevelConfigs.class);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
