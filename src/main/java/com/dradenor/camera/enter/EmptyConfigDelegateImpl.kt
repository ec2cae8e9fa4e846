package com.dradenor.camera.enter

/**
 * The config delegate used while the host gives none: the interface's default values.
 */
class EmptyConfigDelegateImpl : ICameraConfigDelegate
