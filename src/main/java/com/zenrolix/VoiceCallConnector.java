/*
 * Starts a Twilio Voice call on the main thread by posting Voice.connect to the main looper;
 * connect returns before the call starts.
 */
package com.zenrolix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.twilio.voice.Call;
import com.twilio.voice.ConnectOptions;
import com.twilio.voice.Voice;

class VoiceCallConnector {
  private static void connectVoice(Context context, ConnectOptions connectOptions, Call.Listener listener) {
    Voice.connect(context, connectOptions, listener);
  }

  void connect(Context context, ConnectOptions connectOptions, Call.Listener listener) {
    // Posting delays the connect even when this is called from the main thread.
    new Handler(Looper.getMainLooper()).post(() -> connectVoice(context, connectOptions, listener));
  }
}
