/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag. When
 * enabled, the current transformation is wrapped in a TransformationWrapper and this helper's
 * EmojiInputFilter is appended; when disabled, the wrapper is peeled back to its original and
 * every EmojiInputFilter is removed. setEnabledInternal stores the flag and applies both, while
 * setEnabled(true) only reapplies the transformation for the flag already stored.
 */
package com.elralor.sdk;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordVisibilityHelper extends BaseItemList {
    public final TextView textView;
    public boolean enabled;
    public final EmojiInputFilter filter;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean force) {
        // A false argument does nothing, and neither value changes the stored flag.
        if (force) {
            TextView view = this.textView;
            view.setTransformationMethod(this.wrapTransformationMethod(view.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabledInternal(boolean z) {
        this.enabled = z;

        TextView view = this.textView;
        view.setTransformationMethod(this.wrapTransformationMethod(view.getTransformationMethod()));

        view.setFilters(this.getFilters(view.getFilters()));
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] filters) {
        boolean enabled = this.enabled;
        int position = 0;
        if (!enabled) {
            // Drop every emoji filter that is present.
            SparseArray found = new SparseArray<>(1);
            for (int index = 0; index < filters.length; index++) {
                InputFilter candidate = filters[index];
                if (candidate instanceof EmojiInputFilter) {
                    found.put(index, candidate);
                }
            }
            if (found.size() != 0) {
                int length = filters.length;
                InputFilter[] remaining = new InputFilter[filters.length - found.size()];
                int next = 0;
                for (; position < length; position++) {
                    if (found.indexOfKey(position) < 0) {
                        remaining[next] = filters[position];
                        next++;
                    }
                }
                filters = remaining;
            }
            return filters;
        }
        // Append this helper's emoji filter unless it is already present.
        int length = filters.length;
        int index = 0;
        while (true) {
            EmojiInputFilter emojiFilter = this.filter;
            if (index >= length) {
                InputFilter[] extended = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, extended, 0, length);
                extended[length] = emojiFilter;
                filters = extended;
                return filters;
            }
            if (filters[index] == emojiFilter) {
                break;
            }
            index++;
        }
        return filters;
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        // When enabled, an existing wrapper or a PasswordTransformationMethod is left as is, so
        // wrapping never nests; when disabled, only a wrapper is unwrapped to its original.
        return this.enabled ? (method instanceof TransformationWrapper || method instanceof PasswordTransformationMethod ? method : new TransformationWrapper(method)) : (method instanceof TransformationWrapper ? ((TransformationWrapper) method).original : method);
    }

    public PasswordVisibilityHelper(TextView textView) {
        super(7);
        this.textView = textView;
        // Starts enabled, but nothing is applied to the view until one of the setters runs.
        this.enabled = true;
        this.filter = new EmojiInputFilter(textView);
    }
}
