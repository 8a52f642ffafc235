/*
 * Pairs displayed text with a value and can turn itself into the single-choice response
 * attachment.
 */
package com.zenrolix.androidsdk.chat;

/**
 * One option of a single-choice card.
 */
public interface SingleChoiceOption {

    String getText();

    String getValue();

    /**
     * Builds the response attachment that selects this option.
     */
    SingleChoiceAttachment asSingleChoiceResponse();
}
