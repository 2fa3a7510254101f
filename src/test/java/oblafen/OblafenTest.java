package oblafen;

import static org.junit.Assert.*;

import it.oblafen.OblafenService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zoolu.util.Bytes;
import org.zoolu.util.json.Json;

import oblafen.api.CalendarUtils;
import oblafen.api.OblafenAPI;
import oblafen.api.PullResponseInfo;
import oblafen.api.TypeValuePair;

/** Tests of the reader, the sensor and the API against the OblaFen service stand-in. */
public class OblafenTest {

   static final String KEY="secret", LHT65="a840410000000001";

   @Rule public TemporaryFolder tmp=new TemporaryFolder();

   /** @return a free port */
   static int freePort() throws IOException {
      // Port 0 asks the system for any free port. The socket closes on return, so the port is only
      // likely to stay free.
      try (ServerSocket s=new ServerSocket(0)) { return s.getLocalPort(); }
   }

   /** Starts the service stand-in on a free port, with the shipped data, and points OblafenAPI at it. */
   @BeforeClass
   public static void startService() throws IOException {
      int port=freePort();
      // The data file path is relative, so tests rely on running from the project root.
      new OblafenService(port,KEY,"stubs/oblafen-data.json");
      OblafenAPI.SERVICE_URL="http://127.0.0.1:"+port+"/sensordata/";
   }

   /** Runs OblafenReader.main, returning what it prints. */
   static String read(String... args) throws IOException {
      PrintStream stdout=System.out;
      ByteArrayOutputStream buf=new ByteArrayOutputStream();
      // System.out is restored in finally even if main throws.
      System.setOut(new PrintStream(buf));
      try {
         OblafenReader.main(args);
      }
      finally {
         System.setOut(stdout);
      }
      return buf.toString();
   }

   @Test
   public void readerExportsRange() throws IOException {
      File out=tmp.newFile();
      read(LHT65,KEY,"-from","2026-10-30","-to","2026-11-01","-out",out.getPath());
      assertEquals(List.of("2026-10-30T08:00:00\t28.29\t27.81\t88.6\t3.062\tgood","2026-10-31T08:00:00\t26.0\t-\t81.0\t3.057\tgood"),Files.readAllLines(out.toPath()));
   }

   @Test
   public void readerInfo() throws IOException {
      File out=tmp.newFile();
      read(LHT65,KEY,"-info","-out",out.getPath());
      List<String> lines=Files.readAllLines(out.toPath());
      assertEquals(3,lines.size());
      assertEquals("2026-11-01T08:00:00, Battery: 3.048 V (OK), Temperature: -1.0 C, Humidity: 75.0 %, External temperature: 2.0 C",lines.get(2));
   }

   @Test
   public void readerErrors() throws IOException {
      File out=new File(tmp.getRoot(),"none.txt");
      // With a wrong key, the service's message is printed and no output file is written.
      assertTrue(read(LHT65,"wrong","-out",out.getPath()).contains("response: Invalid auth_key"));
      assertFalse(out.exists());
      // An EUI alone is not enough, so usage is printed.
      assertTrue(read(LHT65).startsWith("Usage: java oblafen.OblafenReader <sensor-eui> <auth-key>"));
   }

   @Test
   public void sensorGetsLatestPayload() {
      // The newest LHT65 uplink decodes as follows. 8BE8 has top bits 2, which gives OK, and
      // 0x0BE8=3048 gives 3.048 V. FF9C=-100 gives -1.0 C, 02EE=750 gives 75.0 %, and external
      // type 01 with 00C8=200 gives 2.0 C.
      assertArrayEquals(Bytes.fromFormattedHex("8BE8FF9C02EE0100C87FFF"),new OblafenSensor(new String[]{LHT65,KEY}).getData());
   }

   @Test
   public void apiRules() throws IOException {
      assertEquals("application/json",OblafenAPI.getSensorData(LHT65,KEY).getType());
      assertThrows(RuntimeException.class,()->OblafenAPI.getSensorData(null,KEY));
      assertThrows(RuntimeException.class,()->OblafenAPI.getSensorData(LHT65,null));
      // only 'from': up to now
      TypeValuePair<byte[]> resp=OblafenAPI.getSensorData(LHT65,KEY,CalendarUtils.fromIso8601("2026-10-31"));
      // From 2026-10-31 with no end, the uplinks of 10-31 and 11-01 are returned.
      assertEquals(2,Json.fromJSON(new String(resp.getValue()),PullResponseInfo.class).data.length);
      // Dates with slashes are rejected.
      assertThrows(RuntimeException.class,()->CalendarUtils.fromIso8601("2026/10/31"));
   }
}
