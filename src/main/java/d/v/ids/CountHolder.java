/*
 * Constructor takes a count but keeps nothing; instances carry no state.
 */
package d.v.ids;

public class CountHolder {
    public CountHolder (int count) {
    }
}
