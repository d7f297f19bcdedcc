package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.Shift;

/**
 * Drop-down of the shifts for an AutoCompleteTextView; typing filters it on the model's toString.
 */
public class ShiftAdapter extends ArrayAdapter<Shift> {

    public ShiftAdapter(Context context, ArrayList<Shift> list) {
        super(context, android.R.layout.simple_dropdown_item_1line, list);
    }
}
