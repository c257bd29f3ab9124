package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.EditorNoteActivity;

import soltator.web.app.R;

/**
 * Opens the editor's note with its title.
 */
public final class EditorNoteClickListener implements View.OnClickListener {
  public final ExpandableTextLayoutListener host;

  public EditorNoteClickListener(ExpandableTextLayoutListener host) {
    this.host = host;
  }

  @Override
  public final void onClick(View ignore) {
    ExpandableTextLayoutListener host = this.host;
    Intent intent = new Intent(host.adapter.activity, EditorNoteActivity.class);
    // Every link in the deal chain must be non-null or this throws.
    intent.putExtra("arg_offer_title", host.adapter.dealResponse.deal.promo_page_information.offer_title);
    intent.putExtra("arg_note", host.adapter.dealResponse.deal.promo_page_information.editors_note);
    host.adapter.activity.startActivity(intent);
    host.adapter.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
  }
}
