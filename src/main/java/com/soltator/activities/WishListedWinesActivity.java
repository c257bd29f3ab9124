/*
 * Shows one user's wishlist as the single page of a ViewPager. The user is identified by an id
 * and/or an SEO string from the intent, and the screen finishes when both are missing. The pager
 * adapter builds each WishlistFragment from those same two values and keeps the latest instance,
 * which onResume uses to refresh that fragment's list adapter.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltator.profile.WishlistFragment;
import com.soltator.views.ViewUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import soltator.web.app.R;

public class WishListedWinesActivity extends BaseActivity {

    public long userId;
    public String userSeo;
    public WishlistPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlisted_wines);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        if (getIntent() !=null){
            // Defaults to 0 when the extra is absent, and 0 is what the check below treats as "no
            // id".
            userId = getIntent().getLongExtra("arg_user_id",0);
            userSeo = getIntent().getStringExtra("arg_user_seo");
        }

        // Either identifier is enough; for example, id 0 with SEO "abc" still proceeds.
        if (userId == 0 && TextUtils.isEmpty(userSeo)){
            supportFinishAfterTransition();
            return;
        }

        pagerAdapter = new WishlistPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        //refresh wishlist
        if (pagerAdapter.wishlistFragment!=null && pagerAdapter.wishlistFragment.adapter!=null){
            pagerAdapter.wishlistFragment.adapter.notifyDataSetChanged();
        }
    }

    public class WishlistPagerAdapter extends FragmentStatePagerAdapter {

        public WishlistFragment wishlistFragment;

        public WishlistPagerAdapter(FragmentManager fm) {
            // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fm, 0);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putLong("arg_user_id", userId);
            bundle.putString("arg_user_seo", userSeo);
            WishlistFragment fragment = new WishlistFragment();
            fragment.setArguments(bundle);
            // Overwritten on every call; because getCount is 1, it always refers to the most
            // recently built page.
            wishlistFragment = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild its page whenever this adapter's data
            // set changes.
            return POSITION_NONE;
        }
    }

}
