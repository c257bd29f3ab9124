package app.api;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import d.r.c.k_2;

/**
 * Socket service for wine search. Results arrive through getSearchResults after searchWines sends
 * a request.
 */
public interface WebSocketSearchService {

    @d.r.c.u.a_2
    k_2<WebSocketSearchResponse> getSearchResults();

    @d.r.c.u.b
    boolean searchWines(WebSocketSearchRequest topic);
}
