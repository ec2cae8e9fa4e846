/*
 * Holds one shared, immutable empty list, exposed unchecked as List<String>.
 */
package app.common2;

import java.util.Collections;
import java.util.List;

public interface ListConstants {

    List<String> items = Collections.EMPTY_LIST;
}
