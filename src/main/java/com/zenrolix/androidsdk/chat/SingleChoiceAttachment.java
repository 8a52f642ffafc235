/*
 * One type serves both the card and the reply, told apart by getType from MessageAttachment; a
 * missing image is an empty Optional.
 */
package com.zenrolix.androidsdk.chat;

import java.util.Optional;

/**
 * A single-choice card (options and an optional image) or the visitor's response to one.
 */
public interface SingleChoiceAttachment extends MessageAttachment {

    SingleChoiceOption[] getOptions();

    Optional<String> getImageUrl();

    String getSelectedOption();

    String getSelectedOptionText();
}
