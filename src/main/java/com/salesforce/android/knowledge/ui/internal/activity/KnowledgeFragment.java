/*
 * Builds the view layer for the scene on top of the controller's navigation stack and forwards the
 * fragment lifecycle to it. onAttach gets the KnowledgeActivity's controller, peeks its stack and
 * creates a BaseFragment2 that matches the scene's presenter type. It pairs that fragment with the
 * entry's saved state in binding. Later callbacks delegate view creation, menus, background and
 * toolbar to that presenter, and save and restore its state through binding. All of this relies on
 * onAttach running before onCreate, which the Fragment lifecycle guarantees.
 */
package com.salesforce.android.knowledge.ui.internal.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import soltator.web.app.R;

import app.ui.scene.presenter.BaseFragment2;
import knowledge.article.detail.ArticleDetailFragment;
import knowledge.article.detail.ArticleDetailPresenter2;
import sdk.service.core.knowledge.ui.internal.category.CategoryFragment;
import sdk.service.core.knowledge.ui.internal.category.CategoryListAdapter;
import knowledge.ui.category.CategoryView;
import knowledge.category.detail.CategoryAdapter;
import knowledge.category.detail.CategoryDetailFragment;
import knowledge.category.detail.CategoryItemListener;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import d.a.a.e.b.j.mvp.PresenterView;
import app.ui.scene.Scene;
import d.a.a.e.b.j.navigation.NavigationStack;
import d.a.a.e.b.j.navigation.SceneNavigator;
import d.a.a.e.b.j.navigation.SceneState;
import knowledge.ui.recycler.InfiniteScrollListener;
import knowledge.ui.recycler.ScrollState;
import d.a.a.e.b.j.search.SearchFragment;
import d.a.a.e.b.j.search.SearchView2;
import sdk.android.service.knowledge.ui.internal.list.SearchAdapter;
import d.a.a.e.b.j.search.SearchPresenter;

public class KnowledgeFragment extends Fragment {
    /**
     * Null until onAttach finds a scene, and each callback skips its delegation while it is null;
     * onAttach does not clear it when no scene is found.
     */
    public BaseFragment2 presenter;
    /**
     * Pairs the built fragment with the saved state of its stack entry; reset to null on every
     * attach to a KnowledgeActivity.
     */
    public SceneState binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Apply background
        if (presenter != null) {
            // getBackgroundColor must return a resource id, because setBackgroundResource resolves
            // the value as a resource.
            View view = getActivity().findViewById(R.id.knowledge_fragment_container);
            view.setBackgroundResource(presenter.getBackgroundColor());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a KnowledgeActivity host provides a controller; with any other host, binding and
        // presenter stay as they were.
        if (context instanceof KnowledgeActivity) {
            KnowledgeActivity activity = (KnowledgeActivity) context;

            binding = null;
            ArticleController controller = activity.presenterRef.get();
            if (controller != null && controller.navigator != null) {
                SceneNavigator navigator = controller.navigator;
                // peek reads the top entry without removing it, so the navigator's stack is
                // unchanged.
                NavigationStack.SceneEntry entry = (NavigationStack.SceneEntry) navigator.stack.peek();
                if (entry != null) {
                    final BaseFragment2 fragment;
                    PresenterView<?> scenePresenter = entry.presenter;
                    // The checks run in order and the first match wins, so a presenter that
                    // implements several of these types gets the earliest matching fragment.
                    if (scenePresenter instanceof CategoryView) {
                        CategoryView categoryPresenter = (CategoryView) scenePresenter;
                        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(
                                LayoutInflater.from(activity), categoryPresenter);
                        fragment = new CategoryFragment(categoryPresenter, categoryListAdapter);
                    } else if (scenePresenter instanceof ArticleDetailPresenter2) {
                        ArticleDetailPresenter2 articlePresenter = (ArticleDetailPresenter2) scenePresenter;
                        fragment = new ArticleDetailFragment(articlePresenter);
                    } else if (scenePresenter instanceof SearchPresenter) {
                        SearchPresenter spresenter = (SearchPresenter) scenePresenter;
                        SearchAdapter adapter = new SearchAdapter(spresenter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        ScrollState scrollState = new ScrollState(layoutManager);
                        fragment = new SearchFragment(spresenter, adapter, (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE), scrollState);
                    } else if (scenePresenter instanceof CategoryItemListener) {
                        CategoryItemListener categoryItemInfinitePresenter = (CategoryItemListener) scenePresenter;
                        CategoryAdapter categoryAdapter = new CategoryAdapter(categoryItemInfinitePresenter);
                        InfiniteScrollListener infiniteScrollListener = new InfiniteScrollListener();
                        fragment = new CategoryDetailFragment(categoryItemInfinitePresenter, categoryAdapter, infiniteScrollListener);
                    } else if (scenePresenter instanceof SearchView2) {
                        SearchView2 sp = (SearchView2) scenePresenter;
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        SearchAdapter searchAdapter = new SearchAdapter(sp);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        ScrollState scrollStateNoRestore = new ScrollState(linearLayoutManager);
                        fragment = new SearchFragment(sp, searchAdapter, inputMethodManager, scrollStateNoRestore);
                    } else {
                        // A presenter type without a branch here makes the attach throw.
                        throw new IllegalArgumentException("Unknown Presenter type");
                    }
                    binding = new SceneState(fragment, entry.state);
                }
            }

            if (binding != null) {
                // Left unchanged when no entry was found, so a presenter from an earlier attach
                // remains in use.
                presenter = binding.fragment;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (presenter != null) {
            // Runs in onCreate, after onAttach has set presenter, so the menu callbacks reach the
            // presenter.
            setHasOptionsMenu(presenter.hasToolbar());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (presenter != null) {
            presenter.createMenu(menu, inflater);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (presenter != null) {
            // When presenter is null the view stays null and the fragment has no UI.
            view = presenter.createView(inflater, container, savedInstanceState);

            // The presenter's toolbar becomes the activity's action bar, so the items added in
            // onCreateOptionsMenu appear on it.
            if (presenter.hasToolbar()) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(presenter.getToolbar());
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // State is written into the stack entry's state object before teardown, so
            // onViewStateRestored can restore it when the same entry is shown again.
            binding.fragment.onSaveState(binding.savedState);
        }
        if (presenter != null) {
            presenter.onTearDown();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning false when there is no presenter lets other handlers process the item.
        return presenter != null && presenter.onMenuItemSelected(menuItem);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (binding != null) {
            binding.fragment.onRestoreState(binding.savedState);
        }
    }

    public static class EmptyHolder {
    }
}
