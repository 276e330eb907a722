/*
 * The mode selection screen. Four buttons start GameActivity with a PLAY_MODE extra of 3, 2, 1 or
 * 0, each after AdManager.showAd has had a chance to show an interstitial. A settings button opens
 * a dialog that stores the icon path under GAME_ICON_PATH in GAME_SETTING, which
 * BoardUtils.generateBoard reads, or asks to clear the saved level preference files. Back opens an
 * exit dialog instead of closing at once.
 */
package com.game.pikachu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import app.vndev.moreapplication.MoreAppActivity;

import com.handev.permainanonet2018.R;

public class SelectModeActivity extends Activity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = SelectModeActivity.class.getSimpleName();

    /**
     * Set on each mode click, but the launch takes its mode from the literal passed to putExtra.
     */
    private int playMode;

    private void showThemeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_theme);

        dialog.findViewById(R.id.tv_animals).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // commit writes at once, so the next generateBoard call reads the new path; this
                // string equals generateBoard's default.
                SharedPreferences settings = getApplicationContext().getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("GAME_ICON_PATH", "gfx/icons/64x64/animals/");
                editor.commit();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_fruit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences settings = getApplicationContext().getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("GAME_ICON_PATH", "gfx/icons/64x64/fruits/");
                editor.commit();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_reset_game).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the confirmation dialog, then closes this one.
                showResetDialog();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showResetDialog() {
        new AlertDialog.Builder(this).setTitle("Reset Game?").setMessage("This action will removed all saved game level!")
                .setPositiveButton("Yes! I'am sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears SESSION_LEVEL_KEY_n and LEVEL_MAP_KEY_n for n from 3 to 0, the
                        // same range as the PLAY_MODE values set in onClick; apply writes in the
                        // background.
                        getSharedPreferences("SESSION_LEVEL_KEY_3", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("SESSION_LEVEL_KEY_2", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("SESSION_LEVEL_KEY_1", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("SESSION_LEVEL_KEY_0", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("LEVEL_MAP_KEY_3", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("LEVEL_MAP_KEY_2", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("LEVEL_MAP_KEY_1", Context.MODE_PRIVATE).edit().clear().apply();
                        getSharedPreferences("LEVEL_MAP_KEY_0", Context.MODE_PRIVATE).edit().clear().apply();
                    }
                }).setNegativeButton("No", null).show();
    }

    public void showExitDialog() {
        new AlertDialog.Builder(SelectModeActivity.this).setTitle("End Game").setMessage("Are you sure?")
                .setNeutralButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds the store URI from getPackageName(), so it points to whatever
                        // package is running.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Exit Game", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Exit Game is the only path shown here that ends the activity, since back opens
                // this dialog.
                finish();
            }
        }).setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button, which has an empty label, starts MoreAppActivity.
                startActivity(new Intent(getApplicationContext(), MoreAppActivity.class));
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        int keyClick = v.getId();
        // Built before the switch and captured by the runnables, which add PLAY_MODE only when
        // AdManager runs them.
        final Intent intent = new Intent(getApplicationContext(), GameActivity.class);

        switch (keyClick) {
        case R.id.button1:
            playMode = 3;
            // The game starts from the ad listener after an ad shows, or at once when no pooled ad
            // passes AdManager's check.
            AdManager.getInstance().showAd(new Runnable() {
                @Override
                public void run() {
                    intent.putExtra("PLAY_MODE", 3);
                    startActivity(intent);
                }
            });
            break;
        case R.id.button2:
            playMode = 2;
            AdManager.getInstance().showAd(new Runnable() {
                @Override
                public void run() {
                    intent.putExtra("PLAY_MODE", 2);
                    startActivity(intent);
                }
            });
            break;
        case R.id.button3:
            playMode = 1;
            AdManager.getInstance().showAd(new Runnable() {
                @Override
                public void run() {
                    intent.putExtra("PLAY_MODE", 1);
                    startActivity(intent);
                }
            });
            break;
        case R.id.button4:
            playMode = 0;
            AdManager.getInstance().showAd(new Runnable() {
                @Override
                public void run() {
                    intent.putExtra("PLAY_MODE", 0);
                    startActivity(intent);
                }
            });
            break;
        case R.id.btn_game_setting:
            showThemeDialog();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout rootView = (FrameLayout) getLayoutInflater().inflate(R.layout.choisemode_screen, null);

        // A window feature has to be requested before setContentView, so this comes between
        // inflating the view and setting it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(rootView);

        Button btn1 = findViewById(R.id.button1);
        btn1.setOnClickListener(this);
        Button btn2 = findViewById(R.id.button2);
        btn2.setOnClickListener(this);
        Button btn3 = findViewById(R.id.button3);
        btn3.setOnClickListener(this);
        Button btn4 = findViewById(R.id.button4);
        btn4.setOnClickListener(this);

        // Shares onClick with the mode buttons; the switch there routes by view id.
        findViewById(R.id.btn_game_setting).setOnClickListener(this);
    }
}
