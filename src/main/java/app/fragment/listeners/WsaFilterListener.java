/*
 * Keeps the wsa flag of the shared search model in step with a toggle on the special filter
 * screen, and shows the year list only while the flag is on.
 */
package app.fragment.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.fragments.FilterSpecialFragment;

import app.analytics.Analytics;
import app.filter.FilterType;
import app.vintage.SearchIntents;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public final class WsaFilterListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterSpecialFragment fragment;

  public WsaFilterListener(FilterSpecialFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    FilterSpecialFragment filterFragment = this.fragment;
    GarvoDexSearch search = filterFragment.host.getSearchModel();
    search.setWsa(isChecked);
    // Any toggle, on or off, drops the chosen year from both the model and the year adapter, so a
    // new selection starts empty.
    search.setWsa_year(null);
    filterFragment.yearAdapter.setSelectedYear(null);
    // Setting the same adapter again makes the recycler rebind its rows with the cleared
    // selection.
    filterFragment.yearRecycler.setAdapter(filterFragment.yearAdapter);
    filterFragment.yearRecycler.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    // Posted after all model changes, so subscribers see the reset year together with the new
    // flag.
    EventBus.getDefault().post(new SearchIntents.SearchChanged(FilterType.SPECIAL, search));
    // Only switching the filter on is logged, with the payload "Filter", "WSA".
    if (isChecked)
    {
      Analytics.Event event = Analytics.Event.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER;
      Serializable[] payload = new Serializable[] { "Filter", "WSA" };
      CoreApplication.instance.logEventWithPayload(event, payload);
    }
  }
}
