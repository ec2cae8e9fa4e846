package com.syronix.common.web;

/**
 * A page's request for a device permission (camera, microphone...), as the web container's
 * chrome client hands it on; implementations wrap the engine's own request.
 */
public interface WebPermissionRequest {
}
