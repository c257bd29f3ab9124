/*
 * Serializable contract for a rating badge: its rating, colour and text, a screen rectangle, and a
 * bounding area held as nested lists of floats.
 */
package camera.model;

import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public interface RankBadge extends Serializable {

    Float getRating();

    int getRankColor();

    Rect getRect();

    void setRect(Rect rect);

    ArrayList<ArrayList<Float>> getBoundingArea();

    String getBadgeText();

    void setBadgeText(String text);

    void setRankColor(int color);

}
