package com.zalmetix.saas.adapter;

/**
 * Interface that the RecyclerView and it's Adapter communicate with
 */
public interface ItemTouchHelperAdapter {

    //item拖动时
    void onItemMove(int fromPosition, int toPosition);

}
