/*
 * Base for one-row signup cards. Subclasses return image, title, intro and button text resource
 * ids, and this class inflates binder_signup_flow_base and binds them. The button gets the click
 * listener and is made visible only when a listener was supplied; otherwise its visibility stays
 * as the layout defines it.
 */
package app.market.band;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public abstract class SignupFlowBinderBase extends ListItem {
   /**
    * Null after the one-argument constructor. It is read only in onCreateViewHolder, so changing
    * it later does not reach holders already created.
    */
   public View.OnClickListener clickListener;

   public SignupFlowBinderBase(AdapterConfig adapterConfig) {
      super(adapterConfig);
      this.clickListener = null;
   }

   public SignupFlowBinderBase(AdapterConfig adapterConfig, View.OnClickListener clickListener) {
      super(adapterConfig);
      this.clickListener = clickListener;
   }

   /**
    * Returning 0 keeps the button text defined in the layout.
    */
   public abstract int getButtonTextRes();

   @Override
   public int getItemCount() {
      return 1;
   }

   public abstract int getImageRes();

   public abstract int getIntroRes();

   public abstract int getTitleRes();

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // position is not used, since getItemCount is always 1.
      SignupFlowBinderBase.SignupFlowViewHolder viewHolder = (SignupFlowBinderBase.SignupFlowViewHolder)holder;
      viewHolder.image.setImageResource(this.getImageRes());
      viewHolder.title.setText(this.getTitleRes());
      viewHolder.intro.setText(this.getIntroRes());
      if (this.getButtonTextRes() != 0) {
         viewHolder.button.setText(this.getButtonTextRes());
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      SignupFlowBinderBase.SignupFlowViewHolder viewHolder = new SignupFlowBinderBase.SignupFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_signup_flow_base, parent, false));
      if (this.clickListener != null) {
         // The listener is attached once per created holder, not on each bind.
         viewHolder.button.setOnClickListener(this.clickListener);
         viewHolder.button.setVisibility(View.VISIBLE);
      }

      return viewHolder;
   }

   public static class SignupFlowViewHolder extends RecyclerView.ViewHolder {
      public final Button button;
      public final TextView intro;
      public final ImageView image;
      public final TextView title;

      public SignupFlowViewHolder(View view) {
         super(view);
         this.image = view.findViewById(R.id.img);
         this.title = view.findViewById(R.id.title);
         this.intro = view.findViewById(R.id.intro);
         this.button = view.findViewById(R.id.button);
      }
   }
}
