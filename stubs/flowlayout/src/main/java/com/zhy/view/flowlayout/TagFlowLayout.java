// Stand-in for the zhy flowlayout library (not served by any registry): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mAdapter;
    private OnSelectListener mListener;
    private final Set<Integer> mSelected = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mAdapter != null && mAdapter != adapter) mAdapter.mLayout = null;
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuild();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
        for (int i = 0; i < getChildCount(); i++) bind(i);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mAdapter.mTagDatas.size(); i++) {
            View v = mAdapter.getView(this, i, mAdapter.mTagDatas.get(i));
            addView(v);
            if (mAdapter.mCheckedPosList.contains(i)) {
                mSelected.add(i);
                mAdapter.onSelected(i, v);
            }
            bind(i);
        }
    }

    /**
     * Here tags toggle only after a select listener is set, and selections are unlimited; the
     * library toggles on click regardless and caps selections by its max_select attribute.
     */
    private void bind(final int position) {
        if (mListener == null) return;
        getChildAt(position).setOnClickListener(v -> {
            if (mSelected.remove(position)) {
                mAdapter.unSelected(position, v);
            } else {
                mSelected.add(position);
                mAdapter.onSelected(position, v);
            }
            mListener.onSelected(new LinkedHashSet<>(mSelected));
        });
    }
}
