/*
 * Pages through an adventure's chapters, one fragment per chapter, using a state-saving fragment
 * pager. The chapter list is read once from the adventure manager when the pager is built. It
 * stays null if no adventure has that id, which makes the pager empty. instantiateItem and
 * destroyItem keep a position-indexed map of the fragments currently attached.
 */
package adventure.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import adventure.logic.AdventureManager;

public class ChapterPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only the fragments that are currently instantiated. Entries are added in
     * instantiateItem and removed in destroyItem, so a missing entry means that page is not
     * attached.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();
    public List<Chapter> chapters;
    public long adventureId;

    public ChapterPagerAdapter(final FragmentManager fm, final Context context, final long adventureId) {
        // Behavior 0 is the legacy FragmentStatePagerAdapter mode, in which pages receive
        // setUserVisibleHint calls.
        super(fm, 0);
        this.adventureId = adventureId;
        Adventure adventure = AdventureManager.getInstance().findAdventureById((adventureId));
        if (adventure != null) {
            chapters = adventure.chapters;
        }

    }

    @Override
    public Fragment getItem(int position) {
        // The chapter number passed is 1-based: position 0 opens chapter 1, using that chapter's
        // id.
        return SelneNiaChapterFragment.newInstance(adventureId, position + 1, chapters.get(position).id, false);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are the 0-based position as text, so the first page is titled "0".
        return "" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // save the appropriate reference depending on position
        fragments.put(position, createdFragment);
        return createdFragment;
    }

}
