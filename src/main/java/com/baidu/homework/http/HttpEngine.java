package com.baidu.homework.http;

/**
 * The HTTP client the network library sends its requests with; an app hands its own one in through
 * its network config.
 */
public interface HttpEngine {
}
