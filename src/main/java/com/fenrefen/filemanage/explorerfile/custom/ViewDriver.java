/*
 * Shows one storage volume as a card. A ClockView ring with an icon from the XML attributes sits
 * on the left, and a column on the right holds a title row, a used line and a free line. Callers
 * pass the volume's total and free bytes to setDriver, which derives the used amount, starts the
 * ring animation and rewrites both text lines. Until then the lines show zero placeholders and the
 * ring is empty.
 */
package com.fenrefen.filemanage.explorerfile.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

public class ViewDriver extends LinearLayout {

    private ClockView clockView;
    private MyText tvFree, tvUsed;

    public ViewDriver(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the same Layout_Home attributes as the other tiles: the drawable at index 0 and
        // the title at index 1. The drawable is converted to a Bitmap because ClockView draws a
        // bitmap, not a drawable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Layout_Home);
        Drawable drawable = ta.getDrawable(0);
        String text = ta.getString(1);
        ta.recycle();
        init(OtherUntil.drawableToBitmap(drawable), text);
    }

    private void init(Bitmap bitmap, String strTitle) {
        setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) getResources().getDimension(R.dimen.padding_image_layout_home);
        setPadding(padding, padding, padding, padding);
        LinearLayout llClock = new LinearLayout(getContext());
        llClock.setGravity(Gravity.CENTER_HORIZONTAL);
        //clock
        clockView = new ClockView(getContext());
        clockView.setBitmap(bitmap);
        int sizeClock = (int) getResources().getDimension(R.dimen.size_clock);
        llClock.addView(clockView, new LayoutParams(sizeClock, sizeClock));

        LinearLayout llInfor = new LinearLayout(getContext());
        llInfor.setOrientation(LinearLayout.VERTICAL);
        LinearLayout llTitle = new LinearLayout(getContext());
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        //image
        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.im_circle);
        img.setPadding(1, 1, 1, 1);
        int sizeCircle = (int) getResources().getDimension(R.dimen.size_im_circle);
        llTitle.addView(img, new LayoutParams(sizeCircle, sizeCircle));
        //title
        MyText myText = initText(strTitle, Color.BLACK);
        // The circle icon's size doubles as the text spacing. The used and free lines are indented
        // by twice this amount so they line up with the title text, which starts after the icon
        // and its own padding.
        int itemPadding = sizeCircle;
        myText.setPadding(itemPadding, 0, itemPadding, 0);
        llTitle.addView(myText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The title row, the used line and the free line each get weight 1 with zero height, so
        // they split the column's height into equal thirds.
        llInfor.addView(llTitle, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        //used
        tvUsed = initText("0.0 GB USED", Color.parseColor("#C2C2C2"));
        tvUsed.setPadding(itemPadding * 2, 0, itemPadding, 0);
        llInfor.addView(tvUsed, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        //free
        tvFree = initText("0.0 GB FREE", getResources().getColor(R.color.color_orig));
        tvFree.setPadding(itemPadding * 2, 0, itemPadding, 0);
        llInfor.addView(tvFree, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // Width weights of 1 and 1.2 give the clock column 1/2.2 of the card's width, about 45
        // percent, and the info column the rest.
        addView(llClock, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(llInfor, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.2f));
    }

    private MyText initText(String str, int colorText) {
        MyText myText = new MyText(getContext());
        myText.setText(str);
        myText.setTextColor(colorText);
        myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        myText.setGravity(Gravity.CENTER_VERTICAL);
        return myText;
    }

    public void setDriver(long totalSize, long freeSize) {
        // Used is total minus free. With a total of 64 GB and 16 GB free, the ring gets 48 of 64
        // and sweeps 270 degrees.
        clockView.setSize(totalSize - freeSize, totalSize);
        tvFree.setText(OtherUntil.getFileSize(freeSize) + " FREE");
        tvUsed.setText(OtherUntil.getFileSize(totalSize - freeSize) + " USED");
    }
}
