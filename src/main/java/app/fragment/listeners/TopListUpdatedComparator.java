/*
 * Comparator that orders top lists newest first by update time. A list with no update time is
 * treated as updated at the date given to the constructor, and the callback argument is not kept.
 */
package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;
import java.util.Date;

public class TopListUpdatedComparator implements Comparator
{
    public final Date date;

    public TopListUpdatedComparator(final Object callback, final Date mCreatedAfter)
    {
        this.date = mCreatedAfter;
    }

    @Override
    public int compare(final Object o1, final Object o2)
    {
        TopList left  = ((TopList)o1);
        TopList right = ((TopList)o2);

        Date leftTime  = left.getUpdated_at()  != null ? left.getUpdated_at() : date;
        Date rightTime = right.getUpdated_at() != null ? right.getUpdated_at() : date;

        // Comparing right to left reverses the natural order, so a later update time sorts first.
        return rightTime.compareTo(leftTime);
    }
}
