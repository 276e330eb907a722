package app.vndev.moreapplication;

import android.app.Activity;

/**
 * Stand-in for the more-apps screen of an outside library: a plain empty activity.
 */
public class MoreAppActivity extends Activity {
}
