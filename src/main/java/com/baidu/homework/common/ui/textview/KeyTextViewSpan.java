/*
 * Shows text with every occurrence of space-separated keywords painted in a foreground colour.
 * setTextWithKey trims the key string. buildMatches then splits it on single spaces and asks
 * findKeyIndices for each keyword's start offsets, keeping one KeyMatch per keyword that was
 * found. The spans are laid over a SpannableStringBuilder that becomes the text. Colours come from
 * colorArray, which is filled from three styled attributes that default to an orange, and the
 * matches list is shared state rebuilt on every call.
 */
package com.baidu.homework.common.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyTextViewSpan extends AppCompatTextView {
    /**
     * Colours are handed to found keywords in order, and the last entry is reused once more
     * keywords match than there are entries; setKeyClolorArray can replace the array.
     */
    private int[] colorArray;
    private int keyColor1;
    private int keyColor2;
    private int keyColor3;
    /**
     * Cleared and refilled by each buildMatches call, so it only holds the keywords from the most
     * recent setTextWithKey.
     */
    private ArrayList<KeyMatch> matches;
    private static String SEPARATOR = " ";
    private static int DEFAULT_COLOR = Color.parseColor("#fb7f2d");

    public KeyTextViewSpan(Context context) {
        this(context, null);
    }

    public KeyTextViewSpan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyTextViewSpan(Context p1, AttributeSet p2, int p3) {
        super(p1, p2, p3);
        readAttributes(p2);
    }

    private void readAttributes(AttributeSet p1) {
        TypedArray localTypedArray = getContext().obtainStyledAttributes(p1, R.styleable.KeyTextViewSpan);
        this.keyColor1 = localTypedArray.getColor(R.styleable.KeyTextViewSpan_span_text_view_key_color1, DEFAULT_COLOR);
        this.keyColor2 = localTypedArray.getColor(R.styleable.KeyTextViewSpan_span_text_view_key_color2, DEFAULT_COLOR);
        this.keyColor3 = localTypedArray.getColor(R.styleable.KeyTextViewSpan_span_text_view_key_color3, DEFAULT_COLOR);
        initColors();
    }

    private void initColors() {
        this.matches = new ArrayList<>();
        // Must run after the three key colours are read, because the array copies their current
        // int values.
        this.colorArray = new int[]{keyColor1, keyColor2, keyColor3};
    }

    /**
     * The colour index keyCount advances only for keywords that were found, so missing keywords
     * don't use up a colour. With three colours and "a b c d" all present, a, b and c get colours
     * 1 to 3 and d reuses colour 3.
     */
    private void buildMatches(String p1, String p2, boolean p3) {
        if (this.matches == null) {
            this.matches = new ArrayList<>();
        } else {
            if (!this.matches.isEmpty()) {
                this.matches.clear();
            }
        }
        // Splitting on a single space turns double spaces into empty keywords; findKeyIndices
        // returns null for those, so they are dropped.
        String _searchKeys[] = p2.split(SEPARATOR);
        if (_searchKeys != null && _searchKeys.length > 0) {
            int j = 0, keyCount = 0;
            for (; j < _searchKeys.length; j++) {
                KeyMatch match = new KeyMatch();
                match.keyText = _searchKeys[j];
                match.positions = findKeyIndices(p1, _searchKeys[j], p3);
                if (match.positions != null) {
                    if (keyCount >= this.colorArray.length) {
                        match.color = this.colorArray[this.colorArray.length - 1];
                    } else {
                        match.color = this.colorArray[keyCount];
                    }
                    keyCount++;
                    this.matches.add(match);
                }
            }
        }
    }

    /**
     * Returns null for an empty key or when the key does not occur, otherwise a list that starts
     * with the first index. When _isOneValue is true, scanning restarts one character after each
     * hit, so overlapping hits are found too: key "aa" in "aaa" yields positions 0 and 1.
     */
    private List<Integer> findKeyIndices(String _srcString, String _key, boolean _isOneValue) {
        if (TextUtils.isEmpty(_key)) {
            return null;
        }
        int _indexFrom = 0;
        int _index = _srcString.indexOf(_key, _indexFrom);
        List<Integer> _indexList = null;
        if (_index > -1) {
            _indexList = new ArrayList<>();
            _indexList.add(_index);
            for (; _isOneValue && _index > -1; _index = _srcString.indexOf(_key, _index + 1)) {
                _indexList.add(_index);
            }
        }
        return _indexList;
    }

    /**
     * False for null, empty or whitespace-only text, so a key of only spaces never reaches
     * buildMatches.
     */
    private boolean hasVisibleText(String p1) {
        if (TextUtils.isEmpty(p1)) {
            return false;
        }
        String srcString = p1.trim();
        if (TextUtils.isEmpty(srcString)) {
            return false;
        }
        return true;
    }

    public void setTextWithKey(String p1, String p2) {
        setTextWithKey(p1, p2, true);
    }

    /**
     * The true branch calls toString on _srcString, so it must be non-null there; the false branch
     * sets the text with no spans.
     */
    public void setTextWithKey(boolean _hasKeyword, CharSequence _srcString, String _keyWord) {
        if (_hasKeyword) {
            setTextWithKey(_srcString.toString(), _keyWord, true);
        } else {
            setText(_srcString);
        }
    }

    public void setTextWithKey(String _srcString, String _key, boolean _isOneValue) {
        // Null or empty source returns without calling setText, so whatever text was shown before
        // stays.
        if (TextUtils.isEmpty(_srcString)) {
            return;
        }
        if (hasVisibleText(_key)) {
            // Trimming keeps leading or trailing spaces from producing empty first or last
            // keywords.
            buildMatches(_srcString, _key.trim(), _isOneValue);
            if (this.matches != null && !this.matches.isEmpty()) {
                SpannableStringBuilder _spannableStringBuilder = new SpannableStringBuilder(_srcString);
                Iterator matchesIterator = this.matches.iterator();
                KeyMatch keyMatch;
                while (matchesIterator.hasNext()) {
                    keyMatch = (KeyMatch) matchesIterator.next();
                    Iterator indexIterator = keyMatch.positions.iterator();
                    while (indexIterator.hasNext()) {
                        int pos = (Integer)indexIterator.next();
                        // Span end is exclusive, so pos plus the keyword length covers exactly the
                        // matched characters.
                        int pEnd = pos + keyMatch.keyText.length();
                        ForegroundColorSpan _colorSpan = new ForegroundColorSpan(keyMatch.color);
                        _spannableStringBuilder.setSpan(_colorSpan, pos, pEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                setText(_spannableStringBuilder);
            } else {
                // Keywords were given but none occur in the text, so plain text is shown.
                setText(_srcString);
            }
        } else {
            setText(_srcString);
        }
    }

    /**
     * Must be non-empty whenever a keyword matches, because buildMatches indexes the array by
     * keyCount and length - 1.
     */
    public void setKeyClolorArray(int[] p1) {
        this.colorArray = p1;
    }

    private class KeyMatch {
        int color;
        List<Integer> positions;
        String keyText;
    }
}
