package oblafen.api;

/** A value with its content type.
 * @param <T> the value type */
public class TypeValuePair<T> {

   /** Content type */
   String type;

   /** The value */
   T value;

   /** Creates a new pair.
    * @param type the content type
    * @param value the value */
   public TypeValuePair(String type, T value) {
      this.type=type;
      this.value=value;
   }

   /** @return the content type */
   public String getType() {
      return type;
   }

   /** @return the value */
   public T getValue() {
      return value;
   }
}
