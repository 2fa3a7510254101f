// Stand-in for the maker's io.ipstack.http.HttpRequest: a request's method and body.
package io.ipstack.http;

public class HttpRequest {
   public static final String GET="GET", POST="POST", OPTIONS="OPTIONS";

   String method;
   byte[] body;

   HttpRequest(String method, byte[] body) {
      this.method=method;
      this.body=body;
   }

   public byte[] getBody() {
      return body;
   }
}
