/*
 * An immutable pair of a text and whether that text is selected.
 */
package d.v.c1.model;

public class TextFlag {

      public final String  text;
      public final boolean selected;

      public TextFlag( final String text, final boolean selected) {
        this.text = text;
        this.selected = selected;
      }
}
