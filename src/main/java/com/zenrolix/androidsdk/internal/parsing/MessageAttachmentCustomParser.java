/*
 * Builds a message attachment by reading its "type" first and then only the fields that type uses:
 * a files array, single-choice options with an image URL, or a selected option. A type that reads
 * as null, or isn't one of the three handled constants, is logged and becomes an attachment of
 * type UNKNOWN.
 */
package com.zenrolix.androidsdk.internal.parsing;

import com.zenrolix.FilesAttachmentImpl;
import com.zenrolix.AttachmentFileImpl;
import com.zenrolix.SdkLogger;
import com.zenrolix.MessageAttachmentImpl;
import com.zenrolix.SingleChoiceAttachmentImpl;
import com.zenrolix.SingleChoiceOptionImpl;
import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class MessageAttachmentCustomParser implements JsonDeserializer<MessageAttachmentImpl> {

    @Override
    public MessageAttachmentImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        FieldReader reader = new FieldReader(context, json);

        MessageAttachment.Type type = reader.getField(MessageAttachment.Type.class, "type").getValue();
        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if (type != null) {
            switch (type) {
                case FILES: {
                    // A missing "files" key gives a null array, which is passed on as it is.
                    // Malformed content throws from getValue.
                    AttachmentFileImpl[] files = reader.getField(AttachmentFileImpl[].class, "files").getValue();
                    return new FilesAttachmentImpl(files);
                }
                case SINGLE_CHOICE: {
                    SingleChoiceOptionImpl[] options = reader.getField(SingleChoiceOptionImpl[].class, "options").getValue();
                    String imageUrl = reader.getString("image_url").getValue();
                    return new SingleChoiceAttachmentImpl(options, imageUrl);
                }
                case SINGLE_CHOICE_RESPONSE: {
                    String selectedOption = reader.getString("selected_option").getValue();
                    return new SingleChoiceAttachmentImpl(selectedOption, "");
                }
                // Any other Type constant ends up at the UNKNOWN result below.
                default:
                    break;
            }
        }

        SdkLogger.log(MessageAttachmentCustomParser.class.getSimpleName(), "Unknown file attachments type: '" + type + "'");
        return new MessageAttachmentImpl(MessageAttachment.Type.UNKNOWN);
    }
}
