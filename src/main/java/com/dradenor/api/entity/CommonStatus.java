/*
 * Wraps a single result string that the constructor supplies.
 */
package com.dradenor.api.entity;

public class CommonStatus {
    public String result;

    public CommonStatus(String result) {
        this.result = result;
    }
}
