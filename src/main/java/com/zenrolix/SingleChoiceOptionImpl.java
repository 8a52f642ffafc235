/*
 * One selectable option with display text and a value, filled by Gson; choosing it builds a reply
 * attachment.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.SingleChoiceAttachment;
import com.zenrolix.androidsdk.chat.SingleChoiceOption;
import com.google.gson.annotations.SerializedName;

public class SingleChoiceOptionImpl implements SingleChoiceOption {
    @SerializedName("text")
    private String text;

    @SerializedName("value")
    private String value;

    @Override
    public SingleChoiceAttachment asSingleChoiceResponse() {
        // The value becomes selectedOption and the text becomes selectedOptionText, matching the
        // reply constructor's argument order.
        return new SingleChoiceAttachmentImpl(this.value, this.text);
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "SingleChoiceOptionInternal{"
                + "text='" + this.text + '\''
                + ", value='" + this.value + '\''
                + '}';
    }
}
