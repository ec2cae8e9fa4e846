package com.dradenor.parent.ui.banner.adapter
