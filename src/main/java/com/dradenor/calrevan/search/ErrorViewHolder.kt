/*
 * Base holder built without looking up a web view, so its web view starts null.
 */
package com.dradenor.calrevan.search

import android.view.View

class ErrorViewHolder(itemView: View) : BaseViewHolder(itemView, false)
