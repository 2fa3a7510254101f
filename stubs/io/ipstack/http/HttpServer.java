// Stand-in for the maker's io.ipstack.http.HttpServer: hands on to the JDK's com.sun.net.httpserver.
package io.ipstack.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

import org.zoolu.util.SystemUtils;
import org.zoolu.util.log.LoggerLevel;
import org.zoolu.util.log.WriterLogger;

import com.sun.net.httpserver.HttpExchange;

public class HttpServer {
   /** Whether requests and responses are logged to the default logger */
   public static boolean VERBOSE=false;

   /** Starts listening at once; requests go to the handler, and the response is sent when it returns. */
   public HttpServer(int port, Consumer<HttpRequestHandle> handler) throws IOException {
      com.sun.net.httpserver.HttpServer server=com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(port),0);
      server.createContext("/",exchange->handle(exchange,handler));
      server.start();
   }

   static void handle(HttpExchange exchange, Consumer<HttpRequestHandle> handler) throws IOException {
      HttpRequestHandle h=new HttpRequestHandle(new HttpRequest(exchange.getRequestMethod(),exchange.getRequestBody().readAllBytes()),new HttpRequestURL(exchange.getRequestURI()));
      try {
         handler.accept(h);
      }
      finally {
         h.headers.forEach((name,value)->exchange.getResponseHeaders().set(name,value));
         WriterLogger logger=SystemUtils.DEFAULT_LOGGER;
         if (VERBOSE && logger!=null) {
            logger.log(LoggerLevel.INFO,h.request.method+" "+exchange.getRequestURI()+" -> "+h.code);
            logger.log(LoggerLevel.DEBUG,"request: "+h.request.method+" "+exchange.getRequestURI()+" "+exchange.getRequestHeaders().entrySet()+"\n"+new String(h.request.body)
                  +"\nresponse: "+h.code+" "+h.headers+"\n"+(h.body!=null? new String(h.body) : ""));
         }
         boolean empty=h.body==null || h.body.length==0;
         exchange.sendResponseHeaders(h.code,empty? -1 : h.body.length);
         if (!empty) exchange.getResponseBody().write(h.body);
         exchange.close();
      }
   }
}
