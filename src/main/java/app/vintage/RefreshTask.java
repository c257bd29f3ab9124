package app.vintage;

/**
 * Hands the search task to the service's executor instead of running it on the calling thread.
 */
public final /* synthetic */ class RefreshTask implements Runnable {
    public final SearchService arg$1;

    public RefreshTask(SearchService searchService) {
        this.arg$1 = searchService;
    }

    @Override
    public final void run() {
        SearchService searchService = this.arg$1;
        searchService.executor.get().execute(new SearchServiceTask(searchService));
    }
}
