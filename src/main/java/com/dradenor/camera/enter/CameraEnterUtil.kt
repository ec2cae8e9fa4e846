/*
 * Converts between camera mode descriptions (ModeItem), the strategy objects built from them
 * (BaseCameraStrategy) and numeric search types. handleStrategyList creates one strategy per item
 * by reflection and attaches that same item to it, and getModeListFromStrategyList reads the items
 * back out in order. Because strategies and items share the same objects, handleStrategyListData's
 * rotation change is visible through both. The lookup helpers match on modeItem.id and fall back
 * to the first entry or index 0 when nothing matches. getSearchModesFromList and the two id/type
 * mappers translate between location ids and search types.
 */
package com.dradenor.camera.enter

import com.dradenor.camera.entity.cameramode.CorrectAllModeItem
import com.dradenor.camera.entity.cameramode.EssayCorrectModeItem
import com.dradenor.camera.entity.cameramode.FuseModeItem
import com.dradenor.camera.entity.cameramode.ModeItem
import com.dradenor.camera.entity.cameramode.MultipleModeItem
import com.dradenor.camera.entity.cameramode.PhotoBaseModeItem
import com.dradenor.camera.entity.cameramode.PhotoMultipleBaseModeItem
import com.dradenor.camera.entity.cameramode.PicSearchAllModeItem
import com.dradenor.camera.entity.cameramode.ScanModeItem
import com.dradenor.camera.entity.cameramode.SearchAiEnglishModeItem
import com.dradenor.camera.entity.cameramode.SearchCompositionModeItem
import com.dradenor.camera.entity.cameramode.SingleModeItem
import com.dradenor.camera.entity.cameramode.TakePaperModeItem
import com.dradenor.camera.entity.cameramode.ToWordModeItem
import com.dradenor.camera.entity.cameramode.TranslateAndReadModeItem
import com.dradenor.camera.entity.cameramode.TranslateModeItem
import com.dradenor.camera.entity.cameramode.WholeModeItem
import com.dradenor.camera.entity.cameramode.WritingModeItem
import com.dradenor.camera.entity.cameramode.WrongModeItem
import com.dradenor.camera.entity.cameramode.WrongRetrainingAllModeItem
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy

object CameraEnterUtil {
    @JvmStatic
    fun getModeListFromStrategyList(strategyList : List<BaseCameraStrategy>)
    : List<ModeItem> {
        // The result is a new list in the same order as strategyList, so an empty input gives an
        // empty list.
        val modeList = mutableListOf<ModeItem>().apply {
            val list = strategyList.map { it.modeItem }
            addAll(list)
        }
        return modeList
    }
    @JvmStatic
    fun handleStrategyList(strategyList : List<ModeItem>?)
    : List<BaseCameraStrategy> {
        val list = mutableListOf<BaseCameraStrategy>()
        strategyList?.forEach {
            // Class.forName needs a fully qualified class name, and newInstance needs a
            // no-argument constructor; reflection exceptions propagate to the caller. Instances
            // that are not BaseCameraStrategy are dropped, so the result can be shorter than the
            // input. A null list gives an empty result.
            val result = Class.forName(it.strategyClassName).newInstance()
            if (result is BaseCameraStrategy) {
                result.modeItem = it
                list.add(result)
            }
        }
        return list
    }
    @JvmStatic
    fun handleStrategyListData(strategyList : List<BaseCameraStrategy>, uiRate: Int) {
        // Every strategy's modeItem gets the same uiRate. The list built by map is not used; only
        // the assignment matters.
        strategyList.map {
            it.modeItem.uiRotation = uiRate
        }
    }
    @JvmStatic
    fun getLocationFromStrategyList(strategyList : List<BaseCameraStrategy>, locationId: Int)
    : Int {
        // indexOfFirst returns the first match among duplicate ids, or -1 when none match, and
        // maxOf turns -1 into 0. For ids [3, 1, 5], locationId 5 gives 2, while locationId 9 gives
        // 0. An empty list also gives 0.
        var location = strategyList.indexOfFirst { it.modeItem.id == locationId }
        return maxOf(location,0)
    }
    @JvmStatic
    fun getStrategyFromStrategyList(strategyList : List<BaseCameraStrategy>, locationId: Int)
    : BaseCameraStrategy {
        // An empty list yields a freshly constructed default strategy instead of throwing on index
        // 0.
        if(strategyList.isEmpty()) return BaseCameraStrategy()
        var modeList = strategyList.filter { it.modeItem.id == locationId }.toList()
        // When no id matches, the first strategy is returned, which agrees with
        // getLocationFromStrategyList reporting index 0. When ids repeat, the first match in list
        // order wins.
        modeList = if(modeList.isEmpty()) listOf(strategyList[0]) else modeList
        return modeList[0]
    }
    @JvmStatic
    fun getModeItemFromSearchType(searchType : Int, modeName : String?)
    : ModeItem {
        // Both null and "" select the no-argument constructor; any other name is passed to the
        // item's constructor.
        val isEmptyName = modeName.isNullOrEmpty()
        // Each search type from 0 to 18 selects its own ModeItem subclass. For example, 18 gives
        // PhotoMultipleBaseModeItem.
        return when(searchType) {
            0 -> {
                if(isEmptyName) PhotoBaseModeItem() else PhotoBaseModeItem(modeName)
            }
            1 -> {
                if(isEmptyName) WholeModeItem() else WholeModeItem(modeName)
            }
            2 -> {
                if(isEmptyName) SingleModeItem() else SingleModeItem(modeName)
            }
            3 -> {
                if(isEmptyName) MultipleModeItem() else MultipleModeItem(modeName)
            }
            4 -> {
                if(isEmptyName) ScanModeItem() else ScanModeItem(modeName)
            }
            5 -> {
                if(isEmptyName) FuseModeItem() else FuseModeItem(modeName)
            }
            6 -> {
                if(isEmptyName) WritingModeItem() else WritingModeItem(modeName)
            }
            7 -> {
                if(isEmptyName) TranslateModeItem() else TranslateModeItem(modeName)
            }
            8 -> {
                if(isEmptyName) WrongModeItem() else WrongModeItem(modeName)
            }
            9 -> {
                if(isEmptyName) CorrectAllModeItem() else CorrectAllModeItem(modeName)
            }
            10 -> {
                if(isEmptyName) PicSearchAllModeItem() else PicSearchAllModeItem(modeName)
            }
            11 -> {
                if(isEmptyName) WrongRetrainingAllModeItem() else WrongRetrainingAllModeItem(modeName)
            }
            12 -> {
                if(isEmptyName) SearchCompositionModeItem() else SearchCompositionModeItem(modeName)
            }
            13 -> {
                if(isEmptyName) ToWordModeItem() else ToWordModeItem(modeName)
            }
            14 -> {
                if(isEmptyName) TakePaperModeItem() else TakePaperModeItem(modeName)
            }
            15 -> {
                if(isEmptyName) TranslateAndReadModeItem() else TranslateAndReadModeItem(modeName)
            }
            16 -> {
                if(isEmptyName) EssayCorrectModeItem() else EssayCorrectModeItem(modeName)
            }
            17 ->{
                if(isEmptyName) SearchAiEnglishModeItem() else SearchAiEnglishModeItem(modeName)
            }
            18 -> {
                if(isEmptyName) PhotoMultipleBaseModeItem() else PhotoMultipleBaseModeItem(modeName)
            }
            else -> {
                if(isEmptyName) PhotoBaseModeItem() else PhotoBaseModeItem(modeName)
            }
        }
    }
    @JvmStatic
    fun getSearchModesFromList(strategyList : List<BaseCameraStrategy>) : IntArray {
        // The output has one entry per strategy, in list order. For ids [2, 3, 7] the result is
        // [1, 4, 7], and an unmapped id yields 0.
        return strategyList.map { getSearchTypeFromLocationId(it.modeItem.id) }.toIntArray()
    }
    // 1 and 2, 3 and 4 are swapped; 5..18 map to themselves, anything else to 0
    @JvmStatic
    fun getLocationIdFromSearchType(searchType : Int) : Int {
        // For example, search type 3 gives location 4, and getSearchTypeFromLocationId(4) returns
        // 3 again. Search type 0 reaches the else branch and also gives 0.
        return when(searchType) {
            1 -> 2
            2 -> 1
            3 -> 4
            4 -> 3
            5 -> 5
            6 -> 6
            7 -> 7
            8 -> 8
            9 -> 9
            10 -> 10
            11 -> 11
            12 -> 12
            13 -> 13
            14 -> 14
            15 -> 15
            16 -> 16
            17 -> 17
            18 -> 18
            else -> 0
        }
    }
    // inverse of getLocationIdFromSearchType
    @JvmStatic
    fun getSearchTypeFromLocationId(locationId : Int) : Int {
        // For ids 1 to 4, a location id is not the same number as the search type that
        // getModeItemFromSearchType expects. Location 1 becomes search type 2, which that method
        // turns into a SingleModeItem.
        return when(locationId) {
            1 -> 2
            2 -> 1
            3 -> 4
            4 -> 3
            5 -> 5
            6 -> 6
            7 -> 7
            8 -> 8
            9 -> 9
            10 -> 10
            11 -> 11
            12 -> 12
            13 -> 13
            14 -> 14
            15 -> 15
            16 -> 16
            17 -> 17
            18 -> 18
            else -> 0
        }
    }
}
