// Stand-in for the maker's org.zoolu.util.json.Json: hands on to Gson.
package org.zoolu.util.json;

import com.google.gson.Gson;

public class Json {
   static final Gson GSON=new Gson();

   public static String toJSON(Object obj) {
      return GSON.toJson(obj);
   }

   public static <T> T fromJSON(String json, Class<T> c) {
      return GSON.fromJson(json,c);
   }
}
