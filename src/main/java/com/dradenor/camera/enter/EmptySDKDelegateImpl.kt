package com.dradenor.camera.enter

/**
 * The SDK delegate used while the host gives none: the interface's own picture caches.
 */
class EmptySDKDelegateImpl : ICameraSDKDelegate
