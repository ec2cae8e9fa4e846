package com.dradenor.camera.enter.event

/**
 * The host's handler of one camera mode's results (ICameraEventDelegate); the camera asks for it
 * and hands it on, it calls nothing on it itself.
 */
interface IScanCodeEvent
