/*
 * Lets the user add bottles to the cellar, record bottles drunk, or edit or delete an existing
 * cellar entry for one vintage. onCreate loads the vintage, an optional user vintage, the entry
 * being edited and the vintage's cellar history from the local database, derives the available
 * bottle count and fills the bottles, date and note views. Taps on those views open a quantity
 * picker, a date picker, a note dialog or a delete question, and their answers come back through
 * the callback methods into the same fields. The action menu item checks the chosen count against
 * the cellar totals, then saveTransaction writes the local rows, queues a background job and
 * returns RESULT_OK with "reset" set. drinkMenuItem is assigned only in onCreateOptionsMenu, so
 * the callbacks that enable or disable it rely on the menu already existing.
 */
package com.soltator.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checkout.util.CheckoutUtils;
import d.v.callbacks.TextSubmitListener;
import app.database.WineDatabaseHelper;
import app.jobs.AddToCellarJob;
import app.jobs.CellarUpdateJob;
import app.jobs.DeleteCellarEntryJob;
import app.jobs.EditLabelJob;
import app.core.jobs.events.UserVintageIdEvent;
import app.vintage.UserUtils;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.ChangeQuantityDialogFragment;
import com.soltator.dialogfragments.MyCellarNoteDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.views.AppLocaleDatePickerDialog;
import com.soltator.views.ViewUtils;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

/**
 * Acts as the listener for its own views and for each dialog it opens, so every answer lands
 * directly in the fields below.
 */
public class MyCellarTransactionsActivity extends BaseFragmentActivity implements View.OnClickListener,
    DatePickerDialog.OnDateSetListener, TextSubmitListener, ChangeQuantityDialogFragment.QuantityChangeCallback, QuestionDialogFragment.QuestionCallbacks {

  public final static String TAG = MyCellarTransactionsActivity.class.getSimpleName();

  /**
   * Loaded by the vintage id; when present it supplies the added, consumed and available totals.
   */
  public CellarHistory cellarHistory;

  /**
   * Bottles currently available for this vintage; a negative available total from the history is
   * stored as 0.
   */
  public int cellarCount;
  /**
   * Value of the "from" extra; only "drink_wine" and "add_wine" lead onOptionsItemSelected to save
   * anything.
   */
  public String source;
  /**
   * Upper limit handed to the quantity picker; raised to the edited entry's count when that count
   * is above 100.
   */
  public int maxBottles = 100;
  public UserVintage userVintage;
  public Vintage vintage;
  public Calendar calendar;
  public Date pickedDate;
  public TextView bottlesTextView;
  public TextView dateTextView;
  public TextView noteTextView;
  public TextView deleteTextView;
  /**
   * Count the user has chosen: 1 for a new entry, the stored count when editing, and otherwise
   * whatever the picker reported.
   */
  public int bottleCount;
  /**
   * The entry being edited, or null when adding; saveTransaction creates it in that case.
   */
  public UserCellar userCellar;
  /**
   * Zero means no label was passed in, and saveTransaction then creates a label scan for the
   * vintage.
   */
  public long localLabelId;
  /**
   * Boxed so it stays null unless the LOCAL_USER_VINTAGE_ID extra was present; it is returned from
   * a delete.
   */
  public Long localUserVintageId;
  /**
   * Both totals come only from cellarHistory and stay 0 when no history row exists.
   */
  public int addedCount;
  public int consumedCount;
  /**
   * Refreshed only in onConfigurationChanged.
   */
  public int screenWidth, screenHeight;
  /**
   * Shared action item, disabled while a save or delete is in progress and re-enabled when a check
   * refuses it.
   */
  public MenuItem drinkMenuItem;

  @Override
  public void onYesClicked(final int count) {
    // Both controls are disabled first so a second tap cannot start another delete. A delete of an
    // add entry is refused when the other add entries would hold fewer bottles than were consumed:
    // with 10 added, 4 in this entry and 7 consumed, 10 - 4 = 6 is below 7.
    drinkMenuItem.setEnabled(false);
    deleteTextView.setEnabled(false);
    final int prevCount = userCellar.getCount();
    final CellarHistoryType type = userCellar.getType();

    /**
     * Checking if the bottles removed are less than the bottles drinked to avoid negative numbers
     * in the cellar.
     */
    if (CellarHistoryType.add.equals(type) && addedCount - prevCount < consumedCount) {
      // The refusal dialog and the re-enabling of the controls are posted to the main thread's
      // looper.
      new Handler(getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          UserUtils.showNotificationDialog(MyCellarTransactionsActivity.this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
          deleteTextView.setEnabled(true);
          drinkMenuItem.setEnabled(true);
        }
      });
      return;
    }

    /**
     * Run {@link DeleteCellarEntryJob} to delete the entry from {@link UserCellar}.
     */
    MainApplication.sessionManager.addJobInBackground(new DeleteCellarEntryJob(userCellar));
    // The caller gets "reset" plus the local user vintage id, which may be null when it was never
    // passed in.
    Intent intent = new Intent();
    intent.putExtra("reset", true);
    intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
    setResult(RESULT_OK, intent);
    finish();
  }

