/*
 * Shows a bottom sheet that asks for a postal code and sends it with a cart request. newInstance
 * stores the cart arguments, source, country and flags in a Bundle, and onCreate reads them back.
 * setupDialog inflates the sheet and requests the country's address format. When the zip field has
 * a mask, it sets up length, input type and masking, and wires OK to ZipCodeSubmitClickListener.
 * If the request fails, OK repeats it instead. submitZipCode shows the progress overlay and sends
 * the zip through CartManager with a ZipCodeCartCallback.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.R;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.fragment.listeners.NoOpActionCallback;
import app.fragment.listeners.ZipCodeSubmitClickListener;
import app.fragment.listeners.ZipCodeCartCallback;
import app.vintage.CartManager;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Left null when newInstance was given no model.
     */
    public QuantityPickerBottomSheetDialogFragment.CartAddArgs model;
    public String countryCode;
    public String source;
    /**
     * Stays null unless a cart id was put into the arguments.
     */
    public Long shoppingCartId;
    public TextInputLayout zipInputLayout;
    public View progressBarContainer;
    public boolean fromPill;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputZipBottomSheetDialogTransparentBackground);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("arg_model")) {
                model = (QuantityPickerBottomSheetDialogFragment.CartAddArgs) getArguments().getSerializable("arg_model");
            }
            countryCode = args.getString("countryCode", null);
            source = args.getString("source", null);
            fromPill = args.getBoolean("ARG_FROM_PILL", false);
            if (args.containsKey("ARG_SHOPPING_CART_ID")) {
                shoppingCartId = args.getLong("ARG_SHOPPING_CART_ID");
            }
        }
        // Logged on each creation. The source may be null when absent from the arguments.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ZIP_CODE_REQUEST_SHOW, "Source", source);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.input_zip_code_bottom_sheet_dialog_fragment, null);
        dialog.setContentView(contentView);
        progressBarContainer = contentView.findViewById(R.id.progress_bar_container);
        zipInputLayout = contentView.findViewById(R.id.zip_til);
        ApiClient.getInstance().getApi().getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                if (response.isSuccessful()) {
                    final AddressFormat addressFormat = response.body();
                    // If the format has no zip field, or its mask is empty, nothing is configured,
                    // and OK stays without a listener.
                    if (addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey("zip")) {
                        Field field = addressFormat.fields.get("zip");
                        if (field != null && !TextUtils.isEmpty(field.mask)) {
                            if (field.max_length != null) {
                                zipInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.max_length)});
                            }
                            // In the input-mask syntax, [_] accepts a letter or digit and [0] a
                            // digit. A numerical mask of XXXXX becomes [0][0][0][0][0], and
                            // numerical or phone fields also get the phone keypad.
                            String placeholder = "[_]";
                            if (Field.Type.PHONE.equals(field.type) || Field.Type.NUMERICAL.equals(field.type)) {
                                zipInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                                placeholder = "[0]";
                            }
                            // replaceAll takes a regular expression. X has no special meaning in
                            // it, and the replacement strings hold no $ or backslash, so the
                            // substitution is literal.
                            String mask = field.mask.replaceAll("X", placeholder);
                            List<String> affineFormats = new ArrayList<>();
                            affineFormats.add(mask);
                            EditText editText = zipInputLayout.getEditText();
                            AffinityCalculationStrategy callback = AffinityCalculationStrategy.WHOLE_STRING;
                            NoOpActionCallback listener = NoOpActionCallback.INSTANCE;
                            // The mask is also the only affine format, with whole-string affinity,
                            // so input is matched against that single pattern.
                            MaskedTextChangedListener maskListener = new MaskedTextChangedListener(mask, affineFormats,
                                    CollectionsKt.emptyList(), callback, true, false, editText, null, listener, false);
                            editText.addTextChangedListener(maskListener);
                            // The same listener handles focus changes as well as text changes.
                            editText.setOnFocusChangeListener(maskListener);
                            contentView.findViewById(R.id.ok).setOnClickListener(new ZipCodeSubmitClickListener(InputZipCodeBottomSheetDialogFragment.this, field));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                // Tapping OK requests the address format again.
                final Callback<AddressFormat> retry = this;
                final Call<AddressFormat> failedCall = call;
                contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A Retrofit Call can run only once, so a clone is enqueued. It reuses
                        // this callback, so a later success replaces this listener with the submit
                        // one.
                        failedCall.clone().enqueue(retry);
                    }
                });
            }
        });
    }

    /**
     * Static and given the fragment explicitly. It does nothing if the fragment is detached or its
     * activity is finishing, and shows the progress overlay before the cart request is sent.
     */
    public static void submitZipCode(InputZipCodeBottomSheetDialogFragment fragment, final String zip) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.progressBarContainer.setVisibility(View.VISIBLE);
        //we need to submit zip
        CartManager.sendCartRequest(fragment.getActivity(), "zip", zip, fragment.countryCode, new ZipCodeCartCallback(fragment, zip));

    }

    /**
     * Null model and cart id are left out of the Bundle, so onCreate's containsKey checks keep
     * those fields null.
     */
    public static InputZipCodeBottomSheetDialogFragment newInstance(QuantityPickerBottomSheetDialogFragment.CartAddArgs model, String source,
                                                                    String countryCode, boolean fromPill, Long shoppingCartId) {
        InputZipCodeBottomSheetDialogFragment fragment = new InputZipCodeBottomSheetDialogFragment();

        Bundle args = new Bundle();
        if (model != null) {
            args.putSerializable("arg_model", model);
        }
        args.putString("countryCode", countryCode);
        args.putString("source", source);
        args.putBoolean("ARG_FROM_PILL", fromPill);
        if (shoppingCartId != null) {
            args.putLong("ARG_SHOPPING_CART_ID", shoppingCartId);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
