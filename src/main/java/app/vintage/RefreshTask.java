package app.vintage;

/**
 * Subscribes a SearchObserver to the service's socket search results, on the thread that runs it.
 */
public final /* synthetic */ class RefreshTask implements Runnable {
    public final SearchService arg$1;

    public RefreshTask(SearchService searchService) {
        this.arg$1 = searchService;
    }

    @Override
    public final void run() {
        SearchService searchService = this.arg$1;
        searchService.getSearchClient().getSearchResults().start(new SearchObserver(searchService));
    }
}
