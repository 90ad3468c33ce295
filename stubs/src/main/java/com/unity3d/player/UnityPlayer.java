package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's UnityPlayer (an engine no registry serves): the view the 3D scene is drawn
 * in. The stand-in draws no scene; it is an empty view that is paused or running.
 */
public class UnityPlayer extends FrameLayout {
    private boolean paused = true;

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only sets a flag, where Unity's pause halts the engine and its rendering.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
