/*
 * Receives the query string through onQueryTextChange, its one method.
 */
package d.v.callbacks;

public interface SearchQueryListener {
    void onQueryTextChange (String query);
}
