/*
 * Taste-profile version of the search-signal screen. A like or dislike logs a PROFILE_TASTE_ACTION
 * event carrying the inherited name view's text, queues a WinePreferenceJob with group INTERESTED
 * or UNINTERESTED, returns RESULT_OK and closes. On creation it looks up the user's stored
 * preference for the object given in the intent. It first tries the requested type_of, then falls
 * back to any preference for that object, favouring a declared one. A declared preference shows
 * the remove button, and the stored group preselects the inherited positive or negative button.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import app.analytics.Analytics;
import com.soltator.database.DaoProvider;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import app.jobs.WinePreferenceJob;
import app.market.listeners.RemovePreferenceClickListener;
import market.settings.AttributeKind;
import soltator.web.app.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TasteProfileSearchUserWinePreferenceActivity extends TasteProfileSearchSignalBaseActivity {
    /**
     * Only ever made visible here, and only for a declared preference. Otherwise it keeps its
     * layout visibility.
     */
    public View removeButton;

    @Override
    public Analytics.Event getShowEventType() {
        return Analytics.Event.PROFILE_TASTE_SHOW;
    }

    @Override
    public Analytics.Event getActionEventType() {
        return Analytics.Event.PROFILE_TASTE_ACTION;
    }

    @Override
    public void onNegativeSelected(AttributeKind searchType, long searchTypeId) {
        CoreApplication.instance.logEventWithPayload(
                Analytics.Event.PROFILE_TASTE_ACTION,
                new Serializable[]{
                        "Action", "Dislike",
                        "Tab", searchType.plural,
                        "Page", "Search",
                        "Type", "Preference",
                        "Name", nameView.getText().toString()});

        // The job is handed to the session manager and the screen closes at once, without waiting
        // for the preference to be saved.
        MainApplication.sessionManager.addJob(new WinePreferenceJob(toObjectTypeId(searchType), searchTypeId, WinePreferenceGroup.UNINTERESTED));
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onPositiveSelected(AttributeKind searchType, long searchTypeId) {
        CoreApplication.instance.logEventWithPayload(
                Analytics.Event.PROFILE_TASTE_ACTION,
                new Serializable[]{
                        "Action", "Like",
                        "Tab", searchType.plural,
                        "Page", "Search",
                        "Type", "Preference",
                        "Name", nameView.getText().toString()});

        MainApplication.sessionManager.addJob(new WinePreferenceJob(toObjectTypeId(searchType), searchTypeId, WinePreferenceGroup.INTERESTED));
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    /**
     * The mapping follows the enum's declaration order: ordinal 1 gives REGION, 2 gives GRAPE, and
     * 0 or any later constant gives STYLE. Reordering AttributeKind silently changes the result. A
     * null kind throws on ordinal().
     */
    public final ObjectTypeId toObjectTypeId(final AttributeKind tap) {
        final ObjectTypeId objectTypeId;
        switch (tap.ordinal()) {
            case 1:
                objectTypeId = ObjectTypeId.REGION;
                break;
            case 2:
                objectTypeId = ObjectTypeId.GRAPE;
                break;
            default:
                objectTypeId = ObjectTypeId.STYLE;
                break;
        }
        return objectTypeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeButton = findViewById(R.id.remove);
        // The search-type extra has to be present, because toObjectTypeId dereferences it. A
        // missing object id becomes -1 and is queried as it stands.
        ObjectTypeId objectType = toObjectTypeId((AttributeKind) getIntent().getSerializableExtra("taste profile search type"));
        long objectId = getIntent().getLongExtra("taste profile search type id", -1L);
        TypeOf typeOf = (TypeOf) getIntent().getSerializableExtra("type_of");
        // Without a type_of no lookup runs, so neither button is preselected and the remove button
        // is left as laid out.
        if (typeOf == null) return;
        QueryBuilder queryBuilder = DaoProvider.getUserWinePreferenceDao().queryBuilder();
        Property objectTypeIdProperty = UserWinePreferenceDao.Properties.ObjectTypeId;
        WhereCondition objectTypeCondition = objectTypeIdProperty.eq(objectType);
        WhereCondition[] moreConditions = new WhereCondition[2];
        moreConditions[0] = UserWinePreferenceDao.Properties.TypeOf.eq(typeOf);
        Property objectIdProperty = UserWinePreferenceDao.Properties.ObjectId;
        moreConditions[1] = objectIdProperty.eq(objectId);
        // All three conditions are ANDed: object type, type_of and object id. With the limit of 1,
        // unique() returns that single row or null.
        queryBuilder.where(objectTypeCondition, moreConditions);
        queryBuilder.limit(1);
        UserWinePreference userWinePreference = (UserWinePreference) queryBuilder.unique();

        // No preference of the requested kind: take any for this object, a declared one first
        if (userWinePreference == null) {
            QueryBuilder fallbackQueryBuilder = DaoProvider.getUserWinePreferenceDao().queryBuilder();
            WhereCondition fallbackObjectTypeCondition = objectTypeIdProperty.eq(objectType);
            // The fallback drops the type_of condition, so it can match preferences of any kind
            // for the same object.
            WhereCondition[] fallbackConditions = {objectIdProperty.eq(objectId)};
            fallbackQueryBuilder.where(fallbackObjectTypeCondition, fallbackConditions);
            List<UserWinePreference> userWinePreferences = fallbackQueryBuilder.list();
            if (userWinePreferences != null && !userWinePreferences.isEmpty()) {
                // The first row returned is the default. The loop replaces it with the first
                // DECLARED row, if there is one. For example, rows [inferred, declared] yield the
                // declared one.
                userWinePreference = userWinePreferences.get(0);
                for (UserWinePreference item : userWinePreferences) {
                    if (TypeOf.DECLARED.equals(item.getTypeOf())) {
                        userWinePreference = item;
                        break;
                    }
                }
            }
        }

        if (userWinePreference == null) return;
        if (TypeOf.DECLARED.equals(userWinePreference.getTypeOf())) {
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setOnClickListener(new RemovePreferenceClickListener(this, userWinePreference));
        }

        // Any group other than INTERESTED, a null group included, selects the negative button.
        if (WinePreferenceGroup.INTERESTED.equals(userWinePreference.getWinePreferenceGroup())) {
            positiveButton.setSelected(true);
        } else {
            negativeButton.setSelected(true);
        }
    }
}
