package com.baidu.homework.eventbus.common;

/** Posted on the live module's bus when the user has logged in; open web pages reload. */
public class LoginEvent {
}
