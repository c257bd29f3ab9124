/*
 * Debug screen that fires hand-built test notifications, opens profiles, vintage details and
 * shopping carts from typed ids, and shows the device brand and model plus every remote config
 * flag. Button handlers build a Bundle of string extras, either directly or through
 * sendLikeNotification and sendCommentNotification, and pass it to sendNotification.
 * sendNotification separates the "mp_message" text from the remaining keys and dispatches both on
 * a new thread. onCreate restores the vintage, wine, year and activity id fields from the
 * wine-list preferences, and the show-details handler writes the first three back. All views are
 * looked up in onCreate after setContentView and before any listener is attached.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import app.api.ApiClient;
import app.listeners.ActivityIdEditorListener;
import app.listeners.FcmDispatchRunnable;
import app.listeners.SecretTestClickListener;
import app.listeners.SecretTestMerchantEditorListener;
import app.listeners.SecretTestSendListener;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import java.util.HashMap;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class SecretTestActivity extends BaseActivity {

    public static final int defaultZero = 0;

    // TextViews
    public TextView remoteConfigText;

    // Input fields
    public EditText vintageIdField, wineIdField, yearField, cartIdField, userIdField, activityIdField, merchantIdField;

    public Button showDetailsButton, toplistsButton, firstUserLikedButton, secondUserLikedButton, streamActivityButton,
            firstUserCommentButton,
            friendJoinedButton,
            manualMatchingButton,
            followRequestButton,
            fourthUserCommentButton,
            goProfileButton,
            notificationsButton,
            thirdUserCommentButton,
            likeButton,
            acommentButton,
            clubButton,
            shoppingCartsButton,
            secondUserCommentButton;

    public TextView brandModelText;

    /**
     * Builds a like notification in the stream-activity category and passes it to sendNotification
     * on the given activity. Both ids are stored as decimal strings because sendNotification reads
     * every value with getString, which returns null for a value stored with putLong.
     */
    public static void sendLikeNotification(SecretTestActivity activity, long userId, String message, long activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("mp_message", message);
        bundle.putString("user_id", String.valueOf(userId));
        bundle.putString("activity", NotificationActivityType.LIKE.toString());
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        activity.sendNotification(bundle);
    }

    /**
     * Uses the same bundle layout as sendLikeNotification, so the two differ only in the activity
     * type, which is COMMENT here.
     */
    public static void sendCommentNotification(SecretTestActivity activity, long userId, String message, long activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("mp_message", message);
        bundle.putString("user_id", String.valueOf(userId));
        bundle.putString("activity", NotificationActivityType.COMMENT.toString());
        bundle.putString("activity_id", String.valueOf(activityId));
        bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        activity.sendNotification(bundle);
    }

    /**
     * Walks every key of the bundle: the "mp_message" value becomes the message text and every
     * other key goes into the payload map with its string value. For example, keys mp_message,
     * user_id and category give that text as the message and a payload of two entries. Without an
     * "mp_message" key the default "Secret Test Message" text is sent. A value that is not a
     * String reads back as null and is stored as null.
     */
    public final void sendNotification(Bundle bundle) {
        HashMap payload = new HashMap<>();
        String message = "Secret Test Message";
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if ("mp_message".equals(key)) {
                message = value;
            } else {
                payload.put(key, value);
            }
        }
        // A new thread is started on every call and is not tied to the activity, so it keeps
        // running if the screen is closed.
        new Thread(new FcmDispatchRunnable(message, payload)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, because without the layout they return
        // null and the listener setup would fail.
        setContentView(R.layout.activity_secret_test);

        remoteConfigText = (TextView) findViewById(R.id.remote_config);

        brandModelText = ((TextView) findViewById(R.id.brand_model));
        // Produces text of the form "brand: X model: Y" from the Build constants.
        String info = AppUtils.newBuilderWith("brand: ")
                .append(Build.BRAND)
                .append(" model: ")
                .append(Build.MODEL)
                .toString();
        brandModelText.setText(info);

        streamActivityButton = (Button) findViewById(R.id.stream_activity);
        manualMatchingButton = (Button) findViewById(R.id.manual_matching);
        followRequestButton = (Button) findViewById(R.id.follow_request);
        friendJoinedButton = (Button) findViewById(R.id.friend_joined);

        vintageIdField = (EditText) findViewById(R.id.vintage_id);
        wineIdField = (EditText) findViewById(R.id.wine_id);
        yearField = (EditText) findViewById(R.id.year);
        cartIdField = (EditText) findViewById(R.id.cart_id);
        showDetailsButton = (Button) findViewById(R.id.show_details);
        toplistsButton = (Button) findViewById(R.id.toplists);
        notificationsButton = (Button) findViewById(R.id.notifications);
        likeButton = (Button) findViewById(R.id.like);
        acommentButton = (Button) findViewById(R.id.acomment);
        firstUserCommentButton = (Button) findViewById(R.id.vita_comment);
        thirdUserCommentButton = (Button) findViewById(R.id.yaryna_comment);
        fourthUserCommentButton = (Button) findViewById(R.id.jay_comment);
        secondUserCommentButton = (Button) findViewById(R.id.scott_comment);
        firstUserLikedButton = (Button) findViewById(R.id.vita_liked);
        secondUserLikedButton = (Button) findViewById(R.id.scott_liked);
        shoppingCartsButton = (Button) findViewById(R.id.shopping_carts_overview);

        userIdField = (EditText) findViewById(R.id.user_id);
        goProfileButton = (Button) findViewById(R.id.go_profile);

        activityIdField = (EditText) findViewById(R.id.activity_id);
        merchantIdField = (EditText) findViewById(R.id.merchant_id);
        merchantIdField.setOnEditorActionListener(new SecretTestMerchantEditorListener(this));

        clubButton = (Button) findViewById(R.id.club);
        clubButton.setOnClickListener(new SecretTestSendListener(this));

        findViewById(R.id.dummy).setOnClickListener(new SecretTestClickListener(this));

        activityIdField.setOnEditorActionListener(new ActivityIdEditorListener(this));

        // Restores the values saved by the show-details handler. When a key is absent, the null
        // default is passed to setText, which leaves the field empty.
        vintageIdField.setText(CoreApplication.instance.getWineListPreferences().getString("_vintage_id", null));
        wineIdField.setText(CoreApplication.instance.getWineListPreferences().getString("_wine_id", null));
        yearField.setText(CoreApplication.instance.getWineListPreferences().getString("_year", null));
        // The activity id is stored as a long where 0 means nothing was saved, so only a positive
        // id is written into the field, converted to text by string concatenation.
        long activityId = CoreApplication.instance.getWineListPreferences().getLong("activity_id", 0);
        if (activityId > 0) activityIdField.setText("" + activityId);


        // The like and comment buttons below send fixed user ids and message texts that all point
        // at activity id 141798205. The liked buttons use LIKE and the comment buttons use
        // COMMENT, through the two helpers above.
        firstUserLikedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLikeNotification(SecretTestActivity.this, 1830159L, "Mila liked the Solaia you just rated", 141798205L);
            }
        });
        secondUserLikedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLikeNotification(SecretTestActivity.this, 2493187L, "Tom liked the Solaia you just rated", 141798205L);
            }
        });
        thirdUserCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 3254222L, "Anna Kovac commented on the Solaia you just rated", 141798205L);
            }
        });
        fourthUserCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 2590430L, "Ben commented on the Solaia you just rated", 141798205L);
            }
        });
        secondUserCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 2493187L, "Tom Berg commented on the Solaia you just rated", 141798205L);
            }
        });
        firstUserCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 1830159L, "Mila commented on the Solaia you just rated", 141798205L);
            }
        });
        acommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built inline because the ACOMMENT activity type has no helper; apart from that
                // value the keys match sendCommentNotification.
                Bundle bundle = AppUtils.bundleOf("mp_message", "Mila also commented on Donald Trump's review");
                bundle.putString("user_id", String.valueOf(1830159L));
                bundle.putString("activity", NotificationActivityType.ACOMMENT.toString());
                bundle.putString("activity_id", String.valueOf(141798205L));
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                sendNotification(bundle);
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike sendLikeNotification, this bundle has no "activity_id", so the payload
                // carries only user_id, activity and category.
                Bundle bundle = AppUtils.bundleOf("mp_message", "Mila likes you :)");
                bundle.putString("user_id", String.valueOf(1830159L));
                bundle.putString("activity", NotificationActivityType.LIKE.toString());
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                sendNotification(bundle);
            }
        });
        notificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecretTestActivity.this, NotificationsActivity.class));
            }
        });
        goProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric user id is caught below, so the profile just does not
                // open.
                try {
                    long userId = Long.parseLong(userIdField.getText().toString());
                    ActivityLauncher.openUserProfile(SecretTestActivity.this, userId);
                } catch (NumberFormatException ignored) {
                }
            }
        });
        showDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store fields
                CoreApplication.instance.getWineListPreferences().edit().putString("_vintage_id", vintageIdField.getText().toString()).apply();
                CoreApplication.instance.getWineListPreferences().edit().putString("_wine_id", wineIdField.getText().toString()).apply();
                CoreApplication.instance.getWineListPreferences().edit().putString("_year", yearField.getText().toString()).apply();

                // A blank or non-numeric field leaves the id null instead of throwing, and these
                // nulls decide which request runs below.
                Long vintageId = null;
                try {
                    vintageId = Long.parseLong(vintageIdField.getText().toString());
                } catch (Exception ignored) {
                }
                Long wineId = null;
                try {
                    wineId = Long.parseLong(wineIdField.getText().toString());
                } catch (Exception ignored) {
                }
                String year = yearField.getText().toString();

                // A valid wine id wins over the vintage id. For example, wine 5, vintage 7 and an
                // empty year send createNewVintage(5, "U.V.") and ignore 7. If neither field
                // parses, nothing happens.
                if (wineId != null) {
                    if (TextUtils.isEmpty(year)) year = "U.V.";
                    ApiClient.getInstance().getApi().createNewVintage(wineId, year, new CreateNewVintageBody()).enqueue(new Callback<VintageBackend>() {
                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable t) {
                            MyApplication.showToast("Unable to download vintage data...");
                        }

                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                            // A non-successful response and a network failure show the same toast.
                            // On success the vintage is saved through VintageHelper before the
                            // details screen is launched by its id, with PUSH_NOTIFICATION as the
                            // source.
                            if (response.isSuccessful()) {
                                VintageBackend vintage = response.body();
                                VintageHelper.saveVintage(vintage, false);
                                VintageDetailsIntentBuilder detailsBuilder = new VintageDetailsIntentBuilder(SecretTestActivity.this);
                                detailsBuilder.setVintageId(vintage.getId());
                                detailsBuilder.fromScreen = TrackingSource.PUSH_NOTIFICATION;
                                detailsBuilder.launch();
                            } else MyApplication.showToast("Unable to download vintage data...");
                        }
                    });
                } else if (vintageId != null) {

                    // The stored "pref_key_state" value may be null and is passed to the request
                    // unchanged.
                    String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
                    ApiClient.getInstance().getApi().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, state).enqueue(new Callback<VintageBackend>() {
                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable t) {
                            MyApplication.showToast("Not found");
                        }

                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                            // Follows the same save-then-launch sequence as the wine-id branch,
                            // showing "Not found" on both failure paths.
                            if (response.isSuccessful()) {
                                VintageBackend vintage = response.body();
                                VintageHelper.saveVintage(vintage, false);
                                VintageDetailsIntentBuilder detailsBuilder = new VintageDetailsIntentBuilder(SecretTestActivity.this);
                                detailsBuilder.setVintageId(vintage.getId());
                                detailsBuilder.fromScreen = TrackingSource.PUSH_NOTIFICATION;
                                detailsBuilder.launch();
                            } else {
                                MyApplication.showToast("Not found");
                            }
                        }
                    });
                }
            }
        });
        streamActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This bundle sets no "activity" key, so the payload carries only user_id,
                // activity_id and category.
                Bundle bundle = AppUtils.bundleOf("mp_message", "Check Out commented on the Solaia you just rated");
                bundle.putString("user_id", String.valueOf(15012306L));
                bundle.putString("activity_id", String.valueOf(141798205L));
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                sendNotification(bundle);
            }
        });
        manualMatchingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bundleOfPairs receives two key/value pairs here, so "user_vintage_id" travels in
                // the payload next to the category.
                Bundle bundle = AppUtils.bundleOfPairs("mp_message", "Our Team at Cellarapp matched a wine you lately scanned",
                        "user_vintage_id", "274207733");
                bundle.putString("category", NotificationCategory.MANUAL_MATCHING.toString());
                sendNotification(bundle);
            }
        });
        followRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = AppUtils.bundleOf("mp_message", "Mila started following you.");
                bundle.putString("user_id", String.valueOf(1830159L));
                // The category here is a string literal rather than a NotificationCategory
                // constant.
                bundle.putString("category", "FOLLOW_REQUEST");
                sendNotification(bundle);
            }
        });
        friendJoinedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = AppUtils.bundleOfPairs("mp_message", "Anna Kovac is now following you on Cellarapp", "owner_id", "19545072");
                bundle.putString("user_id", String.valueOf(3254222L));
                bundle.putString("category", NotificationCategory.FRIEND_JOINED.toString());
                sendNotification(bundle);
            }
        });
        toplistsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No category key is set, so "top_lists" is the only payload entry.
                Bundle bundle = AppUtils.bundleOfPairs("mp_message", "Check out this nice toplist", "top_lists", "1");
                sendNotification(bundle);
            }
        });
        findViewById(R.id.launch_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric cart id makes Long.parseLong throw, and the catch means
                // no screen opens. A valid id is passed as a long extra under
                // "ARG_SHOPPING_CART_ID".
                try {
                    Intent cart = new Intent(SecretTestActivity.this, ShoppingCartActivity.class);
                    cart.putExtra("ARG_SHOPPING_CART_ID", Long.parseLong(cartIdField.getText().toString()));
                    startActivity(cart);
                } catch (Exception e) {
                }
            }
        });
        shoppingCartsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart screen without a cart id extra, unlike the launch_cart handler
                // above.
                startActivity(new Intent(SecretTestActivity.this, ShoppingCartActivity.class));
            }
        });
        // Writes one line per FeatureFlag value, in declaration order, in the form "FLAG ->
        // value". The capacity of 100 is only the starting size, and the builder grows as needed.
        StringBuilder builder = new StringBuilder(100);
        builder.append("Firebase Remote Config\n");
        FeatureFlag[] flags = FeatureFlag.values();
        for (FeatureFlag flag : flags) {
            builder.append(flag.toString());
            builder.append(" -> ");
            builder.append(RemoteConfigManager.getInstance().getStringFor(flag));
            builder.append("\n");
        }
        remoteConfigText.setText(builder.toString());
    }
}
