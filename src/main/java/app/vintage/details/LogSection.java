/*
 * A plain data record for one row of the wine log list. It holds the section type that
 * WineLogAdapter uses to remove rows, an icon, the display text, a handler for taps on the row and
 * an optional secondary action.
 */
package app.vintage.details;

import android.view.View;

public class LogSection {
  public static enum SectionType {
    WISHLISTED, PRICE, PLACE, PERSONAL_NOTE, CELLAR, CELLAR_NONE_LEFT, OTHER_WINES, OTHER_WINES_FROM_WINERY, OTHER_VINTAGES, WISHLISTED_OTHER,DRINKING_WINDOW
  }

  public int iconRes;
  public SectionType type;
  /**
   * The text may contain HTML markup, such as the font and br tags that the cellar-none-left row
   * adds.
   */
  public String text;
  public final View.OnClickListener clickListener;
  /**
   * The action icon, label and listener may be null. WineLogAdapter leaves all three null except
   * on the personal-note and wishlisted rows.
   */
  public final Integer actionIconRes;
  public final Integer actionLabelRes;
  public final View.OnClickListener actionListener;

  public LogSection(SectionType sectionType, int iconRes, String text,
      View.OnClickListener clickListener, Integer actionIconRes, Integer actionLabelRes,View.OnClickListener actionListener) {
    this.type = sectionType;
    this.text = text;
    this.iconRes = iconRes;
    this.clickListener = clickListener;
    this.actionIconRes = actionIconRes;
    this.actionLabelRes = actionLabelRes;
    this.actionListener = actionListener;
  }
}
