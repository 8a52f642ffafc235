/*
 * A ConstraintLayout with no added logic, made from XML through its two-argument constructor.
 */
package com.zenrolix.widgets.survey;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The survey screen's view, the root of survey_activity.
 */
public class SurveyView extends ConstraintLayout {
    public SurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
