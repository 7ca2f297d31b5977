package vpbs.derivative.ui.Home;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of a ListPopupWindow: one line of text each.
 */
public class ListPopupWindowAdapter extends ArrayAdapter<String> {

    public ListPopupWindowAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
