/*
 * Effect whose overridden setters copy each parameter into a PropertyStore that a lazily built
 * LuaScriptHost shares with its Lua script. The first render call builds the host, and each render
 * call refreshes the store against the editor's compile state and stores ColorMode. t queues one
 * EffectTask until release, which frees the host or the store and clears ready and posted.
 */
package app.render;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import app.render3.RenderThread;
import app.render4.FrameTarget;
import app.util6.LogUtils;
import aicolor.AiColorCallback;
import render2.ImageInfo;
import time.EditorUtils;
import ui.listener.EffectTask;

import java.lang.ref.WeakReference;

public class LuaEffect extends HVEEffect implements AiColorCallback, Releasable {
  public final String effectPath;
  public final ConfigData configFile;
  public final PropertyStore properties = new PropertyStore();

  public LuaScriptHost scriptHost;
  public boolean posted;
  public boolean ready;

  /**
   * Reads config.json from the parser's path; z and initScript treat a null configFile as having
   * no config.
   */
  public LuaEffect(
      WeakReference<HuaweiVideoEditor> editor,
      a_2 parser,
      HVEEffect.HVEEffectType type) {
    super(editor, parser, type);
    this.ready = false;
    this.effectPath = parser.path;
    this.configFile = EditorUtils.parseEffectConfig(this.effectPath + "/config.json");
  }

  public LuaEffect(WeakReference<HuaweiVideoEditor> editor, a_2 parser) {
    this(editor, parser, HVEEffectType.NORMAL);
  }

  @Override
  public final boolean F() {
    return this.ready;
  }

  /**
   * Each setter override calls super first and then copies the value into the store under its
   * name; this one stores a Boolean under CYCLE_TYPE.
   */
  @Override
  public final synchronized void I(boolean value) {
    super.I(value);
    storeProperty(Boolean.valueOf(value), "CYCLE_TYPE");
  }

  @Override
  public synchronized void K(String name, float value) {
    super.K(name, value);
    storeProperty(Float.valueOf(value), name);
  }

  @Override
  public synchronized void L(int value, String name) {
    super.L(value, name);
    storeProperty(Integer.valueOf(value), name);
  }

  @Override
  public final synchronized void M(String name, String value) {
    super.M(name, value);
    storeProperty(value, name);
  }

  public final void storeProperty(Object value, String name) {
    this.properties.setValue(name, value);
  }

  /**
   * LuaScriptHost.release releases this same store, so exactly one of the two paths frees it;
   * clearing posted lets t queue a new task afterwards.
   */
  @Override
  public final void release() {
    if (this.scriptHost != null) {
      this.scriptHost.release();
      this.scriptHost = null;
    } else {
      this.properties.release();
    }
    this.ready = false;
    this.posted = false;
  }

  /**
   * posted keeps a second EffectTask from being queued once one has been posted; a null handler
   * posts nothing and leaves posted unchanged.
   */
  @Override
  public void t(RenderThread.RenderHandler handler) {
    if (handler == null) {
      return;
    }
    if (this.posted) {
      return;
    }
    this.posted = true;
    handler.post(new EffectTask(this, 4));
  }

  @Override
  public void update(long timeUs, ImageInfo image) {
  }

  /**
   * Returns null without calling super when configFile is null.
   */
  @Override
  public final String z() {
    ConfigData config = this.configFile;
    if (config == null) {
      return null;
    }
    return super.z();
  }

  public final synchronized void refreshProperty(String name) {
    if (t.containsKey(name)) {
      storeProperty(A(name), name);
    }
  }

  /**
   * The script stays empty unless both effectPath and configFile are set, yet ready still becomes
   * true, so F reports true once a host exists.
   */
  public void initScript() {
    String script = "";
    String path = this.effectPath;
    ConfigData config = this.configFile;
    if (path != null && config != null) {
      script = com.huawei.hms.videoeditor.sdk.util.k_2.A(path + "/null");
    }
    this.scriptHost = new LuaScriptHost(this.properties, script);
    this.ready = true;
  }

  /**
   * Skips names that are keys of t. Otherwise it reads the stored value under the store's lock and
   * converts an Integer, Double, Float or Long to float, so a Long 5 becomes 5.0f, and it ignores
   * other types; calling super.K rather than this.K keeps the value from being written back into
   * the store as a Float.
   */
  public final synchronized void pushFloatProperty(String name) {
    if (t.containsKey(name)) {
      return;
    }

    PropertyStore store = this.properties;
    Object value;
    synchronized (store) {
      value = store.values.get(name);
    }
    float number;
    if (value instanceof Integer) {
      number = ((Integer) value).floatValue();
    } else if (value instanceof Double) {
      number = ((Double) value).floatValue();
    } else if (value instanceof Float) {
      number = ((Float) value).floatValue();
    } else if (value instanceof Long) {
      number = ((Long) value).floatValue();
    } else {
      return;
    }
    super.K(name, number);
  }

  /**
   * Follows the weak editor reference, the state engine and the state, logging and stopping at the
   * first null; the store is refreshed with true only when the state is COMPILE.
   */
  public final synchronized void syncCompileState() {
    if (this.x == null) {
      LogUtils.logInfo("weak editor is null");
      return;
    }
    HuaweiVideoEditor editor = this.x.get();
    if (editor == null) {
      LogUtils.logInfo("editor is null");
      return;
    }
    HuaweiVideoEditor.StateEngine stateMachine = editor.g;
    if (stateMachine == null) {
      LogUtils.logInfo("state machine is null");
      return;
    }
    HuaweiVideoEditor.j_2 state = stateMachine.a;
    if (state == null) {
      LogUtils.logInfo("state is null");
      return;
    }
    this.properties.refresh(state == HuaweiVideoEditor.j_2.COMPILE);
  }

  @Override
  public void r(long position, FrameTarget target) {
    long duration = p();
    if (position > duration) {
      return;
    }
    try {
      if (this.scriptHost == null) {
        initScript();
      }
      syncCompileState();
      this.properties.setValue("ColorMode", target.renderMode);

      ConfigData config = this.configFile;
      config.getClass();
      throw null;
    } catch (RuntimeException e) {
      LogUtils.logInfo("onDrawFrame failed " + e + ",name=" + z() + ",type=" + y);
      return;
    }
  }
}
