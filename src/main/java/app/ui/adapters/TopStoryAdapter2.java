/*
 * Builds a delegation adapter with TopStoryAdapter as its only delegate and shows the given list.
 */
package app.ui.adapters;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

/**
 * The horizontal list of a feed's top stories: every story is drawn by TopStoryAdapter.
 */
public class TopStoryAdapter2 extends ListDelegationAdapter<List<?>> {

    public TopStoryAdapter2(FragmentActivity activity, List<?> topStories, TopStoryAdapter.TopStoryListener listener) {
        // With only one delegate, every item in the list must be one that TopStoryAdapter accepts.
        delegatesManager.addDelegate(new TopStoryAdapter(activity, listener));
        setItems(topStories);
    }
}
