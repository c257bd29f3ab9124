/*
 * Lets the user correct a stored wine vintage's name, winery, type, vintage, grapes, country,
 * region and a free comment, and saves the edits as local Corrections rows tied to user vintages.
 * onCreate reads the VINTAGE_ID extra and the optional LOCAL_USER_VINTAGE_ID extra. It fills each
 * field from saved corrections first, then from the stored vintage and its wine. Tapping a row
 * starts a picker with request code 0–4, 6 or 7, and onActivityResult copies the returned value
 * into the matching field and label; wine type and vintage come back through the shared
 * preferences keys "wine_type" and "vintage_year" instead of the result intent. The send menu item
 * creates a user vintage if none was passed in, calls saveUserVintage on it and on each user
 * vintage the query finds for the same vintage, posts EventBus events and hands over to
 * ReportResultRunnable after one second.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.CorrectionComment;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.analytics2.EventTracker;
import app.jobs.AddWineJob;
import app.core.jobs.events.VintageChangedEvent;
import app.listeners.ReportResultRunnable;
import d.v.callbacks.CountrySelectionListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

/**
 * Receives row taps through onClick and country picks from SelectCountryDialogFragment through
 * onCountrySelected; the edited values live in the public fields below until send writes them to
 * the database.
 */
public class ReportInfoActivity extends BaseFragmentActivity implements View.OnClickListener, CountrySelectionListener {
    public static final String TAG = ReportInfoActivity.class.getSimpleName();
    public TextView nameText;
    public TextView wineryText;
    public TextView wineTypeText;
    public TextView vintageText;
    public TextView grapesText;
    public TextView countryText;
    public TextView regionText;
    public TextView commentText;
    public TextView cancelText;
    public Button retryButton;
    /**
     * Country code as stored on the corrections or the wine's region; labels show it as the Locale
     * display country, and onClick replaces null with "us" before opening the country dialog.
     */
    public String countryCode = null;
    public String wineName = null;
    public String wineryName = null;
    public String regionName = null;
    public String comment = null;
    /**
     * Vintage id from the VINTAGE_ID extra; used to load the vintage in onCreate and to find the
     * user vintages whose corrections are written on send.
     */
    public long vintageId;
    /**
     * Set only when the grape picker (request 4) returns a non-empty list; it stays null when the
     * grapes came from saved corrections or from the wine.
     */
    public long[] grapeIds;
    public WineType wineType = null;
    /**
     * Holds a year string or one of the unknown/non-vintage display labels; saveUserVintage
     * overwrites it at its end, so its value changes after each save.
     */
    public String vintageYear = "";
    /**
     * Grapes currently shown; onClick sends their ids back to the grape picker so it opens with
     * them selected.
     */
    public List<Grape> grapes = new ArrayList<>();
    /**
     * Grape ids joined with "," and names joined with ", ", each without a trailing separator,
     * e.g. "5,9" and "Merlot, Syrah".
     */
    public String grapeIdsText;
    public String grapeNamesText;
    /**
     * Child 1 is shown while a report is being saved and child 2 once the local save has run.
     */
    public ViewFlipper viewFlipper;
    /**
     * Null until onCreateOptionsMenu runs; updateSendEnabled dereferences it.
     */
    public MenuItem sendMenuItem;
    /**
     * Corrections row whose key is a user vintage's local id; it is kept between saveUserVintage
     * calls and swapped when a call is for a different user vintage.
     */
    public Corrections corrections = null;
    public CorrectionComment correctionComment = null;
    /**
     * Null when the screen was opened without LOCAL_USER_VINTAGE_ID, until send creates and stores
     * one.
     */
    public UserVintage userVintage;


    @Override
    public void onCountryCodeSelected(String code) {

    }

    /**
     * Stores the picked country's code for saving and shows its name in the country row in the
     * dark text colour.
     */
    @Override
    public void onCountrySelected(Country country) {
        String countryName = country.getName();
        countryCode = country.getCode();
        try {
            this.countryText.setTextColor(getColor(R.color.dark_text));
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Exception: ", e);
        }
        countryText.setText(countryName);
    }

    @Override
    public void onJsonResult(JSONObject result, boolean withError) {

    }

