/*
 * Builds a fixed title bar entirely in code. init creates the left, right and centre sections
 * once, from the constructor, and every other method only changes or hands out the views made
 * there. The left and right sections are pinned to the bar's edges and sized to their content. The
 * title is added last and centred in the whole bar, so where it sits does not depend on how wide
 * the sides are. Callers that need more than setting the title, showing the right text or one
 * click listener reach the child views through the getters.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;

/**
 * Title bar of a screen: a back arrow on the left, the title in the middle, and on the right an
 * image, a text button with a red dot, and two more icons. The right text and the dot start
 * hidden; the icons are empty until given a picture.
 */
public class BaseTitleBar extends RelativeLayout {

    private LinearLayout leftLayout;
    private ImageView leftImage;
    private LinearLayout titleLayout;
    private TextView titleText;
    /**
     * Holds the icon row and the red dot laid over it.
     */
    private RelativeLayout rightLayout;
    private ImageView rightImage;
    private TextView rightText;
    /**
     * Red dot drawn by an oval GradientDrawable and placed over the top right of rightLayout, not
     * inside the row; it starts INVISIBLE and only getRightPot gives callers a way to show it.
     */
    private ImageView rightPot;
    /**
     * imgRight1 and imgRight2 have no picture and wrap their content, so they take no width in the
     * row until a caller sets one through the getters.
     */
    private ImageView imgRight1;
    private ImageView imgRight2;

    public BaseTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        // One spacing value, from UtilPixelTransfrom.dip2px for 12, is reused for the side padding
        // of both sections, the gap before imgRight2 and the dot's top margin.
        int padding = UtilPixelTransfrom.dip2px(context, 12);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.aifa_title_back);
        leftLayout.addView(leftImage, new LinearLayout.LayoutParams(
                UtilPixelTransfrom.dip2px(context, 24), UtilPixelTransfrom.dip2px(context, 24)));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        rightLayout = new RelativeLayout(context);
        rightLayout.setPadding(padding, 0, padding, 0);
        // rightRow holds, left to right, imgRight1, imgRight2, rightImage and rightText; the order
        // of the addView calls below is that on-screen order.
        LinearLayout rightRow = new LinearLayout(context);
        rightRow.setGravity(Gravity.CENTER_VERTICAL);
        imgRight1 = new ImageView(context);
        rightRow.addView(imgRight1, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imgRight2 = new ImageView(context);
        LinearLayout.LayoutParams img2Params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        img2Params.leftMargin = padding;
        rightRow.addView(imgRight2, img2Params);
        rightImage = new ImageView(context);
        // rightImage has a fixed square size, so it keeps its room in the row even before a
        // picture is set.
        rightRow.addView(rightImage, new LinearLayout.LayoutParams(
                UtilPixelTransfrom.dip2px(context, 24), UtilPixelTransfrom.dip2px(context, 24)));
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setGravity(Gravity.CENTER);
        // GONE, so the text takes no room in the row until setTitleBarRightText shows it.
        rightText.setVisibility(View.GONE);
        rightRow.addView(rightText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rowParams.addRule(CENTER_VERTICAL);
        rowParams.addRule(ALIGN_PARENT_RIGHT);
        rightLayout.addView(rightRow, rowParams);
        rightPot = new ImageView(context);
        GradientDrawable pot = new GradientDrawable();
        pot.setShape(GradientDrawable.OVAL);
        pot.setColor(Color.RED);
        rightPot.setImageDrawable(pot);
        // INVISIBLE rather than GONE keeps the dot's place in rightLayout's layout, so showing it
        // later does not move anything else.
        rightPot.setVisibility(View.INVISIBLE);
        int potSize = UtilPixelTransfrom.dip2px(context, 8);
        RelativeLayout.LayoutParams potParams = new RelativeLayout.LayoutParams(potSize, potSize);
        // Aligning right and top puts the dot at the right end of the row, inside rightLayout's
        // padding, and topMargin moves it down by the shared spacing.
        potParams.addRule(ALIGN_PARENT_RIGHT);
        potParams.addRule(ALIGN_PARENT_TOP);
        potParams.topMargin = padding;
        rightLayout.addView(rightPot, potParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        // Added after both sides, so it is drawn above them. CENTER_IN_PARENT centres it in the
        // whole bar, and with no rule keeping it clear of the sides, setSingleLine keeps a long
        // title to one line.
        titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setSingleLine(true);
        titleLayout.addView(titleText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleParams);
    }

    public void setTitleBarText(String text) {
        titleText.setText(text);
    }

    /**
     * Shows the right text button with this text.
     */
    public void setTitleBarRightText(String text) {
        // Nothing in this class hides the text again; callers do that through getRightText().
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Click on the right part of the bar (its image or text).
     */
    public void setTitleBarRightClcik(OnClickListener listener) {
        // The listener sits on the whole right section, so a tap on any of its icons, the text or
        // the padding around them reaches this one listener.
        rightLayout.setOnClickListener(listener);
    }

    /**
     * The getters hand out the live child views, so changes made through them show on the bar at
     * once.
     */
    public TextView getTitleText() {
        return titleText;
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    /**
     * The left part of the bar around the back arrow.
     */
    public LinearLayout getLeftShare() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightPot() {
        return rightPot;
    }

    public ImageView getImgRight1() {
        return imgRight1;
    }

    public ImageView getImgRight2() {
        return imgRight2;
    }
}
