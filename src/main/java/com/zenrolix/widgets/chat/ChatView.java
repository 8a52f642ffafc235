/*
 * Keeps one flat list of mixed objects (ChatMessage, AttachmentFile, CharSequence), preceded by an
 * optional status row. A private RecyclerView adapter maps each position to one of six view types
 * by the object's class and, for messages, by isCard. Adapter positions are offset by
 * statusCount(), so every lookup into items subtracts it first. Every change calls
 * notifyDataSetChanged. Card answers live in choices, so a rebound card still shows only its
 * chosen option.
 */
package com.zenrolix.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolix.androidsdk.chat.AttachmentFile;
import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.chat.FilesAttachment;
import com.zenrolix.androidsdk.chat.SingleChoiceAttachment;
import com.zenrolix.androidsdk.chat.SingleChoiceOption;
import com.zenrolix.widgets.R;
import com.zenrolix.widgets.databinding.AppBarBinding;
import com.zenrolix.widgets.databinding.ChatAttachmentOperatorFileLayoutBinding;
import com.zenrolix.widgets.databinding.ChatMediaUpgradeLayoutBinding;
import com.zenrolix.widgets.databinding.ChatOperatorMessageLayoutBinding;
import com.zenrolix.widgets.databinding.ChatOperatorStatusLayoutBinding;
import com.zenrolix.widgets.databinding.ChatReceiveMessageContentBinding;
import com.zenrolix.widgets.databinding.OutlinedOptionViewBinding;
import com.zenrolix.widgets.databinding.SingleChoiceCardViewBinding;
import com.zenrolix.widgets.view.header.AppBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The chat screen's view, the chat_view child of chat_activity: the chat_view layout's app bar, its
 * list (the operator status, then the operator's and the visitor's messages, the operator's
 * single-choice cards and files, and the media upgrades) and the field whose text the send button
 * hands on.
 */
