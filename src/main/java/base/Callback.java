package base;

/**
 * Told once that something has ended, with no result: com.baidu.homework.base.Callback2 under the
 * name these callers implement.
 */
public interface Callback extends com.baidu.homework.base.Callback2 {
}
