// Stand-in for the maker's org.zoolu.util.Bytes: hex to bytes.
package org.zoolu.util;

public class Bytes {
   /** Hex digits to bytes; separators (space, ':', '-') are skipped. */
   public static byte[] fromFormattedHex(String str) {
      String hex=str.replaceAll("[\\s:\\-]","");
      byte[] buf=new byte[hex.length()/2];
      for (int i=0; i<buf.length; i++) buf[i]=(byte)Integer.parseInt(hex.substring(2*i,2*i+2),16);
      return buf;
   }
}
