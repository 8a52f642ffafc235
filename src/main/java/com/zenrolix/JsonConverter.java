package com.zenrolix;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object for JSON conversions based on Gson.
 */
public class JsonConverter {
  /**
   * One Gson instance is shared by every conversion.
   */
  private static Gson gson = new Gson();

  /**
   * Converts a JSON to a value of a given type using Gson.
   * @param json The JSON.
   * @param cls The type class.
   * @param <T> The value type.
   * @return The value.
   */
  public static <T> T fromJson(JSONObject json, Class<T> cls) {
    // Round-trips through a string because Gson does not read org.json objects directly.
    return gson.fromJson(json.toString(), cls);
  }

  /**
   * Converts a value to JSON using Gson.
   * @param object The value.
   * @param <T> The value type.
   * @return The JSON.
   */
  public static <T> JSONObject toJson(T object) {
    try {
      return new JSONObject(gson.toJson(object));
    } catch (JSONException e) {
      // The thrown RuntimeException carries neither the message nor the JSONException as its
      // cause.
      throw new RuntimeException();
    }
  }
}
