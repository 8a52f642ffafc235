/*
 * Wraps the file preview screen's layout so callers get its LinearLayoutCompat root, the
 * FilePreviewView and the toolbar as typed fields instead of looking them up by id. Both inflate
 * overloads build the view tree and hand it to bind, which resolves each child once and throws if
 * one is absent, so every field of a returned binding is set.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.filepreview.ui.FilePreviewView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FilePreviewActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FilePreviewView filePreviewView;

    /**
     * Same object as rootView, because bind casts the single root view for both fields.
     */
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public static FilePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getTypedRoot();
    }

    @NonNull
    public static FilePreviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters taken from
        // parent; attaching is then done by hand, and only when asked. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(AppResources.layout.file_preview_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayoutCompat getTypedRoot() {
        return rootView;
    }

    private FilePreviewActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull FilePreviewView filePreviewView, @NonNull LinearLayoutCompat root, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.filePreviewView = filePreviewView;
        this.root = root;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FilePreviewActivityBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left at the first failed lookup, and id still holds that view's id,
        // so the exception names it; for example, if file_preview_view is found but toolbar is
        // not, the message ends with the toolbar's resource name.
        missingId: {
            id = AppResources.id.file_preview_view;
            FilePreviewView filePreviewView = ViewBindings.findChildViewById(rootView, id);
            if (filePreviewView == null) {
                break missingId;
            }

            // The cast comes after the first lookup, so a tree missing file_preview_view fails
            // with the missing-id exception before its root type is checked; otherwise a root that
            // is not a LinearLayoutCompat throws ClassCastException here.
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FilePreviewActivityBinding((LinearLayoutCompat) rootView, filePreviewView, root, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
