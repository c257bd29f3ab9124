/*
 * Builds a bottom-sheet menu of actions for one wine vintage. Most rows hand their tap to a click
 * listener that receives this fragment. newInstance packs the optional ids, the label scan and two
 * flags into arguments, and onAttach requires the host to be a UserVintageListener. onCreate loads
 * the user vintage and the vintage from the local database, and dismisses when a label vintage has
 * no vintage. onCreateDialog then uses those fields, plus further queries, to choose which rows
 * show and whether each reads as add, edit or remove; the public fields are the state that the
 * listeners work from.
 */
package com.soltator.winedetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;
import d.v.callbacks.UserVintageListener;
import app.database.WineDatabaseHelper;
import app.labelscan.AddPriceClickListener;
import app.labelscan.AddToWishlistClickListener;
import app.labelscan.AddWineClickListener;
import app.labelscan.CellarToggleClickListener;
import app.labelscan.DrinkingWindowClickListener;
import app.labelscan.EditOrReportClickListener;
import app.labelscan.PersonalNoteClickListener;
import app.labelscan.ResetVintageClickListener;
import app.labelscan.ScannedAtClickListener;
import app.util.AppUtils;

import java.io.Serializable;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

public class WineActionsFragment extends BottomSheetDialogFragment {

    /**
     * Only the two flag keys are constants; the id keys are literal strings, and the cellar intent
     * below reuses the same spellings as extras.
     */
    private static final String ARG_SHOW_RATE_THIS_WINE = "ARG_SHOW_RATE_THIS_WINE";
    private static final String ARG_NON_LABEL_VINTAGE = "ARG_NON_LABEL_VINTAGE";

    /**
     * Null when no local id was passed or the id loads no row; many labels switch between add and
     * edit or remove wording on it.
     */
    public UserVintage userVintage;

    public UserVintageListener actionsListener;
    /**
     * True switches the sheet into its unmatched-wine variant, which reuses some rows for other
     * actions and hides others.
     */
    public boolean nonLabelVintage;
    public Vintage vintage;
    public LabelScan labelScan;

    /**
     * Null ids and a null label scan are left out of the bundle, so onCreate's containsKey checks
     * skip those loads; the two booleans are always stored.
     */
    public static WineActionsFragment newInstance(Long localUserVintageId,
                                                  Long vintageId,
                                                  LabelScan labelScan,
                                                  boolean showRateThisWine,
                                                  boolean nonLabelVintage) {
        final WineActionsFragment fragment = new WineActionsFragment();

        Bundle args = new Bundle();
        if (vintageId != null)
            args.putLong("VINTAGE_ID", vintageId);

        if (labelScan != null)
            args.putSerializable("label_scan", labelScan);
        if (localUserVintageId != null) {
            args.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        args.putBoolean(ARG_SHOW_RATE_THIS_WINE, showRateThisWine);
        args.putBoolean(ARG_NON_LABEL_VINTAGE, nonLabelVintage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserVintageListener) {
            actionsListener = (UserVintageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement WineActionsFragment.Actions");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, nonLabelVintage stays false, and the
        // vintage check below dismisses the sheet.
        if (getArguments() != null) {
            if (getArguments().containsKey("LOCAL_USER_VINTAGE_ID")) {
                this.userVintage = WineDatabaseHelper.getUserVintageDao().load(getArguments().getLong("LOCAL_USER_VINTAGE_ID"));
                if (userVintage != null) {
                    // getter called only for its side effect; the result is unused
                    userVintage.getLocal_label_id();
                }
            }
            if (getArguments().containsKey("VINTAGE_ID")) {
                vintage = WineDatabaseHelper.getVintageDao().load(getArguments().getLong("VINTAGE_ID"));
            }
            // Yields null when no label scan was stored.
            labelScan = (LabelScan) getArguments().getSerializable("label_scan");
            nonLabelVintage = getArguments().getBoolean(ARG_NON_LABEL_VINTAGE, false);
        }
        // Only label vintages need a vintage; a non-label vintage goes on with vintage null, which
        // is why later code null-checks vintage.
        if (vintage == null && !nonLabelVintage) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("we need a vintage"));
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog builder =
                new BottomSheetDialog(getContext(), getTheme());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wine_actions, null);

        // Rate this wine
        View rateThisWine = view.findViewById(R.id.rate_this_wine);
        if (getArguments().getBoolean(ARG_SHOW_RATE_THIS_WINE, false)) {
            rateThisWine.setVisibility(View.VISIBLE);

            Review review = null;

            // A review already attached to the user vintage wins; otherwise, for a saved record
            // (non-null id), the Review table is queried by that id plus the condition from
            // AppUtils.resolveApplication.
            if (userVintage != null) {
                if (userVintage.getLocal_review() != null) {
                    review = userVintage.getLocal_review();
                } else if (userVintage.getId() != null) {
                    QueryBuilder<Review> reviewQueryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder()
                            .where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()),
                                    AppUtils.resolveApplication(ReviewDao.Properties.UserId));
                    review = reviewQueryBuilder.unique();
                }

            }
            // The rate row stays visible only when no review was found, for example when a user
            // vintage has no attached review and the query returns null.
            if (review != null) {
                rateThisWine.setVisibility(View.GONE);
            } else {
                rateThisWine.setOnClickListener(new ResetVintageClickListener(this));
            }
        } else {
            rateThisWine.setVisibility(View.GONE);
        }

