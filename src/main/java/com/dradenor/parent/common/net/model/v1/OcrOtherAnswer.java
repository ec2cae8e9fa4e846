package com.dradenor.parent.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response model; both lists start empty, and gzip defaults to 0 when absent.
 */
public class OcrOtherAnswer implements Serializable {

    public int gzip = 0;
    public List<String> htmls = new ArrayList<>();
    public List<String> jsons = new ArrayList<>();

}
