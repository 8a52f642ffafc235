/*
 * Message attachment for single-choice prompts in two shapes: a prompt with options and an
 * optional image, typed SINGLE_CHOICE, or a reply with the chosen value and its text, typed
 * SINGLE_CHOICE_RESPONSE. Each constructor sets the other shape's fields to null, so which getters
 * return data depends on the type.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.zenrolix.androidsdk.chat.SingleChoiceAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Optional;

public class SingleChoiceAttachmentImpl extends MessageAttachmentImpl implements SingleChoiceAttachment {
    @SerializedName("options")
    private final SingleChoiceOptionImpl[] options;
    @SerializedName("image_url")
    private final String imageUrl;
    @SerializedName("selected_option")
    private final String selectedOption;
    /**
     * Has no SerializedName, unlike the other fields; in a reply it holds the chosen option's
     * display text.
     */
    private final String selectedOptionText;

    /**
     * Reply shape, as built by SingleChoiceOptionImpl.asSingleChoiceResponse; the options and
     * image url are null.
     */
    public SingleChoiceAttachmentImpl(String selectedOption, String selectedOptionText) {
        super(MessageAttachment.Type.SINGLE_CHOICE_RESPONSE);
        this.selectedOption = selectedOption;
        this.selectedOptionText = selectedOptionText;
        this.options = null;
        this.imageUrl = null;
    }

    /**
     * Prompt shape; the selected value and text are null.
     */
    public SingleChoiceAttachmentImpl(SingleChoiceOptionImpl[] options, String imageUrl) {
        super(MessageAttachment.Type.SINGLE_CHOICE);
        this.selectedOption = null;
        this.selectedOptionText = null;
        this.options = options;
        this.imageUrl = imageUrl;
    }

    @Override
    public SingleChoiceOptionImpl[] getOptions() {
        // Null on a reply.
        return this.options;
    }

    @Override
    public Optional<String> getImageUrl() {
        // A null url becomes Optional.empty().
        return Optional.ofNullable(this.imageUrl);
    }

    @Override
    public String getSelectedOption() {
        // Null on a prompt.
        return this.selectedOption;
    }

    @Override
    public String getSelectedOptionText() {
        return this.selectedOptionText;
    }

    @Override
    public String toString() {
        // Null fields print as null; Arrays.toString gives "null" for a reply's missing options.
        return "SingleChoiceAttachment{"
                + "selectedOption='" + this.selectedOption + '\''
                + ", options=" + Arrays.toString(this.options)
                + ", imageUrl='" + this.imageUrl + '\''
                + ", selectedOptionText='" + this.selectedOptionText + '\''
                + ", type='" + getType() + '\''
                + "} ";
    }
}
