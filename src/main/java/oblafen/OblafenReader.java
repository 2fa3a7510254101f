/*
 * Command-line reader that pulls a sensor's stored records from OblaFen, optionally within a date
 * range, and prints each one decoded as a Dragino LHT65 payload. Flags are parsed first and the
 * range strings are turned into calendars. Then one request goes through OblafenAPI, and its JSON
 * body is mapped onto PullResponseInfo before the records are written to a file or to standard
 * output.
 */
package oblafen;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

import org.zoolu.util.Bytes;
import org.zoolu.util.Flags;
import org.zoolu.util.json.Json;

import oblafen.api.CalendarUtils;
import oblafen.api.PullResponseInfo;
import oblafen.api.OblafenAPI;
import oblafen.api.TypeValuePair;

import run.dragino.DraginoLHT65Payload;

/** Simple application for getting sensors' data from OblaFen */
public abstract class OblafenReader {


   // *************************** Main ***************************

   /** Main method.
    * @param args command line arguments */
   public static void main(String[] args) throws IOException {
      Flags flags=new Flags(args);
      // The sensor EUI and the auth key are positional arguments, not flagged options; a missing
      // EUI reaches OblafenAPI.getSensorData, which throws on a null sensor.
      String sensorEUI=flags.getString(null,null,"sensor-eui","sensor EUI");
      String authKey=flags.getString(null,null,"auth-key","auth-key for OblaFen");
      String fromDate=flags.getString("-from",null,"date","starting date, formatted as YY-MM-DD[Thh:mm[:ss[.mm]]]");
      String toDate=flags.getString("-to",null,"date","endng date, formatted as YY-MM-DD[Thh:mm[:ss[.mm]]]");
      String outFile=flags.getString("-out",null,"file","output file");
      boolean payloadInfo=flags.getBoolean("-info","prints compleate payload information instead just values");
      boolean help=flags.getBoolean("-h","prints this message");
      
      // No request can be built without an auth key, so usage is printed instead.
      if (help || authKey==null) {
         System.out.println(flags.toUsageString(OblafenReader.class));
         return;
      }


      // A bound that is not given stays null, and OblafenAPI then builds the request form that
      // matches the bounds present.
      Calendar from=fromDate!=null? CalendarUtils.fromIso8601(fromDate) : null;
      Calendar to=toDate!=null? CalendarUtils.fromIso8601(toDate) : null;

      System.out.println("getting data of sensor "+sensorEUI+"...");
      TypeValuePair<byte[]> resp=OblafenAPI.getSensorData(sensorEUI,authKey,from,to);

      PullResponseInfo respMsg=Json.fromJSON(new String(resp.getValue()),PullResponseInfo.class);
      // A message other than OK, compared ignoring case, is printed and nothing is decoded.
      if (!respMsg.message.equalsIgnoreCase("OK")) {
         System.out.println("response: "+respMsg.message);
         return;
      }

      PrintStream out=(outFile!=null)? new PrintStream(outFile) : System.out;
      // Records are written in the reverse of the order the service returned them.
      for (int i=respMsg.data.length-1; i>=0; i--) {
         PullResponseInfo.DataInfo dataInfo=respMsg.data[i];
         DraginoLHT65Payload payload=new DraginoLHT65Payload(Bytes.fromFormattedHex(dataInfo.data));
         if (payloadInfo) {
            out.println(dataInfo.time+", "+payload);
         }
         else {
            String temperature=String.valueOf(payload.getTemperature());
            long extValue=payload.getExternalValue();
            // The upper 16 bits of the external value hold a signed temperature in hundredths, and
            // the value 32767 there prints "-"; for example, 0xFF38 becomes -200 and prints -2.0.
            String temperatureExt=(extValue>>16)==32767? "-" : String.valueOf((short)((extValue>>16)&0xFFFF)/100f);
            String humidity=String.valueOf(payload.getHumidity());
            String battery=String.valueOf(payload.getBatteryVoltage());
            String batteryInfo=payload.getBatteryInfo();
            out.println(
                  dataInfo.time +'\t'
                  +temperature +'\t'
                  +temperatureExt +'\t'
                  +humidity +'\t'
                  +battery +'\t'
                  +batteryInfo);
         }
      }
      out.close();
      System.out.println("data written to file '"+outFile+"'.");
   }
   
}
