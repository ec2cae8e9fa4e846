/*
 * Supplies one shared calendar adapter for exactly two raw types, Calendar and GregorianCalendar,
 * and returns null for every other type.
 */
package app.json.adapter;

import app.reflect2.TypeToken2;

import com.google.gson.Gson;
import com.google.jtm.u_2;
import com.google.jtm.v_2;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarAdapterFactory implements v_2 {

   public final CalendarTypeAdapter adapter;

   public CalendarAdapterFactory(CalendarTypeAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public <T> u_2<T> a(Gson builderType, TypeToken2<T> typeToken) {
      Class<? super T> rawType = typeToken.rawType;
      // Matching is by identity, so any other Calendar subclass gets null, and the unchecked cast
      // hands the same adapter out for both types.
      return (rawType != Calendar.class && rawType != GregorianCalendar.class) ? null : (u_2<T>) this.adapter;
   }

   @Override
   public String toString() {
      return "Factory[type=" + Calendar.class.getName() + "+"
              + GregorianCalendar.class.getName() + ",adapter=" + this.adapter + "]";
   }
}