        // Add my price
        final TextView addPrice = ((TextView) view.findViewById(R.id.add_my_price));
        if (userVintage != null && userVintage.getLocal_price() != null) {
            addPrice.setText(R.string.edit_price);
        }
        addPrice.setOnClickListener(new AddPriceClickListener(this));

        TextView addPlace = (TextView) view.findViewById(R.id.add_place);
        TextView reportIncorrectInfo = ((TextView) view.findViewById(R.id.report_incorrect_info));
        View reportIncorrectInfoDivider = view.findViewById(R.id.report_incorrect_info_divider);

        // The place row is optional: if the layout holds no add_place view, no wording or listener
        // is set.
        if (addPlace != null) {
            if (userVintage != null && userVintage.getScan_location_id() != null) {
                addPlace.setText(R.string.edit_place);
            }
            addPlace.setOnClickListener(new ScannedAtClickListener(this));
        }

        // personal note
        TextView addPersonalNote = ((TextView) view.findViewById(nonLabelVintage ? R.id.add_to_cellar : R.id.add_personal_note));
        CheckedTextView addToWishList = ((CheckedTextView) view.findViewById(R.id.add_to_wishlist));

        if (userVintage != null && !TextUtils.isEmpty(userVintage.getPersonal_note())) {
            addPersonalNote.setText(R.string.edit_personal_note);
        } else if (nonLabelVintage) {
            addPersonalNote.setText(R.string.add_personal_note);
        }
        addPersonalNote.setOnClickListener(new PersonalNoteClickListener(this));

