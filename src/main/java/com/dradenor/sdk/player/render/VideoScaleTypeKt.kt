package com.dradenor.sdk.player.render
