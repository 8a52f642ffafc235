/*
 * A MaterialButton with no extra logic, made only through the two-argument constructor that
 * layouts call.
 */
package com.zenrolix.widgets.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * An answer button of a survey's yes/no or scale question.
 */
public class GliaSurveyOptionButton extends MaterialButton {
    public GliaSurveyOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
