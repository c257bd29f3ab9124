/*
 * Scarlet web socket contract for address lookup: findAddress sends a request message, and
 * getAddress streams the decoded responses.
 */
package app.api;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

public interface WebSocketAddressFinderService {

    @Receive
    Stream<WebSocketAddressFinderResponse> getAddress();

    @Send
    boolean findAddress(WebSocketAddressFinderRequest topic);

}
