/*
 * Binds each PortfolioStatus2Respone.Datum of the given list, in list order, to one inflated
 * item_ps_nangcao row. The adapter keeps the caller's list by reference, so the item count and the
 * rows reflect whatever that list holds when RecyclerView next asks. Each ViewHolder looks up its
 * three TextViews once, so rebinding a recycled row only sets text.
 */
package vpbs.derivative.ui.TradeDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vpbs.derivative.R;
import vpbs.derivative.data.network.model.PortfolioStatus2Respone;
import vpbs.derivative.utils.CommonUtils;

/**
 * Rows of the advanced positions: side, contracts and the time left.
 */
public class TradeDetailPsNangCaoAdapter extends RecyclerView.Adapter<TradeDetailPsNangCaoAdapter.ViewHolder> {
    private final Context context;
    private final List<PortfolioStatus2Respone.Datum> listDatas;

    public TradeDetailPsNangCaoAdapter(Context context, List<PortfolioStatus2Respone.Datum> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ps_nangcao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PortfolioStatus2Respone.Datum datum = listDatas.get(position);
        holder.txtSide.setText(datum.getSide());
        // Net is shown without its sign, so -3 and 3 both read "3"; the side column carries the
        // direction.
        holder.txtNet.setText(String.valueOf(Math.abs(datum.getNet())));
        // The countdown value is divided by 1000 before formatting, so a value of 90000 is passed
        // as 90.
        holder.txtTime.setText(CommonUtils.convertSecondsToHMmSs(datum.getTimeCountDow() / 1000));
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSide, txtNet, txtTime;

        ViewHolder(View itemView) {
            super(itemView);
            txtSide = itemView.findViewById(R.id.txtSide);
            txtNet = itemView.findViewById(R.id.txtNet);
            txtTime = itemView.findViewById(R.id.txtTime);
        }
    }
}
