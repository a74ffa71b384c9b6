/*
 * Gson adapter that writes java.sql.Date as text in the pattern "MMM d, yyyy" and parses such text
 * back, with JSON null mapping to null both ways. FACTORY builds a new adapter, and with it a new
 * formatter, on each matching create call.
 */
package gson.sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Adapts {@link Date} class instances. */
public final class SqlDateAdapter extends TypeAdapter<Date> {
  /** Factory for creating SQL date adapters */
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          // The raw type is compared by identity, so subclasses do not match; returning null lets
          // Gson try other factories.
          return typeToken.rawType == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
      };

  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  /** Constructs a date adapter */
  public SqlDateAdapter() {}

  @Override
  public Date read(JsonReader in) {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      // SimpleDateFormat holds mutable state, so parsing and formatting both lock this adapter to
      // share the one formatter across threads.
      synchronized (this) {
        java.util.Date utilDate = format.parse(s);
        // Only the milliseconds of the parsed date are kept; month names follow the JVM default
        // locale.
        return new Date(utilDate.getTime());
      }
    } catch (ParseException e) {
      throw new JsonSyntaxException(
          "Failed parsing '" + s + "' as SQL Date; at path " + in.n(), e);
    }
  }

  @Override
  public void write(JsonWriter out, Date value) {
    if (value == null) {
      out.nullValue();
      return;
    }
    String dateFormatAsString;
    synchronized (this) {
      dateFormatAsString = format.format(value);
    }
    out.value(dateFormatAsString);
  }
}
