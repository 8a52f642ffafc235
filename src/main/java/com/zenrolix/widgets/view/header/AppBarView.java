package com.zenrolix.widgets.view.header;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The screens' top bar: the parent that the app_bar layout is inflated into.
 */
public class AppBarView extends AppBarLayout {
    public AppBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
