package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Reply of the search-AI page's image log submission; its listener only checks that the reply came.
 */
public class Search_submit_imagelog implements Serializable {
}
