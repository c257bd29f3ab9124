/*
 * Builds the case list screen in code, hands it the inner presenter and starts the first load from
 * onCreate. The presenter's loader starts a case list operation and returns its promise. The
 * callbacks that follow each move to the UI thread before they touch the view. onData drops hidden
 * entries and maps the rest to CaseItems. Swipes and undo edit only the view, retries and new
 * intents reload, and the create button opens the case form.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;
import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseListResult;
import com.salesforce.android.cases.ui.internal.features.casepublisher.CasePublisherActivity;

import java.util.ArrayList;
import java.util.List;

import app.cases.presenter.LoadablePresenter;
import app.future.Promise;
import app.offline.loaders.GetCaseListOperation;
import d.a.a.b.a.model.Attachment;
import d.a.a.b.a.model.impl.LinkItem;
import d.a.a.b.b.a_2;

/**
 * The user's cases at the help desk of the open case session (GetCaseListOperation, kept in the
 * case cache), shown by CaseListView; its create button opens the case form.
 */
public class CaseListActivity extends AppCompatActivity {

    public CaseListView view;
    /**
     * Created along with the activity so that it exists before onCreate hands it to the view and
     * starts loading.
     */
    public final ListPresenter presenter = new ListPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new CaseListView(this);
        view.setPresenter(presenter);
        setContentView(view);
        // Loads only after the view is the content view, since every callback below draws into it.
        presenter.load();
    }

    /** Reached again from the case form once a case is sent: the list loads anew. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The case form returns here with CLEAR_TOP and SINGLE_TOP, which reuse this instance.
        // onCreate does not run again, so this is where the reload happens.
        presenter.refresh();
    }

    public class ListPresenter extends LoadablePresenter<List<Attachment>> implements CaseListPresenter {
        @Override
        public Promise<List<Attachment>> createLoader() {
            a_2 client = a_2.b(CaseListActivity.this);
            // All the user's cases (no clause after "from Case"). The entries carry no feed
            // author (CaseListHandler), so no current user is compared with one.
            GetCaseListOperation operation = new GetCaseListOperation(new LinkItem(new LinkItem.Builder("")),
                    client.e, client.d, null);
            // Started before its promise is returned, so the presenter subscribes to a load that
            // is already running.
            operation.start();
            return operation.getSource();
        }

        @Override
        public void onLoading() {
            // Callbacks may arrive off the main thread, so every view change is posted with
            // runOnUiThread.
            runOnUiThread(() -> view.showProgressSpinner());
        }

        @Override
        public void onData(List<Attachment> cases) {
            List<CaseItem> items = new ArrayList<>();
            for (Attachment found : cases) {
                // Hidden entries are left out. Each remaining entry maps id, name, body and
                // modified date to the item's id, subject, case number and last-modified date. For
                // example, an entry named "Printer jam" with body "00001027" shows that subject
                // over that number.
                if (!found.isHidden()) {
                    items.add(new CaseItem(found.getId(), found.getName(), found.getBody(), found.getModified()));
                }
            }
            runOnUiThread(() -> view.showCases(new CaseListResult(items)));
        }

        @Override
        public void onComplete(Promise<?> promise) {
            runOnUiThread(() -> {
                view.hideProgressSpinner();
                view.hideRefreshing();
                // The empty view is shown only here, once loading has finished, and not while the
                // spinner is up.
                if (view.isEmpty()) {
                    view.showEmptyView();
                }
            });
        }

        @Override
        public void onError(Throwable error) {
            runOnUiThread(() -> {
                view.hideProgressSpinner();
                view.hideRefreshing();
                view.showGenericError();
            });
        }

        @Override
        public void onNetworkError() {
            runOnUiThread(() -> {
                view.hideProgressSpinner();
                view.hideRefreshing();
                view.showNetworkError();
            });
        }

        @Override
        public void refresh() {
            // Refresh, both retries and onNewIntent all go through this one path: reset, then
            // load.
            reset();
            load();
        }

        @Override
        public void onCaseSwiped(CaseItem caseItem) {
            // Removes the row from the view only; no request about the case is made here.
            view.removeCase(caseItem);
            view.showItemRemovedSnackbar(caseItem);
        }

        @Override
        public void undoRemoveCase(CaseItem caseItem) {
            // Undo puts the case back at the top of the list (index 0), not at the place it was
            // swiped from.
            view.insertCase(caseItem, 0);
        }

        @Override
        public void retryAfterNetworkError() {
            refresh();
        }

        @Override
        public void retryAfterGenericError() {
            refresh();
        }

        @Override
        public void onCreateCaseClicked() {
            startActivity(new Intent(CaseListActivity.this, CasePublisherActivity.class));
        }

        @Override
        public void onCloseClicked() {
            finish();
        }

        @Override
        public void onCaseClicked(CaseItem caseItem) {
        }
    }
}
