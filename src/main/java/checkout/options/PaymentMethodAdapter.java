/*
 * Lists the available payment flows as radio rows and keeps the choice as a paymentPending flag on
 * each PaymentFlow rather than as a stored index. The order summary fills methods and the payment
 * context fields, and PaymentMethodClickListener reads them to start processPayment when a row is
 * tapped. The selection helpers change only the flags, so callers must notify the adapter before
 * the rows redraw.
 */
package checkout.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.controller.PaymentFlow;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter {

    public final List<PaymentFlow> methods;
    /**
     * Stays null until the address format has loaded; while it is null, tapping a method selects
     * it without starting payment.
     */
    public AddressFormat selectedAddress;
    public PaymentFlow.ResultListener selectionListener;
    public BigDecimal total;
    public Coupon coupon;
    public String currencyCode;
    public Long userId;

    public PaymentMethodAdapter() {
        this.methods = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    public final PaymentFlow getMethod(int position) {
        return methods.get(position);
    }

    /**
     * Returns the first flagged method, or null when no method is flagged.
     */
    public PaymentFlow getSelectedMethod() {
        for (PaymentFlow method : methods) {
            if (method.paymentPending) {
                return method;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentMethodViewHolder viewHolder = (PaymentMethodViewHolder) holder;
        PaymentFlow method = methods.get(position);
        // The flow's requestCode is used as the drawable resource id for the logo.
        viewHolder.logoView.setImageDrawable(viewHolder.itemView.getContext().getDrawable(method.requestCode));
        viewHolder.nameView.setText(method.paymentType);
        viewHolder.radioButton.setChecked(method.paymentPending);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PaymentMethodViewHolder holder = new PaymentMethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_item, parent, false));
        holder.itemView.setOnClickListener(new PaymentMethodClickListener(this, holder));
        return holder;
    }

    public final void clearSelection() {
        Iterator iter = this.methods.iterator();
        while (iter.hasNext()) {
            PaymentFlow method = (PaymentFlow) iter.next();
            method.paymentPending = false;
        }
    }

    /**
     * An index outside the list throws inside the try and the exception is ignored; because the
     * flags were cleared first, no method is left selected.
     */
    public void selectMethod(int i) {
        clearSelection();
        try {
            methods.get(i).paymentPending = true;
        } catch (Exception e) {
        }
    }

    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView logoView;
        public final RadioButton radioButton;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio);
        }
    }
}
