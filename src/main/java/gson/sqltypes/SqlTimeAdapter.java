/*
 * Gson adapter that converts java.sql.Time to and from 12-hour text such as "03:15:09 PM", with
 * JSON null mapping to null both ways. Its factory matches only the exact raw type java.sql.Time
 * and returns null for anything else so Gson keeps searching.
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

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Adapts {@link Time} class instances. */
public final class SqlTimeAdapter extends TypeAdapter<Time> {
  /** Factory for creating SQL time adapters */
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          return typeToken.rawType == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
      };

  /**
   * hh is the 12-hour clock and a the AM/PM marker, so both are needed to round-trip; no date
   * fields are written, so parsed values fall on the formatter's base day.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  /** Constructs a time adapter */
  public SqlTimeAdapter() {}

  @Override
  public Time read(JsonReader in) {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      // Locked on this adapter because the shared SimpleDateFormat is not safe for concurrent use.
      synchronized (this) {
        java.util.Date date = format.parse(s);
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // Malformed text surfaces as a JsonSyntaxException that keeps the ParseException as its
      // cause.
      throw new JsonSyntaxException(
          "Failed parsing '" + s + "' as SQL Time; at path " + in.n(), e);
    }
  }

  @Override
  public void write(JsonWriter out, Time value) {
    if (value == null) {
      out.nullValue();
      return;
    }
    String timeFormatAsString;
    synchronized (this) {
      timeFormatAsString = format.format(value);
    }
    out.value(timeFormatAsString);
  }
}
