/*
 * Rating bar driven by touch. A press records its start time. Moves after a 350 ms hold lock the
 * parent scroll views, recompute a half-step rating from the touch x, and show or move a DragView
 * popup above the bar. Release removes the popup, unlocks scrolling, sets the final rating and
 * reports it to the UserVintageListener. calculateRating maps an x position to stars using a
 * lazily built table of star edges, and showPopUp fixes the popup's horizontal drag limits, which
 * later moves reuse.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.winedetails.ScrollLockableLinearLayoutManager;

import d.v.callbacks.UserVintageListener;

import java.util.Date;

public class WineRating extends AnimatedRatingView {
    /**
     * Last screen position given to the popup's move during a drag.
     */
    public int yValue = 0;
    public int xValue = 0;
    /**
     * Screen-x bounds set in showPopUp when a popup is created and reused by every later move of
     * that popup.
     */
    public int leftDragLimit = 0;
    public int rightDragLimit = 0;
    public int popUpHeight;
    public int popUpWidth;
    /**
     * Millisecond timestamps; a gap above 350 ms between the press and a later event switches
     * input to half steps.
     */
    public long startime = 0;
    public long lasttime = 0;
    private static final String TAG = WineRating.class.getSimpleName();
    public int starWidth = 0;
    private Context mContext;
    private DragView view;
    /**
     * Right-edge x of each star, built once from the width at the first calculateRating call; for
     * a 500 px view it holds 100, 200, 300, 400, 500.
     */
    public int[] sections;
    /**
     * Counts move and outside events since the last ACTION_DOWN and is read at ACTION_UP.
     */
    public int outside_touch_count;
    public AppCompatActivity activity;
    private ScrollLockableLinearLayoutManager layoutManager;
    public float setpSize = 1;
    public ObservableScrollView scrollView = null;
    public CustomScrollView scrollView_new = null;
    public Boolean keyboardFlag = false;
    private UserVintageListener rate;

    public void setFlagForKeyboard(Boolean flag, AppCompatActivity activity) {
        this.keyboardFlag = flag;
        this.activity = activity;
    }

    public WineRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The popup size comes from dimension resources with dp adjustments; the width centres it
        // on the finger and the height places it above the bar.
        popUpWidth = (int) mContext.getResources().getDimension(R.dimen.rating_popup_width) + (int) ViewUtils.dipToPixelNew(mContext, 17);
        popUpHeight = (int) mContext.getResources().getDimension(R.dimen.rating_popup_height) - (int) ViewUtils.dipToPixelNew(mContext, 20);
    }

    public void setLayoutManager(ScrollLockableLinearLayoutManager ll) {
        this.layoutManager = ll;
    }


    /**
     * calculates rating to set according to touch event.
     *
     * @param step
     *            step size
     * @param x
     *            touch input position
     * @return the new star rating to be showed to user
     */
    private float calculateRating(float step, int x) {
        if (sections == null) {
            starWidth = (int) mContext.getResources().getDimension(R.dimen.star_width);
            int lastValue = getWidth();// width of view
            sections = new int[5];
            int d = lastValue / 5;// 5 stars
            int i = 5;
            while (i > 0) {
                sections[--i] = lastValue;
                lastValue -= d;// 5 stars
            }
        }
        float rating = -1;
        int test = 0;
        // checks rating value
        int lastValue = getWidth() / 5;
        // Each star spans a fifth of the width, and the loop stops at the first star whose right
        // edge exceeds x. With width 500 in whole steps, x 250 passes 100 and 200 and stops at
        // 300, giving 3.
        for (int i = 0; i < 5; i++) {
            test += lastValue;
            if (test <= x && x <= getWidth()) {
                continue;
            } else {
                // Half-step example with width 500 and a star width of 60 at the third star: tempx
                // is 270, prev 210 and the previous edge 200, so x 250 gives 3, x 205 gives 2.5
                // and x 280 gives 3.5. An x exactly on one of these edges matches no branch and
                // leaves -1.
                if (step == 0.5f) {

                    // for taking care of half rating when user touches. just check where user touch and if it is for a half rating
                    int tempx = (test - starWidth / 2);
                    int prev = tempx - starWidth;
                    int prev_star_position = i == 0 ? 0 : sections[i - 1];
                    if ((x > prev) && (x < tempx)) {
                        rating = i + 1;
                    } else if ((x > prev_star_position) && (x < prev)) {
                        rating = i + 1 - 0.5f;
                    } else if (x > tempx && x < test) {
                        rating = i + 1 + 0.5f;
                    } else if (x > getWidth()) {
                        rating = 5;
                    }
                } else {
                    rating = i + 1;
                }
                break;
            }
        }
        // The clamp also turns -1 into 1, so the result is always between 1 and 5.
        if (rating <= 1f) {
            rating = 1f;
        } else if (rating >= 5) {
            rating = 5;
        }
        return rating;
    }

    /**
     * shows the rating popup
     */
    private void showPopUp(MotionEvent me) {
        if (view == null) {
            view = (DragView) View.inflate(mContext, R.layout.rating_popup, null);

            view.setRegistrationXY(0, 0);

            int[] wineRatingLocationOnScreen = new int[2];

            this.getLocationOnScreen(wineRatingLocationOnScreen);

            int outside_xValue2 = (int) me.getRawX() - popUpWidth / 2;
            int outside_yValue2 = wineRatingLocationOnScreen[1] - popUpHeight;

            int wineRatingWidth = getWidth();
            // One star is a fifth of the width, so width/10 is the centre of the first star, and
            // the limits keep the popup centre between the first and last star centres. With the
            // bar at screen x 100, width 500 and popup width 80, the limits are 110 and 550, so a
            // touch at raw x 120 puts the popup at 110, centred on 150.
            int startX = wineRatingWidth / 10;
            rightDragLimit = wineRatingLocationOnScreen[0] + wineRatingWidth - startX;
            leftDragLimit = wineRatingLocationOnScreen[0] + startX - popUpWidth / 2;

            if (outside_xValue2 < leftDragLimit) {
                outside_xValue2 = leftDragLimit;
            } else {
                int width = (int) me.getRawX();
                if (width > rightDragLimit)
                    outside_xValue2 = rightDragLimit - popUpWidth / 2;
            }

            view.show(view.getWindowToken(), outside_xValue2, outside_yValue2);
        }
        // Runs for a new popup and for an existing one, so the text always shows the current
        // rating.
        view.setText(String.valueOf(getRating()));
        view.requestLayout();
    }

    @Override
    public void onActionMoving(MotionEvent me) {
        // Stops list scrolling through the flag on the layout manager given by setLayoutManager,
        // and onActionUp restores it; nothing happens if none was set.
        if (null != layoutManager) {
            layoutManager.scrollEnabled = false;
        }
    }

    @Override
    public void onActionUp(MotionEvent me) {
        if (null != layoutManager) {
            layoutManager.scrollEnabled = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The superclass sees every event first, and returning true consumes every event, even
        // when the view is disabled.
        super.onTouchEvent(me);
        if (!isEnabled()) {
            return true; // Do Nothing in case its disabled.
        }
        int x = (int) me.getX();
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                outside_touch_count = 0;
                Date date = new Date();
                startime = date.getTime();
                lasttime = startime;
                // Requires setFlagForKeyboard to have supplied an activity whenever the flag is
                // true.
                if (keyboardFlag)
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                outside_touch_count = outside_touch_count + 1;
                date = new Date();
                lasttime = date.getTime();
                // Moves within the first 350 ms only bump the counter and the time; only a held
                // touch locks the scroll views and changes the rating.
                if (lasttime - startime > 350) {
                    if (scrollView != null) {
                        scrollView.setDisableStatus(true);
                    }
                    if (scrollView_new != null) {
                        scrollView_new.setDisableStatus(true);
                    }

                    float newR = 1f;
                    if (lasttime - startime > 350) {
                        setpSize = 0.5f;
                        newR = calculateRating(0.5f, x);
                    } else {
                        setpSize = 1;
                        newR = calculateRating(1f, x);
                    }
                    Log.e(TAG, "the stepsize outside 350 " + setpSize);
                    // sets new rating
                    if (newR != -1) {
                        setRating(newR);
                    }

                    // The first qualifying move creates the popup, and later moves update its text
                    // and reposition it with the same clamping as showPopUp.
                    if (view == null) {
                        showPopUp(me);
                    } else {
                        view.setText(String.valueOf(newR));
                        xValue = (int) (me.getRawX() - popUpWidth / 2f);
                        int[] wineRatingLocationOnScreen = new int[2];
                        this.getLocationOnScreen(wineRatingLocationOnScreen);
                        yValue = wineRatingLocationOnScreen[1] - popUpHeight;

                        if (xValue < leftDragLimit) {
                            xValue = leftDragLimit;
                        } else {
                            int width = (int) me.getRawX();
                            if (width > rightDragLimit)
                                xValue = rightDragLimit - popUpWidth / 2;
                        }
                        view.move(xValue, yValue);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (view != null) {
                    view.setText(String.valueOf(getRating()));
                    view.remove();
                    view = null;
                }
                if (scrollView != null) {
                    scrollView.setDisableStatus(false);
                }
                if (scrollView_new != null) {
                    scrollView_new.setDisableStatus(false);
                }

                date = new Date();
                long endTime = date.getTime();
                float newRating;

                // Skips only a burst of four or more moves ending within 50 ms of the press. A 30
                // ms tap with no moves still sets a whole-step rating, and a press held over 350
                // ms sets a half-step one.
                if (outside_touch_count < 4 || endTime - startime > 50) {
                    float stepSize = 1f;
                    Log.e(TAG, "the stepsize " + setpSize + "the time is" + (endTime - startime));
                    // calculates step size
                    if (endTime - startime > 350) {
                        setpSize = 0.5f;
                        stepSize = setpSize;
                    } else {
                        setpSize = 1;
                        stepSize = setpSize;
                    }

                    int touchValue = (int) me.getX();
                    newRating = calculateRating(stepSize, touchValue);
                    // sets new value
                    setRating(newRating);
                    if (rate != null && newRating != -1)
                        rate.onVcPriceChanged(newRating, true);
                }
        }
        return true;
    }

    public void setRatingHandler(UserVintageListener rate) {
        // A null handler also dismisses any open popup so it is not left on screen.
        if (rate == null) {
            if (view != null) {
                view.remove();
                view = null;
            }
        }
        this.rate = rate;
    }


    public void setParentScrollView(ObservableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Disabling also clears the touch listener and dismisses the popup; enabling does not restore
     * the listener.
     */
    public void setEnableView(boolean enable) {
        if (enable) {
            setEnabled(true);
        } else {
            setEnabled(false);
            setOnTouchListener(null);
            if (view != null) {
                view.setText(String.valueOf(getRating()));
                view.remove();
                view = null;
            }
        }
    }
}
