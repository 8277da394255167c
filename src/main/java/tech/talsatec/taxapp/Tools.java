/*
 * Sets an activity's status bar colour from a colour resource ID, resolved through the activity's
 * own resources.
 */
package tech.talsatec.taxapp;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class Tools {

    /**
     * Colours the activity's status bar with the given colour resource.
     */
    public static void setSystemBarColor(Activity act, int color) {
        act.getWindow().setStatusBarColor(ContextCompat.getColor(act, color));
    }
}
