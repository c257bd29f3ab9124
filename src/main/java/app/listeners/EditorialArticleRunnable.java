package app.listeners;

import com.soltator.activities.EditorialArticleActivity;

import adventure.logic.ExploreLoader;

/**
 * Starts every content fetch for an editorial article, all writing into the same adapter and
 * bucket list.
 */
public final class EditorialArticleRunnable implements Runnable {
    public final EditorialArticleActivity activity;

    public EditorialArticleRunnable(EditorialArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditorialArticleActivity activity = this.activity;
        // The four loaders share activity.articleAdapter and activity.contentBuckets; changing one
        // target without the others splits the content.
        ExploreLoader.fetchExplores(activity, activity.articleAdapter, activity.contentBuckets);
        ExploreLoader.fetchOneVintages(activity, activity.articleAdapter, activity.contentBuckets);
        ExploreLoader.fetchTopLists(activity, activity.articleAdapter, activity.contentBuckets);
        ExploreLoader.loadExploreBands(activity, activity.articleAdapter, activity.contentBuckets);
    }
}
