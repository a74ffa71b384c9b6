package ai.effects;

import nornemex.FaceResult;

import java.util.List;

/**
 * Its getType() supplies the List<FaceResult> type that Gson.fromJson uses for cached frames.
 */
public final class FaceTemplateListType extends q5.a_2<List<FaceResult>> {
}
