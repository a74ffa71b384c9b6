/*
 * Gson adapter for java.sql.Timestamp that does no formatting of its own: it delegates to the
 * adapter Gson holds for java.util.Date and converts at the edges. The factory fetches that
 * adapter from the same Gson instance, so any Date format registered there also governs
 * timestamps.
 */
package gson.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.sql.Timestamp;
import java.util.Date;

/** Adapts {@link Timestamp} instances. */
public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  /** Factory for creating SQL timestamp adapters */
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          if (typeToken.rawType == Timestamp.class) {
            @SuppressWarnings("unchecked")
            TypeAdapter<T> adapter = (TypeAdapter<T>) new SqlTimestampAdapter(gson.getAdapter(Date.class));
            return adapter;
          }
          return null;
        }
      };

  public final TypeAdapter<Date> dateAdapter;

  /** Constructs a timestamp adapter */
  public SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public Timestamp read(JsonReader in) {
    Date date = dateAdapter.read(in);
    // Only the getTime() milliseconds survive the round trip, so nanoseconds below a millisecond
    // are dropped; a null date stays null.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(JsonWriter out, Timestamp value) {
    // A Timestamp is a java.util.Date subclass, so the Date adapter can write it directly.
    dateAdapter.write(out, value);
  }
}
