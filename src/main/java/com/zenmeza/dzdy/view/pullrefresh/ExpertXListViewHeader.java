/*
 * A pull-to-refresh header that wraps one inflated FrameLayout and lets a list grow or shrink its
 * height, never below the inflated height. The constructor inflates the layout, records that
 * height as the minimum, and derives a trigger height 80 dip above it. A caller reads those two
 * heights and the current visible height to decide when to switch between the three state
 * constants through setState.
 */
package com.zenmeza.dzdy.view.pullrefresh;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenmeza.mojishipin.R;

public class ExpertXListViewHeader extends LinearLayout {
    private FrameLayout mContainer;


    private int mState = STATE_NORMAL;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * Equals mMinHeight plus 80 dip converted by Util.dip2Px, so pulling to it means the header
     * was dragged 80 dip past its resting size.
     */
    private int mTriggerHeight = 0;
    private int mMinHeight = 0;

    public int getMinHeight() {
        return mMinHeight;
    }

    public int getTriggerHeight() {
        return mTriggerHeight;
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    public ExpertXListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContainer = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.activity_feed_expert_top_info, this, false);

        // The minimum is the layout's declared height, read before addView, so a later
        // setVisiableHeight call can never make the header smaller than its XML size.
        mMinHeight = mContainer.getLayoutParams().height;

        mTriggerHeight = mMinHeight + Util.dip2Px(getContext(), 80);
        Log.i("TTT", "headview");
        addView(mContainer);


    }

    private void initView2(Context context) {
        mContainer = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.activity_feed_expert_top_info, this, false);

        mMinHeight = mContainer.getLayoutParams().height;

        mTriggerHeight = mMinHeight + Util.dip2Px(getContext(), 80);

        addView(mContainer);


    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Only records the state; nothing visual changes here, and repeating the current state
        // does nothing.
        if (state == mState) return;


        mState = state;
    }

    public void setVisiableHeight(int height) {
        // never shrink below the inflated header height
        if (height < mMinHeight) height = mMinHeight;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
        requestLayout();
    }

    /**
     * Returns the measured height from the last layout pass, so right after setVisiableHeight it
     * may still show the old value until layout runs.
     */
    public int getVisiableHeight() {
        return mContainer.getHeight();
    }
}
