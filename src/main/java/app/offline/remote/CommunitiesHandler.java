/*
 * Copies the communities of the answer into a new list. The list the caller gets is separate from
 * the answer's own, so changing one leaves the other alone.
 */
package app.offline.remote;

import java.util.ArrayList;
import java.util.List;

import app.community.model.CommunityList;
import app.future.function.ResultMapper;

/**
 * Turns the communities answer into the list of communities.
 */
public class CommunitiesHandler implements ResultMapper<CommunityList, List> {

    public final OfflineClient client;

    public CommunitiesHandler(OfflineClient client) {
        this.client = client;
    }

    @Override
    public List apply(CommunityList input) {
        return new ArrayList<>(input.getCommunities());
    }
}
