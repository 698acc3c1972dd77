package com.renlenia.zipfilemanager.bean.document;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** A document's icon and thumbnail colour by its MIME type (see IconColorUtils). */
public class IconUtils {

    public static Drawable loadMimeIcon(Context context, String mimeType) {
        // Every type gets the same icon, so types differ only by colour.
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_agenda);
    }

    public static int loadMimeIconColor(Context context, String mimeType) {
        Integer color = IconColorUtils.getsMimeColors().get(mimeType);
        // 0 is fully transparent and stands for an unlisted type.
        return color == null ? 0 : color;
    }
}
