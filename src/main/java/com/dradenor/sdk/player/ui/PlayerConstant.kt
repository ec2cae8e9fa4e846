package com.dradenor.sdk.player.ui
