/*
 * Observes the websocket user-search stream for a SessionWorker and forwards each reply to the
 * worker's listener. A non-empty user list goes to onUsersFound. Any other reply, and any stream
 * error, goes to onNoResults. Completion of the stream is ignored.
 */
package app.vintage;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

import com.tinder.scarlet.Stream;
public class ReloadTask2 implements Stream.Observer {
    public final SessionWorker owner;

    public ReloadTask2(final SessionWorker owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable throwable) {
        owner.listener.onNoResults();
    }

    @Override
    public void onNext(Object value) {
        WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) value;
        // A null reply, a null payload, a null user list or an empty list all count as no results.
        if (!(webSocketSearchResponse == null || webSocketSearchResponse.payload == null || webSocketSearchResponse.payload.users == null || webSocketSearchResponse.payload.users.isEmpty())) {
            SessionWorker.WorkerListener sessionEventListener = this.owner.listener;
            List<BasicUser> newUsers = webSocketSearchResponse.payload.users;
            sessionEventListener.onUsersFound(newUsers);
            return;
        }
        this.owner.listener.onNoResults();
    }

    @Override
    public void onComplete() {
    }
}
