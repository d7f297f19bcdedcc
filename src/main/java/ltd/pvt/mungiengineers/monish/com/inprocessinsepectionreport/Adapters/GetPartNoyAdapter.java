package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetPartDeatils;

/**
 * Drop-down of the parts for an AutoCompleteTextView; typing filters it on the model's toString.
 */
public class GetPartNoyAdapter extends ArrayAdapter<GetPartDeatils> {

    public GetPartNoyAdapter(Context context, ArrayList<GetPartDeatils> list) {
        super(context, android.R.layout.simple_dropdown_item_1line, list);
    }
}
