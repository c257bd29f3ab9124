/*
 * Builds a form screen in code: a toolbar, a scrolling column of fields and a send button, and
 * then loads the layout through the inner presenter. When the layout arrives, showFields turns
 * each visible field of a known type into a pick-list or text entry, filled from the session's
 * defaults, and keeps the entries in fields. send validates every entry, then merges the defaults
 * and the entered values into a record. It shows a progress dialog and starts a create operation,
 * whose listeners either return to the case list or show an error snackbar.
 */
package com.salesforce.android.cases.ui.internal.features.casepublisher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivity;
import com.salesforce.android.cases.ui.internal.features.shared.SalesforceProgressDialogFragment;
import com.salesforce.android.service.common.ui.views.SalesforcePickListView;
import com.salesforce.android.service.common.ui.views.SalesforceTextInputLayout;
import com.salesforce.android.service.common.ui.views.SalesforceTitleTextToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cases.fieldview.FormField;
import app.cases.fieldview.PickListField;
import app.cases.fieldview.TextField;
import app.cases.presenter.LoadablePresenter;
import app.casemodel.CaseRecordWrapper;
import app.future.Promise;
import app.offline.loaders.CaseLayoutLoader;
import app.offline.loaders.CreateCaseOperation;
import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldSection;
import d.a.a.b.a.model.FieldType;
import d.a.a.b.a.model.impl.NamedItem;
import d.a.a.b.a.model.impl.TaggedItem;
import d.a.a.b.b.a_2;

/**
 * The case form of the open case session: the fields of its quick action's layout
 * (CaseLayoutLoader), and a send button that creates the case with them and the session's form
 * values (CreateCaseOperation), then shows the case list.
 */
public class CasePublisherActivity extends AppCompatActivity {

    public a_2 client;
    public d.a.a.b.b.b session;
    public LinearLayout fieldsView;
    /**
     * The entries now on screen, in layout order. showFields rebuilds this list and send reads it.
     */
    public final List<FormField> fields = new ArrayList<>();
    public final LayoutPresenter presenter = new LayoutPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = a_2.b(this);
        session = client.c;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        SalesforceTitleTextToolbar toolbar = new SalesforceTitleTextToolbar(this);
        toolbar.setTitleText(getString(R.string.cases_case_publisher_view_title));
        root.addView(toolbar);
        ScrollView scroll = new ScrollView(this);
        fieldsView = new LinearLayout(this);
        fieldsView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(fieldsView);
        // Height 0 with weight 1 gives the scroll view all the space between the toolbar and the
        // send button, so the button stays visible however long the form grows.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText(R.string.cases_send_item_title_text);
        send.setOnClickListener(v -> send());
        root.addView(send);
        setContentView(root);

