package com.fenrefen.filemanage.explorerfile.adapter;

/**
 * Callback that receives an adapter position for taps and for long presses.
 */
public interface OnItemClickResult {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
