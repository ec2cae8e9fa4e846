package resource;

/**
 * 
 * @name BaseSource
 * @description 数据源基类
 */
public abstract class BaseSource implements Source2 {
}
