/*
 * JSON-mapped body of an OblaFen pull reply: a status message, which is OK on success, and the
 * returned records.
 */
package oblafen.api;

/** Response body for {@link PullRequestInfo}. */
public class PullResponseInfo {
   
   /** Response message. */
   public String message;
   
   /** Data. */
   public DataInfo[] data;
   
   /**
    * The data field of each record holds its hex-encoded payload.
    */
   public static class DataInfo {
      public long id;
      public String time;
      public String device_eui;
      public int rssi;
      public String station;
      public String data;
      public String frequenza;
      public String modulazione;
      public double lat;
      public double lon;
   }

}