        // Loads at the end of onCreate, after fieldsView exists, since showFields writes into it.
        presenter.load();
    }

    /** Shows an entry for each field of the layout that the visitor fills, with the form's value for it. */
    public void showFields(FieldSection layout) {
        // Default keys are matched against field names. For example, a default "Origin" → "Mobile"
        // fills the Origin field with "Mobile".
        Map<?, ?> defaults = session.defaults();
        // Both the views and the entry list are cleared, so a second layout load replaces the form
        // rather than adding to it.
        fieldsView.removeAllViews();
        fields.clear();
        for (Field2 field : layout.getFields()) {
            if (field.isHidden()) {
                continue;
            }
            if (defaults.containsKey(field.getName())) {
                // String.valueOf turns any default into text, and turns a null value into the
                // string "null".
                field.setValue(String.valueOf(defaults.get(field.getName())));
            }
            FormField entry;
            if (field.getType() == FieldType.PICK_LIST) {
                entry = new PickListField(new SalesforcePickListView(this), field);
            } else if (field.getType() != FieldType.UNKNOWN) {
                entry = new TextField(new SalesforceTextInputLayout(this), field);
            } else {
                // Fields of unknown type, like hidden ones, get no entry. They are neither shown
                // nor validated, and they reach the record only through the defaults that send
                // copies.
                continue;
            }
            fields.add(entry);
            fieldsView.addView(entry.getView());
        }
    }

    /** Sends the case once every field is valid; a field that is not says so and nothing is sent. */
    public void send() {
        // Every entry's isValid runs, even after a failure. valid stays true until the first
        // failure, so only the first invalid entry is scrolled into view.
        boolean valid = true;
        for (FormField field : fields) {
            if (!field.isValid()) {
                if (valid) {
                    field.scrollIntoView();
                }
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        CaseRecordWrapper.RecordHolder record = new CaseRecordWrapper.RecordHolder();
        // Defaults go in first and entered values after, so a key present in both takes the
        // entered value. For example, a default Subject "Help" with a typed "Login fails" sends
        // "Login fails".
        for (Map.Entry<?, ?> value : session.defaults().entrySet()) {
            record.values.put(String.valueOf(value.getKey()), String.valueOf(value.getValue()));
        }
        for (FormField field : fields) {
            record.values.put(field.getField().getName(), field.getValue());
        }
        TaggedItem newCase = new TaggedItem(new TaggedItem.Builder(session.a.a.b, new CaseRecordWrapper(record)));
        // A new case goes to the help desk only; the case cache learns of it with the case list.
        newCase.useCache = false;
        newCase.saveToCache = false;

        // Shown before the operation starts and closed by whichever of the two listeners fires.
        SalesforceProgressDialogFragment progress = new SalesforceProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", R.string.cases_creating_case_progress_dialog_title_text);
        args.putInt("message", R.string.cases_creating_case_progress_dialog_message_text);
        progress.setArguments(args);
        progress.show(getSupportFragmentManager(), "creating_case");

        CreateCaseOperation operation = new CreateCaseOperation(newCase, client.d);
        operation.start();
        operation.subject.addResultListener((promise, id) -> runOnUiThread(() -> {
            // Uses dismissAllowingStateLoss because the result may arrive after the activity has
            // saved its state, when a plain dismiss would throw.
            progress.dismissAllowingStateLoss();
            Toast.makeText(this, R.string.cases_case_created_success_message_text, Toast.LENGTH_LONG).show();
            // CLEAR_TOP with SINGLE_TOP brings back an existing case list, which reloads in
            // onNewIntent, instead of stacking a new list; finish then closes this form.
            startActivity(new Intent(this, CaseListActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }));
        operation.subject.addFailureListener((promise, error) -> runOnUiThread(() -> {
            progress.dismissAllowingStateLoss();
            // On failure the form stays open with its values, so the visitor can send again.
            Snackbar.make(fieldsView, R.string.cases_case_create_error_snackbar_text, Snackbar.LENGTH_LONG).show();
        }));
    }

    /** Loads the layout of the session's quick action and shows its fields. */
    public class LayoutPresenter extends LoadablePresenter<FieldSection> {
        @Override
        public Promise<FieldSection> createLoader() {
            CaseLayoutLoader loader = new CaseLayoutLoader(new NamedItem(new NamedItem.Builder(session.a.a.b)), client.e, client.d);
            // Started before its promise is returned, as in the case list.
            loader.start();
            return loader.getSource();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onData(FieldSection layout) {
            // Data may arrive off the main thread, so the form is rebuilt on the UI thread.
            runOnUiThread(() -> showFields(layout));
        }

        @Override
        public void onError(Throwable error) {
            // A failed load leaves the form empty and shows only a snackbar; nothing here loads
            // again.
            runOnUiThread(() -> Snackbar.make(fieldsView, R.string.cases_generic_error_title_text, Snackbar.LENGTH_LONG).show());
        }

        @Override
        public void onNetworkError() {
            runOnUiThread(() -> Snackbar.make(fieldsView, R.string.cases_network_error_title_text, Snackbar.LENGTH_LONG).show());
        }
    }
}
