package app.vintage;

import com.soltator.jsonModels.WebSocketSearchResponse;

import com.tinder.scarlet.Stream;
/**
 * The Throwable callback dismisses the owner's popup. The object callback must receive a
 * WebSocketSearchResponse and hands it to the UI thread.
 */
public class SearchObserver implements Stream.Observer {
    public final SearchService owner;
    public SearchObserver(SearchService owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable th) {
        String str = SearchService.TAG;
        SearchService searchService = owner;
        searchService.dismissPopup();
    }

    @Override
    public void onNext(Object obj) {
        WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) obj;
        String str = SearchService.TAG;
        owner.activity.runOnUiThread(new SearchSuggestionsTask(this, webSocketSearchResponse));
    }

    @Override
    public void onComplete() {
        String str = SearchService.TAG;
    }
}
