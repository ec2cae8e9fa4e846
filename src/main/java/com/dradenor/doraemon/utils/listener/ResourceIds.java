/*
 * Contract for mapping resource ids to names and back, and for checking whether a name is known.
 */
package com.dradenor.doraemon.utils.listener;

public interface ResourceIds {
  String nameForId(int id);

  int idFromName(String name);

  boolean knownIdName(String name);
}
