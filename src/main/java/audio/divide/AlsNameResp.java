package audio.divide;

import request.Response2;

/**
 * Interface response class.
 */
public final class AlsNameResp extends Response2 {}
