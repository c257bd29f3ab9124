/*
 * Holds process-wide signal type state: a lazily created singleton, the fetched signalTypes list,
 * readiness flags and a static list of ready listeners. loadSignalTypes requests the types only
 * when the shop onboarding flag is 1, and marks the manager ready once every onboarding type comes
 * back active. RegionSignalCallback and WineSignalCallback write into the same list and flags, so
 * whichever response arrives last overwrites signalTypes.
 */
package app.market.actions;

import com.soltator.jsonModels.SignalType;

import app.api.ApiClient;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignalTypeManager {
    /**
     * Static and shared by every instance; listeners are notified in insertion order and must not
     * change this list during onReady, since it is iterated with a for-each loop.
     */
    public static final List<ReadyListener> listeners = new ArrayList<>();
    public static final String TAG = SignalTypeManager.class.getSimpleName();

    public static SignalTypeManager instance;
    public List<SignalType> signalTypes;

    public boolean wineTypesReady;
    public boolean regionTypesReady;
    public boolean ready;

    public Map<String, SignalType.Name> signalNames = new HashMap<>();

    /**
     * Double-brace initialisation makes each list an anonymous ArrayList subclass; the lists stay
     * mutable, and the callbacks compare response counts against their sizes.
     */
    public static final List<SignalType.Name> wineSignalTypes = new ArrayList<SignalType.Name>() {{
        add(SignalType.Name.UWP_WINE_TYPE);
        add(SignalType.Name.UWP_GRAPE_TYPE_NEG);
        add(SignalType.Name.UWP_REGIONAL_STYLE_NEG);
        add(SignalType.Name.UWP_WINE_NEG);
        add(SignalType.Name.UWP_WINE_PRICE);
        add(SignalType.Name.UWP_WINE_POS);
    }};

    public static final List<SignalType.Name> regionSignalTypes = new ArrayList<SignalType.Name>() {{
        add(SignalType.Name.UWP_GRAPE_TYPE_POS);
        add(SignalType.Name.UWP_GRAPE_TYPE_NEG);
        add(SignalType.Name.UWP_REGIONAL_STYLE_POS);
        add(SignalType.Name.UWP_REGIONAL_STYLE_NEG);
        add(SignalType.Name.UWP_WINE_REGION_POS);
        add(SignalType.Name.UWP_WINE_REGION_NEG);
    }};

    public static final List<SignalType.Name> onboardingSignalTypes = new ArrayList<SignalType.Name>() {{
        add(SignalType.Name.UWP_WINE_TYPES);
        add(SignalType.Name.UWP_WINE_PRICE);
    }};

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SignalTypeManager getInstance() {
        if (instance == null) {
            instance = new SignalTypeManager();
        }

        return instance;
    }

    public void loadSignalTypes() {
        // With any other flag value no request is made, and ready keeps its current value.
        if (RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.shop_onboarding) == 1L) {
            ApiClient.getInstance().getApi().getSignalTypes().enqueue(new Callback<List<SignalType>>() {
                @Override
                public void onFailure(Call<List<SignalType>> call, Throwable t) {
                    // Failures are ignored
                }

                @Override
                public void onResponse(Call<List<SignalType>> call, Response<List<SignalType>> response) {
                    if (response.isSuccessful()) {
                        signalTypes = response.body();

                        if (signalTypes != null && !signalTypes.isEmpty()) {
                            int found = 0;
                            for (SignalType signalType : signalTypes) {
                                if (onboardingSignalTypes.contains(signalType.name) && signalType.active) {
                                    found++;
                                }
                            }

                            // Ready once every onboarding signal type is active
                            if (found == onboardingSignalTypes.size()) {
                                // Listeners are told only on the first change from false to true;
                                // later matching responses notify no one.
                                if (!ready) {
                                    ready = true;
                                    for (ReadyListener sl : listeners) {
                                        sl.onReady();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the response path, this notifies on every change, including a change back to false;
     * onReady carries no value, so listeners must read ready themselves.
     */
    public void setReady(boolean ready) {
        if (this.ready != ready) {
            this.ready = ready;

            //update all listeners
            for (ReadyListener sl : listeners) {
                sl.onReady();
            }
        }
    }

    public interface ReadyListener {
        void onReady();
    }
}
