/*
 * Click handler that moves input focus to a percentile row's value view, so a tap on the view it
 * is set on focuses that row's value field.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.OverridePercentileActivity;

public final class FocusOnClickListener
    implements android.view.View.OnClickListener
{
    public final OverridePercentileActivity.PercentileAdapter.PercentileViewHolder holder;

    public final void onClick(View view)
    {
        holder.valueView.requestFocus();
    }

    public FocusOnClickListener(OverridePercentileActivity.PercentileAdapter.PercentileViewHolder percentileViewHolder)
    {
        holder = percentileViewHolder;
    }
}
