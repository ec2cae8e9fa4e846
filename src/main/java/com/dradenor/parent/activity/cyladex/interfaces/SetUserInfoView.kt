/*
 * Adds no members to BaseView; it only gives implementers a distinct type.
 */
package com.dradenor.parent.activity.cyladex.interfaces

import com.dradenor.parent.activity.base.mvp.BaseView

interface SetUserInfoView : BaseView
