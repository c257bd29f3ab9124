/*
 * Shows a winery's wines of one type as an expandable list, where each wine is a group and its
 * rated, dated vintages are that group's children. setWines filters the incoming wines into
 * wineList. setVintageChilds then rebuilds childs so that index i holds the children of
 * wineList.get(i), and it sets aside undated vintages in uvVintages by wine id. The adapter is
 * built over wineList and childs. Clicks either open a vintage or queue a checkout-price job
 * through the hosting WineryDetailsActivity. When only one or two wines are shown, the first group
 * is expanded and its prices are requested.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.MainApplication;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;

import app.services.crash.reporting.CrashReporter;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.TrackingSource;
import app.jobs.FetchCheckoutPricesJob;
import app.ui.adapters.WineryWinesAdapter;
import app.database.WineDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import soltator.web.app.R;

public class WineryListFragment extends BaseFragment {

    private static final String TAG = WineryListFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes and that onCreate and getWineType read back.
     */
    private static String TYPE = "type", WINERY_ID = "winery_id";
    private View rootView;
    private ExpandableListView listView;
    private TextView emptyView;

    private Winery winery;
    /**
     * Read from the arguments in onCreate. In setWines, 1 keeps red wines, 2 keeps white wines,
     * and any other value keeps the remaining wines; initView has empty texts for 1, 2 and 0 only.
     */
    private int wineType;
    private ArrayList<Wine> wineList = new ArrayList<>();
    /**
     * Kept parallel to wineList: one list per wine, possibly empty, holding that wine's dated
     * vintages that have at least one local rating.
     */
    private ArrayList<List<Vintage>> childs = new ArrayList<>();
    public WineryWinesAdapter adapter;
    /**
     * Holds one undated vintage per wine id; a later undated vintage for the same wine replaces
     * the earlier one. Entries are only added or replaced here, never removed.
     */
    private ConcurrentHashMap<Long, Vintage> uvVintages = new ConcurrentHashMap<>();

    /**
     * Only the winery id goes into the arguments; onCreate loads the Winery again from the
     * database by that id.
     */
    public static WineryListFragment newInstance(int type, Winery winery) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putLong(WINERY_ID, winery.getId());

        WineryListFragment fragment = new WineryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int getWineType() {
        return getArguments().getInt(TYPE);
    }

    /**
     * Needs rootView to be inflated. The empty text is set from wineType; for any value other than
     * 0, 1 or 2, the layout's own text stays.
     */
    private void initView() {
        listView = (ExpandableListView) rootView.findViewById(R.id.listView);
        emptyView = (TextView) rootView.findViewById(R.id.txtNoWine);

        if (wineType == 1) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_red_wines_here));
        } else if (wineType == 2) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_white_wines_here));
        } else if (wineType == 0) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_other_wines_here));
        }

        listView.setEmptyView(emptyView);
        setListAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrashReporter.getInstance().log(TAG);
        rootView = inflater.inflate(R.layout.winery_list_fragment_layout, container, false);
        initView();

        // setWines may have run before the view existed, and it skips expanding while listView is
        // null, so the expansion happens here instead. For example, two wines expand group 0 and
        // request prices for wine 0, while three wines leave every group collapsed.
        if (wineList != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineType = getWineType();
        winery = WineDatabaseHelper.getWineryDao().load(getArguments().getLong(WINERY_ID));
    }

    /**
     * Does nothing unless the host is a WineryDetailsActivity. Its pendingWineIds set stops a
     * second job for the same wine across clicks and fragments, and the job id is recorded in
     * pendingSeoNames.
     */
    private void requestWineIndexCheckoutPricesAndAvailability(long wineId) {
        if (!(getActivity() instanceof WineryDetailsActivity)) {
            return;
        }
        WineryDetailsActivity wineryDetailsActivity = (WineryDetailsActivity) getActivity();
        if (!wineryDetailsActivity.pendingWineIds.contains(wineId)) {
            wineryDetailsActivity.pendingWineIds.add(wineId);
            FetchCheckoutPricesJob job = new FetchCheckoutPricesJob(wineId);
            wineryDetailsActivity.pendingSeoNames.add(job.getId());
            MainApplication.sessionManager.addJob(job);
        }
    }

    /**
     * Rebuilds childs before creating the adapter so the group and child indices line up.
     */
    private void setListAdapter() {
        setVintageChilds();
        adapter = new WineryWinesAdapter(getActivity(), wineList, childs);
        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long groupId) {
                Object obj = adapter.wines.get(groupPosition);

                if (obj instanceof Wine) {
                    Wine wine = (Wine) obj;
                    long id = wine.getId();

                    requestWineIndexCheckoutPricesAndAvailability(id);
                    // A wine with no rated, dated vintages has no children, so the click opens its
                    // undated vintage directly. Returning true consumes the click so the empty
                    // group does not toggle; returning false keeps the default expand and
                    // collapse.
                    if (adapter.vintagesByWine.get(groupPosition).size() == 0) {
                        // Non vintage wine
                        Vintage uvVintage = uvVintages.get(id);
                        if (uvVintage != null) {
                            startVintageActivity(uvVintage);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                Object obj = adapter.vintagesByWine.get(groupPosition).get(childPosition);

                if (obj instanceof Vintage) {
                    Vintage vintage = (Vintage) obj;
                    startVintageActivity(vintage);
                }

                // Always consumes the child click, even when the item is not a Vintage.
                return true;
            }
        });

    }

    /**
     * Sorts each wine's vintages into two places. A vintage with an empty or "U.V." year goes to
     * uvVintages; any other vintage becomes a child only when its local ratings count is above 0.
     * For example, vintages with years 2015 (3 ratings), 2018 (0 ratings) and "U.V." give children
     * [2015] and uvVintages[wineId] = the U.V. vintage.
     */
    private void setVintageChilds() {

        childs.clear();

        if (wineList != null) {
            for (Wine wine : wineList) {
                List<Vintage> vintages = wine.getVintageList();

                List<Vintage> validVintages = new ArrayList<>();
                if (vintages != null) {
                    for (Vintage vintage : vintages) {
                        if (TextUtils.isEmpty(vintage.getYear()) || "U.V.".equalsIgnoreCase(vintage.getYear())) {
                            addUVVintage(wine.getId(), vintage);
                        } else {
                            if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count() != null && vintage.getLocal_statistics().getRatings_count() > 0) {
                                validVintages.add(vintage);
                            }
                        }
                    }
                    Collections.sort(vintages, new Comparator<Vintage>() {
                        @Override
                        public int compare(Vintage o1, Vintage o2) {
                            return (o1.getYear() != null && o2.getYear() != null) ? (o1.getYear().compareTo(o2.getYear()) * -1) : 0;
                        }
                    });
                }

                // A list is added even when it is empty, which keeps childs.size() equal to
                // wineList.size().
                childs.add(validVintages);
            }
        }
    }

    /**
     * Replaces wineList with the wines that match the fragment's type, then rebuilds the children.
     * It refreshes the adapter only if one exists and expands group 0 only if the view exists and
     * one or two wines remain. An empty input leaves both lists empty.
     */
    public void setWines(List<Wine> works) {
        wineList.clear();

        if (works.size() > 0) {
            for (int i = 0; i < works.size(); i++) {

                if (getWineType() == 1 || getWineType() == 2) {
                    if (getWineType() == 1) {
                        if (works.get(i).getType_id() == WineType.RED) {
                            setWineList(works.get(i));
                        }
                    } else if (getWineType() == 2) {
                        if (works.get(i).getType_id() == WineType.WHITE) {
                            setWineList(works.get(i));
                        }
                    }

                } else {
                    if (works.get(i).getType_id() != WineType.RED && works.get(i).getType_id() != WineType.WHITE) {
                        setWineList(works.get(i));
                    }
                }
            }
        }

        setVintageChilds();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (listView != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }
    }

    private void setWineList(Wine wine) {
        wineList.add(wine);
    }

    /**
     * Opens vintage details for this vintage id and tags the launch as coming from the winery
     * screen.
     */
    private void startVintageActivity(Vintage vintage) {
        FragmentActivity activity = getActivity();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(vintage.getId());
        builder.fromScreen = TrackingSource.WINERY;
        builder.launch();
    }

    public void addUVVintage(Long wineId, Vintage uvVintage) {
        uvVintages.put(wineId, uvVintage);
    }

    /**
     * Points the list at a new adapter built with its no-argument constructor and notifies the old
     * adapter. Any exception from that notification is logged under the adapter's className tag
     * and not rethrown.
     */
    public void clearCache() {
        if (listView != null) {
            listView.setAdapter(new WineryWinesAdapter());
        }

        if (adapter != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
                Log.e(adapter.className, "Exception: ", ignored);
            }
        }
    }

}
