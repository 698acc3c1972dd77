/*
 * Shares loaded typefaces through a static map keyed by the asset base name. Each lookup tries the
 * ".ttf" file first, then the ".otf" file, so a font that loaded once is reused without reading
 * the assets again.
 */
package com.renlenia.zipfilemanager.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String font) {
        Typeface tf = fontCache.get(font);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), font + ".ttf");
            }

            catch (Exception e1) {
                try{
                    tf = Typeface.createFromAsset(context.getAssets(), font + ".otf");
                }
                catch (Exception e2) {
                    // Failures are not put in the map, so every later call for the same name tries
                    // both files again.
                    return null;
                }
            }

            fontCache.put(font, tf);
        }

        return tf;
    }

}
