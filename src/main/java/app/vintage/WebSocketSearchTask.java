/*
 * Forwards one stored search request to the SearchService's search client when run, so a caller
 * can post that call to whatever thread runs it; it keeps only the two references.
 */
package app.vintage;

import com.soltator.jsonModels.WebSocketSearchRequest;

public final class WebSocketSearchTask implements Runnable
{

    public final SearchService searchService;
    public final WebSocketSearchRequest searchRequest;

    public WebSocketSearchTask(SearchService searchService, WebSocketSearchRequest searchRequest)
    {
        this.searchService = searchService;
        this.searchRequest = searchRequest;
    }

    @Override
    public final void run()
    {
        SearchService searchService = this.searchService;
        WebSocketSearchRequest searchRequest = this.searchRequest;
        searchService.getSearchClient().searchWines(searchRequest);
    }
}