        // The unmatched variant hides the note and report rows and turns the wishlist row into a
        // drinking-window entry with its own icon and wording.
        if (nonLabelVintage) {
            view.findViewById(R.id.add_personal_note_divider).setVisibility(View.GONE);
            view.findViewById(R.id.add_personal_note).setVisibility(View.GONE);
            reportIncorrectInfoDivider.setVisibility(View.GONE);
            reportIncorrectInfo.setVisibility(View.GONE);
            addPersonalNote.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_paperclip_28, 0, 0);
            addToWishList.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_28, 0, 0);
            addToWishList.setText(userVintage!= null && userVintage.getDrinkingWindow() != null ? R.string.edit_drinking_window : R.string.add_drinking_window_unmatched);
            addToWishList.setOnClickListener(new DrinkingWindowClickListener(this));
        } else {
            // Add to cellar
            TextView addToCellar = (TextView) view.findViewById(R.id.add_to_cellar);

            // limit(1) plus unique() takes at most one record with a positive cellar count; for
            // example, a count of 3 gives edit_cellar, and no such record gives 0, so the add
            // wording stays.
            final int cellarCount;
            if (vintage != null) {
                final UserVintage mine = WineDatabaseHelper.getUserVintageDao().queryBuilder().
                        where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                UserVintageDao.Properties.Cellar_count.gt(0),
                                AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id)).
                        limit(1).
                        unique();
                cellarCount = mine != null ? mine.getCellar_count() : 0;
            } else {
                cellarCount = 0;
            }
            if (cellarCount != 0) {
                addToCellar.setText(R.string.edit_cellar);
            }
            view.findViewById(R.id.add_to_cellar_wrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a signed-in user (id above zero) is sent to the cellar screen and
                    // logged; in every case the sheet is dismissed afterwards.
                    if (CoreApplication.getCurrentUserId() > 0L) {
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_ADD_TO_COLLECTION, new Serializable[]{0});
                        final Intent intent = new Intent(getActivity(), MyCellarActivity.class);

                        if (vintage != null) {
                            intent.putExtra("VINTAGE_ID", vintage.getId());
                        }

                        if (userVintage != null) {
                            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                        }

                        if (labelScan != null) {
                            intent.putExtra("local_label_id", labelScan.getLocal_id());
                        }

                        // The result goes back to the host activity, not this fragment, and is
                        // skipped when the fragment is no longer attached.
                        if (getActivity() != null)
                            getActivity().startActivityForResult(intent, 6000);
                    }
                    dismiss();
                }
            });
            // The locally loaded record is checked first; otherwise any of the user's records for
            // this vintage with a wishlisted_at value marks the row as checked.
            if (userVintage != null && userVintage.getWishlisted_at() != null) {
                addToWishList.setText(R.string.remove_from_wishlist);
                addToWishList.setChecked(true);
            } else {
                if (vintage != null) {
                    final QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder().
                            where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                    AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id),
                                    UserVintageDao.Properties.Wishlisted_at.isNotNull());
                    if (queryBuilder.count() > 0) {
                        addToWishList.setText(R.string.remove_from_wishlist);
                        addToWishList.setChecked(true);
                    }
                }
            }

            addToWishList.setOnClickListener(new AddToWishlistClickListener(this));

            //Report Incorrect Info
            View.OnClickListener reportIncListener = new EditOrReportClickListener(this);

            if (userVintage != null) {
                LabelScan userLabelScan = userVintage.getLabelScan();
                if (userLabelScan != null && userLabelScan.getId() != null) {
                    reportIncorrectInfo.setText(R.string.report_incorrect_missing_info);
                }
            }

            // When a scan time exists, this row becomes the add-a-new-wine action; otherwise the
            // row and its divider are hidden.
            if (userVintage != null && userVintage.getScanned_at() != null) {
                reportIncorrectInfo.setText(R.string.add_a_new_wine);
                reportIncListener = new AddWineClickListener(this);
            } else {
                reportIncorrectInfoDivider.setVisibility(View.GONE);
                reportIncorrectInfo.setVisibility(View.GONE);
            }
            reportIncorrectInfo.setOnClickListener(reportIncListener);
        }

        // Any loaded user vintage gives remove wording, regardless of cellar count or wishlist
        // state.
        TextView addToMyWines = (TextView) view.findViewById(R.id.add_to_my_wines);
        if (userVintage != null) {
            addToMyWines.setText(R.string.remove_from_my_wines);
        } else {
            addToMyWines.setText(R.string.add_to_my_wine);
        }
        addToMyWines.setOnClickListener(new CellarToggleClickListener(this));

        builder.setContentView(view);

        return builder;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The dialog window sizes to the sheet's content; the window must exist by onStart.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed copy of the attributes takes effect only once it is written back to the
        // window.
        getDialog().getWindow().setAttributes(params);
    }
}
