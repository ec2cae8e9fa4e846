/*
 * Marker type for search guides; it declares no members, and TranslateGuideImpl implements it.
 */
package com.homework.searchai.ui.draw.base

interface ISearchGuide {

}