/**
 * Creates or updates the cellar entry, makes sure a user vintage row exists for the vintage,
 * queues the matching sync job and closes with RESULT_OK. previous keeps the entry's old count for
 * CellarUpdateJob.
 */
public final void saveTransaction(final CellarHistoryType type, final int count) {
    int previous = 0;
    final boolean updateMode;
    // if the cellar is null, then we're adding a new item to cellar.
    if (this.userCellar == null) {
        // A new entry is inserted right away with its type and the current time, so the update()
        // call below writes the count and comment on both the new and the edit path.
        this.userCellar = new UserCellar();
        this.userCellar.setLocal_cellar_id(this.vintage.getId());

        this.userCellar.setType(type);
        this.userCellar.setCreated_at(new Date());

        WineDatabaseHelper.getUserCellarDao().insert(this.userCellar);
        updateMode = false;
    } else {
        // if not, then we're editing the cellar entry.
        previous = this.userCellar.getCount();
        updateMode = true;
    }

    // pickedDate is set only by onDateSet; without it a new entry keeps the current time and an
    // edited entry keeps its stored date.
    if (this.pickedDate != null) {
        this.userCellar.setCreated_at(this.pickedDate);
    }
    this.userCellar.setComment(this.noteTextView.getText().toString());
    this.userCellar.setCount(count);

    this.userCellar.update();

    // True only when the user vintage row is built here, which decides whether the label job, the
    // event and the returned id follow.
    boolean updatedUserVintage = false;
    if (this.userVintage == null) {
        updatedUserVintage = true;
        this.userVintage = new UserVintage();
        this.userVintage.setUser_id(CoreApplication.getCurrentUserId());

        this.userVintage.setCreated_at(new Date());
        // Starts from the derived cellarCount, which the lookup below can replace.
        this.userVintage.setCellar_count(this.cellarCount);
        if (this.vintage != null) {
            this.userVintage.setVintage_id(this.vintage.getId());
            // Copies the wishlist date from an existing row for this user and vintage that has
            // one, so the new row keeps it.
            final QueryBuilder<UserVintage> wishlistQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();

            wishlistQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[] {
                AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()
            });
            if (wishlistQuery.count() > 0) {
                this.userVintage.setWishlisted_at(wishlistQuery.limit(1).unique().getWishlisted_at());
            }

            final QueryBuilder<UserVintage> cellarQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();

            cellarQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[] {
                AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.notEq(0)
            });
            // When this lookup over rows with a non-zero cellar count returns a row, its cellar
            // count replaces the starting value.
            final UserVintage uv = (UserVintage) AppUtils.callWithArgs(cellarQuery, " DESC", new Property[] {
                UserVintageDao.Properties.Cellar_count
            }, 1);
            if (uv != null) {
                this.userVintage.setCellar_count(uv.getCellar_count());
            }
        }
        // Without a passed label id a label scan is created for the vintage through CheckoutUtils
        // and its local id is linked.
        if (this.localLabelId == 0) {
            final LabelScan labelScan = CheckoutUtils.createLabelScanForVintage(vintage);
            this.userVintage.setLocal_label_id(labelScan.getLocal_id());
        } else {
            this.userVintage.setLocal_label_id(this.localLabelId);
        }
        WineDatabaseHelper.getUserVintageDao().insertOrReplace(this.userVintage);

    }

    // The label job is queued only for a newly built user vintage that has no vintage id but does
    // have a label scan.
    if (updatedUserVintage && this.userVintage.getVintage_id() == null && this.userVintage.getLabelScan() != null) {
        MainApplication.sessionManager.addJobInBackground(new EditLabelJob(userVintage, true, true));
    }

    // Edits send the old count along with the entry to CellarUpdateJob; new entries go to
    // AddToCellarJob.
    if (updateMode) {
        MainApplication.sessionManager.addJobInBackground(new CellarUpdateJob(this.userCellar, previous, this.userVintage));
    } else {
        MainApplication.sessionManager.addJobInBackground(new AddToCellarJob(this.userCellar, this.userVintage, false));
    }

    final Intent intent = new Intent();
    // A newly created user vintage id is posted on the EventBus and also returned to the caller.
    if (updatedUserVintage) {
        EventBus.getDefault().post(new UserVintageIdEvent(this.userVintage.getLocal_id()));
        intent.putExtra("LOCAL_USER_VINTAGE_ID", this.userVintage.getLocal_id());
    }
    intent.putExtra("reset", true);
    setResult(RESULT_OK, intent);
    finish();
}

  /**
   * The action item is enabled only while both the bottles text and the date text are non-empty.
   * drinkMenuItem must already be set, so this works only after onCreateOptionsMenu has run.
   */
  public final void updateSubmitState() {

    final String bottles = this.bottlesTextView.getText().toString();
    final String date = this.dateTextView.getText().toString();
    if (!TextUtils.isEmpty(bottles) && !TextUtils.isEmpty(date)) {
      this.drinkMenuItem.setEnabled(true);
    } else {
      this.drinkMenuItem.setEnabled(false);
    }

  }

  /**
   * The home button, back and every save or delete path end here, so each exit uses the same
   * slide-out animation.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final android.content.Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A RESULT_OK answer to request 1 that carries a "note" extra replaces the note text.
    if (requestCode == 1 && data != null && resultCode == RESULT_OK) {
      final String noteText = data.getStringExtra("note");
      this.noteTextView.setText(noteText);
      updateSubmitState();
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
    // The bottles view opens the same quantity picker whatever the source is.
    case R.id.bottles_values_textview:
      if ("drink_wine".equalsIgnoreCase(this.source)) {
        showQuantityDialog();
      } else {
        showQuantityDialog();
      }
      break;
    case R.id.date_value_textview:
      // The picker starts on the date held in calendar, which onCreate sets on both the add and
      // the edit path.
      final DatePickerDialog datePickerDialog = new AppLocaleDatePickerDialog(this, this, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
      datePickerDialog.show();

      break;
    case R.id.note_value_textview:
      FragmentManager fragmentManager = getSupportFragmentManager();
      androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      // Any note dialog still shown under the same tag is removed, and the transaction is put on
      // the back stack so back dismisses the new dialog.
      final Fragment prevNote = getSupportFragmentManager().findFragmentByTag(MyCellarNoteDialogFragment.class.getSimpleName());
      if (prevNote != null) {
        fragmentTransaction.remove(prevNote);
      }
      fragmentTransaction.addToBackStack(null);

      String text = noteTextView.getText().toString();
      MyCellarNoteDialogFragment fragment = new MyCellarNoteDialogFragment();
      Bundle noteArguments = new Bundle();
      // The current note text is passed to the dialog as "arg_note".
      noteArguments.putString("arg_note", text);
      fragment.setArguments(noteArguments);
      fragment.show(fragmentTransaction, MyCellarNoteDialogFragment.class.getSimpleName());
      break;
    case R.id.delete_entry_textview:
      QuestionDialogFragment.newInstance(getString(R.string.delete_this_entry), getString(R.string.removeFromMyCellar),
          getString(android.R.string.yes), getString(R.string.cancel), 0);
      // Same pattern as the note dialog: an older "DeleteThisEntryDialog" is removed before the
      // confirmation is shown.
      androidx.fragment.app.FragmentTransaction deleteTransaction = getSupportFragmentManager().beginTransaction();
      final Fragment question = getSupportFragmentManager().findFragmentByTag("DeleteThisEntryDialog");
      if (question != null) {
        deleteTransaction.remove(question);
      }
      deleteTransaction.addToBackStack(null);

      QuestionDialogFragment.newInstance(getString(R.string.delete_this_entry), getString(R.string.removeFromMyCellar),
          getString(android.R.string.yes), getString(R.string.cancel), 0).show(deleteTransaction, "DeleteThisEntryDialog");
      break;
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Point size = new Point();
    // Records the display size after a configuration change.
    getWindowManager().getDefaultDisplay().getSize(size);
    screenHeight = size.y;
    screenWidth = size.x;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.add_to_my_collection);
    this.source = getIntent().getStringExtra("from");

    // A missing VINTAGE_ID gives 0; if no vintage row loads, the screen closes before any view is
    // touched.
    final long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
    if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
      localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
      this.userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);
    }
    this.vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
    if (this.vintage == null) {
      Log.w(TAG, "no vintage");
      supportFinishAfterTransition();
      return;
    }
    if (getIntent().hasExtra("local_label_id")) {
      this.localLabelId = getIntent().getLongExtra("local_label_id", 0);
    }
    // A missing history_cellar gives -1, which loads no entry, so the screen works in add mode.
    final long cellarHistoryId = getIntent().getLongExtra("history_cellar", -1);
    this.userCellar = WineDatabaseHelper.getUserCellarDao().load(cellarHistoryId);
    this.cellarHistory = WineDatabaseHelper.getCellarHistoryDao().load(this.vintage.getId());

    if (cellarHistory != null) {
      this.addedCount = cellarHistory.getAdded();
      this.consumedCount = cellarHistory.getConsumed();
      // Example: a history with 3 added and 5 consumed showing -2 available leaves cellarCount at
      // 0.
      if (cellarHistory.getAvailable() < 0) {
        this.cellarCount = 0;
      } else {
        this.cellarCount = cellarHistory.getAvailable();
      }
    } else {

      // Without a history row the count comes from the passed user vintage, or else from the first
      // row for this user and vintage with a count above 0, or else it is 0.
      if (this.userVintage != null) {
        this.cellarCount = this.userVintage.getCellar_count();
      } else if (this.vintage != null) {
        final QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[] {
            AppUtils.resolveVintage(this.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0)
        });
        final UserVintage cellarVintage = qb.limit(1).unique();
        if (cellarVintage != null) {
          this.cellarCount = cellarVintage.getCellar_count();
        } else {
          this.cellarCount = 0;
        }
      }
    }

    final RelativeLayout root = (RelativeLayout)findViewById(R.id.rlForRoot);

    this.bottlesTextView = (TextView)findViewById(R.id.bottles_values_textview);
    this.dateTextView = (TextView)findViewById(R.id.date_value_textview);
    this.noteTextView = (TextView)findViewById(R.id.note_value_textview);
    this.deleteTextView = (TextView)findViewById(R.id.delete_entry_textview);

    this.bottlesTextView.setOnClickListener(this);
    this.dateTextView.setOnClickListener(this);
    this.noteTextView.setOnClickListener(this);
    this.deleteTextView.setOnClickListener(this);

    if (this.userCellar != null) {
      this.deleteTextView.setVisibility(View.VISIBLE);
      this.bottleCount = this.userCellar.getCount();
      // Example: an entry of 150 bottles raises maxBottles to 150 so the picker can show it.
      if (this.userCellar.getCount() > 100) {
        this.maxBottles = this.userCellar.getCount();
      }
      this.bottlesTextView.setText("" + this.userCellar.getCount());
      this.noteTextView.setText(this.userCellar.getComment());
      this.calendar = Calendar.getInstance(CoreApplication.defaultLocale);
      this.calendar.setTime(this.userCellar.getCreated_at());
      this.dateTextView.setText(UserUtils.dateFormat.format(this.calendar.getTime()));
    } else {

      this.deleteTextView.setVisibility(View.GONE);
      // setting the default quantity and date
      if (TextUtils.isEmpty(this.bottlesTextView.getText().toString())) {
        this.bottlesTextView.setText("1");
        this.bottleCount = 1;
      }
      this.calendar = Calendar.getInstance(CoreApplication.defaultLocale);
      final String formattedDate = UserUtils.dateFormat.format(this.calendar.getTimeInMillis());
      this.dateTextView.setText(formattedDate);
    }

    // Editing shows the edit title; otherwise the source chooses between the drink and add titles.
    if (this.userCellar == null) {
      if ("drink_wine".equalsIgnoreCase(this.source)) {
        getSupportActionBar().setTitle(R.string.drink_wine);
      } else {
        getSupportActionBar().setTitle(R.string.add_to_cellar);
      }
    } else {
      getSupportActionBar().setTitle(R.string.edit);
    }
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    ViewUtils.setActionBarTypeface(this);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {

    // The item is titled Add for any source other than drink_wine, and Done when editing from
    // drink_wine.
    getMenuInflater().inflate(R.menu.my_cellar_transactions, menu);
    this.drinkMenuItem = menu.findItem(R.id.action_drink);
    if (!"drink_wine".equalsIgnoreCase(this.source)) {
      this.drinkMenuItem.setTitle(R.string.add);
    } else {
      if (userCellar != null) {
        drinkMenuItem.setTitle(R.string.done);
      }
    }
    // The views are checked for null because the menu can be created before onCreate has found
    // them.
    if (this.bottlesTextView != null && this.dateTextView != null) {
      final String bottles = this.bottlesTextView.getText().toString();
      final String date = this.dateTextView.getText().toString();
      if (drinkMenuItem != null) {
        if (!TextUtils.isEmpty(bottles) && !TextUtils.isEmpty(date)) {
          this.drinkMenuItem.setEnabled(true);
        } else {
          this.drinkMenuItem.setEnabled(false);
        }
      }
      updateSubmitState();
    }
    return true;
  }

  @Override
  public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
    // The calendar starts at now and only the picked day, month and year replace it, so the time
    // of day stays the current time.
    this.calendar = Calendar.getInstance(CoreApplication.defaultLocale);
    this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    this.calendar.set(Calendar.MONTH, monthOfYear);
    this.calendar.set(Calendar.YEAR, year);
    final String formattedDate = UserUtils.dateFormat.format(this.calendar.getTimeInMillis());
    this.dateTextView.setText(formattedDate);
    // Stored for saveTransaction, which otherwise keeps the entry's existing date.
    pickedDate = this.calendar.getTime();
    updateSubmitState();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;
    case R.id.action_add:
    case R.id.action_drink:

      // The tapped item is disabled at once to block repeated taps; each refusal below turns
      // drinkMenuItem back on.
      item.setEnabled(false);
      if ("drink_wine".equalsIgnoreCase(this.source)) {

        // Editing a consume entry may only add as many bottles as are available. With cellarCount
        // 3 and an entry of 2, a new count of 5 needs 3 more and passes, while 6 needs 4 and is
        // refused.
        if (this.userCellar != null && CellarHistoryType.consume.equals(this.userCellar.getType())) {
          if (this.cellarCount > 0 && this.cellarCount >= this.bottleCount - this.userCellar.getCount()) {
            this.bottlesTextView.setText(String.valueOf(this.bottleCount));
            updateSubmitState();
            saveTransaction(CellarHistoryType.consume, this.bottleCount);
            return true;
          } else if (this.cellarCount == 0 && this.bottleCount <= this.userCellar.getCount()) {
            this.bottlesTextView.setText(String.valueOf(this.bottleCount));
            updateSubmitState();
            saveTransaction(CellarHistoryType.consume, this.bottleCount);
            return true;
          } else {
            UserUtils.showNotificationDialog(this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
            this.drinkMenuItem.setEnabled(true);
            return true;
          }
        } else {
          // Any other drink needs at least one available bottle and no more bottles than are
          // available.
          if (this.cellarCount > 0 && this.cellarCount >= this.bottleCount) {
            this.bottlesTextView.setText(String.valueOf(this.bottleCount));
            updateSubmitState();
            saveTransaction(CellarHistoryType.consume, this.bottleCount);
            return true;
          } else {
            UserUtils.showNotificationDialog(this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
            this.drinkMenuItem.setEnabled(true);
            return true;
          }
        }
      } else if ("add_wine".equalsIgnoreCase(this.source)) {
        if (this.userCellar != null && CellarHistoryType.add.equals(this.userCellar.getType())) {
          // Here we're editing not adding.
          if (this.bottleCount == 0) {
            // Setting an add entry to 0 is refused when the other adds would cover fewer bottles
            // than were consumed. For example, 10 added with 4 in this entry
            // and 7 consumed leaves 6, which is less than 7.
            final int leftBottles = this.addedCount - this.userCellar.getCount();
            if (leftBottles < this.consumedCount) {
              UserUtils.showNotificationDialog(this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
              this.deleteTextView.setEnabled(true);
              this.drinkMenuItem.setEnabled(true);
              return true;
            }
          } else if (this.bottleCount < this.consumedCount && this.cellarCount + this.bottleCount - this.userCellar.getCount() < 0) {
            // An unchanged count is still allowed to be saved.
            if (this.userCellar.getCount() != this.bottleCount) {
              UserUtils.showNotificationDialog(this, getString(R.string.my_cellar), getString(R.string.you_cant_have_negative_number_in_cellar));
              this.deleteTextView.setEnabled(true);
              this.drinkMenuItem.setEnabled(true);
              return true;
            }
          }
        }
        // New add entries and edits that passed the checks are saved as add transactions.
        saveTransaction(CellarHistoryType.add, this.bottleCount);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /*
   * Called when the quantity is changed with the picker.
   */
  @Override
  public void onQuantityChanged(final int count) {
    // Only the field and its text change here; updateSubmitState is not called.
    this.bottleCount = count;
    this.bottlesTextView.setText(this.bottleCount + "");

  }

  @Override
  public void onResume() {
    super.onResume();

  }

  /**
   * Shows the quantity picker with maxBottles passed as "max_bottles", after removing any earlier
   * picker with the same tag.
   */
  public final void showQuantityDialog() {

    FragmentManager fragmentManager = getSupportFragmentManager();
    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    final Fragment prev = getSupportFragmentManager().findFragmentByTag("ChangeQuantityDialogFragment");
    if (prev != null) {
      fragmentTransaction.remove(prev);

    }
    fragmentTransaction.addToBackStack(null);

    // Create and show the dialog.
    final int maxBottles = this.maxBottles;
    final ChangeQuantityDialogFragment changeQuantityDlg = new ChangeQuantityDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("max_bottles", maxBottles);
    changeQuantityDlg.setArguments(arguments);

    changeQuantityDlg.show(fragmentTransaction, "ChangeQuantityDialogFragment");

  }

  @Override
  public void onNoClicked(final int index) {
  }

  @Override
  public void onTextSubmitted(final String text) {
    // The submitted note replaces the shown text and the action item's state is rechecked.
    this.noteTextView.setText(text);
    updateSubmitState();
  }

  @Override
  public void onJsonResult(JSONObject result, boolean fromCache) {
  }

}
