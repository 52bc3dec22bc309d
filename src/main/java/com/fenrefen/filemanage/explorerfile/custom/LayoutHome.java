/*
 * Builds a vertical, centred tile from XML attributes: an icon from index 0 of the Layout_Home
 * styleable and a label from index 1, with a count in parentheses below them. After construction
 * only the count can change, through setValue.
 */
package com.fenrefen.filemanage.explorerfile.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrefen.filemanage.explorerfile.R;

public class LayoutHome extends LinearLayout {

    private MyText tvValue;

    public LayoutHome(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both attributes are read before init returns and the TypedArray is recycled right after,
        // because it must not be used once recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Layout_Home);
        init(ta.getDrawable(0), ta.getString(1));
        ta.recycle();
    }

    private void init(Drawable drawable, String str) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) getResources().getDimension(R.dimen.padding_image_layout_home);
        // The bottom padding is a quarter larger than the top: with a padding dimension of 8 px it
        // is 10 px.
        setPadding(0, padding, 0, padding * 5 / 4);
        ImageView image = new ImageView(getContext());
        int size = (int) getResources().getDimension(R.dimen.size_image_layout_home);
        addView(image, new LayoutParams(size, size));
        image.setPadding(0, 0, 0, padding);
        image.setImageDrawable(drawable);

        MyText tvText = initText();
        addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvText.setPadding(0, 0, 0, 3);
        tvText.setText(str);

        tvValue = initText();
        addView(tvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setValue(0);
    }

    private MyText initText() {
        MyText myText = new MyText(getContext());
        myText.setTextColor(Color.BLACK);
        myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        myText.setSingleLine(true);
        return myText;
    }

    /**
     * Rewrites the count line, so setValue(12) shows "(12)". init calls this with 0, so every tile
     * starts with "(0)".
     */
    public void setValue(int value) {
        tvValue.setText("(" + value + ")");
    }

}
