/*
 * Fills one winery search card with the name (its matched query run highlighted), a location line
 * with a flag, and a wine count. All views are looked up once in the constructor. setData sets the
 * text or visibility of each of them on every bind, so a recycled card shows the new winery's
 * state. Tapping the card goes to WineryClickListener.
 */
package app.ixvidor.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.ralvatix.R;
import com.soltator.views.ViewUtils;

import app.util.AppUtils;

import java.util.Locale;

public class WineryViewHolder2 extends RecyclerView.ViewHolder {

public final TextView wineryNameView;
public final TextView countryView;
public final TextView wineCountView;
public final View cardView;
public final RelativeLayout rightLayout;

public WineryViewHolder2( final ViewGroup parent ){
  super(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.winery_search_card, parent, false));
  wineryNameView = (TextView) itemView.findViewById(R.id.wineryName);
  countryView = (TextView) itemView.findViewById(R.id.country);
  wineCountView = (TextView) itemView.findViewById(R.id.txtNoOfWines);
  cardView = itemView.findViewById(R.id.cardView);
  rightLayout = (RelativeLayout) itemView.findViewById(R.id.llRight);
}

public void setData( Winery winery, String searchQuery, FragmentActivity activity ){
  // The containment test and indexOf below both use the lowercased query, so they always
  // agree.
  if( winery.getName().contains(searchQuery.toLowerCase(
          MainApplication.defaultLocale2) ) ) {
    // The name itself is not lowercased, so only a lowercase occurrence of the query matches. For
    // the name chateau rose and the query Rose, indexOf gives 8 and end is 12. Characters 8 to 11
    // get the dark span, while the rest of the text takes grey from setTextColor.
    SpannableString spanString = new SpannableString(
            winery.getName());
    ForegroundColorSpan span = new ForegroundColorSpan(itemView.getResources()
            .getColor(R.color.dark_text, itemView.getContext().getTheme()));
    String lowerQuery = searchQuery.toLowerCase(MainApplication.defaultLocale2);
    int start = winery.getName().indexOf(lowerQuery);
    int end = start + lowerQuery.length();
    spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    wineryNameView.setText(spanString, TextView.BufferType.SPANNABLE);
    wineryNameView.setTextColor(itemView.getResources()
                    .getColor(R.color.grey_text, itemView.getContext()
                            .getTheme()));
  }else{
    // Without a match the whole name is dark, which also replaces any grey left from an earlier
    // bind.
    wineryNameView.setText(winery.getName());
    wineryNameView.setTextColor(itemView.getResources()
                                        .getColor(R.color.dark_text, itemView.getContext()
                                                .getTheme()));
  }

  String countryOnly = null;
  String removeContryName = null;

  // The region name and its country code both come from local_region. The address country is used
  // only as a fallback when the region gives no country.
  if(winery.getLocal_region() != null){
    removeContryName = winery.getLocal_region().getName();
  }

  if(winery.getLocal_region() != null){
    countryOnly = winery.getLocal_region().getCountry();
  }

  if(TextUtils.isEmpty( countryOnly ) && winery.getAddress() != null && !TextUtils.isEmpty(winery.getAddress().country)) {
    countryOnly = winery.getAddress().country;
  }

  if(countryOnly != null){
    // The code is wrapped in a Locale only to get a readable country name. getDisplayCountry
    // returns that name in the default display locale, not in defaultLocale's language.
    Locale locale = new Locale(CoreApplication.defaultLocale.getLanguage(), countryOnly);
    String displayCountry = locale.getDisplayCountry();

    // With both parts, the line reads region, country, for example Napa Valley, United States on
    // an English display locale. Without a region it is the country name alone.
    if(!TextUtils.isEmpty(removeContryName)) {

      if(!TextUtils.isEmpty(displayCountry)) {
        removeContryName = AppUtils.joinThree(removeContryName, ", ", displayCountry);
      }

    } else {
      removeContryName = displayCountry;
    }
  }

  // An empty country hides the line with INVISIBLE, which keeps its space in the card layout,
  // unlike GONE.
  if( TextUtils.isEmpty(countryOnly) ) {
    countryView.setVisibility(View.INVISIBLE);
  }else{
    countryView.setVisibility( View.VISIBLE );
    countryView.setText( removeContryName );
    Drawable countryDrawable =
            ViewUtils.getCountryFlagDrawable( itemView.getContext(),
                                                    countryOnly);
    countryView.setCompoundDrawablesWithIntrinsicBounds( countryDrawable, null, null, null );
  }

  // check for no of wines listed under the perticular winery
  if( null == winery.getWineryStatistics() || winery.getWineryStatistics().getWines_count() == 0 ) {
    // The count block is removed entirely when statistics are missing or report zero wines.
    rightLayout.setVisibility(View.GONE );
  } else {
    rightLayout.setVisibility(View.VISIBLE);
    wineCountView.setText(String.valueOf( winery.getWineryStatistics().getWines_count() ));
  }

  // A new listener replaces the previous one on each bind, so a tap carries this card's current
  // winery.
  cardView.setOnClickListener( new WineryClickListener( this, winery, activity ));
}
}
