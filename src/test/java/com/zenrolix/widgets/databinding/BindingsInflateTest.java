/*
 * Inflates every view binding of the widgets module in a theme-wrapped context and checks that
 * each one found every view it declares. Bindings whose inflate takes a parent are given an
 * instance of the view that hosts their merge layout, or a plain FrameLayout or ConstraintLayout,
 * because a merge layout can't be inflated without one. check then reflects over the binding's
 * public fields and fails on the first null, naming the binding and the field.
 */
package com.zenrolix.widgets.databinding;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrolix.widgets.R;
import com.zenrolix.widgets.call.CallView;
import com.zenrolix.widgets.messagecenter.ConfirmationScreenView;
import com.zenrolix.widgets.messagecenter.MessageCenterView;
import com.zenrolix.widgets.messagecenter.MessageView;
import com.zenrolix.widgets.messagecenter.ProgressButton;
import com.zenrolix.widgets.view.OperatorStatusView;
import com.zenrolix.widgets.view.head.ChatHeadView;
import com.zenrolix.widgets.view.header.AppBarView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job W3: every binding inflates its layout (the merge layouts into a parent) in the app theme and
 * finds all its views.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * One test covers all bindings, so the first failure stops the rest; the message from check
     * tells which binding and field failed.
     */
    @Test
    public void everyBindingInflatesItsLayout() throws IllegalAccessException {
        // The app theme must wrap the application context, since the layouts resolve theme
        // attributes that the bare application context may not define.
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Application_Glia_Activity_Style);
        LayoutInflater inflater = LayoutInflater.from(c);
        check(AlertDialogBinding.inflate(inflater));
        // The parent is the custom view that hosts the layout, so the layout's children attach to
        // it as they do in the app.
        check(AppBarBinding.inflate(inflater, new AppBarView(c, null)));
        check(CallActivityBinding.inflate(inflater));
        check(CallButtonsLayoutBinding.inflate(inflater));
        check(CallViewBinding.inflate(inflater, new CallView(c, null)));
        check(ChatActivityBinding.inflate(inflater));
        check(ChatAttachmentFileItemBinding.inflate(inflater));
        check(ChatAttachmentImageItemBinding.inflate(inflater));
        check(ChatAttachmentOperatorFileLayoutBinding.inflate(inflater));
        check(ChatAttachmentOperatorImageLayoutBinding.inflate(inflater));
        check(ChatAttachmentPopupBinding.inflate(inflater));
        check(ChatAttachmentUploadedItemBinding.inflate(inflater));
        check(ChatAttachmentVisitorFileLayoutBinding.inflate(inflater));
        check(ChatAttachmentVisitorImageLayoutBinding.inflate(inflater));
        check(ChatGvaGalleryItemBinding.inflate(inflater));
        check(ChatGvaGalleryLayoutBinding.inflate(inflater));
        check(ChatGvaPersistentButtonsContentBinding.inflate(inflater));
        // A plain FrameLayout is enough where the layout only needs some parent.
        check(ChatHeadLayoutBinding.inflate(inflater, new FrameLayout(c)));
        check(ChatHeadViewBinding.inflate(inflater, new ChatHeadView(c, null)));
        check(ChatMediaUpgradeLayoutBinding.inflate(inflater));
        check(ChatNewMessagesDividerLayoutBinding.inflate(inflater));
        check(ChatOperatorMessageLayoutBinding.inflate(inflater));
        check(ChatOperatorStatusLayoutBinding.inflate(inflater));
        check(ChatReceiveMessageContentBinding.inflate(inflater));
        check(FilePreviewActivityBinding.inflate(inflater));
        check(FloatingChatHeadBinding.inflate(inflater));
        check(MessageCenterActivityBinding.inflate(inflater));
        check(MessageCenterConfirmationViewBinding.inflate(inflater,
                new ConfirmationScreenView(c, null)));
        check(MessageCenterMessageViewBinding.inflate(inflater, new MessageView(c, null)));
        check(MessageCenterViewBinding.inflate(inflater, new MessageCenterView(c, null)));
        check(OperatorEndedEngagementDialogBinding.inflate(inflater));
        check(OperatorStatusViewBinding.inflate(inflater, new OperatorStatusView(c, null)));
        check(OptionsDialogBinding.inflate(inflater));
        check(OptionsDialogReversedBinding.inflate(inflater));
        check(OptionsDialogVerticalBinding.inflate(inflater));
        check(OptionsDialogVerticalReversedBinding.inflate(inflater));
        // A ConstraintLayout parent, so constraint attributes of the merged children have a layout
        // that reads them.
        check(OutlinedOptionViewBinding.inflate(inflater, new ConstraintLayout(c)));
        check(ProgressButtonBinding.inflate(inflater, new ProgressButton(c, null)));
        check(ScreensharingDialogBinding.inflate(inflater));
        check(ScreensharingDialogVerticalBinding.inflate(inflater));
        check(SingleChoiceCardViewBinding.inflate(inflater, new FrameLayout(c)));
        check(SurveyActivityBinding.inflate(inflater));
        check(SurveyBooleanQuestionItemBinding.inflate(inflater));
        check(SurveyInputQuestionItemBinding.inflate(inflater));
        check(SurveyScaleQuestionItemBinding.inflate(inflater));
        check(SurveySingleQuestionItemBinding.inflate(inflater));
    }

    /** The root and every view and nested binding that the binding holds are there. */
    private static void check(ViewBinding binding) throws IllegalAccessException {
        // The root alone would pass even if a view id was missing from the layout, hence the field
        // loop below.
        assertNotNull(binding.getRoot());
        // getFields lists only public fields, which is how the generated binding exposes its views
        // and nested bindings.
        for (Field field : binding.getClass().getFields()) {
            // A null field means the layout lacks a view the binding expects; the message names it
            // as Binding.field.
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(),
                    field.get(binding));
        }
    }
}
