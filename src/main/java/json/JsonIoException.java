/*
 * IOException for JSON input; the cause-only constructor leaves the message null.
 */
package json;

import java.io.IOException;

public final class JsonIoException extends IOException {
  private static final long serialVersionUID = 1L;

  public JsonIoException(String message) {
    super(message);
  }

  public JsonIoException(String message, Throwable cause) {
    super(message);
    initCause(cause);
  }

  public JsonIoException(Throwable cause) {
    initCause(cause);
  }
}
