/*
 * Empty subclass whose generic superclass records the type ArrayList<String> for TypeToken2.
 */
package app.startup4;

import app.reflect2.TypeToken2;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken2<ArrayList<String>> {
}
