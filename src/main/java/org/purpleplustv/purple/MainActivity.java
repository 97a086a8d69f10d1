package org.purpleplustv.purple;

import android.app.Activity;

import unnamed.MethodInvocation;

/** The Flutter host activity; ChannelHandler answers the pending call through it. */
public class MainActivity extends Activity {
    public static int instanceCount;
    public MethodInvocation pendingResult;
}
