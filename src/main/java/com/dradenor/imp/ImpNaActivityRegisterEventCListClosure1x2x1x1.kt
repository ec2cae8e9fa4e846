/*
 * An empty TypeToken subclass whose captured generic type lets Gson parse a JSON array into
 * ArrayList<ComponentItem>.
 */
package com.dradenor.imp

import com.google.gson.reflect.TypeToken
import com.dradenor.imp.models.ComponentItem

import java.util.ArrayList

class ImpNaActivityRegisterEventCListClosure1x2x1x1 : TypeToken<ArrayList<ComponentItem>>()
