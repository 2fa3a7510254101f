// Stand-in for the maker's io.ipstack.http.uri.Parameter: a query parameter.
package io.ipstack.http.uri;

public class Parameter {
   String name, value;

   Parameter(String name, String value) {
      this.name=name;
      this.value=value;
   }
}
