/*
 * Inflates the generated CallViewBinding into itself while it is being constructed. Callers then
 * reach the call screen's children through the public final binding rather than through
 * findViewById.
 */
package com.zenrolix.widgets.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolix.widgets.databinding.CallViewBinding;

/**
 * The call screen's view: the root of call_activity, into which it inflates the call_view layout.
 */
public class CallView extends ConstraintLayout {
    public final CallViewBinding binding;

    public CallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CallViewBinding.inflate(LayoutInflater.from(context), this);
    }
}
