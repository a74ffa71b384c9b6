/*
 * Captures the generic type List<FaceResult> so Gson can rebuild cached face lists.
 */
package ai.effects;

import nornemex.FaceResult;

import java.util.List;

public final class FaceTemplateListType extends com.google.gson.reflect.TypeToken<List<FaceResult>> {
}
