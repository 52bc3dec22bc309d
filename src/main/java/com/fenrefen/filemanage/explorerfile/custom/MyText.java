/*
 * Applies a font loaded from the app assets in every constructor, so each instance shows that
 * typeface whether it is built in code or inflated.
 */
package com.fenrefen.filemanage.explorerfile.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyText extends TextView {

    public MyText(Context context) {
        super(context);
        init();
    }

    public MyText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // A new Typeface is created from the asset for each instance.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SF-UI-Text-Light.otf");
        setTypeface(myTypeface);
    }

}
