package com.dradenor.camera.strategy.cameramode

/**
 * The base of the modes that search the picture (single, whole page, wrong-question book, fuse,
 * composition...); the host tells them from the plain photo modes by this type.
 */
open class SearchBaseCameraStrategy : BaseCameraStrategy()
