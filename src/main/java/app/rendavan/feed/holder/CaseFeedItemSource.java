/*
 * Empty class; CaseFeedAdapter requires an instance, and its builder creates one.
 */
package app.rendavan.feed.holder;

public class CaseFeedItemSource {

}
