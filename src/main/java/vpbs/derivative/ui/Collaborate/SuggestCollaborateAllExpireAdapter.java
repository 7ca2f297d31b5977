/*
 * Shows unpaid loan records in the same four-cell row as SuggestCollaborateAdapter, reusing its
 * ViewHolder and layout. Here the cells hold the received date, expiry date, days left and the
 * total still owed. The list is kept by reference and read by position, like the other adapter.
 */
package vpbs.derivative.ui.Collaborate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vpbs.derivative.R;
import vpbs.derivative.data.network.model.DE_LoanGetAllExpireRespone;
import vpbs.derivative.utils.CommonUtils;

/**
 * Rows of the unpaid list: received date, expiry date, days left, amount plus fee still owed.
 */
public class SuggestCollaborateAllExpireAdapter extends RecyclerView.Adapter<SuggestCollaborateAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private final List<DE_LoanGetAllExpireRespone.Datum> list;

    public SuggestCollaborateAllExpireAdapter(Context context, List<DE_LoanGetAllExpireRespone.Datum> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SuggestCollaborateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestCollaborateAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_suggestcollaborate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestCollaborateAdapter.ViewHolder holder, int position) {
        DE_LoanGetAllExpireRespone.Datum datum = list.get(position);
        holder.txt1.setText(datum.getCDATE());
        holder.txt2.setText(datum.getCEXPDATE());
        // String.valueOf turns the day count into text; passed to setText as a number, it would be
        // read as a string resource id.
        holder.txt3.setText(String.valueOf(datum.getCLEFTDAY()));
        // The total is cut to a whole number before formatting, the same way the other adapter
        // treats its amount.
        holder.txt4.setText(CommonUtils.formatMoney(String.valueOf(datum.getCTOTALEND().longValue())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
