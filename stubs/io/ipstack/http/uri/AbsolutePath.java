// Stand-in for the maker's io.ipstack.http.uri.AbsolutePath: a path's segments.
package io.ipstack.http.uri;

import java.util.Arrays;

public class AbsolutePath {
   String path;

   public AbsolutePath(String path) {
      this.path=path;
   }

   /** @return the non-empty segments of the path */
   public String[] getPath() {
      return Arrays.stream(path.split("/")).filter(s->!s.isEmpty()).toArray(String[]::new);
   }
}
