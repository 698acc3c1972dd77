/*
 * An EditText whose typeface comes from the asset path in the typeFont attribute of its XML tag.
 * If that path cannot be loaded it falls back to a fixed bundled font, and if that also fails it
 * uses the platform default.
 */
package com.renlenia.zipfilemanager.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.renlenia.zipfilemanager.R;

public class CustomEditTextFonts extends AppCompatEditText {
    private  int currentColor=Color.BLACK;
    private  String typeFont="rubik-boldedt.ttf";

    /**
     * Built from code with no attributes, so no typeface is set here and the widget keeps the one
     * from its theme or style.
     */
    public CustomEditTextFonts(Context context) {
        super(context);
    }

    public CustomEditTextFonts(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentColor=getCurrentTextColor();
        TypedArray a = null;
        try {
            // A null typeFont or an asset that cannot be loaded throws here or on the next line,
            // which sends control to the catch.
            a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView,0,0);
            typeFont=a.getString(R.styleable.CustomTextView_typeFont);
            setTypeface(Typeface.createFromAsset(context.getAssets(), typeFont));
            // Reached on success; when loading throws, the catch below recycles the TypedArray.
            a.recycle();

        } catch (Exception e) {
            // The TypedArray is non-null only if obtainStyledAttributes succeeded. It is recycled
            // here because the recycle in the try was skipped.
            if (a != null) a.recycle();
            try{
                setTypeface(Typeface.createFromAsset(context.getAssets(), "rubik-boldedt.ttf"));
            }catch (Exception e1){
                setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
