// Stand-in for the maker's io.ipstack.http.uri.Query: a query's name=value parameters.
package io.ipstack.http.uri;

import java.util.Arrays;

public class Query {
   String query;

   public Query(String query) {
      this.query=query;
   }

   /** @return the parameters; none for a null or empty query */
   public Parameter[] getQueryParameters() {
      if (query==null || query.isEmpty()) return new Parameter[0];
      return Arrays.stream(query.split("&")).map(p->p.split("=",2)).map(p->new Parameter(p[0],p.length>1? p[1] : null)).toArray(Parameter[]::new);
   }
}
