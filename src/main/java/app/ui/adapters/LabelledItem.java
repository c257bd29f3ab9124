/*
 * Holds a labelled list entry with a count, an enabled flag and a subtitle, plus either an icon or
 * a numeric badge depending on which constructor builds it.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;

public class LabelledItem {

  public String subtitle;
    public String text;
    public int count;
    public Integer badge;
    public boolean enabled;
    public Drawable icon;

    public LabelledItem(String text, int value, Drawable icon, boolean enabled, String subtitle) {
        this.text = text;
        this.count = value;
        this.icon = icon;
        this.enabled = enabled;
        this.subtitle = subtitle;
    }

    public LabelledItem(String text, int value, Integer badge, boolean enabled, String subtitle) {
        this.text = text;
        this.count = value;
        this.badge = badge;
        this.enabled = enabled;
        this.subtitle =subtitle;
    }

    /**
     * The int label becomes its decimal string, so 5 gives the text 5; it isn't looked up as a
     * resource.
     */
    public LabelledItem(int text, int value, Integer badge, boolean enabled, String subtitle) {
        this(String.valueOf(text), value, badge, enabled,subtitle);
    }
}
