// Stand-in for the Mixpanel Android SDK (product analytics), which no registry here serves: super
// properties and people properties are kept in memory and written to the device log instead of
// being sent to the analytics service.
package com.mixpanel.android.mpmetrics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MixpanelAPI {

    private static final String TAG = "MixpanelAPI";

    /**
     * These live only as long as this object, while the real SDK stores super properties on the
     * device so they last across app launches.
     */
    private final Map<String, Object> superProperties = new ConcurrentHashMap<>();
    private final People people = new People();

    public void registerSuperProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException e) {
                Log.w(TAG, "super property " + key, e);
            }
        }
        Log.d(TAG, "super properties: " + superProperties);
    }

    public People getPeople() {
        return people;
    }

    public static class People {
        private final Map<String, Object> properties = new ConcurrentHashMap<>();

        public void set(String property, Object value) {
            if (value == null) {
                properties.remove(property);
            } else {
                properties.put(property, value);
            }
            Log.d(TAG, "people: " + property + " = " + value);
        }
    }
}
