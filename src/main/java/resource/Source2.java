package resource;

/**
 * 
 * @name Source2
 * @description 数据源
 */
public interface Source2 {
}
