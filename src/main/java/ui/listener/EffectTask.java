/*
 * Defers LuaEffect work to run(). Only kind 4 calls initScript; any other kind returns without
 * touching the effect.
 */
package ui.listener;

import app.render.LuaEffect;

/**
 * Runs an effect's setup on the render thread it was posted to: kind 4 builds a Lua effect's
 * script host.
 */
public final class EffectTask implements Runnable {
    public final LuaEffect effect;
    public final int kind;

    public EffectTask(LuaEffect effect, int kind) {
        this.effect = effect;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            effect.initScript();
        }
    }
}
