/*
 * An ArrayAdapter for spinners that reports one item fewer than it holds, so the last element is
 * left out of the choices shown. The constructors only pass their arguments through to
 * ArrayAdapter.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SpinnerAdapterWithInitialText<T> extends ArrayAdapter<T> {
    public SpinnerAdapterWithInitialText(Context context, int resource) {
        super(context, resource);
    }

    public SpinnerAdapterWithInitialText(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public SpinnerAdapterWithInitialText(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    public SpinnerAdapterWithInitialText(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public SpinnerAdapterWithInitialText(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public SpinnerAdapterWithInitialText(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // For example, 4 stored items give a count of 3, so positions 0 to 2 are listed; an empty
        // adapter stays at 0, so the count never goes negative.
        return count > 0 ? count - 1 : count;
    }
}
