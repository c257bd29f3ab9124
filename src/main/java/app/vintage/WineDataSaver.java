/*
 * Stores backend wine data in the local DAO database and offers two UI helpers. saveWine writes a
 * wine together with its grape and food links, winery (through saveWinery), region, vintages,
 * statistics, image, light winery and rank. It fills fields the backend omitted from the row
 * already stored, then inserts and detaches the wine. savePrice and saveWinery likewise save
 * related rows first, so their ids exist before being linked. postErrorMessage forwards a backend
 * error text on the event bus, and setupVideoThumbnail prepares a cached video preview.
 */
package app.vintage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import app.checkout.util.CheckoutUtils;
import app.dao.DaoLookup;
import app.database.WineDatabaseHelper;
import app.jobs.events.TextHolder3;

import com.soltator.databasemanager.vivinomodels.FoodToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.PriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class WineDataSaver {
    /**
     * Posts the error message of an unsuccessful response to the event bus.
     *
     * @param response The Response to parse the body from.
     */
    public static void postErrorMessage(Response response) {

        // Successful responses post nothing.
        if (!response.isSuccessful()) {
            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);

            // Only a non-empty backend message is posted; a missing or blank one is dropped
            // without notice.
            if (errorResponse != null && errorResponse.getError() != null &&
                    !TextUtils.isEmpty(errorResponse.getError().getMessage())) {

                // A plain post reaches only subscribers registered at this moment, unlike a sticky
                // post.
                EventBus.getDefault().post(
                        new TextHolder3(errorResponse.getError().getMessage()));
            }
        }
    }

    /**
     * Sets up a video thumbnail and its artifacts.
     *
     * @param mediaPlayer   The MediaPlayer that will play the video.
     * @param context       Context
     * @param url           The video URL.
     * @param textureView   The TextureView that loads the video.
     * @param imageView     The ImageView with the placeholder.
     */
    public static void setupVideoThumbnail(
            MediaPlayer mediaPlayer,
            Context context,
            String url,
            TextureView textureView,
            ImageView imageView) {

        // Any exception stops setup at the failing step and is swallowed, so the views may be left
        // partly prepared.
        try {
            // The thumbnail is read from the image loader's cache path for the URL, so it comes
            // from a cached file.
            final String cachePath = CheckoutUtils.getImageLoader(context).getCachePath(url);

            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                    cachePath, MediaStore.Video.Thumbnails.MINI_KIND);

            // If no frame can be extracted, the placeholder image stays as it is.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            textureView.setVisibility(View.VISIBLE);
            // The surface listener gets the player and the same cached file path.
            textureView.setSurfaceTextureListener(new VideoSurfaceListener(
                    mediaPlayer, context, cachePath, textureView));
        } catch (Exception e) {
            // Something went wrong
        }
    }

    public static long savePrice(PriceBackend priceBackend) {

        // The location is saved first, so it has a local id to link before the price row is
        // written.
        if (priceBackend.location != null) {
            CheckoutUtils.savePlaceBackend(priceBackend.location, false);
            priceBackend.setLocationId(priceBackend.location.getLocal_id());
        }

        // Returns the row id reported by insertOrReplace.
        return WineDatabaseHelper.getPriceDao().insertOrReplace(priceBackend);
    }

    public static Wine saveWine(WineBackend wineBackend, boolean setLightWineryToFalse) {
        // The stored row is loaded before anything is written; it is the fallback for fields the
        // backend object lacks.
        Wine localWine = WineDatabaseHelper.getWineDao().load(wineBackend.getId());

        if (wineBackend.grapes != null) {
            // One link row is written per grape id; links from earlier saves are not removed here.
            for (Long grapeId : wineBackend.grapes) {
                GrapeToWine grapeToWine = new GrapeToWine(null, grapeId, wineBackend.getId());
                WineDatabaseHelper.daoSession.getGrapeToWineDao().insertOrReplace(grapeToWine);
            }
        }

        if (wineBackend.foods != null) {
            for (Long foodId : wineBackend.foods) {
                FoodToWine foodToWine = new FoodToWine(null, foodId, wineBackend.getId());
                WineDatabaseHelper.daoSession.getFoodToWineDao().insertOrReplace(foodToWine);
            }
        }

        // With no winery in the payload, the stored winery id is kept, because the final
        // insertOrReplace would otherwise write it as null.
        if (wineBackend.winery != null) {
            saveWinery(wineBackend.winery);
            wineBackend.setWinery_id(wineBackend.winery.getId());
        } else if (localWine != null && localWine.getWinery_id() != null) {
            wineBackend.setWinery_id(localWine.getWinery_id());
        }

        if (wineBackend.region != null) {
            // The region is saved with its links and the wine points at the most specific region
            // returned; a null result leaves region_id as the backend sent it.
            Region mostSpecificLocalRegion = CheckoutUtils.saveRegionWithLinks(wineBackend.region, wineBackend, null);

            if (mostSpecificLocalRegion != null) {
                wineBackend.setRegion_id(mostSpecificLocalRegion.getId());
            }
        } else if (localWine != null && localWine.getRegion_id() != null) {
            wineBackend.setRegion_id(localWine.getRegion_id());
        }

        if (wineBackend.vintages != null) {
            for (VintageBackend vintage : wineBackend.vintages) {
                // Only vintages missing locally are saved; ones already stored are left untouched
                // even if the payload differs.
                Vintage local = (Vintage) DaoLookup.loadExisting(vintage, WineDatabaseHelper.getVintageDao());
                if (local == null) {
                    vintage.setWine_id(wineBackend.getId());
                    VintageHelper.saveVintage(vintage, false);
                }
            }
        } else if (wineBackend.best_vintage != null) {
            // best_vintage is consulted only when the payload has no vintages list.
            VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
            Vintage local = (Vintage) DaoLookup.loadExisting(wineBackend.best_vintage, vintageDao);
            if (local == null) {
                wineBackend.best_vintage.setWine_id(wineBackend.getId());
                VintageHelper.saveVintage(wineBackend.best_vintage, false);
            }
        }

        if (wineBackend.statistics != null) {
            // Statistics, light winery and rank rows all take the wine id as their own id.
            wineBackend.statistics.setId(wineBackend.getId());
            WineDatabaseHelper.daoSession.getWineStatisticsDao().insertOrReplace(wineBackend.statistics);
        }

        if (wineBackend.image != null &&
                wineBackend.image.variations != null) {
            WineImageBackend wineImage = wineBackend.image;
            // The nested variation URLs are copied into flat fields so they are stored in the
            // image row; the image location then becomes the wine's image id.
            wineImage.setVariation_large(wineImage.variations.large);
            wineImage.setVariation_medium(wineImage.variations.medium);
            wineImage.setVariation_medium_square(wineImage.variations.medium_square);
            wineImage.setVariation_small_square(wineImage.variations.small_square);
            WineDatabaseHelper.getWineImageDao().insertOrReplace(wineImage);
            wineBackend.setImage_id(wineImage.getLocation());
        }

        if (!setLightWineryToFalse) {
            // When the flag is false, any stored light winery row is deleted first, so a payload
            // without one clears it; when true, an existing row survives.
            WineDatabaseHelper.daoSession.getLightWineryDao().deleteByKey(wineBackend.getId());
        }

        if (wineBackend.light_winery != null) {
            wineBackend.light_winery.setId(wineBackend.getId());
            WineDatabaseHelper.daoSession.getLightWineryDao().insertOrReplace(wineBackend.light_winery);
        }

        if (wineBackend.rank != null) {
            wineBackend.rank.setId(wineBackend.getId());
            WineDatabaseHelper.daoSession.getWineRankingDao().insertOrReplace(wineBackend.rank);
        }

        if (localWine != null) {
            //Attributes missing from the backend object take the local values,
            //otherwise they would be overwritten on insertOrReplace
            if (wineBackend.getStyle_id() == null && localWine.getStyle_id() != null) {
                wineBackend.setStyle_id(localWine.getStyle_id());
            }
            if (wineBackend.image == null && localWine.getImage_id() != null) {
                wineBackend.setImage_id(localWine.getImage_id());
            }
            if (wineBackend.getType_id() == null && localWine.getType_id() != null) {
                wineBackend.setType_id(localWine.getType_id());
            }
            if (TextUtils.isEmpty(wineBackend.getDescription()) && !TextUtils.isEmpty(localWine.getDescription())) {
                wineBackend.setDescription(localWine.getDescription());
            }
            if (wineBackend.getNon_vintage() == null && localWine.getNon_vintage() != null) {
                wineBackend.setNon_vintage(localWine.getNon_vintage());
            }
            if (wineBackend.getVintage_mask() == null && localWine.getVintage_mask() != null) {
                // An empty stored mask is not copied, so the field stays null.
                if (!localWine.getVintage_mask().isEmpty()) {
                    wineBackend.setVintage_mask(localWine.getVintage_mask());
                }
            }
        }

        WineDatabaseHelper.getWineDao().insertOrReplace(wineBackend);
        // Detaching drops the object from the DAO session, so later loads read the row again
        // instead of returning this backend instance.
        WineDatabaseHelper.getWineDao().detach(wineBackend);

        // The same backend object, now updated, is returned.
        return wineBackend;
    }

    public static void saveWinery(WineryBackend wineryBackend) {

        Winery localWinery = WineDatabaseHelper.getWineryDao().load(wineryBackend.getId());

        // If the stored winery already has a local region and a review status and the payload
        // carries no region, the whole save is skipped, including images, statistics and group.
        if (localWinery != null &&
                localWinery.getLocal_region() != null &&
                wineryBackend.region == null &&
                localWinery.getReview_status() != null) {
            return;
        }

        if (wineryBackend.image != null) {
            // Each image is saved before its location is recorded as the winery's image id.
            CheckoutUtils.saveWineImage(wineryBackend.image);
            wineryBackend.setImage_id(wineryBackend.image.getLocation());
        }

        if (wineryBackend.background_image != null) {
            CheckoutUtils.saveWineImage(wineryBackend.background_image);
            wineryBackend.setBackground_image_id(wineryBackend.background_image.getLocation());
        }

        if (wineryBackend.location != null) {
            wineryBackend.setLatitude(wineryBackend.location.latitude);
            wineryBackend.setLongitude(wineryBackend.location.longitude);
        } else if (localWinery != null && localWinery.getLatitude() != null &&
                localWinery.getLongitude() != null) {
            // Stored coordinates are reused only when both are present.
            wineryBackend.setLatitude(localWinery.getLatitude());
            wineryBackend.setLongitude(localWinery.getLongitude());
        }

        if (wineryBackend.region != null) {
            Region mostSpecificLocalRegion = CheckoutUtils.saveRegionWithLinks(wineryBackend.region, null, wineryBackend);

            if (mostSpecificLocalRegion != null) {
                wineryBackend.setRegion_id(mostSpecificLocalRegion.getId());
            }
        }

        if (wineryBackend.statistics != null) {
            wineryBackend.statistics.setId(wineryBackend.getId());
            WineDatabaseHelper.daoSession.getWineryStatisticsDao().insertOrReplace(wineryBackend.statistics);
        }

        if (wineryBackend.winery_group != null) {
            // The group row is written before its id is linked from the winery.
            WineDatabaseHelper.daoSession.getWineryGroupDao().insertOrReplace(wineryBackend.winery_group);
            wineryBackend.setWinery_group_id(wineryBackend.winery_group.getId());
        }

        WineDatabaseHelper.getWineryDao().insertOrReplace(wineryBackend);
        // Detached after writing, as in saveWine.
        WineDatabaseHelper.getWineryDao().detach(wineryBackend);
    }

}
