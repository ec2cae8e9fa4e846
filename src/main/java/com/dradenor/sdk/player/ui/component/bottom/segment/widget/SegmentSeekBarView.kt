package com.dradenor.sdk.player.ui.component.bottom.segment.widget
