/*
 * Links a locally stored user vintage to a wine and vintage that are newly created on the server.
 * The constructor only keeps the form values; all work happens in onRun. onRun loads the local
 * user vintage, creates the light wine, then a vintage of that wine, then points the server-side
 * user vintage at the new vintage id. Each of these three requests throws a RuntimeException on a
 * non-success response, which stops the later steps. After that, the label scan is marked matched
 * and the refreshed user vintage is fetched, saved and announced with two events.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder8;
import app.jobs.events.LightWineEvent;
import app.vintage.UserVintageUtils;

import retrofit2.Response;

import java.util.List;

public class AddLightWineJob extends AbstractQueueJob{
    public static final String TAG = AddLightWineJob.class.getSimpleName();
    public final long vintageLocalId;
    public final String wineName;
    public final String vintageName;
    public final String region;
    public final WineType wineType;
    public final String style;
    public final List<Long> grapeIds;
    public final String producerName;
    public String countryCode;

    public AddLightWineJob(final long localVintageId,
                            final String wineName,
                            final String vintageName,
                            final String region,
                            final WineType wineType,
                            final String style,
                            final List<Long> grapeIds,
                            final String producerName,
                            final String countryCode) {
        super(AddLightWineJob.class.getSimpleName(), 2);

        vintageLocalId = localVintageId;
        this.wineName = wineName;
        this.vintageName = vintageName;
        this.region = region;
        this.wineType = wineType;
        this.style = style;
        this.grapeIds = grapeIds;
        this.producerName = producerName;
        this.countryCode = countryCode;
    }

    @Override
    public void onRun() throws Throwable {

        // A null wine type is sent as the number of UNKNOWN, so the request body always carries an
        // int.
        int wineType = this.wineType == null ? com.soltator.databasemanager.othermodels.WineType.UNKNOWN.number(): this.wineType.number();

        //Vintage from local db!
        final UserVintage localUserVintage = WineDatabaseHelper.getUserVintageDao().load(vintageLocalId);
        // If the local row was deleted before the job ran, no request is made at all.
        if(localUserVintage == null){
            //No vintage to work on ... 
            return;
        }

        //Add wine to reach server
        Response<LightWine> lightWineResponse = getRestApi().createNewLightWine(
                new CreateNewLightWineBody(wineName, region, style, countryCode, producerName, wineType, grapeIds)).execute();
        // Throwing here stops the job before any vintage is created for a wine that does not exist
        // on the server.
        if(!lightWineResponse.isSuccessful()) {
            Log.w(TAG, "Unable to add a light wine - server problem!");
            throw new RuntimeException("Unable to add a light wine - server problem!");
        }
        LightWine lightWine = lightWineResponse.body();
        long lightWineId = lightWine.id;

        //Add vintage
        Response<LightVintage> lightVintageResponse = getRestApi().createNewLightWineVintage(lightWine.id,vintageName).execute();
        // The vintage request uses the id returned by the wine request, so it can only run once
        // that request has succeeded.
        if(!lightVintageResponse.isSuccessful()) {
            Log.w(TAG, "Unable to add a light wine vintage - server problem!");
            throw new RuntimeException("Unable to add a light wine vintage - server problem!");
            //No light vintage added
        }
        LightVintage lightVintage = lightVintageResponse.body();
        long vintageId = lightVintage.id;
        //Store Vintage id to  foundVintage label scan object

        //Change the vintage for the user vintage

        Response<UserVintageBackend> vintageChangeResponse = ApiClient.getInstance().getApi().changeVintageUserVintage(localUserVintage.getId(), new ChangeVintageUserVintageBody(vintageId)).execute();
        // The user vintage is addressed by its server id from getId(), not by its local id.
        if(!vintageChangeResponse.isSuccessful()) {
            Log.w(TAG, "Unable to change the user vintage - server problem!");
            throw new RuntimeException("Unable to change the user vintage - server problem!");
        }

        LabelScan labelScan = localUserVintage.getLabelScan();
        // The scan is only updated after the vintage change succeeded, so a failed change leaves
        // the scan as it was.
        if(labelScan != null) {
            // Marks the scan matched once the server has accepted the vintage change.
            labelScan.setMatch_status(MatchStatus.Matched);
            labelScan.setVintage_id(vintageId);
            labelScan.update();
        }

        //Fetch the user vintage created
        Response<UserVintageBackend> userVintageResponse = ApiClient.getInstance().getApi().getUserVintage(localUserVintage.getId()).execute();
        // A failed fetch is not thrown, because the server change has already been made; only the
        // local save and the events are skipped.
        if(userVintageResponse.isSuccessful()) {
            UserVintageUtils.saveForCurrentUser(userVintageResponse.body());
            // LightWineEvent carries the new server vintage id, and IdHolder8 carries the local id
            // of the user vintage.
            postEvent(new LightWineEvent(vintageId));
            postEvent(new IdHolder8(localUserVintage.getLocal_id()));

        }

    }
}
