/*
 * Shows the device's gallery images in a RecyclerView once storage read permission is granted.
 * Without it, a permissions panel appears, and its button is wired to
 * StoragePermissionClickListener. onResume checks the permission on every resume, so granting it
 * and coming back starts loadImages. loadImages reuses one MediaAdapter and refills it from a
 * GalleryImageLoader, whose onPostExecute swaps the image list and sends matching RecyclerView
 * notifications.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.MediaAdapter;
import com.soltator.models.Img;
import app.fragment.listeners.StoragePermissionClickListener;
import app.vintage.GalleryImageLoader;

import soltator.web.app.R;
import com.soltator.views.AnimationUtils;

import java.util.List;

public class MediaStoreFragment extends Fragment {

    public static final String TAG = MediaStoreFragment.class.getSimpleName();

    /**
     * A host implements this to receive the source string of an image the user picked.
     */
    public interface MediaStoreCallback {

        void onImageSelected(String imageSource);
    }

    public RecyclerView imagesRecyclerView;
    public View permissionsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_media_store, container, false);
        
        imagesRecyclerView = (RecyclerView) view.findViewById(R.id.images);
        permissionsContainer = view.findViewById(R.id.permissions_container);
        
        TextView permissionsButton = (TextView) view.findViewById(R.id.permissions_button);

        permissionsButton.setOnClickListener(new StoragePermissionClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {

            if (ContextCompat.checkSelfPermission(getActivity(),  Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                loadImages();

            } else if (View.GONE == permissionsContainer.getVisibility()) {

                AnimationUtils.showView(permissionsContainer);
            }
        }
    }

    public void loadImages() {

        // Any image load hides a visible permission panel, such as the first load after a grant.
        if (permissionsContainer.getVisibility() == View.VISIBLE) {

            AnimationUtils.hideView(permissionsContainer);
        }

        MediaAdapter targetAdapter = (MediaAdapter) imagesRecyclerView.getAdapter();

        // The adapter is made on the first load only, and later loads refill that same instance.
        if (targetAdapter == null) {

            targetAdapter = new MediaAdapter(getActivity());
            imagesRecyclerView.setAdapter(targetAdapter);
        }

        // targetAdapter is reassigned above, so it is not effectively final, and the anonymous
        // loader needs this copy.
        MediaAdapter loadedAdapter = targetAdapter;

        new GalleryImageLoader(getActivity()) {

            @Override
            public void onPostExecute(java.util.ArrayList<Img> images) {

                List mediaImages = (List) images;

                // Despite the names, oldSize is the count just loaded and newSize is the adapter's
                // previous count.
                int oldSize = mediaImages.size();
                int newSize = loadedAdapter.getItemCount();

                // The clear and addAll run under the adapter's monitor, so other code that
                // synchronizes on the adapter never sees a half-filled list.
                synchronized (loadedAdapter) {
                    loadedAdapter.images.clear();
                    loadedAdapter.images.addAll(mediaImages);
                }

                // For example, with 10 items before and 7 loaded, oldSize=7 and newSize=10. Items
                // 7 to 9 are reported removed, then items 0 to 6 are reported changed.
                if (newSize > oldSize) {

                    loadedAdapter.notifyItemRangeRemoved(oldSize, newSize - oldSize);
                } else if (oldSize > newSize) {

                    loadedAdapter.notifyItemRangeInserted(newSize, oldSize - newSize);
                }

                loadedAdapter.notifyItemRangeChanged(0, Math.min(oldSize, newSize));
            }

        }.execute();
    }

}
