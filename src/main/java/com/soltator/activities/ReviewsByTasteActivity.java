/*
 * Shows the reviews of one wine that mention a chosen flavor group, with a row of that group's
 * primary keywords above them. onCreate reads the wine id and Flavor from the launching intent,
 * fills the header and keyword row, and calls loadReviews with all primary keywords. loadReviews
 * resets the review list and starts paging through ReviewsByTastePagingCallbacks, which is handed
 * this activity. KeywordAdapter keeps the selected keywords, and ReviewsAdapter reads them to
 * choose the list heading and which spans of each note get highlighted. onActivityResult copies
 * changed like and comment counts back into the review held in the review field and redraws the
 * list when an adapter is set.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.vintage.FlavorDetector;
import app.vintage.ReviewUtils;
import app.vintage.UserMentionManager;
import app.listeners.FlavorKeywordClickListener;
import app.core.listeners.ReviewCommentsClickListener;
import app.listeners.ReviewTasteClickListener;
import app.core.listeners.ReviewTranslateClickListener;
import app.core.listeners.ReviewUserClickListener;
import app.listeners.ReviewsByTastePagingCallbacks;
import app.api.ApiClient;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import soltator.web.app.R;

public class ReviewsByTasteActivity
  extends BaseActivity {

  public static final int defaultIndex;

  static {
    defaultIndex = 0;
  }

  /**
   * Review whose like and comment state onActivityResult updates; onActivityResult does nothing
   * while it is null or has no activity.
   */
  public ReviewBackend review;
  /**
   * Boxed so that null can mean the wine_id extra was absent, which makes onCreate finish the
   * screen.
   */
  public Long wineId;
  /**
   * Flavor passed in the selected_flavor extra; its group and primary_keywords drive the header,
   * the keyword row, the review filter and the highlight colors.
   */
  public Flavor selectedFlavor;
  public RecyclerView reviewsRecyclerView;
  public KeywordAdapter keywordAdapter;
  /**
   * Set to null by loadReviews on each reload; onActivityResult only refreshes it when it is set.
   */
  public ReviewsAdapter reviewsAdapter;
  /**
   * Scroll listener that pages reviews in; loadReviews removes the previous one before adding a
   * new one, so an old listener does not keep loading pages for a new keyword set.
   */
  public PagingScrollHelper pagingScrollHelper;
  public View progressBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.reviews_by_taste_activity);
    // hasExtra is checked first so a missing id leaves wineId null instead of the default 0.
    if (getIntent().hasExtra("wine_id")) {
      wineId = getIntent().getLongExtra("wine_id", 0);
    }
    if (getIntent().hasExtra("selected_flavor")) {
      selectedFlavor = (Flavor) getIntent().getSerializableExtra("selected_flavor");
    }

    // Finishing is only scheduled here and the method carries on, so the null check on
    // selectedFlavor below still guards the rest.
    if (wineId == null || selectedFlavor == null) {
      supportFinishAfterTransition();
    }

    progressBar = findViewById(soltator.web.app.R.id.progress_bar);
    ImageView groupImageView = findViewById(R.id.group_image);
    TextView groupNameTextView = findViewById(R.id.group_name);
    TextView mentionsOfTextView = findViewById(R.id.mentions_of);
    reviewsRecyclerView = findViewById(R.id.recycler_view_reviews);

    // Without a group there is no icon, name or color to show, so setup stops before the action
    // bar and lists are filled.
    if (selectedFlavor == null || selectedFlavor.group == null) {
      return;
    }
    groupImageView.setImageResource(selectedFlavor.group.getDrawableResourceId());
    // capitalize the first letter
    String groupName = getString(selectedFlavor.group.getStringResourceId());
    // A one-character name gets an empty remainder instead of a substring call.
    groupName = Character.toUpperCase(groupName.charAt(0)) + (groupName.length() > 1 ? groupName.substring(1) : "");
    groupNameTextView.setText(groupName);
    getSupportActionBar().setTitle(groupName);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    ViewUtils.setActionBarTypeface(this);
    if (selectedFlavor.primary_keywords != null) {
      // Sums the mention counts of all primary keywords; for example counts 3, 5 and 1 give 9 and
      // the plural string, 1 gives the singular string, and 0 leaves the mentions text as laid
      // out.
      int totalCount = 0;
      for (int i = 0; i < selectedFlavor.primary_keywords.size(); i++) {
        totalCount += selectedFlavor.primary_keywords.get(i).count;
      }
      if (totalCount == 1) {
        mentionsOfTextView.setText(getString(R.string.one_mention_of_x_notes, getString(selectedFlavor.group.getStringResourceId())));
      } else if (totalCount > 1) {
        mentionsOfTextView.setText(getString(R.string.x_mentions_of_y_notes, totalCount, getString(selectedFlavor.group.getStringResourceId())));
      }

      RecyclerView recyclerView = findViewById(R.id.primary_keywords);
      // The group's primary color tints both the selected and the unselected keyword chips.
      keywordAdapter = new KeywordAdapter(this, selectedFlavor.group.getPrimaryColorResourceId(), selectedFlavor.primary_keywords);
      recyclerView.setAdapter(keywordAdapter);

      // The first load passes the ids of every primary keyword.
      loadReviews(selectedFlavor.primary_keywords);
    }
  }

  /**
   * Restarts the review list for the given keywords: drops the current adapter and scroll
   * listener, shows the progress bar, and when online builds a new PagingScrollHelper whose
   * ReviewsByTastePagingCallbacks get the keyword ids, then loads the first page. Offline, it
   * hides the progress bar and shows a snackbar instead. A null or empty keyword list starts no
   * load.
   */
  public final void loadReviews(List<FlavorKeyword> selectedKeywords) {
    reviewsAdapter = null;
    // Detaching the adapter clears the old reviews at once, before the new first page arrives.
    reviewsRecyclerView.setAdapter(null);
    if (pagingScrollHelper != null) {
      reviewsRecyclerView.removeOnScrollListener(pagingScrollHelper);
    }

    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
    if (CheckoutUtils.isOnline()) {
      List<Integer> keywordIds = new ArrayList<>();
      if (selectedKeywords != null) {
        for (FlavorKeyword keyword : selectedKeywords) {
          keywordIds.add(keyword.id);
        }
      }
      if (!keywordIds.isEmpty()) {
        pagingScrollHelper = new PagingScrollHelper(new ReviewsByTastePagingCallbacks(this, keywordIds), null);
        reviewsRecyclerView.addOnScrollListener(pagingScrollHelper);
        // Starts paging right away with 0L instead of waiting for a scroll event.
        pagingScrollHelper.callbacks.loadNextPage(0L);
      }
    } else {
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
      Snackbar.make(findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, Snackbar.LENGTH_LONG).show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2004 && resultCode == Activity.RESULT_OK && review != null && review.activity != null) {
      long activityRowId = data.getLongExtra("activity_id", -1);
      long likeId = data.getLongExtra("like", -1);
      int commentsCount = data.getIntExtra("comments", -1);
      int likesCount = data.getIntExtra("like_count", -1);
      if (review.activity.id == activityRowId) {
        if (review.activity.statistics != null) {
          if (commentsCount != -1) {
            review.activity.statistics.setComments_count(commentsCount);
          }
          if (likesCount != -1) {
            review.activity.statistics.setLikes_count(likesCount);
          }
        }
        if (likeId != -1) {
          // user_context is created on demand so a like can be recorded on a review that had none.
          if (review.activity.user_context == null) {
            review.activity.user_context = new UserContext();
          }
          review.activity.user_context.setLike_id(likeId);
        } else {
          review.activity.user_context = null;
        }
      }
      if (reviewsAdapter != null) {
        reviewsAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        supportFinishAfterTransition();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Lists the group's primary keywords as chips, each drawn filled with the group color when it is
   * in selectedKeywords and with the plain background otherwise, with its mention count
   * abbreviated.
   */
  public class KeywordAdapter
      extends RecyclerView.Adapter {

    /** The enclosing screen, for the click listeners. */
    public final ReviewsByTasteActivity reviewsActivity = ReviewsByTasteActivity.this;

    /**
     * Keywords the user has picked; starts empty, is reachable by each FlavorKeywordClickListener
     * through this adapter, and is read by ReviewsAdapter for the heading and the highlights.
     */
    public List<FlavorKeyword> selectedKeywords = new ArrayList<>();
    public List<FlavorKeyword> keywords;
    public Context context;
    public int colorResourceId;

    public KeywordAdapter(Context context, int colorResourceId, List<FlavorKeyword> keywords) {
      this.context = context;
      this.colorResourceId = colorResourceId;
      this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
      return keywords != null ? keywords.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new KeywordViewHolder(LayoutInflater.from(context).inflate(R.layout.primary_keyword_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;
      FlavorKeyword item = keywords.get(position);
      // Selected chips get the filled background tinted with the group color, a white icon and
      // title, and the count in the group color; unselected chips swap those colors.
      if (selectedKeywords.contains(item)) {
        // mutate gives this holder its own background state, so tinting one chip does not recolor
        // other chips built from the same drawable resource.
        keywordViewHolder.container.setBackground(context.getDrawable(R.drawable.keyword_item_default).mutate());
        tintDrawable(context, keywordViewHolder.container.getBackground(), colorResourceId);
        tintDrawable(context, keywordViewHolder.imageView.getDrawable(), android.R.color.white);
        keywordViewHolder.countText.setTextColor(context.getColor(colorResourceId));
        keywordViewHolder.titleText.setTextColor(context.getColor(android.R.color.white));
      } else {
        keywordViewHolder.container.setBackground(context.getDrawable(R.drawable.keyword_item_background).mutate());
        tintDrawable(context, keywordViewHolder.imageView.getDrawable(), colorResourceId);
        keywordViewHolder.countText.setTextColor(context.getColor(android.R.color.white));
        keywordViewHolder.titleText.setTextColor(context.getColor(R.color.grey_text));
      }
      // abbreviate counts above 999 with the thousand suffix, keeping one decimal below ten thousand
      String thousandSuffix = ReviewsByTasteActivity.this.getString(R.string.number_suffix_thousand);
      // Traces: 1500 has thousands 1 and second digit 5, giving 1.5 plus the suffix with the
      // locale's decimal separator; 2034 has second digit 0 and gives 2 plus the suffix; 45000
      // gives 45 plus the suffix; 120000 falls through to 99 plus the suffix plus a plus sign.
      int count = item.count;
      Locale locale = CoreApplication.defaultLocale;
      String displayCount;
      if (count <= 999) {
        displayCount = Integer.toString(count);
      } else if (count <= 99000) {
        int thousands = count / 1000;
        if (thousands <= 9) {
          // For 1000 to 9999 the second character of the digits is the hundreds digit, used as the
          // one decimal, so values are truncated rather than rounded: 1999 shows as 1.9.
          String firstDecimal = Character.toString(Integer.toString(count).charAt(1));
          if ("0".equals(firstDecimal)) {
            displayCount = thousands + thousandSuffix;
          } else {
            // Falls back to a dot when no default locale is set.
            String separator = locale != null
                ? String.valueOf(DecimalFormatSymbols.getInstance(locale).getDecimalSeparator()) : ".";
            displayCount = Integer.toString(thousands) + separator + firstDecimal + thousandSuffix;
          }
        } else {
          displayCount = thousands + thousandSuffix;
        }
      } else {
        displayCount = "99" + thousandSuffix + "+";
      }
      keywordViewHolder.countText.setText(displayCount);
      if (!TextUtils.isEmpty(item.name)) {
        // capitalize the first letter
        String name = Character.toUpperCase(item.name.charAt(0)) + (item.name.length() > 1 ? item.name.substring(1) : "");
        keywordViewHolder.titleText.setText(name);
      }
      // A fresh listener per bind ties the click to this item and holder, since recycled holders
      // show other items.
      keywordViewHolder.itemView.setOnClickListener(new FlavorKeywordClickListener(this, item, keywordViewHolder));
    }

    /**
     * Mutates before tinting so the tint stays on this drawable instance and not on the state it
     * shares with others from the same resource.
     */
    public final void tintDrawable(Context context, Drawable drawable, int colorId) {
      final Drawable wrapper = drawable.mutate();
      wrapper.setTint(context.getColor(colorId));
    }

    public class KeywordViewHolder
        extends RecyclerView.ViewHolder {

      public final View container;
      public final ImageView imageView;
      public final TextView countText;
      public final TextView titleText;

      public KeywordViewHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.container);
        imageView = itemView.findViewById(R.id.image_view);
        countText = itemView.findViewById(R.id.count);
        titleText = itemView.findViewById(soltator.web.app.R.id.title);
      }
    }
  }

  /**
   * Shows one review per row: a heading on the first row, the note with matches of the selected
   * group highlighted, rating, likes, comments, author, age, an optional translate button, and a
   * progress bar on the last row when hasFooter is set.
   */
  public class ReviewsAdapter
      extends RecyclerView.Adapter {

    /** The enclosing screen, for the click listeners. */
    public final ReviewsByTasteActivity reviewsActivity = ReviewsByTasteActivity.this;

    public List<ReviewBackend> reviews;
    public FragmentActivity activity;
    public boolean hasFooter;

    /**
     * Holds ReviewUtils.getSupportedLanguages and is only passed to ReviewUtils.needsTranslation;
     * the local list of the same name in the highlight loop shadows it there.
     */
    public final Set<String> selectedKeywords = ReviewUtils.getSupportedLanguages();

    public ReviewsAdapter(FragmentActivity activity, List<ReviewBackend> reviews) {
      this.activity = activity;
      this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
      return reviews != null ? reviews.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ReviewViewHolder(LayoutInflater.from(activity).inflate(R.layout.review_by_flavor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
      // The heading is hidden first because a recycled holder may last have been row 0.
      reviewViewHolder.headingText.setVisibility(View.GONE);
      if (position == 0) {
        reviewViewHolder.headingText.setVisibility(View.VISIBLE);
        String header = "";
        if (keywordAdapter != null && keywordAdapter.selectedKeywords != null) {
          // One selected keyword puts its name in the heading, several give the generic
          // selected-mentions text, and none falls back to the group name.
          int selectedKeywordsCount = keywordAdapter.selectedKeywords.size();
          if (selectedKeywordsCount == 1) {
            header = getString(R.string.reviews_with_x_mentions, keywordAdapter.selectedKeywords.get(0).name);
          } else if (selectedKeywordsCount >= 1) {
            header = getString(R.string.reviews_with_selected_mentions);
          } else if (selectedFlavor.group != null) {
            header = getString(R.string.reviews_with_x_mentions, getString(selectedFlavor.group.getStringResourceId()));
          }
        } else if (selectedFlavor.group != null) {
          header = getString(R.string.reviews_with_x_mentions, getString(selectedFlavor.group.getStringResourceId()));
        }
        reviewViewHolder.headingText.setText(header);
      }
      ReviewBackend item = reviews.get(position);
      // The JSON string length is only a capacity hint for the list of kept matches.
      ArrayList<FlavorDetector.FlavorMatch> matches = new ArrayList<>(item.getColorMetadata().length());
      // The color metadata is a JSON array of flavor matches for every group; only matches whose
      // group name() equals the selected group's are kept.
      FlavorDetector.FlavorMatch[] flavorMatches = ApiClient.gson.fromJson(item.getColorMetadata(), FlavorDetector.FlavorMatch[].class);
      for (FlavorDetector.FlavorMatch match : flavorMatches) {
        if (match.flavorGroup.name().equals(selectedFlavor.group.name())) {
          matches.add(match);
        }
      }

      String unformattedNote = item.getNote();
      if (!TextUtils.isEmpty(unformattedNote)) {
        // Each mention found in the note is replaced by its mentionText before the note is shown.
        List<UserMentionManager.Mention> mentions = UserMentionManager.getInstance().findMentions(unformattedNote);
        if (!mentions.isEmpty()) {
          // replace from the end so the offsets of earlier mentions stay valid
          StringBuilder builder = new StringBuilder(unformattedNote);
          Collections.reverse(mentions);
          for (UserMentionManager.Mention mention : mentions) {
            builder.replace(mention.start, mention.end, mention.mentionText);
          }
          unformattedNote = builder.toString();
        }
      }
      if (!matches.isEmpty()) {
        SpannableString spannableString = new SpannableString(unformattedNote);
        for (FlavorDetector.FlavorMatch match : matches) {
          // with keywords selected, only matches of those keywords are highlighted
          boolean enableHighlight = true;
          // With no keywords selected every kept match is highlighted; otherwise a match is
          // highlighted only when its text equals a selected keyword's name, ignoring case.
          List<FlavorKeyword> selectedKeywords = keywordAdapter.selectedKeywords;
          if (!selectedKeywords.isEmpty()) {
            enableHighlight = false;
            // A match whose offsets fall outside the note makes substring throw; the catch leaves
            // that match unhighlighted.
            try {
              for (FlavorKeyword selectedKeyword : selectedKeywords) {
                if (selectedKeyword.name.equalsIgnoreCase(unformattedNote.substring(match.start, match.end))) {
                  enableHighlight = true;
                  break;
                }
              }
            } catch (Exception ignored) {
            }
          }
          if (enableHighlight) {
            try {
              // Each highlighted match gets a medium-weight font span and its flavor group's
              // color; a failure loading the font or color skips only that match.
              Typeface typeface = ResourcesCompat.getFont(ReviewsByTasteActivity.this.getBaseContext(), R.font.graphik_medium);
              spannableString.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              spannableString.setSpan(new ForegroundColorSpan(activity.getColor(match.flavorGroup.getColorResourceId())), match.start, match.end,
                                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ignored) {
            }
          }
        }
        reviewViewHolder.reviewText.setText(spannableString);
      } else {
        reviewViewHolder.reviewText.setText(unformattedNote);
      }

      reviewViewHolder.ratingBar.setRating(item.getRating());
      // The tag holds the like count, defaulting to 0; counts stay hidden and listeners are
      // cleared for reviews without an activity, since the holder may come from a row that had
      // them.
      reviewViewHolder.likesCheckBox.setTag(0);
      reviewViewHolder.likesCheckBox.setVisibility(View.GONE);
      reviewViewHolder.commentsText.setVisibility(View.GONE);
      reviewViewHolder.itemView.setOnClickListener(null);
      reviewViewHolder.commentsText.setOnClickListener(null);
      if (item.activity != null) {
        ActivityStatistics activityStatistics = item.activity.statistics;
        if (null != activityStatistics) {
          int likesCount = activityStatistics.getLikes_count();
          reviewViewHolder.likesCheckBox.setText(String.format(MainApplication.currentLocale, "%d", likesCount));
          reviewViewHolder.likesCheckBox.setTag(likesCount);
          reviewViewHolder.commentsText.setText(String.valueOf(activityStatistics.getComments_count()));
          // Checked when user_context holds a like id, the same state onActivityResult writes.
          reviewViewHolder.likesCheckBox.setChecked(item.activity.user_context != null && item.activity.user_context.getLike_id() != null);
          reviewViewHolder.likesCheckBox.setVisibility(View.VISIBLE);
          reviewViewHolder.commentsText.setVisibility(View.VISIBLE);
        }
        // One listener serves both the comments text and the whole row, and it receives the kept
        // flavor matches.
        ReviewCommentsClickListener listener = new ReviewCommentsClickListener(this, item, matches);
        reviewViewHolder.commentsText.setOnClickListener(listener);
        reviewViewHolder.itemView.setOnClickListener(listener);
        reviewViewHolder.likesCheckBox.setOnClickListener(new ReviewTasteClickListener(this, reviewViewHolder, item));
      }

      // Age text is built from the review's created_at value.
      reviewViewHolder.extraText.setText(com.soltator.views.TextUtils.getLogManagerReviewsDaysPassed(CoreApplication.instance, item.getCreated_at()));

      ReviewViewHelper.setUserNameAndBadge(item, reviewViewHolder.aliasText, reviewViewHolder.profileImage,
        reviewViewHolder.featuredImage);
      ReviewUserClickListener listener = new ReviewUserClickListener(this, item);
      reviewViewHolder.aliasText.setOnClickListener(listener);
      reviewViewHolder.profileImage.setOnClickListener(listener);

      reviewViewHolder.translateButton.setVisibility(View.GONE);
      reviewViewHolder.translateButton.setOnClickListener(null);
      // Translate is offered only when needsTranslation accepts the review's language and both the
      // language and the note are non-empty.
      if (ReviewUtils.needsTranslation(selectedKeywords, item.getLanguage()) && !TextUtils.isEmpty(item.getLanguage()) && !TextUtils.isEmpty(item.getNote())) {
        reviewViewHolder.translateButton.setVisibility(View.VISIBLE);
        reviewViewHolder.translateButton.setOnClickListener(new ReviewTranslateClickListener(this, item));
      }

      reviewViewHolder.progressBar.setVisibility(View.GONE);
      // Only the last row shows its progress bar, and only while hasFooter is true.
      if (hasFooter && position == getItemCount() - 1) {
        reviewViewHolder.progressBar.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Holds the views of one review row, looked up once when its layout is inflated.
     */
    public class ReviewViewHolder
        extends RecyclerView.ViewHolder {

      public final TextView headingText;
      public final TextView reviewText;
      public final TextView translateButton;
      public final RatingBar ratingBar;
      public final ImageView profileImage;
      public final ImageView featuredImage;
      public final TextView aliasText;
      public final TextView extraText;
      public final CheckBox likesCheckBox;
      public final TextView commentsText;
      public final View progressBar;

      public ReviewViewHolder(View itemView) {
        super(itemView);
        headingText = itemView.findViewById(R.id.heading);
        reviewText = itemView.findViewById(R.id.review);
        TextView otherVintageText = itemView.findViewById(R.id.other_vintage);
        translateButton = itemView.findViewById(R.id.translate);
        ratingBar = itemView.findViewById(R.id.rating);
        profileImage = itemView.findViewById(R.id.profile_image);
        featuredImage = itemView.findViewById(R.id.featured_image_view);
        aliasText = itemView.findViewById(R.id.alias);
        extraText = itemView.findViewById(R.id.extra);
        likesCheckBox = itemView.findViewById(R.id.likes);
        commentsText = itemView.findViewById(R.id.comments);
        progressBar = itemView.findViewById(soltator.web.app.R.id.progress_bar);
      }
    }
  }
}
