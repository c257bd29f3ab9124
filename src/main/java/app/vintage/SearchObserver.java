/*
 * Listens to the websocket search stream for a SearchService. Each reply is handed to
 * SearchSuggestionsTask on the activity's UI thread, and a stream error closes the suggestions
 * popup.
 */
package app.vintage;

import com.soltator.jsonModels.WebSocketSearchResponse;

import com.tinder.scarlet.Stream;
public class SearchObserver implements Stream.Observer {
    public final SearchService owner;
    public SearchObserver(SearchService owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissPopup();
    }

    @Override
    public void onNext(Object value) {
        WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) value;
        // Popup work is posted to the UI thread because stream callbacks are not guaranteed to
        // arrive on it.
        owner.activity.runOnUiThread(new SearchSuggestionsTask(this, webSocketSearchResponse));
    }

    @Override
    public void onComplete() {
    }
}
