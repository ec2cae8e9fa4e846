package com.dradenor.camera.enter

/**
 * The event delegate used while the host gives none.
 */
class EmptyEventDelegateImpl : ICameraEventDelegate
