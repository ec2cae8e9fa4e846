package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Deprecated holder for a single recommend flag, false until set.
 */
@Deprecated
public class RecommentInfoPreferce implements Serializable {
    public boolean isRecommend = false;

    public RecommentInfoPreferce() {

    }
}
