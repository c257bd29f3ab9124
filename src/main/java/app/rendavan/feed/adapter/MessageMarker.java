/*
 * Empty marker interface that CaseFeedAdapter implements; it declares no methods.
 */
package app.rendavan.feed.adapter;

public interface MessageMarker {

}
