/*
 * A TextView whose typeface is loaded through FontCache by the base name in its
 * CustomTextViewTitle typeFont attribute. If that fails it falls back to a fixed asset, then to
 * the platform default. setTypeFont and setTypeFontByName change the font later, and getTypeFont
 * returns the last name stored.
 */
package com.renlenia.zipfilemanager.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlenia.zipfilemanager.R;

public class Custom_title_Textview extends TextView {

    private int currentColor=Color.BLACK;
    private String typeFont="fonts/Rubrik SemiBold.otf";



    public Custom_title_Textview(Context context) {
        super(context);
    }

    public Custom_title_Textview(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentColor=getCurrentTextColor();
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextViewTitle,0,0);
            typeFont=a.getString(R.styleable.CustomTextViewTitle_typeFont);
            // FontCache appends ".ttf" or ".otf" itself, so the attribute value carries no
            // extension. When neither file loads, FontCache returns null rather than throwing, so
            // that case does not reach the catch.
            setTypeface(FontCache.getTypeface(context, typeFont));
            a.recycle();

        } catch (Exception e) {
            try{
                // This fallback names a full asset path with its extension, so it bypasses
                // FontCache.
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Rubrik SemiBold.otf"));
            }catch (Exception e1){
                setTypeface(Typeface.DEFAULT);
            }
        }
    }



    /**
     * Prefixes the asset folder. For example, "Rubik" becomes "fonts/Rubik", which FontCache then
     * tries as "fonts/Rubik.ttf" and then as "fonts/Rubik.otf".
     */
    public  void setTypeFontByName(Context context, String notMatchCaseType){
        setTypeFont(context,String.format("fonts/%s",notMatchCaseType));
    }

    public  void setTypeFont(Context context, String typeFont){
        // The name is stored before loading, so getTypeFont returns it even when no file matched.
        this.typeFont=typeFont;
        setTypeface(FontCache.getTypeface(context,typeFont));
    }

    public String getTypeFont() {
        return typeFont;
    }


}
