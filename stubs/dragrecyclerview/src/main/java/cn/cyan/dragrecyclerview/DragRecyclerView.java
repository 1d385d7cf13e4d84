// Stand-in for the cyan DragRecyclerView library (not served by any registry): only the members this app calls.
package cn.cyan.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

public class DragRecyclerView extends RecyclerView {

    private boolean dragEnable;
    private boolean dragAnimation;
    private OnItemChangeListener dragAdapter;
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView rv, ViewHolder holder) {
            boolean can = dragEnable && dragAdapter != null && dragAdapter.onItemDrag(holder.getAdapterPosition());
            return makeMovementFlags(can ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0, 0);
        }

        @Override
        public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder target) {
            if (!dragAdapter.onItemDrop(target.getAdapterPosition())) return false;
            dragAdapter.onItemMoved(from.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(ViewHolder holder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (holder != null && dragAnimation) holder.itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
        }

        @Override
        public void clearView(RecyclerView rv, ViewHolder holder) {
            super.clearView(rv, holder);
            holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(150);
        }
    });

    public DragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchHelper.attachToRecyclerView(this);
    }

    public DragRecyclerView dragEnable(boolean enable) {
        dragEnable = enable;
        return this;
    }

    public DragRecyclerView showDragAnimation(boolean show) {
        dragAnimation = show;
        return this;
    }

    public DragRecyclerView setDragAdapter(OnItemChangeListener adapter) {
        dragAdapter = adapter;
        return this;
    }

    public void bindEvent(HoldTouchHelper.OnItemTouchEvent event) {
        addOnItemTouchListener(new HoldTouchHelper(this, event));
    }

    public void startDrag(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (dragEnable && holder != null) touchHelper.startDrag(holder);
    }
}
