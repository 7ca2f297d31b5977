/*
 * Shows a list of loan records as rows of item_suggestcollaborate, with four text cells per row:
 * date, account, amount formatted as money, and status. The list is kept by reference, so changes
 * the caller makes show only after it notifies the adapter. SuggestCollaborateAllExpireAdapter
 * reuses this file's ViewHolder and layout.
 */
package vpbs.derivative.ui.Collaborate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vpbs.derivative.R;
import vpbs.derivative.data.network.model.DE_LoanGetAllRespone;
import vpbs.derivative.utils.CommonUtils;

/**
 * Rows of the collaboration list: time, account, amount, status.
 */
public class SuggestCollaborateAdapter extends RecyclerView.Adapter<SuggestCollaborateAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied; its size is the row count and position indexes it directly.
     */
    private final List<DE_LoanGetAllRespone.Datum> list;

    public SuggestCollaborateAdapter(Context context, List<DE_LoanGetAllRespone.Datum> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_suggestcollaborate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DE_LoanGetAllRespone.Datum datum = list.get(position);
        holder.txt1.setText(datum.getCDATE());
        holder.txt2.setText(datum.getCACCOUNT());
        // longValue drops any fraction before formatting, so an amount of 1500.75 is shown from
        // the string "1500". A null amount throws here.
        holder.txt3.setText(CommonUtils.formatMoney(String.valueOf(datum.getCAMOUNT().longValue())));
        holder.txt4.setText(datum.getCSTATUS());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-private and static so that SuggestCollaborateAllExpireAdapter can build and fill it
     * too; the four cells are found once per inflated row, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt1, txt2, txt3, txt4;

        ViewHolder(View itemView) {
            super(itemView);
            txt1 = itemView.findViewById(R.id.txt1);
            txt2 = itemView.findViewById(R.id.txt2);
            txt3 = itemView.findViewById(R.id.txt3);
            txt4 = itemView.findViewById(R.id.txt4);
        }
    }
}
