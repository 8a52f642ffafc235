/*
 * Inflates AppBarBinding into itself during construction and exposes it as the public binding
 * field. ChatView reads that field to give ChatActivity the bar's views.
 */
package com.zenrolix.widgets.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrolix.widgets.databinding.AppBarBinding;

/**
 * The screens' top bar, into which it inflates the app_bar layout.
 */
public class AppBarView extends AppBarLayout {
    public final AppBarBinding binding;

    public AppBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AppBarBinding.inflate(LayoutInflater.from(context), this);
    }
}
