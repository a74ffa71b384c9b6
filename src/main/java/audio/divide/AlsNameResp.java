package audio.divide;

import response.BaseResponse;

/**
 * Interface response class.
 */
public final class AlsNameResp extends BaseResponse {}
