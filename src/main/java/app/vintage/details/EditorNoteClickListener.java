/*
 * Opens the editor's-note screen for the current deal, passing the offer title and note text from
 * the owner's checkout price. It then plays a slide-up transition.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.EditorNoteActivity;

import soltator.web.app.R;

public final class EditorNoteClickListener implements View.OnClickListener {
  public final ExpandableTextLayoutListener host;

  public EditorNoteClickListener(ExpandableTextLayoutListener host) {
    this.host = host;
  }

  @Override
  public final void onClick(View ignore) {
    ExpandableTextLayoutListener host = this.host;
    Intent intent = new Intent(host.owner.activity, EditorNoteActivity.class);
    // Every step of this chain must be non-null, from checkoutPrice through deal to its promo page
    // information, or the click throws.
    intent.putExtra("arg_offer_title", host.owner.checkoutPrice.deal.promo_page_information.offer_title);
    intent.putExtra("arg_note", host.owner.checkoutPrice.deal.promo_page_information.editors_note);
    host.owner.activity.startActivity(intent);
    host.owner.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
  }
}
