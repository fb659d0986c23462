/*
 * Lists the font files bundled in assets and stores drawing preferences (pen colour, background
 * colour and a flag for the manual signature intro) in one private SharedPreferences file. Each
 * getter gives its own default when nothing is saved: a black pen, a white background and a false
 * intro flag. Setters save with apply, so later reads in the same process see the new value at
 * once while the disk write runs in the background.
 */
package torvatix.signaturemaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;

import java.io.IOException;

public class Utils {
    /**
     * All preference keys live in the file with this name, so renaming it would leave values
     * already saved unreachable.
     */
    private static String KEY_SP_TITLE = "SP_MY_SIGNATURE";
    private static String KEY_PEN_COLOR = "selected_pen_color";
    private static String KEY_BACKGROUND_COLOR = "selected_background_color";
    private static String KEY_PEN_SIZE = "selecte_pen_size";
    private static String SP_MANUAL_SIGNATURE_INTRO_DISPLAY = "sp_manual_signature_intro_display";

    public static String[] getFontList(Context context) {
        AssetManager am = context.getAssets();
        // Stays null if listing fails, so callers get null rather than an array when an
        // IOException occurs.
        String[] fonts = null;
        try {
            fonts = am.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }

    public static int getPenColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        // Colours are stored as packed ARGB ints, the same form Color.BLACK uses.
        return sharedPreferences.getInt(KEY_PEN_COLOR, Color.BLACK);
    }

    public static void setPenColor(Context context, int color) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_PEN_COLOR, color);
        editor.apply();
    }

    public static int getBackgroundColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_BACKGROUND_COLOR, Color.WHITE);
    }

    public static void setBackgroundColor(Context context, int color) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_BACKGROUND_COLOR, color);
        editor.apply();
    }

    public static void setManualAppIntroDisplay(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_MANUAL_SIGNATURE_INTRO_DISPLAY, status);
        editor.apply();
    }

    public static boolean getManualAppIntroDisplay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SP_MANUAL_SIGNATURE_INTRO_DISPLAY, false);
    }
}
