// Stand-in for the maker's io.ipstack.http.MimeTypes: content types by file extension.
package io.ipstack.http;

import java.util.Map;

public class MimeTypes {
   static final Map<String,String> TYPES=Map.of("html","text/html","json","application/json","txt","text/plain");

   public static String getType(String extension) {
      return TYPES.getOrDefault(extension.toLowerCase(),"application/octet-stream");
   }
}
