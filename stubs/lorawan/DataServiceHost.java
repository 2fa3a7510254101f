// Example host of a DataService, doing the part of the LoRaWAN end-device program that loads it by class name.
package lorawan;

import io.ipstack.lorawan.device.service.DataService;

import java.util.Arrays;
import java.util.HexFormat;

public class DataServiceHost {
   /** Args: the DataService class name and its parameters. Prints the payload of getData() in hex. */
   public static void main(String[] args) throws Exception {
      DataService service=(DataService)Class.forName(args[0]).getConstructor(String[].class).newInstance((Object)Arrays.copyOfRange(args,1,args.length));
      byte[] data=service.getData();
      System.out.println(data!=null? HexFormat.ofDelimiter(" ").withUpperCase().formatHex(data) : "no data");
   }
}
