/*
 * Hands out a stored adapter only when the requested raw type is exactly the configured class, and
 * returns null otherwise.
 */
package app.json.adapter;

import app.reflect2.TypeToken2;

import com.google.gson.Gson;
import com.google.jtm.u_2;
import com.google.jtm.v_2;

public final class ExactTypeAdapterFactory implements v_2 {
   public final Class type;
   public final u_2 adapter;

   public ExactTypeAdapterFactory(Class type, u_2 adapter) {
      this.type = type;
      this.adapter = adapter;
   }

   @Override
   public <T> u_2<T> a(Gson gson, TypeToken2<T> type) {
      // Compares Class references, so subclasses miss: with type Number, a token for Integer gets
      // null.
      return type.rawType == this.type ? this.adapter : null;
   }

   @Override
   public String toString() {
      return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
   }
}
