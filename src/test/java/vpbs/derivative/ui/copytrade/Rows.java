/*
 * Helpers that read copy-trade RecyclerView rows in adapter order. From each row they pull out the
 * text of one view (via AppTest.text) or its text color.
 */
package vpbs.derivative.ui.copytrade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import static vpbs.derivative.AppTest.text;

/** Reading the copy-trade lists. */
class Rows {
    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, so every
     * row must be laid out when this runs.
     */
    static List<View> of(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Returns the first row whose view id shows exactly text; if no row matches, it throws
     * AssertionError.
     */
    static View with(RecyclerView list, int id, String text) {
        for (View row : of(list)) {
            if (text(row, id).equals(text)) return row;
        }
        throw new AssertionError("no row with " + text);
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : of(list)) texts.add(text(row, id));
        return texts;
    }

    static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }
}
