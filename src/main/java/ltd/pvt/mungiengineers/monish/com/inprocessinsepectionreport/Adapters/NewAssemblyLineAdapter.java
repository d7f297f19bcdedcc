package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetAssemblyLines;

/**
 * Drop-down of the assembly lines for an AutoCompleteTextView; typing filters it on the model's toString.
 */
public class NewAssemblyLineAdapter extends ArrayAdapter<GetAssemblyLines> {

    public NewAssemblyLineAdapter(Context context, ArrayList<GetAssemblyLines> list) {
        super(context, android.R.layout.simple_dropdown_item_1line, list);
    }
}
