/*
 * Plain holder for one effect entry. The three code strings stay null until set, and the
 * string-keyed map starts empty and is never replaced because the field is final.
 */
package render2;

import java.util.HashMap;

public final class EffectData {
    /**
     * 数据类别
     */
    public String category;

    /**
     * 标签
     */
    public String label;

    /**
     * 资源路径
     */
    public String path;

    /**
     * 描述
     */
    public String description = new String();

    public String headerCode;
    public String definitionCode;
    public String bodyCode;

    /**
     * 效果
     */
    public final HashMap<String, com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2> effectMap =
            new HashMap<>();
}
