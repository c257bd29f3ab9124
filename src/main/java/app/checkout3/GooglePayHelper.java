package app.checkout3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.GooglePayConfig;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;

/**
 * Builds Google Pay requests that tokenize through Stripe, and checks whether the device can pay.
 */
public class GooglePayHelper {

    public static final String TAG = GooglePayHelper.class.getSimpleName();

    public static GooglePayHelper instance;

    public GooglePayHelper() {
    }

    /**
     * Get a reference to an instance of GooglePayHelper.
     *
     * @return The instance of GooglePayHelper.
     */
    public static GooglePayHelper getInstance() {
        // Lazy singleton with no locking; call getInstance from the main thread only.
        if (instance == null) {
            instance = new GooglePayHelper();
        }
        return instance;
    }

    /**
     * Create an instance of PaymentsClient to interact with the GooglePay API.
     *
     * @param activity The activity to be used.
     * @return The PaymentsClient instance.
     */
    public static PaymentsClient
    createPaymentsClient(Context activity) {
        // Always uses the production environment, so test cards from the test environment are not
        // accepted.
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();

        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * Create a PaymentDataRequest instance using the Stripe tokenization specification.
     *
     * @param totalPrice The total amount to charge to the user's payment method.
     * @return PaymentDataRequest
     * @throws JSONException If the request JSON could not be built.
     */
    public static PaymentDataRequest
    createPaymentDataRequest(BigDecimal totalPrice, Currency currency, String merchantName, String merchantId) throws JSONException {

        // Return a new PaymentDataRequest object.
        return PaymentDataRequest.fromJson(new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray()
                        .put(new JSONObject().put("type", "CARD")
                                .put("parameters", new JSONObject()
                                        .put("allowedAuthMethods", new JSONArray()
                                                .put("PAN_ONLY")
                                                .put("CRYPTOGRAM_3DS"))
                                        .put("allowedCardNetworks", new JSONArray()
                                                .put("AMEX")
                                                .put("DISCOVER")
                                                .put("INTERAC")
                                                .put("JCB")
                                                .put("MASTERCARD")
                                                .put("VISA")
                                        )
                                        .put("billingAddressRequired", true)
                                        .put("billingAddressParameters", new JSONObject()
                                                .put("format", "FULL")
                                                .put("phoneNumberRequired", true)

                                        )
                                )
                                .put("tokenizationSpecification",
                                        new GooglePayConfig(merchantId).getTokenizationSpecification()
                                )
                        )
                )
                .put("transactionInfo", new JSONObject()
                        .put("totalPrice", totalPrice.toString())
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", currency.getCurrencyCode())
                )
                .put("merchantInfo", new JSONObject()
                        .put("merchantName", merchantName)
                )
                .put("emailRequired", true)
                .put("shippingAddressRequired", true)
                .toString());
    }

    /**
     * Create a JSON object describing the allowed card payment method.
     *
     * @return PaymentMethod card object.
     * @throws JSONException If the card object JSON could not be built.
     */
    public static JSONObject createCardPaymentMethod() throws JSONException {
        // PAN_ONLY allows cards stored on the account; CRYPTOGRAM_3DS allows device tokens.
        // Billing address in FULL format with phone is required.
        JSONObject paymentMethods = new JSONObject();
        paymentMethods.put("type", "CARD");
        JSONObject cardParameters = new JSONObject();
        JSONArray authMethods = new JSONArray();
        authMethods.put("PAN_ONLY");
        authMethods.put("CRYPTOGRAM_3DS");
        JSONArray authNetworkTypes = new JSONArray();
        authNetworkTypes.put("AMEX");
        authNetworkTypes.put("DISCOVER");
        authNetworkTypes.put("INTERAC");
        authNetworkTypes.put("JCB");
        authNetworkTypes.put("MASTERCARD");
        authNetworkTypes.put("VISA");
        cardParameters.put("allowedAuthMethods", authMethods);
        cardParameters.put("allowedCardNetworks", authNetworkTypes);
        cardParameters.put("billingAddressRequired", true);
        cardParameters.put("billingAddressParameters", new JSONObject()
                .put("format", "FULL")
                .put("phoneNumberRequired", true));
        paymentMethods.put("parameters", cardParameters);
        return paymentMethods;
    }

    /**
     * Reports through callback whether Google Pay is usable, with an existing payment method
     * required, and records the result as a user property.
     */
    public void checkReadyToPay(Activity activity, final GooglePayCallback callback) {

        PaymentsClient paymentsClient = createPaymentsClient(activity);

        JSONObject requestJson;
        try {

            requestJson = new
                    JSONObject()
                    .put("existingPaymentMethodRequired", true)
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0);
            requestJson.put("allowedPaymentMethods", new JSONArray()
                    .put(createCardPaymentMethod())
            );

        } catch (JSONException e) {
            Log.e(TAG, "JSONException", e);
            // If building the JSON fails, an empty request is sent and the readiness check is
            // expected to end in onFailure.
            requestJson = new JSONObject();
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(requestJson.toString());

        Task<Boolean> task =
                paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        try {
                            Boolean result = task.getResult(ApiException.class);
                            // A null result counts as not ready.
                            if (result != null && result) {
                                Analytics.setUserProperty("Google Pay enabled", 1);
                                Analytics.setIntProperty("Google Pay enabled", 1);
                                callback.onSuccess();
                            } else {
                                Analytics.setUserProperty("Google Pay enabled", 0);
                                Analytics.setIntProperty("Google Pay enabled", 0);
                                // Hide Google as payment option.
                                callback.onFailure();
                            }
                        } catch (ApiException exception) {
                            Log.e(TAG, "ApiException", exception);
                            Analytics.setUserProperty("Google Pay enabled", 0);
                            Analytics.setIntProperty("Google Pay enabled", 0);
                            // Handle error.
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Starts the payment data flow and shows the Google Pay payment sheet; the result
     * is delivered to the activity with request code 4456.
     *
     * @param activity           Activity to process
     * @param paymentDataRequest Request to load payment data for Google Pay.
     */
    public static void
// Method to open the Google Pay payment sheet
    loadPaymentData(Activity activity, PaymentDataRequest paymentDataRequest) {
        // The result comes back to activity.onActivityResult with request code 4456; the handler
        // there must match this value.
        AutoResolveHelper.resolveTask(
                createPaymentsClient(activity).loadPaymentData(paymentDataRequest), activity, 4456);
    }

    /**
     * Callback for the result of checkReadyToPay.
     */
    public static interface GooglePayCallback {
        /**
         * Callback to Google Pay onSuccess.
         */
        void onSuccess();

        /**
         * Callback to Google Pay onFailure.
         */
        void onFailure();
    }

}
