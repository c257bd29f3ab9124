/*
 * Keeps the natural flag of the shared search model in step with a toggle on the special filter
 * screen, and announces each change on the default EventBus.
 */
package app.fragment.listeners;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.fragments.FilterSpecialFragment;

import app.analytics.Analytics;
import app.filter.FilterType;
import app.vintage.SearchIntents;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public final class NaturalFilterListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterSpecialFragment fragment;

  public NaturalFilterListener(FilterSpecialFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    // The model comes from the host, so the change is visible to all code holding that same search
    // object.
    GarvoDexSearch search = this.fragment.host.getSearchModel();
    search.setNatural(isChecked);
    // SearchChanged carries FilterType.SPECIAL and the already updated model, so subscribers read
    // the new value.
    EventBus.getDefault().post(new SearchIntents.SearchChanged(FilterType.SPECIAL, search));
    // Analytics record only switching the filter on, with the payload "Filter", "Natural".
    if (isChecked)
    {
      Analytics.Event event = Analytics.Event.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER;
      Serializable[] payload = new Serializable[] { "Filter", "Natural" };
      CoreApplication.instance.logEventWithPayload(event, payload);
    }
  }
}
