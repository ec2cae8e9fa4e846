package com.baidu.homework.common.net;

/**
 * The request layer under the name part of the code uses: the same class as {@link NetRequest}.
 */
public class ApiRequest extends NetRequest {
}
