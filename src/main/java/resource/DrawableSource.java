package resource;

import androidx.annotation.DrawableRes;

/**
 * 
 * @name DrawableSource
 * @description 带图标的数据源
 */
public interface DrawableSource {

    /**
     * 返回: 用于设置的数据
     */
    @DrawableRes
    public int getFallbackIconRes();

    /**
     * 返回: 显示图标的ResId
     */
    @DrawableRes
    public int getIconRes();

    /**
     * 返回: 显示的字符串
     */
    public String getTitle();
}
