/*
 * Shows the user's adventures in a RecyclerView, split into completed, started, available and
 * preview sections, all taken from the shared AdventureManager.userAdventures list. On resume, an
 * empty shared list shows the loading bar and queues an AdventureSyncJob; otherwise the sections
 * are rebuilt at once. While the fragment is between onStart and onStop it listens for
 * AdventureMarker events, and each one hides the bar and rebuilds. onViewCreated must run first,
 * because the resume and event paths use loadingBar and libraryAdapter, which are only assigned
 * there.
 */
package com.soltator.wine_adventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;

import adventure.adapter.AdventureLibraryAdapter;
import adventure.adapter.CompletedAdventureAdapter;
import app.wine.adventure.binder.CompletedBinder;
import app.wine.adventure.flurp.LibraryAdventureComparator;
import adventure.logic.UserAdventureDateComparator;
import adventure.logic.AdventureManager;
import adventure.jobs.AdventureSyncJob;
import app.adventure.model.AdventureMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelneNiaLibraryFragment extends Fragment {

   public static String TAG = SelneNiaLibraryFragment.class.getSimpleName();

   // Models

   public List<UserAdventure> adventures;

   // Views

   public AdventureLibraryAdapter libraryAdapter;

   public ProgressBar loadingBar;

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
   {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fragment_wine_adventure_library, container, false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      RecyclerView adventureLibraryRecyclerView = view.findViewById(R.id.adventure_library_recycler_view);
      loadingBar = view.findViewById(R.id.loading);
      // reloadAdventures writes into this adapter's binders, so every later reload depends on it
      // being created here.
      libraryAdapter = new AdventureLibraryAdapter(getActivity());
      adventureLibraryRecyclerView.setAdapter(libraryAdapter);
   }

   /**
    * MAIN thread mode lets this handler touch the views directly, whichever thread posted the
    * event.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   @SuppressWarnings("unused")
   public void onEventMainThread(AdventureMarker adventureMarker)
   {
      // Update adventures.
      loadingBar.setVisibility(View.GONE);
      reloadAdventures();
   }

   @Override
   public void onResume()
   {
      super.onResume();

      // An empty shared list is taken to mean nothing is loaded yet, so a background sync is
      // queued and the rebuild waits for the next AdventureMarker event.
      if(AdventureManager.getInstance().userAdventures.isEmpty()) {
         loadingBar.setVisibility(View.VISIBLE);
         MainApplication.sessionManager.addJobInBackground(new AdventureSyncJob());
      } else {
         reloadAdventures();
      }
   }

   @Override
   public void onStart()
   {
      super.onStart();
      // Registration is paired with unregister in onStop, so events reach the fragment only while
      // it is started.
      EventBus.getDefault().register(this);
   }

   @Override
   public void onStop()
   {
      super.onStop();
      EventBus.getDefault().unregister(this);
   }

/*      _____       _             __                _   _                 
      |_   _|     | |           / _|              | | (_)                
        | |  _ __ | |_ ___ _ __| |_ __ _  ___ ___ | |_ _  ___  _ __  ___ 
        | | | '_ \| __/ _ \ '__|  _/ _` |/ __/ _ \| __| |/ _ \| '_ \/ __|
       _| |_| | | | ||  __/ |  | || (_| | (_|  __/| |_| | (_) | | | \__ \
      |_____|_| |_|\__\___|_|  |_| \__,_|\___\___| \__|_|\___/|_| |_|___/
     */

   /**
    * Reload current adventures from AdventureManager.
    */
   private void reloadAdventures()
   {
      List<UserAdventure> completedAdventures = AdventureManager.getInstance().getCompletedAdventures(AdventureManager.getInstance().userAdventures);
      List<UserAdventure> startedAdventures   = AdventureManager.getInstance().getStartedAdventures(AdventureManager.getInstance().userAdventures);

      // Not started, not completed and open to the user, oldest first.
      AdventureManager availableManager = AdventureManager.getInstance();
      List<UserAdventure> availableAdventures;
      // Filtering and copying happen while holding the manager's monitor, so the copy is built
      // from one consistent pass over the shared list.
      synchronized (availableManager) {
         availableAdventures = new ArrayList<>(availableManager.userAdventures.size());
         for (UserAdventure userAdventure : availableManager.userAdventures) {
            // A user adventure qualifies only if its progress status is not STARTED, it is not
            // completed, and its type is AUTO_ACTIVATE or AVAILABLE. For example, an unstarted
            // PREVIEW adventure is left out here and lands in the preview list below.
            if (!Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status)
                  && !AdventureManager.isCompleted(userAdventure)
                  && (Adventure.Type.AUTO_ACTIVATE.equals(userAdventure.adventure.type)
                  || Adventure.Type.AVAILABLE.equals(userAdventure.adventure.type))) {
               availableAdventures.add(userAdventure);
            }
         }
         Collections.sort(availableAdventures, UserAdventureDateComparator.INSTANCE);
      }

      AdventureManager previewManager = AdventureManager.getInstance();
      List<UserAdventure> previewAdventures;
      synchronized (previewManager) {
         previewAdventures = new ArrayList<>(previewManager.userAdventures.size());
         for (UserAdventure userAdventure : previewManager.userAdventures) {
            if (Adventure.Type.PREVIEW.equals(userAdventure.adventure.type)) {
               previewAdventures.add(userAdventure);
            }
         }
         // The shuffle gives preview adventures a random order on every reload.
         Collections.shuffle(previewAdventures);
      }

      // The completed list goes into the binder first; its inner adapter, when one exists, is also
      // given the list, refreshed and laid out again.
      CompletedBinder completedBinder = libraryAdapter.completedBinder;
      completedBinder.adventures = completedAdventures;
      CompletedAdventureAdapter completedAdapter = completedBinder.adapter;
      if (completedAdapter != null) {
         completedAdapter.adventures = completedAdventures;
         completedAdapter.notifyDataSetChanged();
         completedBinder.configureLayout();
      }
      completedBinder.a.notifyDataSetChanged();
      libraryAdapter.activeBinder.setAdventures(startedAdventures);
      libraryAdapter.availableBinder.setAdventures(availableAdventures);

      if (adventures != null) {
         // adventures is still null on the first reload, so that pass keeps the shuffled order.
         // Later reloads sort with LibraryAdventureComparator, and because Collections.sort is
         // stable, items it ranks equal keep their shuffled order.
         Collections.sort(previewAdventures, new LibraryAdventureComparator(this));
      }

      libraryAdapter.comingSoonBinder.setAdventures(previewAdventures);
      // Storing the list makes adventures non-null, which switches on the sort in the next reload.
      adventures = previewAdventures;

   }

}
