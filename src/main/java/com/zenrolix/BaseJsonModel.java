package com.zenrolix;

import org.json.JSONObject;

/**
 * A base data model based on Gson conversion.
 */
public abstract class BaseJsonModel implements EventChannel.JsonSupplier {
  /**
   * Serialises the subclass's fields through Gson, so field names become JSON keys.
   */
  @Override
  public JSONObject get() {
    return JsonConverter.toJson(this);
  }
}
