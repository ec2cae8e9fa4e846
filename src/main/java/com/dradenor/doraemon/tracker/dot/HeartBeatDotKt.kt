package com.dradenor.doraemon.tracker.dot
