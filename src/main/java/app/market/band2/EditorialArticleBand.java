/*
 * Loads editorial campaigns and shows each one as an article card with intro, headline, pitch, an
 * action button and an optional top image. handleError is the loading entry point. It gets or
 * creates the shared EditorialManager and hands it an EditorialListener that wraps the band
 * callback. Items then reach onBindViewHolder as EvdazoCampaign objects. Binding renders the texts
 * as markdown, loads the image with Picasso, records the impression, and wires both tap targets to
 * openArticle. openArticle starts the article screen and logs the action.
 */
package app.market.band2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.views.Util;

import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.market.actions.EditorialManager;
import app.market.band.BandAdapter;
import app.bands.MarketBandType;
import app.vintage.RichTextRenderer;
import com.squareup.picasso.Picasso;
import app.sections.BandContext;

import java.io.IOException;
import java.io.Serializable;

/**
 * Band showing one editorial campaign article; items are EvdazoCampaign objects supplied
 * through the callback.
 */
public class EditorialArticleBand extends BandAdapter {

	/**
	 * Used only by openArticle to start the article screen.
	 */
	public final FragmentActivity activity;

	public EditorialArticleBand(BandContext context, FragmentActivity activity) {
		super(context);

		this.activity = activity;
	}

	@Override
	public MarketBandType getBandType() {
		return MarketBandType.EDITORIAL_ARTICLE;
	}

	/**
	 * The method-level lock covers only this band instance, so the class-level lock below is still
	 * needed to guard the shared singleton.
	 */
	@Override
	public synchronized void handleError(BandCallback callback) throws IOException {
		// Lazily create the shared manager.
		EditorialManager manager;
		// Check-and-create runs under a lock on the class, so concurrent calls from different band
		// instances end up sharing one EditorialManager.
		synchronized (EditorialManager.class) {
			if (EditorialManager.instance == null) {
				EditorialManager.instance = new EditorialManager();
			}
			manager = EditorialManager.instance;
		}
		manager.loadEditorials(new EditorialListener(callback));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		EditorialArticleHolder editorialHolder = (EditorialArticleHolder) holder;
		// Items come from the EditorialListener path, so anything other than an EvdazoCampaign
		// here fails with a ClassCastException.
		final EvdazoCampaign campaign = (EvdazoCampaign) getItem(position);

		// Set margin.
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) editorialHolder.itemView.getLayoutParams();
		// The 24dp margin is converted to pixels for the device density and set again on every
		// bind.
		marginLayoutParams.topMargin = Util.dpToPx(editorialHolder.itemView.getContext(), 24.0F);

		// Click events.
		editorialHolder.clickCapture.setOnClickListener(view -> openArticle(campaign));
		// The overlay and the button run the same action, so a tap anywhere on the card opens the
		// same campaign.
		editorialHolder.actionButton.setOnClickListener(view -> openArticle(campaign));

		// Texts.
		RichTextRenderer.setMarkdownText(editorialHolder.intro, campaign.intro);
		RichTextRenderer.setMarkdownText(editorialHolder.header, campaign.headline);
		RichTextRenderer.setMarkdownText(editorialHolder.pitch, campaign.pitch);
		RichTextRenderer.setMarkdownText(editorialHolder.actionButton, campaign.actionButton);

		// Image.
		if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
			Picasso.get()
				.load(campaign.image.mobile)
				.into(editorialHolder.topImage, null);
		}

		// Reads campaign.config.campaignId, so every campaign bound here needs a non-null config.
		trackBandShown(position, "Article ID", campaign.config.campaignId);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new EditorialArticleHolder(inflateView(R.layout.market_editorial_article, parent));
	}

	@Override
	public String getBandTitle() {
		return "Today-editorial";
	}

	/**
	 * Builds an explicit intent from a class name string inside this app's package and attaches
	 * the campaign under the key "evdazo campaign". The analytics band type "Today-editorial"
	 * matches getBandTitle.
	 */
	public final void openArticle(EvdazoCampaign campaign) {

		Intent i = new Intent();
		i.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
		i.putExtra("evdazo campaign", campaign);

		activity.startActivity(i);

		CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{"Band type", "Today-editorial", "Article ID", campaign.config.campaignId, "Action", "Open article"});
	}

	/**
	 * Looks up every child view once when the holder is created, so binding does no findViewById
	 * calls.
	 */
	public static class EditorialArticleHolder extends RecyclerView.ViewHolder {

		public final TextView intro;
		public final TextView header;
		public final TextView pitch;
		public final TextView actionButton;
		public final ImageView topImage;
		public final View topViewContainer;
		public final View clickCapture;

		public EditorialArticleHolder(View itemView) {
			super(itemView);

			intro = itemView.findViewById(R.id.intro);
			header = itemView.findViewById(R.id.header);
			pitch = itemView.findViewById(R.id.pitch);
			actionButton = itemView.findViewById(R.id.action_button);
			topImage = itemView.findViewById(R.id.top_image);
			topViewContainer = itemView.findViewById(R.id.top_view_container);
			clickCapture = itemView.findViewById(R.id.click_capture);
		}
	}
}
