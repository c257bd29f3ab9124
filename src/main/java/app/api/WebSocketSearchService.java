/*
 * Scarlet web socket contract built by ApiClient.createSearchService: searchWines sends a request,
 * and getSearchResults streams the Gson-decoded responses.
 */
package app.api;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

public interface WebSocketSearchService {

    @Receive
    Stream<WebSocketSearchResponse> getSearchResults();

    @Send
    boolean searchWines(WebSocketSearchRequest topic);
}
