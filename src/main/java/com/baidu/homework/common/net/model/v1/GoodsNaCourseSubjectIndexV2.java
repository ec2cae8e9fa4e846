/*
 * Holds only a nested sort tag that pairs a sort name with an int sort type.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class GoodsNaCourseSubjectIndexV2 implements Serializable {

    public static class BottomSortTagListItem implements Serializable {

        public String sortName = "";

        public int sortType = 0;
    }

}
