package oblafen;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tests of the gateway's endpoints over HTTP, against the OblaFen service stand-in. */
public class OblafenGwTest {

   static final String SENSOR="/sensor/"+OblafenTest.LHT65;

   /**
    * Port of the gateway started for the current test.
    */
   int port;

   @BeforeClass
   public static void startService() throws IOException {
      OblafenTest.startService();
      OblafenGw.AUTH_KEY=OblafenTest.KEY;
   }

   @Before
   public void startGateway() throws IOException {
      port=OblafenTest.freePort();
      // A fresh port per test lets each gateway bind its own socket.
      new OblafenGw(port,new ArrayList<String>());
   }

   /** Sends a request to the gateway. */
   HttpResponse<String> send(String method, String path, String body) throws Exception {
      // A null body sends no body at all, as GET and OPTIONS need.
      HttpRequest req=HttpRequest.newBuilder(URI.create("http://127.0.0.1:"+port+path)).method(method,body!=null? BodyPublishers.ofString(body) : BodyPublishers.noBody()).build();
      return HttpClient.newHttpClient().send(req,BodyHandlers.ofString());
   }

   @Test
   public void storesAndListsPayloads() throws Exception {
      // A payload posted to /err is listed under /data too, in arrival order, joined into one JSON
      // array.
      assertEquals(200,send("POST","/data","{\"a\":1}").statusCode());
      send("POST","/err","{\"b\":2}");
      HttpResponse<String> resp=send("GET","/data",null);
      assertEquals("[{\"a\":1},{\"b\":2}]",resp.body());
      assertEquals("application/json",resp.headers().firstValue("Content-Type").get());
   }

   @Test
   public void sensorJson() throws Exception {
      HttpResponse<String> resp=send("GET",SENSOR,null);
      assertEquals("application/json",resp.headers().firstValue("Content-Type").get());
      assertTrue(resp.body().startsWith("{\"message\":\"OK\",\"data\":[{\"id\":5,"));
   }

   @Test
   public void decodedPages() throws Exception {
      // The segment after the EUI picks the decoder, and the page shows the newest uplink decoded
      // with its time.
      HttpResponse<String> resp=send("GET",SENSOR+"/LHT65",null);
      assertEquals("text/html",resp.headers().firstValue("Content-Type").get());
      assertEquals("<!DOCTYPE HTML><html><body>Data: Battery: 3.048 V (OK)<br>Temperature: -1.0 C<br>Humidity: 75.0 %<br>External temperature: 2.0 C<br>Time: 2026-11-01T08:00:00</body></html>",resp.body());
      assertTrue(send("GET","/sensor/a840410000000002/LSE01",null).body().contains("Soil moisture: 20.0 %<br>Soil temperature: 26.0 C<br>Soil conductivity: 250 uS/cm"));
      // An unknown type still yields a page naming it.
      assertTrue(send("GET",SENSOR+"/XYZ",null).body().contains("Unknown device type 'XYZ'"));
   }

   @Test
   public void errorPaths() throws Exception {
      assertEquals(404,send("POST","/other","x").statusCode());
      assertEquals(405,send("PUT","/data","x").statusCode());
      assertEquals(404,send("GET","/",null).statusCode());
      HttpResponse<String> options=send("OPTIONS","/data",null);
      assertEquals(200,options.statusCode());
      assertEquals("GET,POST,OPTIONS",options.headers().firstValue("Allow").get());
      // not stored: empty, too large; the oldest dropped when the storage is full
      send("POST","/data","");
      // A body of exactly MAX_PAYLOAD_SIZE characters is already too large, so it is not stored.
      send("POST","/data","x".repeat((int)OblafenGw.MAX_PAYLOAD_SIZE));
      assertEquals("[]",send("GET","/data",null).body());
      long storage=OblafenGw.MAX_PAYLOAD_STORAGE_SIZE;
      // With a 10-byte limit, "\"first\"" (7 bytes) plus "\"next\"" (6 bytes) makes 13, so the
      // oldest is dropped.
      OblafenGw.MAX_PAYLOAD_STORAGE_SIZE=10;
      try {
         send("POST","/data","\"first\"");
         send("POST","/data","\"next\"");
         assertEquals("[\"next\"]",send("GET","/data",null).body());
         // sizes counted in bytes, also for multi-byte characters
         send("POST","/data","\"\u00e9\u00e9\u00e9\u00e9\"");
         // Four é are 8 UTF-8 bytes, so the quoted string is 10 bytes and fits the limit exactly.
         // Each post evicts what came before, leaving one copy.
         assertEquals(200,send("POST","/data","\"\u00e9\u00e9\u00e9\u00e9\"").statusCode());
      }
      finally {
         // Restored so later tests use the normal limit.
         OblafenGw.MAX_PAYLOAD_STORAGE_SIZE=storage;
      }
      assertEquals("[\"\u00e9\u00e9\u00e9\u00e9\"]",send("GET","/data",null).body());
      // no auth key: no sensor paths
      OblafenGw.AUTH_KEY=null;
      try {
         // Without a key, sensor paths are answered 404.
         assertEquals(404,send("GET",SENSOR,null).statusCode());
      }
      finally {
         OblafenGw.AUTH_KEY=OblafenTest.KEY;
      }
   }
}
