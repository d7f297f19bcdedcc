/*
 * Binds the list of ViewSealantList entries to RecyclerView cards. Each row_record card holds one
 * TextView, and onBindViewHolder writes the whole entry into it as seven labelled lines.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.ViewSealantList;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;

/**
 * One card a stored sealant weight entry.
 */
public class RecordsListAdapter extends RecyclerView.Adapter<RecordsListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept as given, not copied; its size is the item count.
     */
    private final ArrayList<ViewSealantList> records;

    public RecordsListAdapter(Context context, ArrayList<ViewSealantList> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewSealantList record = records.get(position);
        // Floats print through string concatenation, so 125.5 shows as "125.5" and 100 as "100.0";
        // a null remark prints as "null".
        holder.txtRecord.setText("Date : " + record.getEntryDate()
                + "\nShift : " + record.getShiftNo()
                + "\nItem Code : " + record.getItemCode()
                + "\nWeight Without Sealant : " + record.getWeightWoSealant()
                + "\nWeight With Sealant : " + record.getWeightWithSealant()
                + "\nSealant Weight : " + record.getSealantWeight()
                + "\nRemark : " + record.getRemark());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Holds the card's single TextView so binding does not search the view each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtRecord;

        ViewHolder(View view) {
            super(view);
            txtRecord = (TextView) view.findViewById(R.id.txt_record);
        }
    }
}
