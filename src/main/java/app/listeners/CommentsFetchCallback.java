/*
 * Receives one page of comments for the comment feed and updates its paging state. Pagination is
 * reset on every outcome so another page can be requested. A non-empty page is appended, its
 * authors' user ids are recorded once each, the list is redrawn and the offset advances by one
 * page. An empty or unsuccessful reply marks the end of the feed. A network failure only resets
 * paging.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.activity.feed.CommentFeedAdapter;
import app.ui.adapters.ActivityFeedAdapter2;

import java.util.ArrayList;
import java.util.Arrays;

public class CommentsFetchCallback implements Callback<CommentBasic[]> {
	public final CommentFeedActivity activity;
	
	public CommentsFetchCallback(CommentFeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Call<CommentBasic[]> call,
	              Throwable t) {
		final CommentFeedActivity activity = this.activity;
		activity.pagination.reset();
		CommentFeedActivity.initMentionHelper(activity);
	}
	
	@Override
	public void onResponse(Call<CommentBasic[]> call,
	              Response<CommentBasic[]> response) {
		final CommentFeedActivity activity = this.activity;
		activity.pagination.reset();
		if (response.isSuccessful()) {
			CommentBasic[] body = response.body();
			if (body != null && body.length > 0) {
				ArrayList<CommentBasic> tempResult=new ArrayList<>(Arrays.asList(body));
				
				ActivityFeedAdapter2 adapter = activity.adapter;
				if(adapter!=null){
					CommentFeedAdapter commentAdapter = adapter.commentDelegate;
					// New comments go after those already shown, so pages build up in the order
					// they arrive.
					commentAdapter.comments.addAll(tempResult);
					// Remember the ids of the commenting users
					for (CommentBasic comment : tempResult) {
						User user = comment.user;
						// The contains check keeps commentIds free of duplicates when one user
						// wrote several comments; comments with no user are skipped.
						if (user != null && !commentAdapter.commentIds.contains(user.getId())) {
							commentAdapter.commentIds.add(comment.user.getId());
						}
					}
					adapter.commentDelegate.parentAdapter.notifyDataSetChanged();
				}
				
				// The offset moves by the page size, not by the number received, so with pageSize
				// 20 an offset of 0 becomes 20 even if only 5 comments came back.
				activity.offset += activity.pageSize;
				CommentFeedActivity.initMentionHelper(activity);
				return;
			}
		}else {
			new Throwable("");
			activity.pagination.reset();
			CommentFeedActivity.initMentionHelper(activity);
		}
		// Reached on an empty or null body and after an unsuccessful reply, so no further pages
		// are requested.
		activity.endReached = true;
		CommentFeedActivity.initMentionHelper(activity);
	}
}
