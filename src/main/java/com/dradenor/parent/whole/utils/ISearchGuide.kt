package com.dradenor.parent.whole.utils

/**
 * 标记接口，不声明任何成员
 */
public interface ISearchGuide
