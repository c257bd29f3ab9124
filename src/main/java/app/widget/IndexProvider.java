/*
 * Contract for mapping a position to an index and reporting a count.
 */
package app.widget;

public interface IndexProvider {

    int indexAt(int position);

    int getCount();
}
