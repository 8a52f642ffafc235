/*
 * An AppCompatImageView with no added logic. Layouts create it through its (Context, AttributeSet)
 * constructor.
 */
package com.zenrolix.widgets.filepreview.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the previewed file on the file preview screen (file_preview_activity).
 */
public class FilePreviewView extends AppCompatImageView {
    public FilePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
