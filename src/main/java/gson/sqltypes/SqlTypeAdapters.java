package gson.sqltypes;

import bind.DefaultDateTypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

/** Type adapters for SQL. */
public final class SqlTypeAdapters {
  /** Are the SQL classes available? */
  public static final boolean sqlAvailable;

  /** Factory for creating SQL date adapters */
  public static TypeAdapterFactory sqlDateAdapterFactory;

  /** Factory for creating SQL time adapters */
  public static TypeAdapterFactory sqlTimeAdapterFactory;

  /** Factory for creating adapters for timestamps */
  public static final TypeAdapterFactory timestampAdapterFactory;

  /** Date type for SQL dates. */
  public static DefaultDateTypeAdapter.DateType sqlDateConverter;

  /** Date type for SQL timestamps. */
  public static DefaultDateTypeAdapter.DateType timestampConverter;

  static {
    // The final field must be assigned exactly once, so the try and catch results go through this
    // local first.
    boolean sqlAvailableLocalValue;
    try {
      // Some runtimes ship without the java.sql classes; the check keeps them from being loaded
      // here.
      Class.forName("java.sql.Date");
      sqlAvailableLocalValue = true;
    } catch (ClassNotFoundException e) {
      sqlAvailableLocalValue = false;
    }
    sqlAvailable = sqlAvailableLocalValue;

    // When SQL classes are missing, every factory and converter stays null, so callers must check
    // sqlAvailable first.
    if (sqlAvailable) {
      sqlDateConverter =
          new DefaultDateTypeAdapter.DateType(Date.class) {
            @Override
            public final java.util.Date deserialize(java.util.Date value) {
              // Keeps the instant in milliseconds and changes only the type.
              return new Date(value.getTime());
            }
          };
      timestampConverter =
          new DefaultDateTypeAdapter.DateType(Timestamp.class) {
            @Override
            public final java.util.Date deserialize(java.util.Date value) {
              return new Timestamp(value.getTime());
            }
          };
      sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
      sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
      timestampAdapterFactory = SqlTimestampAdapter.FACTORY;
    } else {
      sqlDateConverter = null;
      timestampConverter = null;
      sqlDateAdapterFactory = null;
      sqlTimeAdapterFactory = null;
      timestampAdapterFactory = null;
    }
  }
}
