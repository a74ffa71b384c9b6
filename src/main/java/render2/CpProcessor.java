/*
 * The constructor selects an ordered list of shader nodes from the config's minColorSpace,
 * primaries, lutSize, matrixType and lutDepth. It stores the list in nodeChain.payload and then
 * reads it back to assemble one source. Each chain opens with ShaderSnippet(0), ColorFunction(1)
 * and a texture-sampling node, and closes with PqForwardStep(1). At most one of the five
 * conditional blocks adds steps in between, since their tests exclude one another. The node order
 * is the order the steps run in main().
 */
package render2;

import app.network.RequestContext2;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import app.util6.LogUtils;
import utils.MainUtils;

/**
 * Builds one fragment shader from a chain of ShaderFunction nodes chosen from the LuminanceParams fields,
 * then compiles it with the merged uniform map.
 */
public final class CpProcessor extends GlQuad {

  public BaseDetectListener shaderProgram;
  public final LuminanceParams config;
  public final RequestContext2 nodeChain;
  public final EffectData shaderBuilder;
  public VertexBufferSet sessionHolder;
  public int decodeIndex = 0;

  public int lastRenderIndex = -1;
  public int lastEncodeIndex = -1;
  public int pendingFrames = 0;

  public int errorCount = 0;
  public int flushCount = 0;

  public CpProcessor(LuminanceParams config) {
    super();
    LogUtils.logWarning(" new CPProcessor: " + this);
    this.nodeChain = new RequestContext2(2);
    shaderBuilder = new EffectData();

    if (config != null) {
      List<ShaderFunction> list = new LinkedList<>();
      list.add(new ShaderSnippet(0));
      list.add(new ColorFunction(1));
      // minColorSpace 1 picks the OES sampler; any other value picks the regular one.
      if (config.minColorSpace == 1) list.add(new OesTextureSnippet());
      else list.add(new TextureSampleEffect());
      // HDR to SDR: lutSize 7 adds HLG linearisation and a 1000-to-10000 remap, 6 adds the PQ
      // forward step, and 100 adds gamma linearisation and the same remap; any other lutSize goes
      // straight to tone mapping.
      if (config.primaries == 6 && config.lutSize != 3 && config.matrixType == 1 && config.lutDepth == 3) {
        if (config.lutSize == 7) {
          list.add(new HlgToLinearFilter());
          list.add(new RgbLuminRemappingFilter(1000f, 10000f));
        }
        if (config.lutSize == 6) {
          list.add(new PqForwardStep(0));
        }
        if (config.lutSize == 100) {
          list.add(new GammaForwardFunction());
          list.add(new RgbLuminRemappingFilter(1000f, 10000f));
        }
        list.add(new HableTonemapEffect());
        // This repeats part of the enclosing test, so the conversion is always added in this
        // block.
        if (config.primaries == 6 && config.matrixType == 1) list.add(new Bt2020ToBt709Snippet());
        list.add(new GammaInverseFunction());
      }
      // lutSize 7 only linearises HLG; lutSize 6 linearises PQ, remaps 10000 down to 1000 and
      // clamps; both then reapply gamma.
      if (config.primaries == 6 && config.lutSize != 3 && config.lutDepth == 100 && config.matrixType == 6) {
        if (config.lutSize == 7) {
          list.add(new HlgToLinearFilter());
        }
        if (config.lutSize == 6) {
          list.add(new PqForwardStep(0));
          list.add(new RgbLuminRemappingFilter(10000f, 1000f));
          list.add(new ClampRgbStep());
        }
        list.add(new GammaInverseFunction());
      }
      if (config.lutSize == 100 && config.primaries == 6 && config.matrixType == 6 && config.lutDepth == 6) {
        list.add(new GammaForwardFunction());
        list.add(new RgbLuminRemappingFilter(1000f, 10000f));
        list.add(new ColorFunction(0));
      }
      // SDR to HDR, the same case that gets a VertexBufferSet at the end of the constructor;
      // primaries 1, 4 or 2 add a conversion to BT.2020, and other values add none.
      if (config.matrixType == 6 && config.lutDepth != 3 && config.lutSize == 3) {
        list.add(new Sdr2HdrEffect());
        if (config.primaries == 1) {
          list.add(new Bt709ToBt2020Shader());
        } else if (config.primaries == 4) {
          list.add(new ColorSpaceSnippet(1));
        } else if (config.primaries == 2) {
          list.add(new Bt601PalToBt2020Shader());
        }
        list.add(new GammaInverseFunction());
      }
      // SDR output: the conversion chosen by primaries 2, 4 or 6 runs between ColorSpaceSnippet(0)
      // and SdrToLinearFilter.
      if ((config.lutSize == 3) && (config.lutDepth == 3) && (config.primaries != 1) && (config.matrixType == 1)) {
        list.add(new ColorSpaceSnippet(0));
        if (config.primaries == 2) {
          list.add(new ShaderSnippet(1));
        }
        if (config.primaries == 4) {
          list.add(new NtscToBt709Filter());
        }
        if (config.primaries == 6) {
          list.add(new Bt2020ToBt709Snippet());
        }
        list.add(new SdrToLinearFilter());
      }
      list.add(new PqForwardStep(1));
      nodeChain.payload = list;

      String key = new String();
      for (ShaderFunction node : list) {
        key = MainUtils.createBuilder(key).append(node.getFunctionName()).toString();
      }
      config.copy();
    }
    EffectData builder = shaderBuilder;
    List<ShaderFunction> nodes = (List<ShaderFunction>) nodeChain.payload;
    builder.headerCode = new String();
    builder.definitionCode = new String();
    builder.bodyCode = new String();
    builder.description = new String();
    if (nodes == null) {
      LogUtils.logError("Invalid nodes!");
    } else {
      HashSet<String> names = new HashSet<>();
      for (ShaderFunction node : nodes) {
        // header, definitions and uniforms are emitted once per function name
        if (names.add(node.getFunctionName())) {
          String header = node.getHeaderCode();
          builder.headerCode = MainUtils.concat(new StringBuilder(), builder.headerCode, header);
          String definitions = node.getFunctionDefinitions();
          builder.definitionCode = MainUtils.concat(new StringBuilder(), builder.definitionCode, definitions);
          // Uniforms come only from the first node with a given name, and putAll lets a later name
          // overwrite an equal key from an earlier one.
          HashMap<String, a_2> map = node.getParameters();
          builder.effectMap.putAll(map);
        }
        // Bodies are appended for every node, repeats included, in list order.
        String body = node.getBodyCode();
        builder.bodyCode = MainUtils.concat(new StringBuilder(), builder.bodyCode, body);
      }
      // Locale.US keeps the format independent of the device locale.
      builder.description = builder.headerCode + builder.definitionCode
          + String.format(Locale.US, "void main(void) {\n%s}\n", builder.bodyCode);
    }
    shaderProgram = new BaseDetectListener(shaderBuilder.description, shaderBuilder.effectMap);
    this.config = config != null ? config.copy() : null;

    if (sessionHolder == null && config != null && (config.matrixType == 6 && config.lutDepth != 3 && config.lutSize == 3)) {
      sessionHolder = new VertexBufferSet();
    }
  }

}
