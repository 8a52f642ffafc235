/*
 * Runs one long chat scenario: the history before engaging, then visitor and operator exchanging
 * messages, typing state and a card, and finally a preview, masking and a refused send after the
 * engagement ends. Listeners go on both the engagement's Chat and Glia before any traffic.
 * CopyOnWriteArrayList collects the events because callbacks may arrive on other threads while the
 * test thread reads them. The backend's message list for the visitor holds both sides in order:
 * Hello, the operator's two messages, the card answer and the masked message sit at indexes 0 to
 * 4. The final count of 5 shows the refused message never arrived.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.zenrolix.androidsdk.chat.CardResponse;
import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.chat.OperatorMessage;
import com.zenrolix.androidsdk.chat.OperatorTypingStatus;
import com.zenrolix.androidsdk.chat.SingleChoiceAttachment;
import com.zenrolix.androidsdk.chat.VisitorMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Job C5: chat in an engagement. The visitor's message reaches the operator; the operator's typing, message and
 * single-choice card arrive as OPERATOR_TYPING_STATUS, MESSAGE and Glia's CHAT_MESSAGE; the card's response, the
 * chat history, a masked preview and a message with a grouped card number masked reach the operator. The history is
 * empty before any engagement, and a message for an ended engagement is refused.
 */
public class ChatJobTest extends GliaHostTest {

    @Test
    public void chatsBothWaysWithTypingCardHistoryAndPreview() {
        initGlia();
        String visitorId = backend.lastVisitorId();
        AtomicReference<ChatMessage[]> history = new AtomicReference<>();
        Glia.getChatHistory((result, error) -> history.set(result));
        await(() -> history.get() != null);
        // Before any engagement the history is an empty array, not null, which is why the await
        // above can finish.
        assertEquals(0, history.get().length);
        Engagement engagement = engage();
        String engagementId = engagement.getState().getId();

        Chat chat = engagement.getChat();
        List<ChatMessage> messages = new CopyOnWriteArrayList<>(), chatMessages = new CopyOnWriteArrayList<>();
        List<Boolean> typing = new CopyOnWriteArrayList<>();
        chat.on(Chat.Events.MESSAGE, messages::add);
        chat.on(Chat.Events.OPERATOR_TYPING_STATUS, (OperatorTypingStatus status) -> typing.add(status.isTyping()));
        Glia.on(Glia.Events.CHAT_MESSAGE, chatMessages::add);
        // The operator's events are sent only after this join, so the listeners registered above
        // can receive them.
        await(() -> backend.joined("site_visitor:" + visitorId));

        AtomicReference<VisitorMessage> sent = new AtomicReference<>();
        chat.sendMessage("Hello", (message, error) -> sent.set(message));
        await(() -> sent.get() != null);
        assertEquals("Hello", backend.messages(visitorId).get(0).get("content").getAsString());

        backend.typing(engagementId, true);
        await(() -> typing.contains(true));
        backend.sendMessage(engagementId, "Hi, how can I help?");
        String cardId = backend.sendSingleChoice(engagementId, "Pick one", "Yes", "No");
        // The chat's MESSAGE event also delivers the visitor's own Hello, giving three. Glia's
        // CHAT_MESSAGE holds only the operator's message and card, with the card at index 1.
        await(() -> messages.size() == 3 && chatMessages.size() == 2);
        assertEquals("Hello", messages.get(0).getContent());
        assertEquals("Olivia", ((OperatorMessage) messages.get(1)).getOperatorName());
        assertEquals(cardId, chatMessages.get(1).getId());
        SingleChoiceAttachment card = (SingleChoiceAttachment) messages.get(2).getAttachment();
        assertEquals("No", card.getOptions()[1].getText());

        AtomicReference<CardResponse> response = new AtomicReference<>();
        // The response names the card, its text and the chosen option's value; the backend keeps
        // the selection under attachment.selected_option.
        chat.sendResponse(cardId, "Yes", card.getOptions()[0].getValue(), (result, error) -> response.set(result));
        await(() -> response.get() != null);
        JsonObject answer = backend.messages(visitorId).get(3).getAsJsonObject("attachment");
        assertEquals("Yes", answer.get("selected_option").getAsString());

        // Cleared so the await waits for a fresh result instead of finding the earlier empty
        // array.
        history.set(null);
        Glia.getChatHistory((result, error) -> history.set(result));
        await(() -> history.get() != null);
        // The card response is counted in the history as a message whose content is the chosen
        // text.
        assertArrayEquals(new String[] {"Hello", "Hi, how can I help?", "Pick one", "Yes"},
                Arrays.stream(history.get()).map(ChatMessage::getContent).toArray());

        // A preview goes out as a signal on the engagement's socket, not as a stored message, and
        // its digits arrive already masked, as the expected content shows.
        chat.sendMessagePreview("My PIN is 1234");
        await(() -> backend.signals(engagementId).stream()
                .anyMatch(s -> s.get("0").getAsString().equals("engagement:chat_message:preview_update")));
        JsonObject preview = backend.signals(engagementId).stream()
                .filter(s -> s.get("0").getAsString().equals("engagement:chat_message:preview_update")).findFirst().get();
        assertEquals("My PIN is ****", preview.getAsJsonObject("1").get("content").getAsString());
        // Reset so the await below waits for this send's callback rather than the earlier one.
        sent.set(null);
        chat.sendMessage("Card 4111 1111-1111 1111", (message, error) -> sent.set(message));
        await(() -> sent.get() != null);
        // The grouped card number is replaced as a whole by a fixed placeholder, while the word
        // before it stays.
        assertEquals("Card ***Credit Card Number Not Allowed***", backend.messages(visitorId).get(4).get("content").getAsString());

        assertNull(causeOf(engagement::end));
        await(() -> Glia.getCurrentEngagement().isEmpty());
        // Once the engagement has ended, the old Chat refuses sends with INVALID_INPUT; the count
        // below shows that nothing reached the backend.
        assertEquals(GliaException.Cause.INVALID_INPUT, causeOf(done -> chat.sendMessage("Still there?",
                (message, error) -> done.accept(error))));
        assertEquals(5, backend.messages(visitorId).size());
    }
}
