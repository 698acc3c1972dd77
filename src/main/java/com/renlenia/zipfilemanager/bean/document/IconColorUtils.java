/*
 * Maps document MIME types to the colour their thumbnails are drawn in, using a static table that
 * is filled once when the class loads and read through getsMimeColors. IconUtils.loadMimeIconColor
 * looks a type up in it and gives 0 for a type with no entry.
 */
package com.renlenia.zipfilemanager.bean.document;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/** The document types the app lists and opens, each with the colour its thumbnail is drawn in. */
public class IconColorUtils {
    /**
     * Keys are exact MIME strings, so lookups are case-sensitive, and a type not put here, such as
     * image/png, has no colour.
     */
    private static final Map<String, Integer> sMimeColors = new HashMap<>();

    static {
        // Several types share one colour: the word-processing formats and RTF take blue,
        // spreadsheets and both CSV spellings take green, and slides take orange.
        int red = Color.rgb(0xE5, 0x39, 0x35), blue = Color.rgb(0x1E, 0x88, 0xE5), green = Color.rgb(0x43, 0xA0, 0x47);
        int orange = Color.rgb(0xFB, 0x8C, 0x00), grey = Color.rgb(0x75, 0x75, 0x75), purple = Color.rgb(0x8E, 0x24, 0xAA);
        sMimeColors.put("application/pdf", red);
        sMimeColors.put("application/msword", blue);
        sMimeColors.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", blue);
        sMimeColors.put("application/vnd.oasis.opendocument.text", blue);
        sMimeColors.put("application/rtf", blue);
        sMimeColors.put("application/vnd.ms-excel", green);
        sMimeColors.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", green);
        sMimeColors.put("application/vnd.oasis.opendocument.spreadsheet", green);
        sMimeColors.put("text/csv", green);
        sMimeColors.put("text/comma-separated-values", green);
        sMimeColors.put("application/vnd.ms-powerpoint", orange);
        sMimeColors.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", orange);
        sMimeColors.put("text/plain", grey);
        sMimeColors.put("text/html", purple);
    }

    /**
     * Returns the map itself, not a copy, so a caller that puts or removes an entry changes every
     * later lookup.
     */
    public static Map<String, Integer> getsMimeColors() {
        return sMimeColors;
    }
}
