/*
 * The line is drawn in onDrawOver, after the rows, so it sits on top of row content. The paint
 * colour is read once, in the constructor.
 */
package vpbs.derivative.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vpbs.derivative.R;

/**
 * A one-pixel line under each row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.colorLightGray));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle spans the padded width and covers the child's last pixel row: a child
            // ending at y 120 gets a rect from 119 to 120.
            c.drawRect(parent.getPaddingLeft(), child.getBottom() - 1, parent.getWidth() - parent.getPaddingRight(), child.getBottom(), mPaint);
        }
    }
}
