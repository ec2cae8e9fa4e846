package com.syronix.action.model;

/**
 * Binding or changing the phone number takes no input and answers by reloading the page.
 */
public class HYImp_bindPhoneModel {
    public static class Result {
    }

    public static class Param {
    }
}
