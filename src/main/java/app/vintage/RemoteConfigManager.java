/*
 * Serves as a lazily created singleton over Firebase Remote Config, Realtime Database and
 * Analytics. fetchConfig fetches and activates remote values, then reports each FeatureFlag's
 * string value on a background thread. Reads first check a local override map, stored as JSON in
 * preferences under "tweaks override", and fall back to remote config when no override exists.
 * Database feature flags under feature_flip_config resolve to true only for a stored 1. Snapshot
 * reads catch conversion exceptions, log and report them, and return null.
 */
package app.vintage;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
public class RemoteConfigManager {
    public static String TAG;

    static {
        RemoteConfigManager.TAG = "z2";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", CoreApplication.defaultLocale);
        gson = new GsonBuilder().create();
        // The anonymous TypeToken subclass keeps the HashMap<String, String> type arguments so
        // Gson can build a typed map.
        RemoteConfigManager.mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // GenericTypeIndicator is subclassed for the same reason, so the database can convert a
        // snapshot to Long.
        longType = new GenericTypeIndicator<Long>() {
        };
    }

    public static SimpleDateFormat dateFormat;
    public static Gson gson;
    public static RemoteConfigManager instance;
    public static Type mapType;
    /**
     * This field is final yet assigned in the static block above. Static initializers run in text
     * order, and this declaration has no initializer that would run after it.
     */
    public static final GenericTypeIndicator<Long> longType;
    /**
     * analytics is not assigned in this class; logEvent does nothing while it is null.
     */
    public FirebaseAnalytics analytics;
    public FirebaseDatabase remoteConfig = FirebaseDatabase.getInstance();
    public Action action;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized RemoteConfigManager getInstance() {
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = new RemoteConfigManager();
        }
        return RemoteConfigManager.instance;
    }


    /**
     * When forceFresh is true the cache age is 0, forcing a fresh fetch; otherwise values up to
     * 3600 seconds (one hour) old are reused.
     */
    public synchronized void fetchConfig( boolean forceFresh) {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        long cacheExpirationSeconds = 3600L;
        if (forceFresh) {
            cacheExpirationSeconds = 0L;
        }
        final Task<Void> fetchTask = config.fetch(cacheExpirationSeconds);
        if (fetchTask != null) {
            fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(final Task<Void> task) {
                    // On a failed fetch nothing is activated and no flag values are reported.
                    if (task.isSuccessful()) {
                        FirebaseRemoteConfig.getInstance().activate();
                        // Each successful fetch starts a new thread. It passes "Firebase: " plus
                        // the flag name, with the flag's value (override first), to handleEvent.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                System.currentTimeMillis();
                                int length = FeatureFlag.values().length;
                                for (int i = 0; i < length; ++i) {
                                    final FeatureFlag featureFlag = FeatureFlag.values()[i];
                                    CoreApplication.instance.handleEvent(AppUtils.newBuilderWith("Firebase: ").append(featureFlag.toString()).toString(), RemoteConfigManager.this.getStringFor(featureFlag));
                                }
                                System.currentTimeMillis();
                            }
                        }).start();
                    }
                }
            });
        }
    }

    public DatabaseReference getReference(final String path) {
        CoreApplication.instance.logEvent("DatabaseReference: " + path);
        final FirebaseDatabase remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            // Throws NullPointerException with this message for a null path; the log line above
            // has already run by then.
            Objects.requireNonNull(path, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
            return remoteConfig.getReference(path);
        }
        // With no database, getFeatureFlag gets null and never calls its callback.
        return null;
    }

    public final void getFeatureFlag(final String flagName, final ConfigValueCallback configValueCallback) {
        // For example, flagName "beta" reads the node feature_flip_config/beta once.
        final DatabaseReference query = getInstance().getReference("feature_flip_config/" + flagName);
        if (query != null) {
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(final DatabaseError error) {
                    // A cancelled read reports false.
                    configValueCallback.onResult(false);
                }

                @Override
                public void onDataChange(final DataSnapshot snapshot) {
                    final Long value = getInstance().getValue(snapshot, longType);
                    CoreApplication.instance.logEvent("value: " + value);
                    // A stored 1 gives true. A 0, a 2, a missing node or a value that fails
                    // conversion (null from getValue) gives false.
                    configValueCallback.onResult(value != null && value.equals(1L));
                }
            });
        }
    }


    public int getIntValue(final FeatureFlag featureFlag) {
        // The long is narrowed to int, so only its low 32 bits are kept.
        return (int)this.getLongValue(featureFlag.toString());
    }

    public long getLongValueFor(final FeatureFlag featureFlag) {
        return this.getLongValue(featureFlag.toString());
    }


    /**
     * An override wins: "42" returns 42. An unparsable override such as "abc" is deleted from the
     * stored map, and the remote value is returned instead.
     */
    public long getLongValue(final String key) {
        final String override = this.getOverrides().get(key);
        if (override != null) {
            try {
                return Long.parseLong(override);
            } catch (NumberFormatException ex) {
                Map<String, String> map = null;
                map = this.getOverrides();
                map.remove(key);
                this.saveOverrides(map);
            }
        }
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public String getStringOverride(final String key) {
        return this.getOverrides().get(key);
    }

    public Map<String, String> getOverrides() {
        // Preferences are read and parsed on every call. A missing key yields a new empty HashMap
        // that callers may change and save back.
        final String json = CoreApplication.instance.getWineListPreferences().getString("tweaks override", (String) null);
        Map<String, String> map = null;
        if (json == null) {
            map = new HashMap<String, String>();
        } else {
            map=(Map<String, String>)gson.fromJson(json, RemoteConfigManager.mapType);
        }
        return map;
    }


    public String getStringValue(final String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * A stored override replaces the remote string for the same flag name.
     */
    public String getStringFor(final FeatureFlag featureFlag) {
        final String key = featureFlag.toString();
        final String override = this.getOverrides().get(key);
        String value;
        if (override == null) {
            value = this.getStringValue(key);
        } else {
            value = override;
        }
        return value;
    }

    /**
     * Exceptions from conversion are logged under TAG and reported, and the method then returns
     * null. The cast to T is unchecked.
     */
    public <T> T getValue(final DataSnapshot snapshot, final GenericTypeIndicator<T> typeIndicator) {
        Object value = null;
        try {
            value = snapshot.getValue(typeIndicator);
        } catch (Exception ex) {
            AppUtils.logError("Exception: ", ex, RemoteConfigManager.TAG);
            CoreApplication.instance.reportError(ex);
        }
        return (T) value;
    }

    public <T> T getValueAs(final DataSnapshot snapshot, final GenericTypeIndicator<T> typeIndicator) {
        return getValue(snapshot, typeIndicator);
    }

    /**
     * Same error handling as getValue, converting to a plain class instead of a generic type.
     */
    public <T> T getValueAs(final DataSnapshot snapshot, final Class<T> clazz) {
        Object value = null;
        try {
            value = snapshot.getValue(clazz);
        } catch (Exception ex) {
            AppUtils.logError("Exception: ", ex, RemoteConfigManager.TAG);
            CoreApplication.instance.reportError(ex);
        }
        return (T) value;
    }


    public void logEvent(final String name, final Bundle bundle) {
        final FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            analytics.logEvent(name, bundle);
        }
    }

    public void saveOverrides(final Map<String, String> map) {
        // The whole map is serialized and replaces the stored JSON; apply writes it
        // asynchronously.
        CoreApplication.instance.getWineListPreferences().edit().putString("tweaks override", gson.toJson(map)).apply();
    }

    /**
     * Callback interface for fetching configuration values.
     */
    public interface ConfigValueCallback {
        /**
         * getFeatureFlag always passes a Boolean here.
         */
        void onResult(Object value);
    }
}