    /**
     * Writes the current field values into the Corrections and CorrectionComment rows for usr and
     * links usr to that Corrections row; called once for the active user vintage and again for
     * each user vintage of the same vintage.
     */
    public void saveUserVintage(UserVintage usr) {
        // A new Corrections row keyed by usr's local id is created when none is held or usr has no
        // linked corrections; insertOrReplace overwrites any row with that key. Otherwise, if the
        // held row belongs to another user vintage, usr's own row is loaded.
        if (corrections == null || usr.getLocal_corrections() == null) {
            corrections = new Corrections(usr.getLocal_id());
            WineDatabaseHelper.getCorrectionsDao().insertOrReplace(corrections);
        } else if (!usr.getLocal_id().equals(corrections.getUserVintageId())) {
            corrections = WineDatabaseHelper.getCorrectionsDao().load(usr.getLocal_id());
        }
        // The comment row is created only when the field is null, so later calls in the same send
        // reuse the same object.
        if (correctionComment == null) {
            correctionComment = new CorrectionComment(usr.getLocal_id());
            WineDatabaseHelper.daoSession.getCorrectionCommentDao().insertOrReplace(correctionComment);
        }
        // Grape links are replaced wholesale: all GrapeToCorrections rows for this corrections id
        // are deleted before the current selection is inserted. A null grapeIds (the grape picker
        // was not used) leaves the links as they are.
        if(grapeIds != null) {
            QueryBuilder grapeToCorrectionsQuery = WineDatabaseHelper.getGrapeToCorrectionsDao().queryBuilder();
            grapeToCorrectionsQuery.where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(corrections.getUserVintageId()));
            List<GrapeToCorrections> grapeToCorrections = grapeToCorrectionsQuery.list();
            WineDatabaseHelper.getGrapeToCorrectionsDao().deleteInTx(grapeToCorrections);
            for (long grapeId : grapeIds) {
                GrapeToCorrections grapeToCorrection = new GrapeToCorrections();
                grapeToCorrection.setCorrectionsId(corrections.getUserVintageId());
                grapeToCorrection.setGrapeId(grapeId);
                WineDatabaseHelper.getGrapeToCorrectionsDao().insert(grapeToCorrection);
            }
        }
        // All edited fields are copied in and written with update(); refresh() then reloads the
        // row so related lists, such as the grape links written above, reflect the database.
        correctionComment.setComment(comment);
        correctionComment.update();
        corrections.setWine_type_id(wineType);
        corrections.setVintage_year(vintageYear);
        corrections.setCountry(countryCode);
        corrections.setWinery_name(wineryName);
        corrections.setRegion_name(regionName);
        corrections.setWine_name(wineName);
        corrections.setCountry(countryCode);
        corrections.update();
        corrections.refresh();
        // Links usr to the saved corrections and keeps its local id, then writes and reloads usr.
        Corrections local_correctionsCopy = corrections;
        Long local_idCopy = usr.getLocal_id();
        usr.setLocal_corrections(local_correctionsCopy);
        usr.setLocal_id(local_idCopy);
        usr.update();
        usr.refresh();
        // After the save the display label is turned back into a stored form: the unknown-vintage
        // label becomes "9999", the non-vintage label "8888", and anything else becomes the year
        // of usr's linked vintage. Later calls in the same send therefore store the converted
        // value rather than the label.
        if (getString(R.string.u_v_unknown_vintage).equalsIgnoreCase(vintageYear)) {
            vintageYear = "9999";
        } else if (getString(R.string.n_v_non_vintage).equalsIgnoreCase(vintageYear)) {
            vintageYear = "8888";
        } else {
            vintageYear = usr.getLocal_vintage().getYear();
        }
        // Normalises a missing or literal "null" id list to an empty string.
        if (TextUtils.isEmpty(grapeIdsText) || grapeIdsText.equalsIgnoreCase("null")) {
            grapeIdsText = "";
        }
    }

    /**
     * Send is allowed only when both wine name and winery name are non-empty; e.g. a name with a
     * blank winery keeps it disabled. Called from onPrepareOptionsMenu and after the name or
     * winery editor returns.
     */
    public final void updateSendEnabled() {
        if (TextUtils.isEmpty(wineName) || TextUtils.isEmpty(wineryName)) {
            sendMenuItem.setEnabled(false);
        } else {
            sendMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those used in onClick: 0 name, 1 winery, 2 wine type, 3 vintage, 4
        // grapes, 6 region, 7 comment.
        switch (requestCode) {
            case 0: {
                if (data != null) {
                    // Text editors return their value in the "value" extra; name and winery are
                    // trimmed so whitespace-only input counts as empty for the send check.
                    wineName = data.getExtras().getString("value");
                    if (wineName != null) {
                        wineName = wineName.trim();
                    }
                    try {
                        this.nameText.setTextColor(getColor(R.color.dark_text));
                    } catch (Resources.NotFoundException e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                    if (!TextUtils.isEmpty(wineName)) {
                        this.nameText.setText(wineName);
                    } else {
                        // An empty result clears the label instead of keeping the old text,
                        // matching the cleared field.
                        this.nameText.setText("");
                    }

                    updateSendEnabled();
                }
                break;
            }
            case 1: {
                if (data != null) {
                    wineryName = data.getExtras().getString("value");
                    if (wineryName != null) {
                        wineryName = wineryName.trim();
                    }
                    try {
                        this.wineryText.setTextColor(getColor(R.color.dark_text));
                    } catch (Resources.NotFoundException e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                    if (!TextUtils.isEmpty(wineryName)) {
                        this.wineryText.setText(wineryName);
                    } else {
                        this.wineryText.setText("");
                    }
                    updateSendEnabled();
                }
                break;
            }
            case 2: {
                // The type is read from the "wine_type" preference, not from data, and this case
                // runs even when data is null; with no stored value it falls back to RED.
                wineType = WineType.valueOf(getSharedPrefs().getString("wine_type", WineType.RED.name()));
                this.wineTypeText.setTextColor(getColor(R.color.dark_text));
                wineTypeText.setText(CheckoutUtils.getWineTypeLabel(wineType, CoreApplication.instance));
                break;
            }
            case 3: {
                // The picker's choice is read from the "vintage_year" preference, which onClick
                // seeded with the current value; the "U.V." and "N.V." codes are swapped for their
                // display labels, and a missing preference counts as "U.V.".
                vintageYear = getSharedPrefs().getString("vintage_year", "U.V.");
                if ("U.V.".equalsIgnoreCase(vintageYear)) {
                    vintageYear = getString(R.string.u_v_unknown_vintage);
                }
                if ("N.V.".equalsIgnoreCase(vintageYear)) {
                    vintageYear = getString(R.string.n_v_non_vintage);
                }
                try {
                    this.vintageText.setTextColor(getColor(R.color.dark_text));
                } catch (Resources.NotFoundException e) {
                    Log.e(TAG, "Exception: ", e);
                }
                this.vintageText.setText(vintageYear);
                break;
            }
            case 4: {
                   // Only a confirmed result carrying "grapes_list" changes the selection; a null
                   // or empty array returns at once and leaves the previous grapes shown.
                   if(resultCode == RESULT_OK && data != null && data.hasExtra("grapes_list")) {
                       long [] grapeIdsArray = data.getLongArrayExtra("grapes_list");
                       if(grapeIdsArray == null || grapeIdsArray.length == 0) return;
                       grapeIds = data.getLongArrayExtra("grapes_list");
                       // The ids are boxed into a list so greenDAO's in() condition can load all
                       // selected grapes in one query.
                       ArrayList<Long> grapeIdsList = new ArrayList(grapeIds.length);
                       for(long id : grapeIds) {
                           grapeIdsList.add(id);
                       }

                       QueryBuilder grapesQuery = WineDatabaseHelper.getGrapeDao().queryBuilder();
                       grapesQuery.where(GrapeDao.Properties.Id.in(grapeIdsList));
                       grapes = grapesQuery.list();
                       if (!grapes.isEmpty()) {
                           // Names are joined with ", " and ids with ",", leaving a trailing
                           // separator, e.g. ids 5 and 9 named Merlot and Syrah give "Merlot,
                           // Syrah, " and "5,9,".
                           StringBuilder grapeNamesBuilder = new StringBuilder();
                           StringBuilder grapeIdsBuilder = new StringBuilder();
                           for (Grape grape : grapes) {
                               String grapeName = grape.getName();
                               if (!TextUtils.isEmpty(grapeName)) {
                                   grapeName = grapeName.trim();
                               }
                               grapeNamesBuilder.append(grapeName).append(", ");
                               grapeIdsBuilder.append(grape.getId()).append(",");
                           }
                           grapeNamesText = grapeNamesBuilder.toString();
                           grapeIdsText = grapeIdsBuilder.toString();
                           // The trailing separator is cut: two characters from the names and one
                           // from the ids, so the example above becomes "Merlot, Syrah" and "5,9".
                           if (grapes.size() == 1) {
                               try {
                                   grapeIdsText = grapeIdsText.substring(0, grapeIdsText.length() - 1);
                               } catch (StringIndexOutOfBoundsException e) {
                                   Log.e(TAG, "Exception: ", e);
                               }
                               try {
                                   grapeNamesText = grapeNamesText.substring(0, grapeNamesText.length() - 2);
                               } catch (StringIndexOutOfBoundsException e) {
                                   Log.e(TAG, "Exception: ", e);
                               }
                               try {
                                   this.grapesText.setTextColor(getColor(R.color.dark_text));
                               } catch (Resources.NotFoundException e) {
                                   Log.e(TAG, "Exception: ", e);
                               }
                               grapesText.setText(grapeNamesText);
                           } else if (grapes.size() > 1) {
                               if (!TextUtils.isEmpty(grapeNamesText)) {
                                   try {
                                       grapeNamesText = grapeNamesText.substring(0, grapeNamesText.length() - 2);
                                   } catch (StringIndexOutOfBoundsException e) {
                                       Log.e(TAG, "Exception: ", e);
                                   }
                                   try {
                                       grapeIdsText = grapeIdsText.substring(0, grapeIdsText.length() - 1);
                                   } catch (StringIndexOutOfBoundsException e) {
                                       Log.e(TAG, "Exception: ", e);
                                   }
                                   try {
                                       this.grapesText.setTextColor(getColor(R.color.dark_text));
                                   } catch (Resources.NotFoundException e) {
                                       Log.e(TAG, "Exception: ", e);
                                   }
                                   grapesText.setText(grapeNamesText);
                               }
                           } else {
                               try {
                                   this.grapesText.setTextColor(getColor(R.color.dark_text));
                               } catch (Resources.NotFoundException e) {
                                   Log.e(TAG, "Exception: ", e);
                               }
                               grapesText.setText("");
                               grapeIdsText = "";
                           }
                       }
                   }
                break;
            }
            case 6: {
                if (data != null) {
                    // The region and comment values are stored as returned, without trimming, and
                    // neither affects whether send is enabled.
                    regionName = data.getExtras().getString("value");
                    try {
                        this.regionText.setTextColor(getColor(R.color.dark_text));
                    } catch (Resources.NotFoundException e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                    regionText.setText(regionName);
                }
                break;
            }
            case 7: {
                if (data != null) {
                    String comm = data.getExtras().getString("value");
                    try {
                        this.commentText.setTextColor(getColor(R.color.dark_text));
                    } catch (Resources.NotFoundException e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                    commentText.setText(comm);
                    comment = comm;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each row opens its editor for result with the request code that onActivityResult
        // switches on; text editors get the field kind in "SubActivityType" and the current value
        // in "SubActivityValue".
        if (id == R.id.rlForName) {
            Intent intent = new Intent(this, ReportInfoNoteActivity.class);
            intent.putExtra("SubActivityType", "wine_name");
            intent.putExtra("SubActivityValue", wineName);
            intent.putExtra("with_animation", true);
            startActivityForResult(intent, 0);

        } else if (id == R.id.rlForWinery) {
            Intent intent = new Intent(this, ReportInfoNoteActivity.class);
            intent.putExtra("SubActivityType", "winery_name");
            intent.putExtra("SubActivityValue", wineryName);
            intent.putExtra("with_animation", true);
            startActivityForResult(intent, 1);

        } else if (id == R.id.rlForWineType) {
            Intent intent = new Intent(this, SelectWineTypeActivity.class);
            intent.putExtra("wine_type", wineType);
            startActivityForResult(intent, 2);
        } else if (id == R.id.rlForVintage) {
            Intent intent = new Intent(this, SelectVintageActivity.class);
            intent.putExtra("from", ReportInfoActivity.class.getSimpleName());
            intent.putExtra("with_animation", true);
            // The current vintage is written to the preference first, because
            // SelectVintageActivity's choice is read back from the same key in onActivityResult.
            getSharedPrefs().edit().putString("vintage_year", vintageYear).apply();
            startActivityForResult(intent, 3);
        } else if (id == R.id.rlForGrapes) {
            Intent intent = new Intent(this, SelectGrapesActivity.class);
            intent.putExtra("with_animation", true);
            // Without current grapes no list is passed, so the picker opens with nothing
            // preselected.
            if (!grapes.isEmpty()) {
                long[] grapeIdsTemp = new long[grapes.size()];
                int counter = 0;
                for (Grape grape : grapes) {
                    if (grape.getId() != null) {
                        grapeIdsTemp[counter] = grape.getId();
                        counter++;
                    }
                }
                intent.putExtra("grapes_list", grapeIdsTemp);
            }
            startActivityForResult(intent, 4);
        } else if (id == R.id.rlForCountry) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Remove a country dialog that is already shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
            // A country dialog still attached under the same tag is removed in this transaction,
            // so two copies are never shown.
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }

            fragmentTransaction.addToBackStack(null);
            // The "us" default is written into the field, so it becomes the saved country unless
            // another country is picked.
            if (countryCode == null) {
                countryCode = "us";
            }
            SelectCountryDialogFragment selectDialog = SelectCountryDialogFragment.newInstance(true, new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2));
            selectDialog.show(fragmentTransaction, "selectCountryDialog");

        } else if (id == R.id.rlForRegion) {
            Intent intent = new Intent(this, ReportInfoNoteActivity.class);
            intent.putExtra("SubActivityType", "region");
            intent.putExtra("SubActivityValue", regionName);
            intent.putExtra("with_animation", true);
            startActivityForResult(intent, 6);

        } else if (id == R.id.rlForComment) {
            Intent intent = new Intent(this, ReportInfoNoteActivity.class);
            intent.putExtra("SubActivityType", "description");
            intent.putExtra("SubActivityValue", comment);
            intent.putExtra("with_animation", true);
            startActivityForResult(intent, 7);

        } else if (id == R.id.txtCancel) {
            // Cancel closes the screen without saving anything.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.trackItemView("Android - Wine Page - Report");

        // The screen needs the VINTAGE_ID extra; without extras or without that key it finishes
        // before any views are bound.
        setContentView(R.layout.incorrect_info);
        Bundle intentVal = getIntent().getExtras();
        if (intentVal == null) {
            supportFinishAfterTransition();
            return;
        }

        if (intentVal.containsKey("VINTAGE_ID")) {
            vintageId = intentVal.getLong("VINTAGE_ID");
            // Load the existing user vintage with its corrections
            if (intentVal.containsKey("LOCAL_USER_VINTAGE_ID")) {
                // The corrections and comment rows share the user vintage's local id as their key,
                // so both are loaded by that id and may be null if none were saved yet.
                userVintage = WineDatabaseHelper.getUserVintageDao().load(intentVal.getLong("LOCAL_USER_VINTAGE_ID"));
                corrections = WineDatabaseHelper.getCorrectionsDao().load(userVintage.getLocal_id());
                correctionComment = WineDatabaseHelper.daoSession.getCorrectionCommentDao().load(userVintage.getLocal_id());
            }
        } else {
            finish();
            return;
        }
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        nameText = (TextView) findViewById(R.id.txtNameValue);
        wineryText = (TextView) findViewById(R.id.txtWineryValue);
        wineTypeText = (TextView) findViewById(R.id.txtWineTypeValue);
        vintageText = (TextView) findViewById(R.id.txtVintageValue);
        grapesText = (TextView) findViewById(R.id.txtGrapesValue);
        countryText = (TextView) findViewById(R.id.txtCountryValue);
        regionText = (TextView) findViewById(R.id.txtRegionValue);
        commentText = (TextView) findViewById(R.id.txtCommentValue);
        cancelText = (TextView) findViewById(R.id.txtCancel);
        retryButton = (Button) findViewById(R.id.btnRetry);
        // The vintage row and its divider are hidden, so request 3 is not reachable from a tap on
        // this screen.
        findViewById(R.id.rlForVintage).setVisibility(View.GONE);
        findViewById(R.id.divider5).setVisibility(View.GONE);

        findViewById(R.id.rlForName).setOnClickListener(this);
        findViewById(R.id.rlForWinery).setOnClickListener(this);
        findViewById(R.id.rlForWineType).setOnClickListener(this);
        findViewById(R.id.rlForVintage).setOnClickListener(this);
        findViewById(R.id.rlForGrapes).setOnClickListener(this);
        findViewById(R.id.rlForCountry).setOnClickListener(this);
        findViewById(R.id.rlForRegion).setOnClickListener(this);
        findViewById(R.id.rlForComment).setOnClickListener(this);
        cancelText.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Saved corrections take precedence; values from the stored vintage and wine below only
        // fill fields that are still null (grapes: still empty).
        if (corrections != null) {
            grapes = corrections.getGrapeList();
            vintageYear = corrections.getVintage_year();
            countryCode = corrections.getCountry();
            regionName = corrections.getRegion_name();
            wineName = corrections.getWine_name();
            wineType = corrections.getWine_type_id();
            wineryName = corrections.getWinery_name();
        }

        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage != null) {
            if (vintageYear == null) {
                vintageYear = vintage.getYear();
            }
            Wine wine = vintage.getLocal_wine();
            if (wine != null) {
                if (wineName == null) {
                    wineName = wine.getName();
                }
                if (grapes.isEmpty()) {
                    grapes = wine.getGrapeList();
                }
                if (wine.getLocal_region() != null) {
                    if (regionName == null) {
                        regionName = wine.getLocal_region().getName();
                    }
                    if (countryCode == null) {
                        countryCode = wine.getLocal_region().getCountry();
                    }
                }
                if (wineType == null) {
                    wineType = wine.getType_id();
                }
                // A full winery record is preferred; the light winery name is used only when the
                // wine has no local winery.
                if (wine.getLocal_winery() != null) {
                    if (wineryName == null) {
                        wineryName = wine.getLocal_winery().getName();
                    }
                } else if (wine.getLightWinery() != null) {
                    if (wineryName == null) {
                        wineryName = wine.getLightWinery().getName();
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(wineName)) {
            this.nameText.setText(wineName);
        }
        if (!TextUtils.isEmpty(wineryName)) {
            this.wineryText.setText(wineryName);
        }
        // The current type is written to "wine_type" so the type picker and request 2 start from
        // it.
        if (wineType != null) {
            wineTypeText.setText(CheckoutUtils.getWineTypeLabel(wineType, CoreApplication.instance));
            getSharedPrefs().edit().putString("wine_type", wineType.name()).apply();
        }
        if (!TextUtils.isEmpty(vintageYear)) {
            // The raw year is stored before the "uv"/"nv" forms are replaced by their display
            // labels; the literal text "null" is kept off the label.
            getSharedPrefs().edit().putString("vintage_year", vintageYear).apply();
            if (getString(R.string.uv).equalsIgnoreCase(vintageYear)) {
                vintageYear = getString(R.string.u_v_unknown_vintage);
            }
            if (getString(R.string.nv).equalsIgnoreCase(vintageYear)) {
                vintageYear = getString(R.string.n_v_non_vintage);
            }
            if (!"null".equalsIgnoreCase(vintageYear)) {
                this.vintageText.setText(vintageYear);
            }
        }
        if (!TextUtils.isEmpty(countryCode)) {
            // The country label uses the Locale display name in MainApplication.defaultLocale2,
            // e.g. code "fr" shows the French country name in that locale.
            Locale locale = new Locale("", countryCode);
            countryText.setText(locale.getDisplayCountry(MainApplication.defaultLocale2));
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "us";
            }
        }
        if (!TextUtils.isEmpty(regionName)) {
            regionText.setText(regionName);
        }
        // The comment comes only from a saved correction comment, not from the wine.
        if (correctionComment != null) {
            comment = correctionComment.getComment();
            commentText.setText(comment);
        }

        // Same join and trim as the grape picker result, but null entries in the list are skipped.
        if (!grapes.isEmpty()) {
            StringBuilder grapeNamesBuilder = new StringBuilder();
            StringBuilder grapeIdsBuilder = new StringBuilder();
            for (int i = 0; i < grapes.size(); i++) {
                Grape grape = grapes.get(i);
                if (grape != null) {
                    grapeNamesBuilder.append(grape.getName()).append(", ");
                    grapeIdsBuilder.append(grape.getId()).append(",");
                }
            }
            grapeNamesText = grapeNamesBuilder.toString();
            grapeIdsText = grapeIdsBuilder.toString();
            if (grapes.size() == 1) {
                try {
                    grapeIdsText = grapeIdsText.substring(0, grapeIdsText.length() - 1);
                } catch (StringIndexOutOfBoundsException e) {
                    Log.e(TAG, "Exception: ", e);
                }
                try {
                    grapeNamesText = grapeNamesText.substring(0, grapeNamesText.length() - 2);
                } catch (StringIndexOutOfBoundsException e) {
                    Log.e(TAG, "Exception: ", e);
                }
                grapesText.setText(grapeNamesText);
            } else if (grapes.size() > 1) {
                if (!TextUtils.isEmpty(grapeNamesText)) {
                    try {
                        grapeNamesText = grapeNamesText.substring(0, grapeNamesText.length() - 2);
                    } catch (StringIndexOutOfBoundsException e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                    try {
                        grapeIdsText = grapeIdsText.substring(0, grapeIdsText.length() - 1);
                    } catch (StringIndexOutOfBoundsException e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                    grapesText.setText(grapeNamesText);
                }
            } else {
                grapesText.setText("");
                grapeIdsText = "";
            }
        }
        // Shows the up affordance and applies the app's action bar typeface when an action bar
        // exists.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_info, menu);
        // Kept so updateSendEnabled can enable or disable send as fields change.
        sendMenuItem = menu.findItem(R.id.action_send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent newIntent = null;
        // Send switches to the progress child and disables itself, which prevents a second send
        // while this one runs.
        if (id == R.id.action_send) {
            viewFlipper.setDisplayedChild(1);
            sendMenuItem.setEnabled(false);

            // Without a passed-in user vintage, a new one is built for the current user and this
            // vintage, dated now.
            if (userVintage == null)  {
                long vintageId = this.vintageId;
                UserVintage vint = new UserVintage();
                Long userId = CoreApplication.getCurrentUserId();
                vint.setUser_id(userId);
                vint.setVintage_id(vintageId);
                vint.setCreated_at(new Date());

                // If a matching user vintage already has a wishlist date, that date is copied onto
                // the new row; count() runs first so unique() is reached only when at least one
                // row exists.
                QueryBuilder uvQb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                uvQb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()});

                long wishCount = uvQb.count();
                if (wishCount > 0) {
                    uvQb.limit(1);
                    vint.setWishlisted_at(((UserVintage) uvQb.unique()).getWishlisted_at());
                }

                // The cellar count is copied from the row AppUtils.callWithArgs returns for this
                // vintage's rows with a non-zero cellar count, when it returns one.
                QueryBuilder cellarQb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                cellarQb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId),
                                UserVintageDao.Properties.Cellar_count.notEq(0)});
                UserVintage cel = (UserVintage) AppUtils.callWithArgs(cellarQb, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);

                if (cel != null) {
                    vint.setCellar_count(cel.getCellar_count());
                }

                // A label scan is created for the vintage and its local id stored on the new row
                // before insertion, so the row has its local id when AddWineJob is queued in the
                // background.
                Vintage newVintageLocal = WineDatabaseHelper.getVintageDao().load(vintageId);
                vint.setLocal_label_id(CheckoutUtils.createLabelScanForVintage(newVintageLocal).getLocal_id());
                WineDatabaseHelper.getUserVintageDao().insertOrReplace(vint);
                MainApplication.sessionManager.addJobInBackground(new AddWineJob(vint));
                // The result intent carries the new row's local id under
                // "arg_user_vintage_created"; when a user vintage was passed in, newIntent stays
                // null.
                newIntent = new Intent();
                newIntent.putExtra("arg_user_vintage_created", vint.getLocal_id());
                userVintage = vint;
            }
            // The active user vintage is saved first; saveUserVintage then changes vintageYear,
            // which the loop below writes for the other rows.
            saveUserVintage(userVintage);
            viewFlipper.setDisplayedChild(2);

            // Every user vintage the query finds for this vintage gets the same corrections; the
            // list can include the row just saved, which is then written again.
            QueryBuilder usrVintQB = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            usrVintQB.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                    new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});

            List<UserVintage> vintages = usrVintQB.list();
            if (vintages != null) {
                for (UserVintage usr_vintage : vintages) {
                    saveUserVintage(usr_vintage);
                }
                // The updated list, then a VintageChangedEvent, are posted on the default EventBus
                // for any subscribers.
                EventBus.getDefault().post(vintages);
            }
            EventBus.getDefault().post(new VintageChangedEvent());
            // The result runnable is posted on the flipper after 1000 ms, so the finished state is
            // visible for a second before it runs.
            viewFlipper.postDelayed(new ReportResultRunnable(this, newIntent), 1000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Refreshes the send item's enabled state each time the menu is prepared.
        updateSendEnabled();
        return super.onPrepareOptionsMenu(menu);
    }
}
