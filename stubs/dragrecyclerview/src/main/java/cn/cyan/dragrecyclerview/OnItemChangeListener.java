// Stand-in for the cyan DragRecyclerView library (not served by any registry): only the members this app calls.
package cn.cyan.dragrecyclerview;

public interface OnItemChangeListener {

    void onItemMoved(int from, int target);

    boolean onItemDrag(int position);

    boolean onItemDrop(int position);
}
