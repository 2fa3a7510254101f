package oblafen.api;

import java.util.Calendar;

/** Calendar utilities. */
public abstract class CalendarUtils {

      
   public static Calendar getCalendar(int hour, int min) {
      Calendar cal=Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY,hour);
      cal.set(Calendar.MINUTE,min);
      cal.set(Calendar.SECOND,0);
      return cal;
   }


   public static Calendar getCalendar(int year, int month, int day, int hour, int min) {
      Calendar cal=Calendar.getInstance();
      cal.set(Calendar.YEAR,year);
      cal.set(Calendar.MONTH,month-1);
      cal.set(Calendar.DAY_OF_MONTH,day);
      cal.set(Calendar.HOUR_OF_DAY,hour);
      cal.set(Calendar.MINUTE,min);
      cal.set(Calendar.SECOND,0);
      cal.set(Calendar.MILLISECOND,0);
      return cal;
   }

  
   /** Gets an ISO 8601 string representation of a Calendar.
    * Pattern: 'yyyy-MM-ddTHH:mm:00' (seconds are always set to 00)
    * @param cal the calendar to be converted in ISO 8601 format
    * @return the ISO 8601 representation of the calendar */
   public static String toIso8601(Calendar cal) {
      if (cal==null) return null;
      return strOf(cal.get(Calendar.YEAR))+'-'+strOf(cal.get(Calendar.MONTH)+1)+'-'+strOf(cal.get(Calendar.DAY_OF_MONTH))+'T'+strOf(cal.get(Calendar.HOUR_OF_DAY))+':'+strOf(cal.get(Calendar.MINUTE))+":00";
   }

    
   /** Gets a Calendar from an ISO 8601 string representation.
    * From 'yyyy-MM-dd[THH:mm[:ss[.mm]]]'
    * @param isoText the ISO 8601 formatted string
    * @return the calendar representation of the ISO 8601 time */
   public static Calendar fromIso8601(String isoText) {
      if (isoText==null) return null;
      int len=isoText.length();
      Calendar cal=Calendar.getInstance();
      // yyyy
      cal.set(Calendar.YEAR,Integer.parseInt(isoText.substring(0,4)));
      // -
      if (isoText.charAt(4)!='-') throw new RuntimeException("Invalid ISO 8601 format: "+isoText);
      // MM
      cal.set(Calendar.MONTH,Integer.parseInt(isoText.substring(5,7))-1);
      // -
      if (isoText.charAt(7)!='-') throw new RuntimeException("Invalid ISO 8601 format: "+isoText);
      // dd 
      cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(isoText.substring(8,10)));
        if (len<11) {
        // no time specified, reset hour and minutes
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
      }
      else {
         // T
         if (isoText.charAt(10)!='T') throw new RuntimeException("Invalid ISO 8601 format: "+isoText);
         // HH
         cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(isoText.substring(11,13)));
         // :
         if (isoText.charAt(13)!=':') throw new RuntimeException("Invalid ISO 8601 format: "+isoText);
         // mm
         cal.set(Calendar.MINUTE,Integer.parseInt(isoText.substring(14,16)));
      }
      if (len<17) {
         // no seconds specified, reset sec
         cal.set(Calendar.SECOND,0);
      }
      else {
         // :
         if (isoText.charAt(16)!=':') throw new RuntimeException("Invalid ISO 8601 format: "+isoText);
         // ss
         cal.set(Calendar.SECOND,Integer.parseInt(isoText.substring(17,19)));
      }
      if (len<20) {
         // no milliseconds specified, reset millisec
         cal.set(Calendar.MILLISECOND,0);
      }
      else {
         // .
         if (isoText.charAt(19)!='.') throw new RuntimeException("Invalid ISO 8601 format: "+isoText);
         // mm
         String fraction=isoText.substring(20,Math.min(len,23));
         cal.set(Calendar.MILLISECOND,Integer.parseInt(fraction)*(int)Math.pow(10,3-fraction.length()));
      }
      return cal;
   }

   private static String strOf(int val) {
      if (val>=0 && val<10) {
         return "0"+val;
      }
      return String.valueOf(val);
   }
}
