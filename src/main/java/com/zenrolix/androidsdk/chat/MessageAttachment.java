/*
 * Gson reads the wire values files, single_choice and single_choice_response into Type, with
 * UNKNOWN marked as Fallback for any other value; getType lets a caller pick the matching
 * sub-interface.
 */
package com.zenrolix.androidsdk.chat;

import com.zenrolix.Fallback;
import com.google.gson.annotations.SerializedName;

/**
 * An attachment of a chat message; its type tells which kind it is.
 */
public interface MessageAttachment {

    enum Type {
        @SerializedName("files")
        FILES,

        @SerializedName("single_choice")
        SINGLE_CHOICE,

        @SerializedName("single_choice_response")
        SINGLE_CHOICE_RESPONSE,

        @Fallback
        UNKNOWN
    }

    Type getType();
}
