// Replacement for sheldonchen itemdecorations' LinearLayoutDivider (not served here): a RecyclerView
// ItemDecoration for a vertical LinearLayoutManager, with dividerThickness between items (and before the
// first / after the last when asked), drawn in the divider colour.
package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mThickness;
    private final boolean mDrawFirst, mDrawLast;

    private LinearLayoutDivider(Builder builder) {
        mPaint.setColor(builder.color);
        mThickness = builder.thickness;
        mDrawFirst = builder.drawFirst;
        mDrawLast = builder.drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        outRect.top = position == 0 && mDrawFirst ? mThickness : 0;
        outRect.bottom = position < state.getItemCount() - 1 || mDrawLast ? mThickness : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutDivider.drawOffsets(c, parent, mPaint);
    }

    public static class Builder {
        private int color = Color.TRANSPARENT, thickness;
        private boolean drawFirst, drawLast;

        public Builder setDividerColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDividerThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder drawFirstDivider(boolean draw) {
            this.drawFirst = draw;
            return this;
        }

        public Builder drawLastDivider(boolean draw) {
            this.drawLast = draw;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new LinearLayoutDivider(this));
        }
    }
}
