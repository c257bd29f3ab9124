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

/**
 * Singleton around remote config, feature-flag lookups and analytics; locally saved overrides take
 * precedence over remote values.
 */
public class RemoteConfigManager {
    public static String TAG;

    static {
        RemoteConfigManager.TAG = "z2";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", CoreApplication.defaultLocale);
        gson = new GsonBuilder().create();
        RemoteConfigManager.mapType = new TypeToken<HashMap<String, String>>() {
        }.b;
        longType = new d.i.c.q.i_2<Long>() {
        };
    }

    public static SimpleDateFormat dateFormat;
    public static Gson gson;
    public static RemoteConfigManager instance;
    public static Type mapType;
    public static final d.i.c.q.i_2<Long> longType;
    public FirebaseAnalytics analytics;
    public d.i.c.q.g remoteConfig;
    public Action action;

    /**
     * Lazy singleton; synchronized so concurrent first calls make only one instance.
     */
    public static synchronized RemoteConfigManager getInstance() {
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = new RemoteConfigManager();
        }
        return RemoteConfigManager.instance;
    }


    /**
     * When b is true the cache age is 0, forcing a fresh fetch; otherwise values up to 3600
     * seconds (one hour) old are reused.
     */
    public synchronized void fetchConfig( boolean b) {
        final d.i.c.e0.h_2 config = d.i.c.e0.h_2.c();
        long n = 3600L;
        if (b) {
            n = 0L;
        }
        final d.i.c.e0.s.k_2 fetchHandler = config.g_3;
        final d.i.a.e.v.l_2 fetchTask = fetchHandler.e.b().m(fetchHandler.c, new d.i.c.e0.s.g(fetchHandler, n)).t(d.i.c.e0.e.a);
        if (fetchTask != null) {
            fetchTask.b(new d.i.a.e.v.f<Void>() {
                @Override
                public void onComplete(final d.i.a.e.v.l_2<Void> task) {
                    // On success the fetched values are activated, then each flag is logged off
                    // the callback thread.
                    if (task.s()) {
                        d.i.c.e0.h_2.c().a();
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

    /**
     * Returns null when no database is set, so callers must check.
     */
    public d.i.c.q.d_2 getReference(final String s) {
        CoreApplication.instance.logEvent("DatabaseReference: " + s);
        final d.i.c.q.g remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            // The repository is created lazily under a lock so concurrent callers share one.
            synchronized (remoteConfig) {
                if (remoteConfig.c == null) {
                    Objects.requireNonNull(remoteConfig.a);
                    remoteConfig.c = d.i.c.q.t.w_2.a(remoteConfig.b, remoteConfig.a, remoteConfig);
                }
            }
            Objects.requireNonNull(s, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
            d.i.c.q.t.w0.k_2.b(s);
            final d.i.c.q.t.l_2 path = new d.i.c.q.t.l_2(s);
            return new d.i.c.q.d_2(remoteConfig.c, path);
        }
        return null;
    }

    /**
     * The flag counts as on only when the stored value is exactly 1; errors, null or any other
     * number give false. If the reference is null the callback is never called.
     */
    public final void getFeatureFlag(final String s, final ConfigValueCallback configValueCallback) {
        final d.i.c.q.l_2 query = getInstance().getReference("feature_flip_config/" + s);
        if (query != null) {
            query.a(new d.i.c.q.p_2() {
                @Override
                public void a(final d.i.c.q.b error) {
                    configValueCallback.onResult(false);
                }

                @Override
                public void b(final d.i.c.q.a_2 snapshot) {
                    final Long n = getInstance().getValue(snapshot, longType);
                    CoreApplication.instance.logEvent("value: " + n);
                    configValueCallback.onResult(n != null && n.equals(1L));
                }
            });
        }
    }


    /**
     * Narrowing cast: values outside int range wrap.
     */
    public int getIntValue(final FeatureFlag featureFlag) {
        return (int)this.getLongValue(featureFlag.toString());
    }

    public long getLongFor(final FeatureFlag featureFlag) {
        return this.getLongValue(featureFlag.toString());
    }


    /**
     * Order is override, then active remote value, then default value, then 0. An override that is
     * not a number is deleted from the saved overrides and lookup continues.
     */
    public long getLongValue(final String s) {
        final String s2 = this.getOverrides().get(s);
        if (s2 != null) {
            try {
                return Long.parseLong(s2);
            } catch (NumberFormatException ex) {
                Map<String, String> map = null;
                map = this.getOverrides();
                map.remove(s);
                this.saveOverrides(map);
            }
        }
        final d.i.c.e0.s.m_2 configValues = d.i.c.e0.h_2.c().h;
        final Long value = d.i.c.e0.s.m_2.d(configValues.c, s);
        long longValue;
        if (value != null) {
            configValues.a(s, d.i.c.e0.s.m_2.b(configValues.c));
            longValue = value;
        } else {
            final Long fallbackValue = d.i.c.e0.s.m_2.d(configValues.d_5, s);
            if (fallbackValue != null) {
                longValue = fallbackValue;
            } else {
                d.i.c.e0.s.m_2.f(s, "Long");
                longValue = 0L;
            }
        }
        return longValue;
    }

    public String getStringOverride(final String s) {
        return this.getOverrides().get(s);
    }

    /**
     * Overrides are read from preferences each time; with nothing stored an empty mutable map is
     * returned.
     */
    public Map<String, String> getOverrides() {
        final String string = CoreApplication.instance.getWineListPreferences().getString("tweaks override", (String) null);
        Map<String, String> map = null;
        if (string == null) {
            map = new HashMap<String, String>();
        } else {
            map=(Map<String, String>)gson.fromJson((String)string, (Type) RemoteConfigManager.mapType);
        }
        return map;
    }


    /**
     * Missing in both active and default values gives "", never null.
     */
    public String getStringValue(final String s) {
        final d.i.c.e0.s.m_2 configValues = d.i.c.e0.h_2.c().h;
        String value = d.i.c.e0.s.m_2.e(configValues.c, s);
        if (value != null) {
            configValues.a(s, d.i.c.e0.s.m_2.b(configValues.c));
        } else {
            value = d.i.c.e0.s.m_2.e(configValues.d_5, s);
            if (value == null) {
                d.i.c.e0.s.m_2.f(s, "String");
                value = "";
            }
        }
        return value;
    }

    /**
     * A saved override wins, even an empty string.
     */
    public String getStringFor(final FeatureFlag featureFlag) {
        final String string = featureFlag.toString();
        final String s = this.getOverrides().get(string);
        String s2;
        if (s == null) {
            s2 = this.getStringValue(string);
        } else {
            s2 = s;
        }
        return s2;
    }

    /**
     * A conversion failure is logged and reported and null is returned, so callers must handle
     * null.
     */
    public <T> T getValue(final d.i.c.q.a_2 snapshot, final d.i.c.q.i_2<T> typeIndicator) {
        Object o = null;
        try {
            o = snapshot.a(typeIndicator);
        } catch (Exception ex) {
            AppUtils.logError("Exception: ", ex, RemoteConfigManager.TAG);
            CoreApplication.instance.reportError(ex);
        }
        return (T) o;
    }

    public <T> T getValueAs(final d.i.c.q.a_2 snapshot, final Class<T> clazz) {
        Object a2 = null;
        try {
            a2 = d.i.c.q.t.w0.l.a_2.b(snapshot.a.a.getValue(), clazz);
        } catch (Exception ex) {
            AppUtils.logError("Exception: ", ex, RemoteConfigManager.TAG);
            CoreApplication.instance.reportError(ex);
        }
        return (T) a2;
    }


    public void logEvent(final String s, final Bundle bundle) {
        final FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            analytics.a.zza(s, bundle);
        }
    }

    /**
     * apply() writes asynchronously; a read straight after still sees the new value through the
     * same preferences object.
     */
    public void saveOverrides(final Map<String, String> map) {
        CoreApplication.instance.getWineListPreferences().edit().putString("tweaks override", gson.toJson(map)).apply();
    }

    /**
     * Callback interface for fetching configuration values.
     */
    public interface ConfigValueCallback {
        void onResult(Object obj);
    }
}
