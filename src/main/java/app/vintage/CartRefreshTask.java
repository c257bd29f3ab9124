/*
 * Starts the address request of the finder's request service and passes it a callback bound to the
 * same finder.
 */
package app.vintage;

public final class CartRefreshTask implements Runnable {

    public final AddressFinder refresher;

    public CartRefreshTask(AddressFinder refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.requestService.getAddress().start(new AddressFinderCallback(refresher));
    }
}
