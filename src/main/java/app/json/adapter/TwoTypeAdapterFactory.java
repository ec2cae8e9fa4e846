/*
 * Serves one stored adapter for either of two configured classes and returns null for any other
 * raw type, while toString names both classes.
 */
package app.json.adapter;

import app.reflect2.TypeToken2;

import com.google.gson.Gson;
import com.google.jtm.u_2;
import com.google.jtm.v_2;

public final class TwoTypeAdapterFactory implements v_2 {
   public final Class type;
   public final Class otherType;
   public final u_2 adapter;

   public TwoTypeAdapterFactory(Class type, Class otherType, u_2 adapter) {
      this.type = type;
      this.otherType = otherType;
      this.adapter = adapter;
   }

   @Override
   public <T> u_2<T> a(Gson gson, TypeToken2<T> type) {
      Class<? super T> rawType = type.rawType;
      // These are exact reference checks, not subtype checks, and toString lists otherType first,
      // giving Factory[type=B+A,adapter=...] for type A and otherType B.
      return rawType != this.type && rawType != this.otherType ? null : this.adapter;
   }

   @Override
   public String toString() {
      return "Factory[type=" + this.otherType.getName() + "+" + this.type.getName() + ",adapter=" + this.adapter + "]";
   }
}
