// Stand-in for the maker's io.ipstack.http.HttpRequestURL: a request's path and query.
package io.ipstack.http;

import java.net.URI;

public class HttpRequestURL {
   URI uri;

   HttpRequestURL(URI uri) {
      this.uri=uri;
   }

   public String getAbsPath() {
      return uri.getRawPath();
   }

   public String getQuery() {
      return uri.getRawQuery();
   }
}
