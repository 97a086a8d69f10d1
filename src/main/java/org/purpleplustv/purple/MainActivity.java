package org.purpleplustv.purple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import unnamed.ChannelHandler;
import unnamed.LocalMessenger;
import unnamed.MessageBus;
import unnamed.MethodInvocation;
import unnamed.RpcService;
import unnamed.SharedPreferencesService;
import unnamed.VobsubSubtitleHolder;

/**
 * The Flutter host activity: serves the Dart UI's method channel (ChannelHandler) and the
 * preferences message channels, and answers a player's call with what the player returned.
 */
public class MainActivity extends Activity {
    /** The method channel's name; the Dart UI that also names it is not in this repo. */
    public static final String CHANNEL = "org.purpleplustv.purple/native";
    /** The engine's messenger; the host may set it before the activity starts. */
    public static MessageBus messenger;
    public static int instanceCount;
    public MethodInvocation pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A messenger the host set beforehand is kept; otherwise a local one is used.
        if (messenger == null) {
            messenger = new LocalMessenger();
        }
        new VobsubSubtitleHolder(messenger, CHANNEL).subscribeListener(new ChannelHandler(this, (byte) 0));
        RpcService.setUp(messenger, new SharedPreferencesService(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives with no call waiting for it is dropped.
        if (pendingResult == null) {
            return;
        }
        HashMap<String, Object> reply = new HashMap<>();
        // The player may return no intent; the reply is then an empty map.
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Every extra is copied key by key, so the reply holds exactly what the player put
                // into the intent.
                reply.put(key, extras.get(key));
            }
        }
        pendingResult.success(reply);
        // Cleared so the same call can never be answered twice.
        pendingResult = null;
    }
}
