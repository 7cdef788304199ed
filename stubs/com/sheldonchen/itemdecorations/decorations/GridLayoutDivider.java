// Replacement for sheldonchen itemdecorations' GridLayoutDivider (not served here): a RecyclerView
// ItemDecoration for a GridLayoutManager, with dividerThickness between rows (and below the last row
// unless drawBottomEdgeDivider(false)) and sideDividerThickness between columns, drawn in the divider colour.
package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mThickness, mSideThickness;
    private final boolean mDrawBottomEdge;

    private GridLayoutDivider(Builder builder) {
        mPaint.setColor(builder.color);
        mThickness = builder.thickness;
        mSideThickness = builder.sideThickness;
        mDrawBottomEdge = builder.drawBottomEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // Each column gives up the same width, so the cells stay equal.
        outRect.left = column * mSideThickness / spanCount;
        outRect.right = mSideThickness - (column + 1) * mSideThickness / spanCount;
        int lastRowStart = (state.getItemCount() - 1) / spanCount * spanCount;
        outRect.bottom = position < lastRowStart || mDrawBottomEdge ? mThickness : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawOffsets(c, parent, mPaint);
    }

    /** Fills the space each child's offsets leave around it. */
    static void drawOffsets(Canvas c, RecyclerView parent, Paint paint) {
        if (paint.getColor() == Color.TRANSPARENT) return;
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            c.drawRect(bounds.left, bounds.top, bounds.right, t, paint);
            c.drawRect(bounds.left, b, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, t, l, b, paint);
            c.drawRect(r, t, bounds.right, b, paint);
        }
    }

    public static class Builder {
        private int color = Color.TRANSPARENT, thickness, sideThickness;
        private boolean drawBottomEdge = true;

        public Builder setDividerColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDividerThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder setSideDividerThickness(int sideThickness) {
            this.sideThickness = sideThickness;
            return this;
        }

        public Builder drawBottomEdgeDivider(boolean draw) {
            this.drawBottomEdge = draw;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new GridLayoutDivider(this));
        }
    }
}
