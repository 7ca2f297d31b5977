// Stand-in for the PlaceHolderView library (com.mindorks.placeholderview), which no registry serves:
// only Utils.dpToPx, the one member HomeNew3Fragment calls.
package com.mindorks.placeholderview;

import android.content.Context;

public class Utils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
