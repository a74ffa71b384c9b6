package net.rallalin;

/**
 * 事件分发器接口
 *
 * @param <E> 输入类
 * @param <R> 输出类
 */
public interface EventDispatcher<E, R> {
}
