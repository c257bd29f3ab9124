package app.vintage;

/**
 * Subscribes a SearchObserver to the service's socket search results, on the thread that runs it.
 */
public final class RefreshTask implements Runnable {
    public final SearchService searchService;

    public RefreshTask(SearchService searchService) {
        this.searchService = searchService;
    }

    @Override
    public final void run() {
        SearchService searchService = this.searchService;
        searchService.getSearchClient().getSearchResults().start(new SearchObserver(searchService));
    }
}
