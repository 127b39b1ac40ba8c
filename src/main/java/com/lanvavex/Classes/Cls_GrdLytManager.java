/*
 * A GridLayoutManager with nothing added, built from a context and a column count.
 */
package com.lanvavex.Classes;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class Cls_GrdLytManager extends GridLayoutManager {

    public Cls_GrdLytManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
