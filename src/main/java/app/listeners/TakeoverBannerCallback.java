/*
 * Decides whether to show a takeover after the banner request returns. On success it reads the
 * saved country, loads that country's takeover definitions once from remote config, and picks the
 * first whose type equals the banner's type. Depending on that type, it preloads one or more
 * images with Picasso. TakeoverImageCallback then starts the takeover whether the image loads or
 * not, and one branch may start it directly. Every path, including failure and cancellation, sets
 * the FAB container's alpha back to 1.
 */
package app.listeners;

import com.squareup.picasso.Picasso;

import android.content.SharedPreferences;
import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import app.checkout.util.CheckoutUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.VintageHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Iterator;
import java.util.List;

public class TakeoverBannerCallback implements Callback<Banner>
{
    public final MainActivity activity;

    public TakeoverBannerCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Banner> call, Throwable t)
    {
        // A network failure shows no takeover and only restores the FAB container.
        activity.fabContainer.setAlpha(1F);
    }

    @Override
    public void onResponse(Call<Banner> call, final Response<Banner> response)
    {
        if(response.isSuccessful())
        {
            final Banner responseBanner = response.body();
            // A successful response with no body is treated like a failure.
            if(responseBanner == null)
            {
                activity.fabContainer.setAlpha(1F);
                return;
            }

            SharedPreferences wineListPreferences = CoreApplication.instance.getWineListPreferences();
            String country = wineListPreferences.getString("pref_key_country", null);
            // The config path ends with the country code read from preferences.
            // addListenerForSingleValueEvent reads the value once and does not keep listening.
            RemoteConfigManager.getInstance().getReference("takeover/versions/1/"+ country).addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                    activity.fabContainer.setAlpha(1F);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    // The anonymous subclass keeps the generic type List<TakeoverBanner> available
                    // at runtime, so the snapshot can be converted into that list.
                    GenericTypeIndicator typeIndicator = new GenericTypeIndicator<List<TakeoverBanner>>()
                    {
                    };
                    List<TakeoverBanner> takeovers = (List) RemoteConfigManager.getInstance().getValue(dataSnapshot, typeIndicator);
                    if(takeovers != null)
                    {
                        BannerType bannerType = responseBanner.type;
                        TakeoverBanner bannerTakover = null;
                        // With no banner type, nothing can match and no takeover starts.
                        if(bannerType != null)
                        {
                            Iterator it = takeovers.iterator();
                            while(true)
                            {
                                if(!it.hasNext())
                                {
                                    break;
                                }
                                TakeoverBanner takeoverBanner = (TakeoverBanner) it.next();
                                if(takeoverBanner != null)
                                {
                                    // Null entries are skipped and the first definition whose type
                                    // matches wins; later matches are ignored.
                                    if(bannerType.equals(takeoverBanner.type))
                                    {
                                        bannerTakover = takeoverBanner;
                                        break;
                                    }
                                }
                            }
                        }

                        if(bannerTakover != null)
                        {
                            // The branches follow the enum ordinal of the matched type: 0 and 2
                            // share a path, 1 and 3 have their own, and other ordinals do nothing.
                            switch(bannerTakover.type.ordinal())
                            {
                            case 0:
                            case 2:
                            {
                                // Only the low-res top image is preloaded; the takeover starts
                                // when the fetch finishes, whether it succeeds or fails.
                                Picasso.get().load(bannerTakover.top_image_url.low_res).fetch(new TakeoverImageCallback(TakeoverBannerCallback.this, bannerTakover, responseBanner));
                            }
                            break;

                            case 3:
                            {
                                // Only a message for the banner location triggers the takeover.
                                // Without one, this branch starts nothing.
                                TakeoverMessage message = CheckoutUtils.findTakeoverMessage(bannerTakover, MessageLocation.banner, null);
                                if(message != null)
                                {
                                    Picasso.get().load(message.top_image_url.low_res).fetch(new TakeoverImageCallback(TakeoverBannerCallback.this, bannerTakover, responseBanner));
                                }

                                if(bannerTakover.messages != null)
                                {
                                    for(TakeoverMessage takeoverMessage : bannerTakover.messages)
                                    {
                                        if(takeoverMessage.top_image_url != null && takeoverMessage.top_image_url.low_res != null)
                                        {
                                            // Each message image with a low-res URL is fetched
                                            // without a callback, which only warms Picasso's cache
                                            // for later screens.
                                            Picasso.get().load(takeoverMessage.top_image_url.low_res).fetch(null);
                                        }
                                    }
                                }
                            }
                            break;

                            case 1:
                            {
                                // The takeover is driven by the first card's vintage. With no
                                // card, nothing is preloaded or started.
                                Card card = CheckoutUtils.getFirstCard(responseBanner);
                                if(card != null)
                                {
                                    Vintage vintage = CheckoutUtils.getCardVintage(card);
                                    // Price data is saved only when the card's price map has an
                                    // entry for this vintage's id, together with the card's
                                    // market.
                                    if(vintage != null && card.price != null && card.price.vintages != null && card.price.vintages.get(vintage.getId()) != null)
                                    {
                                        PriceAvailabilityHelper.savePriceAvailability(vintage.getId(), card.price.vintages.get(vintage.getId()), card.price.market);
                                    }
                                    // With a bottle image, the takeover waits for the image fetch.
                                    // Without one, it starts at once.
                                    Uri imageUrl = VintageHelper.getBottleImageUri(vintage);
                                    if(imageUrl != null)
                                    {
                                        Picasso.get().load(imageUrl).fetch(new TakeoverImageCallback(TakeoverBannerCallback.this, bannerTakover, responseBanner));
                                    }
                                    else
                                    {
                                        MainActivity.startTakeover(activity, bannerTakover, responseBanner);
                                    }
                                }

                            }
                            // This branch restores the FAB container itself and returns, so it
                            // does not reach the shared restore below.
                            activity.fabContainer.setAlpha(1F);
                            return;

                            default:
                                break;
                            }
                        }
                    }

                    // This shared restore covers no match, a null list, and the branches that
                    // break out of the switch.
                    activity.fabContainer.setAlpha(1F);
                }
            });
        }
        else
        {
            // An unsuccessful HTTP status, such as a 4xx or 5xx, ends the same way as a network
            // failure.
            activity.fabContainer.setAlpha(1F);
        }
    }
}
