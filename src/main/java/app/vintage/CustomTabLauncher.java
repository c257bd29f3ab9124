/*
 * Opens a URL in a Custom Tab with app-specific extras and headers, and keeps a Custom Tabs
 * service binding for warm-up. Construction binds the service right away; setUrl and addHeader set
 * state that launchCustomTab reads later, and showExternalShopWarning launches only after the user
 * confirms. disconnect releases the binding made in the constructor.
 */
package app.vintage;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.util.AppUtils;
import com.soltator.views.R;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
public class CustomTabLauncher {

    public Context context;
    public CustomTabsServiceConnection connection;
    public String url;
    /**
     * When non-null, replaces every intent flag at launch; setUrl resets it to null.
     */
    public Integer intentFlags;
    /**
     * Created on the first addHeader call; its entries are copied after the default headers, so
     * they can replace them.
     */
    public Map<String, String> extraHeaders;
    /**
     * Emptied on each service connection, since every entry is removed as the loop walks it.
     */
    public Set<String> pendingHeaders = new HashSet<>();

    public CustomTabLauncher(Context context) {
        this.context = context;
        // The connection is kept in a field so disconnect can unbind it later.
        CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                Log.w("CustomTabs", "connected");
                try {
                    // Warm-up is best-effort; a failure is ignored so the pending entries below
                    // are still drained.
                    client.warmup(0L);
                } catch (Exception e) {
                    // silent failure
                }

                if (!pendingHeaders.isEmpty()) {
                    final Iterator<String> iterator = pendingHeaders.iterator();
                    while (iterator.hasNext()) {
                        String header = iterator.next();

                        // The header bundle is built but not passed on
                        Bundle headerBundle = new Bundle();
                        headerBundle.putBundle("com.android.browser.headers", AppUtils.bundleOfPairs(
                                "Referer", "http://www.wineapp.example",
                                "X-IN-APP", "true"));

                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the set.
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.w("CustomTabs", "disconnected");
            }
        });
    }

    /**
     * Adding the same header name twice keeps only the last value.
     */
    public void addHeader(String header, String value) {
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
        }
        extraHeaders.put(header, value);
    }

    public void launchCustomTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle details = new Bundle();

        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);

        // ORing with 0xFF000000 forces a fully opaque alpha, e.g. 0x00336699 becomes 0xFF336699;
        // the secondary colour is used as stored.
        Integer toolbarColor = 0xFF000000 | context.getColor(R.color.colorPrimary);
        Integer secondaryToolbarColor = context.getColor(R.color.colorPrimaryDark);

        // The Custom Tabs protocol needs the session extra key present even without a session, so
        // a null binder is added; the intent is new, so this branch always runs.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            details.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(details);
        }

        // Add instant app support
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        details = new Bundle();
        if (toolbarColor != null) {
            details.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        if (secondaryToolbarColor != null) {
            details.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor);
        }
        intent.putExtras(details);

        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        Bundle headerBundle = new Bundle();
        headerBundle.putString("Referer", "http://www.wineapp.example");
        headerBundle.putString("X-IN-APP", "true");
        // Defaults go in first, so an extra header with the same name overwrites them.
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                headerBundle.putString(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra("com.android.browser.headers", headerBundle);

        // setFlags overwrites the intent's flags rather than adding to them.
        if (intentFlags != null) {
            intent.setFlags(intentFlags);
        }

        // url must be set by setUrl first, because Uri.parse rejects a null string.
        intent.setData(Uri.parse(url));
        context.startActivity(intent, null);
    }

    public void setUrl(final String url, final String feature, final String referrer, final String vintageId, final String screenName, final String id) {
        Date touchTime = new Date();
        this.url = url;
        // Clearing the flags means each new URL launches with default intent flags unless they are
        // set again.
        intentFlags = null;
    }

    public void disconnect() {
        if (context != null && connection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound, e.g. on a second disconnect; such errors are swallowed.
                context.unbindService(connection);
            } catch (Exception e) {
                // silently fail
            }
        }
    }

    public void showExternalShopWarning() {
        // With no URL set, no dialog is shown.
        if (url != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogMaterialStyle);
            alertDialogBuilder.setTitle(R.string.you_are_about_to_leave_soltator);
            alertDialogBuilder.setMessage(R.string.when_buying_from_external_shops_message);
            alertDialogBuilder.setPositiveButton(context.getString(R.string.proceed), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    launchCustomTab();
                }
            });
            alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The dialog dismisses itself; nothing else happens on cancel.
                    return;
                }
            });
            alertDialogBuilder.show();
        }
    }
}
