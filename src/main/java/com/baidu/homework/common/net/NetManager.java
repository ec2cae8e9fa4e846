package com.baidu.homework.common.net;

/**
 * The request layer under the name part of the code uses: the same class as {@link NetRequest}
 * (send, post, getInstance().download).
 */
public class NetManager extends NetRequest {
}
