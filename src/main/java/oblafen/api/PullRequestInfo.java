package oblafen.api;

import java.util.Calendar;

/** Request body for getting data of a sensor. */
public class PullRequestInfo {
   
   /** Authentication token. */
   public String auth_key;

   /** Retrieve data starting from this date. It could be null. */
   public String from;

   /** Retrieve data within this date. It could be null. */
   public String to;
   
   public PullRequestInfo() {
   }

   public PullRequestInfo(String auth_key) {
      this.auth_key=auth_key;
   }

   public PullRequestInfo(String auth_key, Calendar from) {
      this.auth_key=auth_key;
      this.from=CalendarUtils.toIso8601(from);
      this.to=CalendarUtils.toIso8601(Calendar.getInstance());
   }

   public PullRequestInfo(String auth_key, Calendar from, Calendar to) {
      this.auth_key=auth_key;
      this.from=CalendarUtils.toIso8601(from);
      this.to=CalendarUtils.toIso8601(to);
   }
   
   public Calendar getFrom() {
      return CalendarUtils.fromIso8601(from);
   }

   public Calendar getTo() {
      return CalendarUtils.fromIso8601(to);
   }
}
