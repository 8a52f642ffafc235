/*
 * A MaterialTextView subclass without logic, created through the two-argument constructor that
 * layouts use.
 */
package com.zenrolix.widgets.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * The text of a single choice card (single_choice_card_view).
 */
public class ChoiceCardContentTextView extends MaterialTextView {
    public ChoiceCardContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
