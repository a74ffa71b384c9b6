/*
 * Bridges worker results back to the main thread. sendResult and sendError wrap an event in a
 * Message, and handleMessage, running on the main looper, unpacks it into onSuccess or onError.
 * When async is false the message is handled at once on the calling thread instead.
 */
package net.rallalin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @describe 本依赖库对内处理事件实现类
 */
public abstract class EventHandler<E extends BaseEvent, R extends BaseResponse> extends Handler implements EventDispatcher<E, R> {

    public boolean async = true;

    public EventHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Code 0 with a Result payload is success. Any other code, or code 0 carrying a bare
        // event, reaches onError with that code. Payloads that are neither are dropped.
        if (what == 0) {
            Object payload = message.obj;
            if (payload instanceof Result) {
                final Result result = (Result) payload;
                onSuccess((E) result.event, (R) result.response);
                return;
            }
        }
        Object payload = message.obj;
        if (!(payload instanceof BaseEvent)) {
            return;
        }
        onError((E) (BaseEvent) payload, what);
    }

    public abstract void onError(final E event, int errorCode);

    public abstract void onSuccess(final E event, final R response);

    /**
     * 发送错误
     *
     * @param baseEvent event
     * @param errorCode errorCode
     */
    public final void sendError(Object baseEvent, int errorCode) {
        BaseEvent event = (BaseEvent) baseEvent;
        Message message = new Message();
        message.what = errorCode;
        message.obj = event;
        // Async posts to the main looper's queue; otherwise the subclass callback runs on the
        // caller's thread.
        if (async) {
            sendMessage(message);
        } else {
            handleMessage(message);
        }
    }

    /**
     * 发送数据
     *
     * @param baseEvent    event
     * @param baseResponse response
     */
    public final void sendResult(BaseEvent baseEvent, BaseResponse baseResponse) {
        Message message = new Message();
        message.what = 0;
        message.obj = new Result<>(baseEvent, baseResponse);
        if (async) {
            sendMessage(message);
        } else {
            handleMessage(message);
        }
    }

    /**
     * Pairs the event and the response so both fit in the single Message.obj slot.
     */
    public static final class Result<E extends BaseEvent, R extends BaseResponse> {

        public final E event;

        public final R response;

        public Result(E event, R response) {
            this.event = event;
            this.response = response;
        }
    }
}
