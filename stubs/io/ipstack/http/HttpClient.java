// Stand-in for the maker's io.ipstack.http.HttpClient: hands on to java.net.http.
package io.ipstack.http;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Map;

public class HttpClient {
   /** Sends a request, with optional extra headers, content type and body, and waits for the response. */
   public HttpResponse request(String method, String uri, Map<String,String> headers, String contentType, byte[] body) throws IOException {
      java.net.http.HttpRequest.Builder req=java.net.http.HttpRequest.newBuilder(URI.create(uri))
            .method(method,body!=null? BodyPublishers.ofByteArray(body) : BodyPublishers.noBody());
      if (headers!=null) headers.forEach(req::header);
      if (contentType!=null) req.header("Content-Type",contentType);
      try {
         return new HttpResponse(java.net.http.HttpClient.newHttpClient().send(req.build(),BodyHandlers.ofByteArray()));
      }
      catch (InterruptedException e) {
         throw new IOException(e);
      }
   }
}
