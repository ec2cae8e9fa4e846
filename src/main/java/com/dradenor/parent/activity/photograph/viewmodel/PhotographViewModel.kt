/*
 * Keeps a photograph screen's state as one PhotographStatus made of eleven section states, and
 * turns each PhotographEvent into a coroutine in viewModelScope that runs a helper object built
 * with this view model and the event's parameters. Every section starts from its defaults through
 * createInitialState, so null payloads and false flags mean nothing has been stored for that
 * section yet. Code holding the view model replaces the whole state through dispatch or
 * dispatchFetch, both of which go through the base class's setState. onCleared resets the
 * repository's api before the base class clears the model.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import androidx.lifecycle.viewModelScope
import app.practice.GradeSelection
import ad.banner.PhotographBannerData
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.base.ui.mvi.IUiState
import com.dradenor.parent.activity.photograph.repository.PhotographRepository
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo
import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList
import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra
import com.dradenor.parent.common.net.model.v1.ParentUserGradePanel
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeIndex
import kotlinx.coroutines.launch

class PhotographViewModel : BaseViewModel<PhotographViewModel.PhotographStatus, PhotographViewModel.PhotographEvent, IUiEffect>() {

    /**
     * One repository per view model instance; its api is reset in onCleared, so it should not be
     * used after the model is cleared.
     */
    val repository = PhotographRepository()

    val slotIds = mutableListOf("10342", "10680", "10657")

    /**
     * Each section is built with its default arguments. Every parameter of PhotographStatus has a
     * different type, so passing them in the wrong order fails to compile.
     */
    override fun createInitialState(): PhotographStatus {
        return PhotographStatus(
            UserGradeInfoStatus(),
            IndexSubjectStatus(),
            BannerAndSpecialStatus(),
            ActivityBannerStatus(),
            SyncExerciseStatus(),
            SyncAllExerciserStatus(),
            InterestStatus(),
            LoadImpStatus(),
            PhotographBannerImpStatus(),
            PhotographVipInfoStatus(),
            SpecialActiveStatus()
        )
    }

    /**
     * Being a data class, it gives reducers copy(), for example state.copy(interestStatus =
     * InterestStatus(list)). The section classes are plain classes compared by reference, so a
     * freshly built section makes the state unequal even when its contents match the old one.
     */
    data class PhotographStatus(
        /**
         * 初始化状态
         */
        val userGradeInfoStatus: UserGradeInfoStatus,
        /**
         * 指定的index信息
         */
        val indexSubjectStatus: IndexSubjectStatus,
        /**
         * banner以及特殊入口
         */
        val bannerAndSpecialStatus: BannerAndSpecialStatus,
        /**
         * 活动Banner
         */
        val activityBannerStatus: ActivityBannerStatus,
        /**
         * 单个同步练
         */
        val syncExerciseStatus: SyncExerciseStatus,
        /**
         * 全科同步练
         */
        val syncAllExerciserStatus: SyncAllExerciserStatus,
        /**
         * 热门兴趣
         */
        val interestStatus: InterestStatus,
        /**
         * 一起做曝光
         */
        val loadImpStatus: LoadImpStatus,
        val photographBannerImpStatus: PhotographBannerImpStatus,
        /**
         *会员权益入口
         */
        val photographVipInfoStatus: PhotographVipInfoStatus,
        /**
         *特殊activity入口
         */
        val specialActiveStatus: SpecialActiveStatus
    ) : IUiState

    /**
     * Starts hidden, with no exchange and an empty resourceId until something replaces it.
     */
    class LoadImpStatus(
        val showImp: Boolean = false,
        val adExchange: AdxAdExchange? = null,
        val resourceId: String = ""
    )

    class InterestStatus(
        val mediaList: ParentMediaIndexList? = null
    )

    /**
     * allLoaded stays false and exerciseInfo null until a new instance is stored.
     */
    class SyncAllExerciserStatus(
        val allLoaded: Boolean = false,
        val exerciseInfo: GradeSelection? = null
    )

    class SyncExerciseStatus(
        val synced: Boolean = false,
        val syncIndex: ParentarithSyncpracticeIndex? = null
    )

    class ActivityBannerStatus(
        val hasData: Boolean = false,
        val activityEntrance: ParentActivityActentrance? = null
    )

    class UserGradeInfoStatus(
        val gradePanel: ParentUserGradePanel? = null
    )

    class IndexSubjectStatus(
        val vajra: ParentPracticeIndexVajra? = null
    )

    class BannerAndSpecialStatus(
        val bannerInfo: ParentAppBannerinfo? = null
    )

    /**
     * Null means no banner items are stored; an empty list is a distinct state.
     */
    class PhotographBannerImpStatus(
        val bannerItems: MutableList<PhotographBannerData>? = null
    )

    class PhotographVipInfoStatus(
        val entrance: ParentActivityActentrance? = null
    )

    /**
     * Pairs a flag with its entrance; the defaults are false and null.
     */
    class SpecialActiveStatus(
        val active: Boolean = false,
        val specialEntrance: ParentActivityActentrance? = null)

    /**
     * Sealed, so handleEvent's when lists every subclass; adding an event means adding a branch
     * there.
     */
    sealed class PhotographEvent {

        object BannerAndSpecialEvent : PhotographEvent()

        object ActivityBannerEvent : PhotographEvent()

        object SpecialActiveEvent : PhotographEvent()

        class SyncExerciseEvent(
            val gradeId: Int,
            val subjectId: Int,
            val versionId: Int,
            val sourceType: Int,
            val position: Int
        ) : PhotographEvent()

        /**
         * Carries the same fields as SyncExerciseEvent plus count.
         */
        class SyncAllExerciserEvent(
            val gradeId: Int,
            val subjectId: Int,
            val versionId: Int,
            val sourceType: Int,
            val position: Int,
            val count: Int
        ) : PhotographEvent()

        /**
         * index is passed unchanged to InterestLoader.
         */
        class InterestEvent(val index: Int) : PhotographEvent()

        object InitEvent : PhotographEvent()

        object VipInfoEvent : PhotographEvent()

        /**
         * Has the same fields as SyncAllExerciserEvent but is routed to IndexSubjectInfoLoader.
         */
        class IndexSubjectEvent(
            val gradeId: Int,
            val subjectId: Int,
            val versionId: Int,
            val sourceType: Int,
            val position: Int,
            val count: Int
        ) : PhotographEvent()

        /**
         * 首页一起做曝光
         */
        class BannerImpEvent(val resourceId: String) : PhotographEvent()

        /**
         * User年级
         */
        object UserGradeEvent : PhotographEvent()
    }

    /**
     * Returns at once. Each branch launches its own coroutine, so several events can run at the
     * same time, and their state updates land in whatever order the loaders finish. All of them
     * are cancelled when viewModelScope is cancelled on clearing.
     */
    fun handleEvent(event: PhotographEvent) {
        when (event) {
            /**
             * 判断初始化的状态，获取用户年级信息
             */
            is PhotographEvent.InitEvent -> {
                // The loader gets the view model itself, so it can read and replace state through
                // dispatch or dispatchFetch.
                viewModelScope.launch { UserGradeLoader(this@PhotographViewModel).load() }
            }
            /**
             * 获取index信息
             */
            is PhotographEvent.IndexSubjectEvent -> {
                viewModelScope.launch {
                    // The trailing () invokes the loader object as a function once it is
                    // constructed.
                    IndexSubjectInfoLoader(
                        this@PhotographViewModel,
                        event.gradeId,
                        event.subjectId,
                        event.versionId,
                        event.sourceType,
                        event.position,
                        event.count
                    )()
                }
            }
            /**
             * 获取特殊入口和banner
             */
            is PhotographEvent.BannerAndSpecialEvent -> {
                viewModelScope.launch { BannerSpecialInfoLoader(this@PhotographViewModel)() }
            }

            /**
             * 获取活动banner
             */
            is PhotographEvent.ActivityBannerEvent -> {
                // Unlike most branches, this one calls fetch() rather than load() or invoke.
                viewModelScope.launch { ActivityBannerInfoFetcher(this@PhotographViewModel).fetch() }
            }
            /**
             * 获取同步练
             */
            is PhotographEvent.SyncExerciseEvent -> {
                viewModelScope.launch {
                    SyncExerciseLoader(
                        this@PhotographViewModel,
                        event.gradeId,
                        event.subjectId,
                        event.versionId,
                        event.sourceType,
                        event.position
                    ).load()
                }
            }
            /**
             * .获取全科同步练
             */
            is PhotographEvent.SyncAllExerciserEvent -> {
                viewModelScope.launch {
                    AllSyncExerciseJob(
                        this@PhotographViewModel,
                        event.gradeId,
                        event.subjectId,
                        event.versionId,
                        event.sourceType,
                        event.position,
                        event.count
                    )()
                }
            }
            /**
             * 获取热门兴趣
             */
            is PhotographEvent.InterestEvent -> {
                viewModelScope.launch { InterestLoader(this@PhotographViewModel, event.index)() }
            }

            /**
             * 获取首页一起做曝光
             */
            is PhotographEvent.BannerImpEvent -> {
                viewModelScope.launch {
                    // The resourceId from the event is passed through unchanged.
                    RightBottomImpLoader(this@PhotographViewModel,event.resourceId)()
                }
            }
            /**
             * 获取user拍照频道信息
             */
            is PhotographEvent.UserGradeEvent -> {
                viewModelScope.launch {
                    // UserGradeEvent runs ImpBannerLoader; UserGradeLoader is only reached through
                    // InitEvent.
                    ImpBannerLoader(this@PhotographViewModel).load()
                }
            }

            is PhotographEvent.VipInfoEvent -> {
                viewModelScope.launch {
                    VipInfoLoader(this@PhotographViewModel).load()
                }
            }
            is PhotographEvent.SpecialActiveEvent ->{
                viewModelScope.launch {
                    SpecialActiveLoader(this@PhotographViewModel).load()
                }
            }
        }
    }

    /** dispatchFetch on this view model. */
    fun dispatchFetch(block: Function1<*, *>) {
        // Forwards to the companion function with this as the model.
        dispatchFetch(this, block)
    }

    /** Replaces the screen state by the reducer's copy of it. */
    fun dispatch(reduce: (PhotographStatus) -> PhotographStatus) {
        // setState passes the current state as the receiver, so reduce gets the latest
        // PhotographStatus and its result becomes the new state.
        setState { reduce(this) }
    }

    override fun onCleared() {
        // Reset runs before super.onCleared(), while the rest of the model is still intact.
        repository.api.reset()
        super.onCleared()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun dispatchFetch(model: PhotographViewModel, block: Function1<*, *>) {
            // The casts are unchecked, so block must accept a PhotographStatus and return one. For
            // example, { s: PhotographStatus -> s.copy() } works, but a block typed for another
            // parameter, or one that returns something else, throws ClassCastException when
            // setState runs it.
            model.setState { (block as (Any?) -> Any?).invoke(this) as PhotographStatus }
        }
    }
}
