/*
 * Tap callback the adapters share; Adapter_ImageEdit passes ImageData, Adapter_albums a folder
 * key.
 */
package com.branenex.eidmubaraksabita.manikntguse;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View v, T item);
}
