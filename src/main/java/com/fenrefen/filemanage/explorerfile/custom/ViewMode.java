/*
 * Builds a row from XML attributes: an icon from Layout_Home index 0 and a single-line label from
 * index 1, centred vertically on a selector background. Nothing changes after construction, and
 * the class keeps no references to its children.
 */
package com.fenrefen.filemanage.explorerfile.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrefen.filemanage.explorerfile.R;

public class ViewMode extends LinearLayout {

    public ViewMode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Layout_Home);
        init(ta.getDrawable(0), ta.getString(1));
        ta.recycle();
    }

    private void init(Drawable drawable, String str) {
        setGravity(Gravity.CENTER_VERTICAL);
        // The circle-icon dimension sets both the row's side padding and the gap between the icon
        // and the label.
        int padding = (int) getResources().getDimension(R.dimen.size_im_circle);
        setPadding(padding, 0, padding, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.sel_layout_mode);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        int size = (int) getResources().getDimension(R.dimen._20dp);
        addView(imageView, new LayoutParams(size, size));

        MyText myText = new MyText(getContext());
        myText.setText(str);
        myText.setTextColor(Color.BLACK);
        myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        myText.setPadding(padding, 0, 0, 0);
        myText.setSingleLine(true);
        // Marquee truncation keeps the label on one line, and a TextView scrolls its marquee text
        // only while the view is selected.
        myText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        addView(myText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

}
