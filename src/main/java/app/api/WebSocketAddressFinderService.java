package app.api;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import d.r.c.k_2;

/**
 * Socket service for address lookup. getAddress streams responses, and findAddress sends a
 * request.
 */
public interface WebSocketAddressFinderService {

    @d.r.c.u.a_2
    k_2<WebSocketAddressFinderResponse> getAddress();

    @d.r.c.u.b
    boolean findAddress(WebSocketAddressFinderRequest topic);

}
