/*
 * Serves one stored adapter for a base class and every subtype of it, and returns null for
 * unrelated types.
 */
package app.json.adapter;

import app.reflect2.TypeToken2;

import com.google.gson.Gson;
import com.google.jtm.u_2;
import com.google.jtm.v_2;

public final class TypeHierarchyAdapterFactory implements v_2 {
   public final Class baseType;
   public final u_2 adapter;

   public TypeHierarchyAdapterFactory(Class baseType, u_2 adapter) {
      this.baseType = baseType;
      this.adapter = adapter;
   }

   @Override
   public <T> u_2<T> a(Gson gson, TypeToken2<T> type) {
      // isAssignableFrom also matches the base class itself and, when the base is an interface,
      // its implementers: base Number accepts Integer but rejects String.
      return this.baseType.isAssignableFrom(type.rawType) ? this.adapter : null;
   }

   @Override
   public String toString() {
      return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.adapter + "]";
   }
}
