package app.vintage;

import com.soltator.jsonModels.WebSocketSearchResponse;

/**
 * The Throwable callback dismisses the owner's popup. The object callback must receive a
 * WebSocketSearchResponse and hands it to the UI thread.
 */
public class SearchObserver implements d.r.c.k_2.b {
    public final SearchService owner;
    public SearchObserver(SearchService owner) {
        this.owner = owner;
    }

    @Override // d.r.c.k_2.b
    public void a(Throwable th) {
        String str = SearchService.TAG;
        SearchService searchService = owner;
        searchService.dismissPopup();
    }

    @Override // d.r.c.k_2.b
    public void h(Object obj) {
        WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) obj;
        String str = SearchService.TAG;
        owner.activity.runOnUiThread(new SearchSuggestionsTask(this, webSocketSearchResponse));
    }

    @Override // d.r.c.k_2.b
    public void onComplete() {
        String str = SearchService.TAG;
    }
}
