/*
 * Backs a ViewPager2 of image detail pages with one or two pages. Page 0 is always a region page
 * for objectId. Page 1 is a winery page for optionalId with the sponsorship, and it exists only
 * when optionalId is non-null. Each fragment gets its id under the "object_id" argument key.
 */
package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.fragments.RegionImageDetailsFragment;
import com.soltator.fragments.WineryImageDetailsFragment;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

public class ImageDetailsPagerAdapter extends FragmentStateAdapter  {
    public final long objectId;
    public final Long optionalId;
    public final WinerySponsorshipBackend sponsorship;

    public ImageDetailsPagerAdapter(FragmentActivity fa, long objectId, Long optionalId, WinerySponsorshipBackend sponsorship) {
        super(fa.getSupportFragmentManager(), fa.getLifecycle());
        this.objectId = objectId;
        this.optionalId = optionalId;
        this.sponsorship = sponsorship;
    }

    @Override
    public int getItemCount() {
        // For example, a null optionalId gives 1 page and any non-null value gives 2.
        return 1 + ((optionalId != null) ? 1 : 0);
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            // Position 1 is only requested when getItemCount returned 2, which means optionalId is
            // non-null, so the unboxing here has a value.
            long objectId = optionalId;
            WinerySponsorshipBackend sponsorship = this.sponsorship;

            WineryImageDetailsFragment fragment = new WineryImageDetailsFragment();

            Bundle args = new Bundle();
            args.putLong("object_id", objectId);
            args.putSerializable("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorship);
            fragment.setArguments(args);

            return fragment;
        }

        // Every position other than 1 falls through to the region page.
        long objectId = this.objectId;
        RegionImageDetailsFragment fragment = new RegionImageDetailsFragment();

        Bundle args = new Bundle();
        args.putLong("object_id", objectId);
        fragment.setArguments(args);

        return fragment;
    }
}