public class ChatView extends ConstraintLayout {
    /**
     * View types produced by getItemViewType. VISITOR is handled by the final else branches of
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int STATUS = 0, OPERATOR = 1, VISITOR = 2, CARD = 3, FILE = 4, UPGRADE = 5;
    /**
     * Messages, their files (AttachmentFile) and upgrades (their titles), in the order shown.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Set.add returns false for an id already present, which is how addMessage skips repeats.
     * Files and upgrade titles are not tracked, so calling addUpgrade twice lists a title twice.
     */
    private final Set<String> messageIds = new HashSet<>();
    /**
     * The text of the option chosen on each answered card, by the card's message id.
     */
    private final Map<String, String> choices = new HashMap<>();
    private final RecyclerView list;
    private final EditText input;
    /**
     * Public so that ChatActivity's appBar can hand out the views of the AppBarView in chat_view.
     */
    public final AppBarBinding appBar;
    /**
     * Null until setOnChoose is called. Until then bindCard attaches no click listeners.
     */
    private BiConsumer<ChatMessage, SingleChoiceOption> onChoose;
    /**
     * The status item's caption and operator name; no status item while both are null.
     */
    private CharSequence caption, operatorName;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as root, so the findViewById calls below find the newly attached
        // children.
        LayoutInflater.from(context).inflate(R.layout.chat_view, this);
        list = findViewById(R.id.chat_recycler_view);
        input = findViewById(R.id.chat_edit_text);
        appBar = ((AppBarView) findViewById(R.id.app_bar_view)).binding;
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new Adapter());
    }

    /**
     * The send button hands the typed text to onSend and clears the field; a blank field sends
     * nothing.
     */
    public void setOnSend(Consumer<String> onSend) {
        // A View holds one click listener, so each call replaces the previous onSend.
        findViewById(R.id.send_button).setOnClickListener(v -> {
            String text = input.getText().toString();
            // trim is used only for the test. "  hi " is sent with its spaces, while "   " sends
            // nothing and stays in the field.
            if (!text.trim().isEmpty()) {
                onSend.accept(text);
                input.setText("");
            }
        });
    }

    /**
     * Shows the status item: the caption while there is no operator, then the operator's name.
     */
    public void showStatus(CharSequence caption, CharSequence operatorName) {
        this.caption = caption;
        this.operatorName = operatorName;
        // The status row appearing or disappearing shifts every other position by one, so the
        // whole list is redrawn.
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Choosing an option of a card hands the card's message and the option to onChoose; the card
     * then shows only the choice.
     */
    public void setOnChoose(BiConsumer<ChatMessage, SingleChoiceOption> onChoose) {
        this.onChoose = onChoose;
    }

    /**
     * Lists the message and then each of its files; a message that is already listed is skipped.
     */
    public void addMessage(ChatMessage message) {
        // Skips on id alone, so a later copy of a message with changed content never replaces the
        // listed one.
        if (!messageIds.add(message.getId())) {
            return;
        }
        items.add(message);
        // Each file gets its own row right after the message. A message with two files adds three
        // items.
        if (message.getAttachment() instanceof FilesAttachment) {
            items.addAll(List.of(((FilesAttachment) message.getAttachment()).getFiles()));
        }
        showAdded();
    }

    /**
     * Lists a media upgrade under its title.
     */
    public void addUpgrade(CharSequence title) {
        items.add(title);
        showAdded();
    }

    /**
     * Called only right after an add, so the item count is at least one and the scroll lands on
     * the newest row.
     */
    private void showAdded() {
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private int statusCount() {
        // Returns 1 while either caption or operator name is set, and 0 otherwise.
        return caption == null && operatorName == null ? 0 : 1;
    }

    /**
     * Needs an operator sender, a SingleChoiceAttachment and non-null options. A visitor message
     * or a null options list is drawn as plain text. bindCard relies on this check to loop over
     * the options without a null test.
     */
    private static boolean isCard(ChatMessage message) {
        return message.isOperator() && message.getAttachment() instanceof SingleChoiceAttachment
                && ((SingleChoiceAttachment) message.getAttachment()).getOptions() != null;
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // With a status row and three items the count is 4, and position 1 maps to
            // items.get(0).
            return statusCount() + items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < statusCount()) {
                return STATUS;
            }
            Object item = items.get(position - statusCount());
            // Files and titles are tested before the cast below, because ChatMessage is the only
            // other kind stored in items.
            if (item instanceof AttachmentFile) {
                return FILE;
            } else if (item instanceof CharSequence) {
                return UPGRADE;
            }
            ChatMessage message = (ChatMessage) item;
            return isCard(message) ? CARD : message.isOperator() ? OPERATOR : VISITOR;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item;
            if (type == STATUS) {
                item = ChatOperatorStatusLayoutBinding.inflate(inflater, parent, false).getRoot();
            } else if (type == OPERATOR) {
                ChatOperatorMessageLayoutBinding operator = ChatOperatorMessageLayoutBinding.inflate(inflater, parent, false);
                // The operator's text view becomes contentLayout's first child, which is where
                // onBindViewHolder finds it again with getChildAt(0).
                ChatReceiveMessageContentBinding.inflate(inflater, operator.contentLayout, true);
                item = operator.getRoot();
            } else if (type == CARD) {
                ChatOperatorMessageLayoutBinding operator = ChatOperatorMessageLayoutBinding.inflate(inflater, parent, false);
                // Left empty here: bindCard refills it on every bind, because option counts differ
                // between messages and recycled holders carry old views.
                LinearLayout card = new LinearLayout(parent.getContext());
                card.setOrientation(LinearLayout.VERTICAL);
                operator.contentLayout.addView(card);
                item = operator.getRoot();
            } else if (type == FILE) {
                ChatAttachmentOperatorFileLayoutBinding file = ChatAttachmentOperatorFileLayoutBinding.inflate(inflater, parent, false);
                file.attachmentFileView.progressIndicator.setVisibility(GONE);
                item = file.getRoot();
            } else if (type == UPGRADE) {
                item = ChatMediaUpgradeLayoutBinding.inflate(inflater, parent, false).getRoot();
            } else {
                // For a visitor row the TextView is the whole row. Full width with END gravity
                // puts the text on the end side. Being a TextView root is how onBindViewHolder
                // tells it apart from an operator row.
                TextView visitor = ChatReceiveMessageContentBinding.inflate(inflater, parent, false).getRoot();
                visitor.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                visitor.setGravity(Gravity.END);
                item = visitor;
            }
            // Anonymous subclass because RecyclerView.ViewHolder is abstract. Child views are
            // looked up again through the generated bind methods on each bind.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View item = holder.itemView;
            if (position < statusCount()) {
                ChatOperatorStatusLayoutBinding status = ChatOperatorStatusLayoutBinding.bind(item);
                // The caption is blanked as soon as a name is set, so the two never show together.
                status.chatStartingCaptionView.setText(operatorName == null ? caption : null);
                status.chatStartedNameView.setText(operatorName);
                return;
            }
            Object shown = items.get(position - statusCount());
            int type = holder.getItemViewType();
            if (type == FILE) {
                ChatAttachmentOperatorFileLayoutBinding.bind(item).attachmentFileView.itemTitle
                        .setText(((AttachmentFile) shown).getName());
            } else if (type == UPGRADE) {
                ChatMediaUpgradeLayoutBinding.bind(item).titleView.setText((CharSequence) shown);
            } else if (type == CARD) {
                bindCard((LinearLayout) ChatOperatorMessageLayoutBinding.bind(item).contentLayout.getChildAt(0),
                        (ChatMessage) shown);
            } else {
                // OPERATOR and VISITOR share this branch. A visitor row is itself the TextView,
                // while an operator row holds it as contentLayout's first child.
                TextView text = item instanceof TextView ? (TextView) item
                        : (TextView) ChatOperatorMessageLayoutBinding.bind(item).contentLayout.getChildAt(0);
                text.setText(((ChatMessage) shown).getContent());
            }
        }

        /**
         * The card's text and its options; once one is chosen, only that one, which no longer
         * answers a click.
         */
        private void bindCard(LinearLayout card, ChatMessage message) {
            // Clears whatever a recycled holder showed for an earlier message.
            card.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(card.getContext());
            SingleChoiceCardViewBinding content = SingleChoiceCardViewBinding.inflate(inflater, card);
            content.image.setVisibility(GONE);
            content.contentView.setText(message.getContent());
            // Null while the card is unanswered. Only the option text is stored, so options
            // sharing that text all stay visible once one of them is chosen.
            String chosen = choices.get(message.getId());
            for (SingleChoiceOption option : ((SingleChoiceAttachment) message.getAttachment()).getOptions()) {
                // With options Yes and No and a stored choice of No, only No is drawn.
                if (chosen != null && !chosen.equals(option.getText())) {
                    continue;
                }
                ConstraintLayout optionView = new ConstraintLayout(card.getContext());
                OutlinedOptionViewBinding.inflate(inflater, optionView).titleView.setText(option.getText());
                // An answered option gets no listener, so it cannot be chosen twice. A card drawn
                // before setOnChoose stays inert until it is bound again.
                if (chosen == null && onChoose != null) {
                    optionView.setOnClickListener(v -> {
                        // The choice is stored and the redraw requested before onChoose runs, so
                        // the card collapses to the choice whatever onChoose then does.
                        choices.put(message.getId(), option.getText());
                        notifyDataSetChanged();
                        onChoose.accept(message, option);
                    });
                }
                card.addView(optionView);
            }
        }
    }
}
