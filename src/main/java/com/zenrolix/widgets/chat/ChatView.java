package com.zenrolix.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.widgets.R;
import com.zenrolix.widgets.databinding.ChatOperatorMessageLayoutBinding;
import com.zenrolix.widgets.databinding.ChatOperatorStatusLayoutBinding;
import com.zenrolix.widgets.databinding.ChatReceiveMessageContentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The chat screen's view, the chat_view child of chat_activity: the chat_view layout's list (the
 * operator status, then the operator's and the visitor's messages) and the field whose text the
 * send button hands on.
 */
public class ChatView extends ConstraintLayout {
    private static final int STATUS = 0, OPERATOR = 1, VISITOR = 2;
    private final List<ChatMessage> messages = new ArrayList<>();
    private final RecyclerView list;
    private final EditText input;
    /**
     * The status item's caption and operator name; no status item while both are null.
     */
    private CharSequence caption, operatorName;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_view, this);
        list = findViewById(R.id.chat_recycler_view);
        input = findViewById(R.id.chat_edit_text);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new Adapter());
    }

    /**
     * The send button hands the typed text to onSend and clears the field; a blank field sends
     * nothing.
     */
    public void setOnSend(Consumer<String> onSend) {
        findViewById(R.id.send_button).setOnClickListener(v -> {
            String text = input.getText().toString();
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
        list.getAdapter().notifyDataSetChanged();
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private int statusCount() {
        return caption == null && operatorName == null ? 0 : 1;
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return statusCount() + messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < statusCount()) {
                return STATUS;
            }
            return messages.get(position - statusCount()).isOperator() ? OPERATOR : VISITOR;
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
                ChatReceiveMessageContentBinding.inflate(inflater, operator.contentLayout, true);
                item = operator.getRoot();
            } else {
                TextView visitor = ChatReceiveMessageContentBinding.inflate(inflater, parent, false).getRoot();
                visitor.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                visitor.setGravity(Gravity.END);
                item = visitor;
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View item = holder.itemView;
            if (position < statusCount()) {
                ChatOperatorStatusLayoutBinding status = ChatOperatorStatusLayoutBinding.bind(item);
                status.chatStartingCaptionView.setText(operatorName == null ? caption : null);
                status.chatStartedNameView.setText(operatorName);
                return;
            }
            TextView text = item instanceof TextView ? (TextView) item
                    : (TextView) ChatOperatorMessageLayoutBinding.bind(item).contentLayout.getChildAt(0);
            text.setText(messages.get(position - statusCount()).getContent());
        }
    }
}
