/*
 * Lets the user write or edit a note for a story image passed as the launching intent's data Uri,
 * with the image behind a draggable bottom sheet that holds the text. A story_id extra other than
 * Long.MIN_VALUE marks an existing story, whose story_text is prefilled; without it the story is
 * new. One TextWatcher caps the note at 512 characters, refreshes the characters-left counter, and
 * drives mention search and span formatting, while the sheet callback fades the toolbar background
 * and toggles the image. Publishing either starts a background submit task or queues an update
 * job, then finishes with RESULT_OK.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.util.AppUtils;
import app.vintage.SearchService;
import app.vintage.UserMentionManager;
import app.jobs.UpdateStoryJob;
import app.listeners.BottomSheetExpandRunnable;
import app.listeners.ImageGalleryRunnable;
import app.listeners.MentionClickListener;
import app.listeners.PostStorySubmitTask;
import app.listeners.PostUserStoryLayoutRunnable;
import app.listeners.PostUserStoryScrollRunnable;
import app.listeners.StatusBarColorRunnable;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.blurry.Blurry;

public class PostUserStoryActivity extends BaseActivity implements UserMentionManager.MentionListener {
  public static final int DEFAULT_VALUE = 0;
  public Uri storyUri;
  /**
   * Long.MIN_VALUE when the story is new; any other value is the id of the story being edited.
   */
  public Long storyId;
  public String storyText;
  public EditText reviewNoteInput;
  public TextWatcher textWatcher;
  public TextView charactersLeftView;
  public ActionBar actionBar;
  public View userMentionView;

  public NestedScrollView bottomSheet;
  /**
   * Last settled sheet state seen by the callback; it starts at 0, which matches no
   * BottomSheetBehavior state constant, so the first collapse or expand always runs its branch.
   */
  public int sheetState;
  public boolean sheetLocked;
  public View toolbarBackground;
  public Toolbar toolbar;
  public View storyImageContainer;
  /**
   * Set only by showStoryImage, so onResume restores the screen only after the image viewer has
   * been opened.
   */
  public ViewGroup rootView3;
  public SearchService mentionController;

  /**
   * Shows the room left under the 512-character cap; for example a 500-character note displays 12.
   * Does nothing until the input view has been found.
   */
  @Override public void onReset() {
    if (reviewNoteInput != null) {
      charactersLeftView.setText(String.valueOf(512 - reviewNoteInput.getText().length()));
    }
  }

  /**
   * Mention-listener callback: false detaches the watcher so edits stop updating the counter,
   * sheet and mention search, and true reattaches it.
   */
  @Override public void onStateChanged2(boolean valid) {
    if (valid) {
      reviewNoteInput.addTextChangedListener(textWatcher);
    } else {
      reviewNoteInput.removeTextChangedListener(textWatcher);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_user_story);

    storyUri = null;

    if (getIntent() != null) {
      storyUri = getIntent().getData();

      // The sentinel default lets a missing story_id mean a new story; story_text is read only for
      // an existing one.
      storyId = getIntent().getLongExtra("story_id", Long.MIN_VALUE);

      if (storyId != Long.MIN_VALUE) {
        storyText = getIntent().getStringExtra("story_text");
      }
    }

    // Without an image Uri there is nothing to post, so the screen closes as cancelled before any
    // view is set up.
    if (storyUri == null) {
      setResult(RESULT_CANCELED);
      supportFinishAfterTransition();
      return;
    }

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbarBackground = findViewById(R.id.toolbar_background);
    toolbar.setTitleTextColor(0xffffffff);
    setSupportActionBar(toolbar);

    actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white_android_24pt);
      actionBar.setHomeButtonEnabled(true);
    }

    ViewUtils.setActionBarTypeface(this, toolbar);


    storyImageContainer = findViewById(R.id.story_image_container);
    storyImageContainer.setOnClickListener(this::showStoryImage);

    ImageView storyImage = (ImageView) findViewById(R.id.story_image);

    RequestCreator builder = Picasso.get().load(storyUri);
    builder.noFade();
    builder.fit();
    // A new story image must not be served from the cache
    if (storyId == Long.MIN_VALUE) {
      builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
    }

    builder.into(storyImage, null);

    charactersLeftView = (TextView) findViewById(R.id.characters_left);
    reviewNoteInput = (EditText) findViewById(R.id.review_note);
    // Prefilled text is set here, before the watcher is attached near the end of setup, so it does
    // not trigger truncation, mention search or the sheet runnable.
    if (!(storyText == null || TextUtils.isEmpty(storyText))) {
      reviewNoteInput.setText(storyText);
      try {
        // Places the cursor after the prefilled text; any exception from setSelection is ignored.
        reviewNoteInput.setSelection(reviewNoteInput.getText().length());
      } catch (Exception e) {}
      UserMentionManager.getInstance().formatEditText(reviewNoteInput);
    }

    // The length filter blocks typing or pasting past 512 characters; the watcher also truncates
    // to 512.
    InputFilter[] FilterArray = new InputFilter[1];
    FilterArray[0] = new InputFilter.LengthFilter(512);
    reviewNoteInput.setFilters(FilterArray);

    userMentionView = findViewById(R.id.user_mention);
    userMentionView.setOnClickListener(new MentionClickListener(this));

    bottomSheet = findViewById(R.id.bottom_sheet);

    BottomSheetBehavior<NestedScrollView> sheetBehavior = BottomSheetBehavior.from(bottomSheet);

    sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(View bottomSheet, int newState) {
        // Swiping the sheet fully away closes the screen as cancelled.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          setResult(RESULT_CANCELED);
          supportFinishAfterTransition();
          return;
        }

        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          // Effects run only on a change of settled state, so repeated reports of the same state
          // do not restart the fades.
          if (sheetState != newState) {
            hideToolbarBackground();
          }
          sheetState = newState;
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          if (sheetState != newState) {
            toolbarBackground.animate().alpha(1.0f).start();
            toolbar.post(new StatusBarColorRunnable(PostUserStoryActivity.this));
            AnimationUtils.hideView(storyImageContainer);
          }
          sheetState = newState;
        }
      }

      @Override public void onSlide(View bottomSheet, float slideOffset) {
        // While sheetLocked is true, dragging leaves the background alpha unchanged.
        if (!sheetLocked) {
          // Fades the toolbar background in on a logarithmic curve as the sheet is dragged up
          int alpha = (int) (Math.log(Math.round(slideOffset * 255.0f) / 50.0f) * 255.0f);

          // Example: offset 0.1 rounds to 26, ln(0.52) is below zero, so alpha clamps to 0; at
          // offset 0 the log is negative infinity and also clamps. Alpha stays 0 until about
          // offset 0.2 (51/50) and reaches about 255 near offset 0.53 (135/50).
          if (alpha <= 0) {
            alpha = 0;
          }

          toolbarBackground.setAlpha(alpha / 255.0f);
        }
      }
    });

    ImageView profileImage = findViewById(R.id.profile_image);

    mentionController = new SearchService(this, profileImage, reviewNoteInput, this);

    // Only afterTextChanged does work; each edit runs truncation, the counter refresh, the sheet
    // runnable, mention search and the span refresh, in that order.
    textWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {

        int reviewLength = reviewNoteInput.length();

        if (reviewLength > 512) {
          // The watcher is detached around setText because setText would otherwise re-enter this
          // method.
          reviewNoteInput.removeTextChangedListener(textWatcher);
          reviewNoteInput.setText(reviewNoteInput.getText().toString().substring(0, 512));
          reviewNoteInput.addTextChangedListener(textWatcher);
        }

        onReset();

        // Posted rather than run inline, so it runs after the current text change has been
        // applied.
        reviewNoteInput.post(new BottomSheetExpandRunnable(PostUserStoryActivity.this, sheetBehavior));

        mentionController.onTextChanged();

        // Existing mention spans are removed before spans are applied again to the edited text.
        UserMentionManager.getInstance().removeSpans(s);
        UserMentionManager.getInstance().applySpans(s);
      }
    };


    // Attached only after the prefill and the length filter are in place, so setup itself does not
    // fire the watcher.
    reviewNoteInput.addTextChangedListener(textWatcher);

    String profileUrl =
        CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);

    RequestCreator profileImageRequestBuilder = Picasso.get()
        .load(profileUrl);
    profileImageRequestBuilder.noFade();
    AppUtils.applyUserPlaceholder(profileImageRequestBuilder);
    profileImageRequestBuilder.transform(PicassoHelper.profileImageTransformation);

    profileImageRequestBuilder.into(profileImage, null);

    // Starts in the collapsed look: transparent toolbar background and visible image.
    hideToolbarBackground();

    bottomSheet = findViewById(R.id.bottom_sheet);

    // The scroll runnable is held back for one second after creation.
    bottomSheet.postDelayed(new PostUserStoryScrollRunnable(this, bottomSheet), 1000);

    // Refreshes the counter for any prefilled text; a 100-character story_text shows 412.
    onReset();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.post_user_story, menu);
    return true;
  }

  /**
   * Home cancels. Publishing a new story needs an image path, otherwise it returns without
   * finishing; with one it runs PostStorySubmitTask on a plain thread. An existing story instead
   * has its mentions encoded into the note and an UpdateStoryJob queued. Both publish cases set
   * RESULT_OK at once, before the submit or update has finished.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      setResult(RESULT_CANCELED);
      supportFinishAfterTransition();
      return true;
    } else if (item.getItemId() == R.id.action_publish) {
      Intent intent = new Intent();

      if (storyId == Long.MIN_VALUE) {
        if (storyUri == null || storyUri.getPath() == null) {
          return true;
        }

        Thread thread = new Thread(new PostStorySubmitTask(this));
        thread.start();
      } else {
        String note = UserMentionManager.getInstance().encodeMentions(reviewNoteInput.getText().toString());
        MainApplication.sessionManager.addJob(new UpdateStoryJob(storyId, note));
      }

      setResult(RESULT_OK, intent);
      supportFinishAfterTransition();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * After returning from the image viewer opened by showStoryImage, removes the blur from the root
   * view and shows the image and action bar again.
   */
  @Override public void onResume() {
    super.onResume();

    if (rootView3 != null) {
      Blurry.delete(rootView3);
      storyImageContainer.setVisibility(View.VISIBLE);

      if (actionBar != null) {
        actionBar.show();
      }
    }
  }

  /**
   * Used both at startup and whenever the sheet settles collapsed.
   */
  public final void hideToolbarBackground() {
    toolbarBackground.animate().alpha(0.0f).start();

    toolbar.post(new PostUserStoryLayoutRunnable(this));

    AnimationUtils.showView(storyImageContainer);
  }

  /**
   * Hides the action bar and image, keeps the root view for onResume, schedules the gallery
   * runnable 250 ms later, and opens the image viewer on storyUri with the tapped view.
   */
  public void showStoryImage(View view) {
    if (actionBar != null) {
      actionBar.hide();
    }

    storyImageContainer.setVisibility(View.GONE);
    rootView3 = (ViewGroup) findViewById(android.R.id.content).getRootView();
    rootView3.postDelayed(new ImageGalleryRunnable(this), 250);

    ViewUtils.startShowImageActivity(this, storyUri.toString(), view, null, true, false);
  }

  /**
   * The action bar is hidden after the default back handling has run.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();

    if (actionBar != null) {
      actionBar.hide();
    }
  }
}
