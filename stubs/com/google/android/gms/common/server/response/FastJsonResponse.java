// Stand-in for Play services' FastJsonResponse: the base of the JSON models. Each model maps its
// JSON names to Fields (an output name and a safe-parcel id), reports which fields are set, gives
// their values, and takes values through the typed internal setters; a setter that a model does
// not override refuses every field.
package com.google.android.gms.common.server.response;

import java.util.ArrayList;
import java.util.Map;

public abstract class FastJsonResponse {

  public abstract Map<String, Field<?, ?>> getFieldMappings();

  protected abstract boolean isFieldSet(Field<?, ?> field);

  protected abstract Object getFieldValue(Field<?, ?> field);

  protected void setIntegerInternal(Field<?, ?> field, String outputField, int value) {
    throw unsupported("an int", field);
  }

  protected void setLongInternal(Field<?, ?> field, String outputField, long value) {
    throw unsupported("a long", field);
  }

  protected void setStringInternal(Field<?, ?> field, String outputField, String value) {
    throw unsupported("a String", field);
  }

  protected void setStringsInternal(
      Field<?, ?> field, String outputField, ArrayList<String> value) {
    throw unsupported("an array of String", field);
  }

  public <T extends FastJsonResponse> void addConcreteTypeInternal(
      Field<?, ?> field, String outputField, T value) {
    throw unsupported("a custom type", field);
  }

  public <T extends FastJsonResponse> void addConcreteTypeArrayInternal(
      Field<?, ?> field, String outputField, ArrayList<T> value) {
    throw unsupported("an array of custom type", field);
  }

  private static UnsupportedOperationException unsupported(String type, Field<?, ?> field) {
    return new UnsupportedOperationException(
        "Field with id=" + field.getSafeParcelableFieldId() + " is not " + type + " here.");
  }

  /**
   * A field of a JSON model: its JSON name, its safe-parcel id, and for a nested model its class.
   * {@code I} is the type the JSON parser produces and {@code O} the type the model holds.
   */
  public static class Field<I, O> {
    private final String outputFieldName;
    private final int safeParcelableFieldId;
    private final Class<? extends FastJsonResponse> concreteType;

    private Field(
        String outputFieldName,
        int safeParcelableFieldId,
        Class<? extends FastJsonResponse> concreteType) {
      this.outputFieldName = outputFieldName;
      this.safeParcelableFieldId = safeParcelableFieldId;
      this.concreteType = concreteType;
    }

    public static Field<Boolean, Boolean> forBoolean(String outputFieldName, int id) {
      return new Field<>(outputFieldName, id, null);
    }

    public static Field<Integer, Integer> forInteger(String outputFieldName, int id) {
      return new Field<>(outputFieldName, id, null);
    }

    public static Field<Long, Long> forLong(String outputFieldName, int id) {
      return new Field<>(outputFieldName, id, null);
    }

    public static Field<String, String> forString(String outputFieldName, int id) {
      return new Field<>(outputFieldName, id, null);
    }

    public static Field<ArrayList<String>, ArrayList<String>> forStrings(
        String outputFieldName, int id) {
      return new Field<>(outputFieldName, id, null);
    }

    public static <T extends FastJsonResponse> Field<T, T> forConcreteType(
        String outputFieldName, int id, Class<T> concreteType) {
      return new Field<>(outputFieldName, id, concreteType);
    }

    public static <T extends FastJsonResponse> Field<ArrayList<T>, ArrayList<T>>
        forConcreteTypeArray(String outputFieldName, int id, Class<T> concreteType) {
      return new Field<>(outputFieldName, id, concreteType);
    }

    public int getSafeParcelableFieldId() {
      return safeParcelableFieldId;
    }

    @Override
    public String toString() {
      return outputFieldName + "(" + safeParcelableFieldId
          + (concreteType == null ? "" : ", " + concreteType.getSimpleName()) + ")";
    }
  }
}
