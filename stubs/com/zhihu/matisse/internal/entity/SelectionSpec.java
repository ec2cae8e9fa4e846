package com.zhihu.matisse.internal.entity;

import java.util.List;
import java.util.Set;

/**
 * Stands in for the Matisse picture chooser's SelectionSpec (not served): the one shared set of
 * choices that a launcher fills before starting com.zhihu.matisse.ui.MatisseActivity. The stand-in
 * chooser reads maxSelectable, mimeTypeSet and orientation; the other fields are kept as set (it
 * draws no grid of its own, so the engine, theme and button texts are not used).
 */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public boolean showSingleMediaType;
    public int themeId;
    public int colorId;
    public boolean countable;
    public int maxSelectable = 1;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public List<?> filters;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount = 3;
    public int gridExpectedSize;
    public float thumbnailScale = 0.5f;
    public Object imageEngine;
    public boolean edit;
    public boolean showPreview = true;
    public boolean single;
    public String applyBtnText;
    public String applyBtnTextFormat;
    public String maxCountLimitTip;
    public Set<?> mimeTypeSet;
    public boolean mediaTypeExclusive = true;
    public int orientation = -1;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
